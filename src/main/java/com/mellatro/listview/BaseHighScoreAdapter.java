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
	protected List<MHighScore> testList;

	public BaseHighScoreAdapter(Context context, List<MHighScore> testList) {
		this.context = context;
		this.testList = testList;
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
