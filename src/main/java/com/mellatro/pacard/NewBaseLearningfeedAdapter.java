package com.mellatro.pacard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity_display.MLearningfeed;

import java.util.List;

public class NewBaseLearningfeedAdapter extends BaseAdapter {

protected Context context;
protected List<MLearningfeed> NewsfeedList;
BaseLearningFeedFragment mBaseLearningFeedFragment;


public NewBaseLearningfeedAdapter(Context context,
		List<MLearningfeed> newsfeedList,BaseLearningFeedFragment fragment) {
	super();
	this.context = context;
	NewsfeedList = newsfeedList;
	this.mBaseLearningFeedFragment = fragment;
}

@Override
public int getCount() {
	return NewsfeedList.size();
}

@Override
public Object getItem(int position) {
	return NewsfeedList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	MLearningfeed mLearningfeed = NewsfeedList.get(position);
	return new NewBaseLearningfeedAdapterView(context, mLearningfeed,mBaseLearningFeedFragment);
}

}
