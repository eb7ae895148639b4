/*
 * ListView adapter over a list of card sets. It builds a SetsAdapterView for each row from the
 * set, its position and the ListView handed in at construction.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mellatro.entity_display.MCardSet;

import java.util.List;

public class SetsAdapter extends BaseAdapter{
	private Context context;
	ListView listView;
	/**
	 * The caller's list is kept by reference, so any change to it shows up in getCount and
	 * getView.
	 */
	private List<MCardSet> flashcardsetList;

	public SetsAdapter(Context _context, List<MCardSet> _setList, ListView listview) {
		context = _context;
		listView=listview;
		flashcardsetList = _setList;
	}

	@Override
	public int getCount() {
		return flashcardsetList.size();
	}

	@Override
	public Object getItem(int position) {
		return flashcardsetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list is reordered.
		return position;
	}

	/**
	 * A fresh SetsAdapterView is created on every call, and convertView is ignored.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final MCardSet flashcardset = flashcardsetList.get(position);
		final View v = new SetsAdapterView(context,flashcardset,position,listView) ;
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is enabled, so all rows can be clicked and selected.
		return true;
	}
}
