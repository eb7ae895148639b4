/*
 * Serves a list of activities to a list view. getView hands each item to get_view, which each
 * subclass implements to build that row.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity_display.MUserActivity;

import java.util.List;

/**
 * The "Your info" list of the profile; the subclass makes the row of each
 * activity (get_view).
 */
public abstract class BaseProfileAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * Kept by reference and private, so subclasses see the items only through get_view and
	 * getItem.
	 */
	private final List<MUserActivity> activities;

	public BaseProfileAdapter(Context context, List<MUserActivity> activities) {
		this.context = context;
		this.activities = activities;
	}

	/**
	 * Called for every row that is shown. No recycled view is passed in, so each call must create
	 * a new view.
	 */
	protected abstract View get_view(Context context, MUserActivity item);

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so rows are never reused and scrolling builds a fresh view each
		// time.
		return get_view(context, activities.get(position));
	}
}
