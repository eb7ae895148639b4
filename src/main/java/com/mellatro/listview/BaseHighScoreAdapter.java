/*
 * Serves the given score list to a list view, using each row's position as its id; subclasses
 * supply getView.
 */
package com.mellatro.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.mellatro.entity_display.MHighScore;

import java.util.List;

/**
 * The high-score list; the subclass makes the row of each score.
 */
public abstract class BaseHighScoreAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * The adapter keeps the caller's list itself, so edits to it show after notifyDataSetChanged.
	 */
	protected List<MHighScore> scores;

	public BaseHighScoreAdapter(Context context, List<MHighScore> scores) {
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when scores are inserted or removed.
		return position;
	}
}
