package com.mellatro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.entity.userdataendpoint.Userdataendpoint;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.toeic_reading.StartActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared steps of the server job tests: start the app, wait for a round trip, read the stand-in through the app's clients. */
public class ServerTestSupport {

	/** Runs StartActivity (MyGlobal config, packs imported) until it opens the home screen. */
	public static void startApp() throws Exception {
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
	}

	/** Idles the main looper until the condition holds (background threads and AsyncTasks run meanwhile). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean ok = false;
		for (int i = 0; i < 300 && !(ok = condition.call()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", ok);
	}

	public static Userendpoint users() {
		return new Userendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null).build();
	}

	public static Userdataendpoint userdata() {
		return new Userdataendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null).build();
	}

	/** The user as the server holds it, null while absent. */
	public static User user(String id) {
		try {
			return users().getUser(id).execute();
		} catch (Exception e) {
			return null;
		}
	}

	/** Another player of some app, put on the server as that player's app would. */
	public static User seedUser(String id, String name, long score, String appID) throws Exception {
		User u = new User();
		u.setId(id);
		u.setUserName(name);
		u.setScore(score);
		u.setTotalAnswered(score * 2);
		u.setAppID(appID);
		u.setIntFilter(1);
		return users().insertUser(u).execute();
	}
}
