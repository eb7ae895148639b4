/*
 * List adapter that shows user notifications by building a NotificationAdapterView from the item
 * at each position; the storage and count come from BaseNotificationAdapter.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mellatro.json.UserNotification;

import java.util.List;

public class NotificationAdapter extends BaseNotificationAdapter{


	public NotificationAdapter(Context _context, List<UserNotification> _notifications) {
		super( _context, _notifications);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserNotification notification = notifications.get(position);
		// A new view is built on every call and convertView is never reused.
		final View v = new NotificationAdapterView(context,notification) ;
		return v;
	}
}
