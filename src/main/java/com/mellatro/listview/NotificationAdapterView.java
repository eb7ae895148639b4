/*
 * Notification row that, only for type 0, makes its first text open a user-information dialog and
 * its second a send-message dialog. Both use the notification's strings; rows of any other type
 * keep whatever BaseNotificationAdapterView set up.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;

import com.mellatro.json.UserNotification;
import com.mellatro.others.Appengine;

public class NotificationAdapterView extends BaseNotificationAdapterView {
	public NotificationAdapterView(final Context context, final UserNotification userNotification) {
		super(context, userNotification);
		if (userNotification.getType() == 0) {
			textview1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new com.mellatro.others.Appengine
						(context).ShowDialogUserInformation(null,userNotification.getString1(),context).show();
			}});
			textview2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					Appengine.ShowDialogSendMessage(userNotification.getString1(),userNotification.getString2(),context).show();
			}});
		}
		
	}
}
