/*
 * Covers the app start in two cases. The first test starts through HomeTest.startApp and checks
 * that it leads to MainActivity, sets the PHIENBAN_98 flag and imports the expected rows. It then
 * marks a question and starts StartActivity again; the next Intent is there straight after setup
 * and the mark survives. The second test blocks the import by putting a folder where the import's
 * zip goes. It waits for the failure text and checks that no activity follows and the flag stays
 * false, then frees the name and starts again.
 */
package com.mellatro.toeic_reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.mellatro.activity.HomeTest;
import com.mellatro.activity.MainActivity;
import com.mellatro.activity.ServerTestSupport;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.PacardHandler;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.QuizHandler;
import com.mellatro.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The first start imports the bundled packs, a second start goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstStartImportsPacksAndSecondStartGoesStraightOn() throws Exception {
		Intent next = HomeTest.startApp();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// The flag that marks the import as done; the failed-import test shows it stays false when
		// the import fails.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PHIENBAN_98", false));
		String db = MyGlobal.end_name + ".db";
		// three quiz packs and four flashcard levels
		PackHandler packs = new PackHandler(context, db, null, MyGlobal.db_ver);
		// 3 + 4 = 7 packs, the same total DataLayerTest sees.
		assertEquals(3, packs.getAllBy("PackType=0", null, null).size());
		assertEquals(4, packs.getAllBy("PackType=1", null, null).size());
		// 14 questions of four choices in three quizzes a pack, as the pack files hold
		QuestionHandler questions = new QuestionHandler(context, db, null, MyGlobal.db_ver);
		// 3 packs x 14 = 42 questions, 42 x 4 = 168 choices and 3 packs x 3 = 9 quizzes.
		assertEquals(42, questions.getNumberOfQuestions());
		assertEquals(168, new ChoiceHandler(context, db, null, MyGlobal.db_ver).getAllBy(null, null, null).size());
		assertEquals(9, new QuizHandler(context, db, null, MyGlobal.db_ver).getAllBy(null, null, null).size());
		// the cards-page rows: quizzes, flashcards, memos, high score, statistic, shoutbox
		assertEquals(6, new PacardHandler(context, db, null, MyGlobal.db_ver).getAll().size());

		Question question = questions.getByID(questions.getAllBy(null, null, null).get(0).getItemID());
		// Mark 1 is set before the second start; finding it afterwards shows that start did not
		// import over the data.
		question.mark = 1;
		questions.update(question);
		// There is no waiting here: with the flag set, the next activity is already started once
		// setup returns.
		next = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, questions.getByID(question.getItemID()).mark);
	}

	@Test
	public void failedImportSaysSoAndTheNextStartImportsAgain() throws Exception {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// the import cannot write its zip: a folder holds the name
		File blocked = new File(context.getFilesDir(), "toeic_reading.zip");
		// mkdirs returns true only if it created the folder, so the name was free before.
		assertTrue(blocked.mkdirs());
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		final TextView loading = (TextView) start.findViewById(R.id.tvLoading);
		// The failure shows up later than setup, so waitFor polls the label until the failure text
		// appears.
		ServerTestSupport.waitFor(() -> loading.getText().toString().equals("Loading failed, please try again"));
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PHIENBAN_98", false));

		// delete succeeds because the folder is empty; after it the import can write its zip
		// again.
		assertTrue(blocked.delete());
		assertEquals(MainActivity.class.getName(), HomeTest.startApp().getComponent().getClassName());
	}
}
