/*
 * Runs the home screen against the servers ServerTestSupport provides and checks what it uploads.
 * The test seeds preferences, 100 tests waiting for upload and one answer, then opens
 * MainActivity. It waits until the user record exists on the server and no test row keeps
 * Test_Update_Status 0. It then compares the stored user fields, and this user's userdata row of
 * type 4, with what was seeded.
 */
package com.mellatro.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.mellatro.activity.MainActivity;
import com.mellatro.activity.ServerTestSupport;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.database.TestHandler;
import com.mellatro.entity.userdataendpoint.model.UserData;
import com.mellatro.entity.userendpoint.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening the home screen pushes the profile and score to the userendpoint and the pending test log to the userdata endpoint. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest extends ServerTestSupport {

	@Test
	public void homeScreenUploadsProfileScoreAndTestLog() throws Exception {
		startApp();
		Application app = RuntimeEnvironment.getApplication();
		// this visit is a 10th one (2, 12, ...): the user is pushed
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("visittimes", 1).putString("user_livein", "Hanoi").commit();
		final TestHandler tests = new TestHandler(app, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		for (int i = 0; i < 100; i++)
			tests.add(new com.mellatro.entity.Test("2014-06-30 10:00:00", "pack1", 1, "quiz" + i));
		// One correct answer to q1. It gives the score and total answered of 1 checked below and
		// appears in the uploaded JSON.
		answer("q1", 1);

		Robolectric.buildActivity(MainActivity.class).setup();
		// The uploads do not finish on the test thread, so waitFor polls both conditions.
		waitFor(() -> user(MyGlobal.user_id) != null
				&& tests.getAllBy("Test_Update_Status=?", new String[] { "0" }, null).isEmpty());
		User me = user(MyGlobal.user_id);
		assertEquals("Hanoi", me.getLiveIn());
		assertEquals(Long.valueOf(1), me.getScore());
		assertEquals(Long.valueOf(1), me.getTotalAnswered());

		UserData log = null;
		// The userdata row can come after the user record, so this polls up to 100 times at 50 ms,
		// about 5 s.
		for (int i = 0; i < 100 && log == null; i++) {
			for (UserData row : userdata().listUserData().execute().getItems())
				if (MyGlobal.user_id.equals(row.getUserID()) && Integer.valueOf(4).equals(row.getType1())) log = row;
			Thread.sleep(50);
		}
		// Integer1 holds 100, the number of test rows added above.
		assertEquals(Integer.valueOf(100), log.getInteger1());
		String json = (String) log.getText1().get("value");
		assertTrue(json.contains("\"q1\""));
	}
}
