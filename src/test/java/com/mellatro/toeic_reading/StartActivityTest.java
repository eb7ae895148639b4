package com.mellatro.toeic_reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mellatro.activity.MainActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** J1: the first start imports the bundled packs, a second start goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstStartImportsPacks() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(start).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("PHIENBAN_98", false));
		PackHandler packs = new PackHandler(start, MyGlobal.end_name + ".db", null, 13);
		assertEquals(7, packs.getAllBy(null, null, null).size());
		QuestionHandler questions = new QuestionHandler(start, MyGlobal.end_name + ".db", null, 13);
		System.out.println(questions.getAllBy(null, null, null).size());
	}
}
