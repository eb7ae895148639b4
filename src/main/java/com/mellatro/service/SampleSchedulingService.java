/*
 * Runs off the alarm's wakeful broadcast and posts at most one study reminder, a quiz one or a
 * review one, based on per-day preference flags. onHandleIntent picks which reminder to try first,
 * todayQuiz or todayReview sets the shared title field before sendNotification reads it, and every
 * path ends by calling SampleAlarmReceiver.completeWakefulIntent to release the wake lock.
 */
package com.mellatro.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.mellatro.others.MyFunc;
import com.mellatro.toeic_reading.R;
import com.mellatro.toeic_reading.StartActivity;

import java.util.Date;

public class SampleSchedulingService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	String title = "Practice makes perfect";

	public SampleSchedulingService() {
		super("SchedulingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The clock's parity picks the order: an even millisecond count (say 1000) checks the quiz
		// flag first, an odd one (1001) checks the review flag first.
		if (System.currentTimeMillis() % 2 == 0) {
			// Keys are the prefix plus today's date in MyFunc's format, and a missing key reads as
			// true, so a day with nothing stored still gets a reminder.
			if (sharedPref.getBoolean("todayQuiz" + new MyFunc(context).getDateFormat().format(new Date()), true)) {
				todayQuiz(intent);
			} else if (sharedPref.getBoolean("todayReview" + new MyFunc(context).getDateFormat().format(new Date()), true)) {
				todayReview(intent);
			} else {
				// Both flags false means no notification, but the wake lock must still be
				// released.
				SampleAlarmReceiver.completeWakefulIntent(intent);
			}
		} else {
			if (sharedPref.getBoolean("todayReview" + new MyFunc(context).getDateFormat().format(new Date()), true)) {

				todayReview(intent);
			} else if (sharedPref.getBoolean("todayQuiz" + new MyFunc(context).getDateFormat().format(new Date()), true)) {
				todayQuiz(intent);
			} else {
				SampleAlarmReceiver.completeWakefulIntent(intent);
			}
		}
	}

	public void todayQuiz(Intent intent){
		// Post a notification
		title = "Today Quiz";
		sendNotification("You haven't finished Today Quiz, do it now?");
		// Release the wake lock provided by the BroadcastReceiver.
		SampleAlarmReceiver.completeWakefulIntent(intent);
	}
	
	public void todayReview(Intent intent){
		// Post a notification
		title = "Review";
		sendNotification("Time to get back to Cards Page and review what you have learnt");
		// Release the wake lock provided by the BroadcastReceiver.
		SampleAlarmReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, StartActivity.class);
		intent.putExtra("backAppforTodayQuiz", true);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icon144)
				.setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

		mBuilder.setAutoCancel(true); // xóa thông báo khi bấm vào

		mBuilder.setContentIntent(contentIntent);
		// The fixed id means a new reminder replaces one still showing instead of stacking beside
		// it.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
