package com.mellatro.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.mellatro.json.UserNotification;

import java.util.List;

/**
 * The notification list of the profile; the subclass makes the row of each
 * notification.
 */
public abstract class BaseNotificationAdapter extends BaseAdapter {
	protected Context context;
	protected List<UserNotification> testList;

	public BaseNotificationAdapter(Context context, List<UserNotification> testList) {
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
