/*
 * Adapts a list of feed items for a list view. getView builds a new NewBaseLearningfeedAdapterView
 * for every call and never reuses convertView, so each row is rebuilt from its item's current
 * state. The item id is just the position.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity_display.MLearningfeed;

import java.util.List;

public class NewBaseLearningfeedAdapter extends BaseAdapter {

protected Context context;
protected List<MLearningfeed> LearningfeedList;
BaseLearningFeedFragment mBaseLearningFeedFragment;


public NewBaseLearningfeedAdapter(Context context,
		List<MLearningfeed> learningfeedList,BaseLearningFeedFragment fragment) {
	super();
	this.context = context;
	LearningfeedList = learningfeedList;
	this.mBaseLearningFeedFragment = fragment;
}

@Override
public int getCount() {
	// The size is read on each call, so changes to the shared list show only after the list view
	// asks again, for example after notifyDataSetChanged.
	return LearningfeedList.size();
}

@Override
public Object getItem(int position) {
	return LearningfeedList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	MLearningfeed mLearningfeed = LearningfeedList.get(position);
	// Passes the fragment through so the card factory can build a card for this item.
	return new NewBaseLearningfeedAdapterView(context, mLearningfeed,mBaseLearningFeedFragment);
}

}
