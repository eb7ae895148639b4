/*
 * Feeds an expandable list with one group per question result and one child per entry of that
 * result's list_choice. Group and child views are built anew on each call from the result objects,
 * and every child view is also given MyGlobal.end_name.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity_display.MQuestion_Result;

import java.util.List;

/**
 * The quiz result: a group per question, its choices as children.
 */
public class ResultAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<MQuestion_Result> results;

	public ResultAdapter(Context context, List<MQuestion_Result> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getGroupCount() {
		return results.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is read from list_choice on each call, so it follows any change to that
		// list.
		return results.get(groupPosition).list_choice.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return results.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return results.get(groupPosition).list_choice.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list that ids may change with the data, so it does not rely on
		// them to keep rows or selection.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return new ResultGroupAdapterView(context, results.get(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// MyGlobal.end_name is read as each child view is built, so the value in force at that
		// moment applies.
		return new ResultChildrendAdapterView(context, results.get(groupPosition).list_choice.get(childPosition),
				MyGlobal.end_name);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be clicked and selected.
		return true;
	}
}
