package com.mellatro.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

/**
 * Fires once a day and starts SampleSchedulingService, which posts the
 * "Today Quiz" or "Review" reminder, holding a wake lock until it is done.
 */
public class SampleAlarmReceiver extends WakefulBroadcastReceiver {
	// the reminder comes in the evening
	private static final int HOUR = 19;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, SampleSchedulingService.class);
		// The wake lock is held until the service calls completeWakefulIntent, so the device
		// cannot sleep before the service runs.
		startWakefulService(context, service);
	}

	public void setAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, SampleAlarmReceiver.class);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		// Request code 0 and the same intent give the same PendingIntent each time. That is why a
		// new setAlarm replaces the old alarm.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flags);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, HOUR);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// If 19:00 today has passed, the first alarm is 19:00 tomorrow: set at 20:15, it first
		// fires the next evening.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_MONTH, 1);

		// the same PendingIntent replaces the alarm set at the previous start
		alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}
}
