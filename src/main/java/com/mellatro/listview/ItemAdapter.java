/*
 * Lists the given items with one new ItemAdapterView per row, using the row position as the id.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity.MItem;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<MItem> items;

	public ItemAdapter(Context context, ArrayList<MItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a fresh row for the item at that position.
		return new ItemAdapterView(context, items.get(position));
	}
}
