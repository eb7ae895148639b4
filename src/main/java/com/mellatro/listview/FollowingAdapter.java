/*
 * Lists the given users with one new FollowingAdapterView per row, using the row position as the
 * id.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity.User;

import java.util.ArrayList;

public class FollowingAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<User> users;

	public FollowingAdapter(Context context, ArrayList<User> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a fresh row for the user at that position.
		return new FollowingAdapterView(context, users.get(position));
	}
}
