/*
 * Checks the daily reminder from alarm to notification. HomeTest.startApp leaves an alarm
 * scheduled. fireAlarm sends the alarm's PendingIntent and idles the main looper so the receiver
 * runs and starts SampleSchedulingService under a wake lock. It then runs that service's
 * onHandleIntent directly and returns the notifications now posted. The second test sets today's
 * todayQuiz and then todayReview preference to false. With the first flag false the title is
 * "Review"; with both false nothing is posted.
 */
package com.mellatro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mellatro.activity.HomeTest;
import com.mellatro.others.MyFunc;
import com.mellatro.toeic_reading.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Date;
import java.util.List;

/** The start schedules the daily alarm; when it fires a reminder notification is posted. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Fires the scheduled alarm and runs the service the receiver starts; returns the posted notifications. */
	private List<Notification> fireAlarm() throws Exception {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		assertNotNull("no alarm scheduled", alarm);
		alarm.operation.send();
		// send only queues the broadcast; idling the looper delivers it, so the receiver has run
		// by the next line.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(SampleSchedulingService.class.getName(), service.getComponent().getClassName());
		// The receiver holds the wake lock before the service runs; the tests later check that the
		// service releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Robolectric builds the service but does not handle the intent by itself, so
		// onHandleIntent is called here, on the test thread.
		Robolectric.buildIntentService(SampleSchedulingService.class, service).create().get().onHandleIntent(service);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void startSchedulesADailyAlarmThatPostsAReminder() throws Exception {
		HomeTest.startApp();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// A wall-clock alarm that wakes the device, repeats daily and first fires in the future.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

		List<Notification> posted = fireAlarm();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, posted.size());
		String title = String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
		assertTrue(title, title.equals("Today Quiz") || title.equals("Review"));
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void remindsOnlyOfWhatIsLeftToDoToday() throws Exception {
		HomeTest.startApp();
		String today = MyFunc.getDateFormat().format(new Date());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("todayQuiz" + today, false).commit();
		List<Notification> posted = fireAlarm();
		assertEquals("Review", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("todayReview" + today, false).commit();
		// With both flags false no reminder is posted, and the wake lock is released all the same.
		assertEquals(0, fireAlarm().size());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
