/*
 * Shows the choices of one question. Each row is a new ChoiceAdapterView that gets the choice, the
 * question index, the fragment and the row position.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity_display.MChoice;
import com.mellatro.fragment.QuestionFragment;

import java.util.ArrayList;

public class ChoiceAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<MChoice> choices;
	/**
	 * The same question index goes to every row, tying all of them to one question of the
	 * fragment.
	 */
	private final int questionIndex;
	private final QuestionFragment fragment;

	public ChoiceAdapter(Context context, ArrayList<MChoice> choices, int questionIndex, QuestionFragment fragment) {
		this.context = context;
		this.choices = choices;
		this.questionIndex = questionIndex;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is built on every call and convertView is ignored. The position passed on
		// is the choice's index in the list, which is also its id.
		return new ChoiceAdapterView(context, choices.get(position), questionIndex, fragment, position);
	}
}
