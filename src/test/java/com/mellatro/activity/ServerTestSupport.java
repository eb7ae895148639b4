package com.mellatro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity.chatendpoint.Chatendpoint;
import com.mellatro.entity.userdataendpoint.Userdataendpoint;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.stubs.StubServers;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared steps of the server tests: start the app, wait for a round trip, read the stand-in through the app's clients. */
public abstract class ServerTestSupport {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	/** Runs StartActivity (MyGlobal config, packs imported) until it opens the home screen. */
	public static void startApp() throws Exception {
		HomeTest.startApp();
	}

	/** Idles the main looper until the condition holds (background threads and AsyncTasks run meanwhile). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean ok = false;
		// Checks up to 300 times, 50 ms apart, about 15 s in all. A condition that already holds
		// returns without idling.
		for (int i = 0; i < 300 && !(ok = condition.call()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails only when the last check still fails.
		assertTrue("timed out", ok);
	}

	protected static Userendpoint users() {
		// A new client is built on every call.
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

	/** The message map of a chat as the server holds it, "" while absent. */
	public static String chat(String id) {
		try {
			return new Chatendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null).build()
					.getChat(id).execute().getContent().getValue();
		} catch (Exception e) {
			return "";
		}
	}

	/** A local answer as a finished quiz leaves it (the score counts the correct ones). */
	protected static void answer(String questionID, int correct) {
		Test_Question a = new Test_Question();
		// Test id 1 is fixed for every answer added this way.
		a.setTestID(1);
		a.setQuestionID(questionID);
		a.setChoiceID("c");
		a.setIsCorrect(correct);
		new Test_QuestionHandler(RuntimeEnvironment.getApplication(), MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(a);
	}

	/** Another player of some app, put on the server as that player's app would. */
	public static User seedUser(String id, String name, long score, String appID) throws Exception {
		User u = new User();
		u.setId(id);
		u.setUserName(name);
		u.setScore(score);
		// Total answered is twice the score, so such a user shows about 50% correct.
		u.setTotalAnswered(score * 2);
		u.setAppID(appID);
		u.setIntFilter(1);
		return users().insertUser(u).execute();
	}
}
