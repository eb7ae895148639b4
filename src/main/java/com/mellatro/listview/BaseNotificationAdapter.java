/*
 * Serves the given notification list to a list view, using each row's position as its id;
 * subclasses supply getView.
 */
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
	/**
	 * The caller's list is kept by reference, so edits to it show once the adapter is notified.
	 */
	protected List<UserNotification> notifications;

	public BaseNotificationAdapter(Context context, List<UserNotification> notifications) {
		this.context = context;
		this.notifications = notifications;
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when notifications are inserted or removed.
		return position;
	}
}
