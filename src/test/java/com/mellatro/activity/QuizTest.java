/*
 * Robolectric tests that drive the quiz from app launch. home runs StartActivity and follows its
 * intent to MainActivity, tile finds a home tile by collecting SquareLayouts, follow polls for the
 * next started activity and builds it, and answer clicks one choice on each question page. idle
 * sleeps real time and then advances the main looper's clock, so background threads and delayed UI
 * steps both move forward. The tests check local rows in the test, test-question, question and
 * user-activity tables, the score on the server, the Today Quiz selection and comments posted to
 * the server.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.TestHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity.itemendpoint.Itemendpoint;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MQuestion;
import com.mellatro.entity_display.MUserActivity;
import com.mellatro.fragment.QuestionFragment;
import com.mellatro.metro.SquareLayout;
import com.mellatro.others.HoloCircularProgressBar;
import com.mellatro.others.MyFunc;
import com.mellatro.stubs.StubServers;
import com.mellatro.toeic_reading.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Quiz in a pack and its Submit Score, Today Quiz, review from the profile, comments on a question. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * QuizTest does not extend ServerTestSupport, so it starts the stub servers itself, once per
	 * class.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	@Test
	public void packQuizIsMarkedAndReviewedFromProfile() throws Exception {
		MainActivity home = home();
		tile(home, 1).performClick(); // tile 21: the first pack
		// Clicking the tile records the first entry of pack_list as the pack being taken.
		assertEquals(MyGlobal.pack_list[0], MyGlobal.doingPackID);
		DoQuizActivity quiz = follow(home, DoQuizActivity.class);
		// The intro's start button must be clicked; the pager only becomes visible after it.
		quiz.findViewById(R.id.btn_start_take_quiz).performClick();
		waitFor(quiz, quiz.findViewById(R.id.pager));
		// the progress ring stops where it is ended, without counting the turn it was in
		HoloCircularProgressBar ring = (HoloCircularProgressBar) quiz.findViewById(R.id.pb);
		// Ending the animation right after starting a 500 ms run leaves the turn counter at 0.
		ring.start_run(500);
		ring.end_animate();
		assertEquals(0, ring.times);
		// The test id is read before finishing, so the local rows can be looked up afterwards.
		int testID = quiz.doingTestID;
		// back while answering asks first; Cancel keeps the quiz
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button is Cancel; the activity must stay alive with its answers intact.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(quiz.isFinishing());
		// Keeps the ids of the correctly answered questions so each stored row can be checked
		// against them.
		List<String> right = answer(quiz);
		quiz.btnFinish.performClick();
		// Lets the finish step run on the looper clock before the result views are read.
		idle(200);
		// Ten questions with five answered wrong give "Missed: 5/10".
		assertEquals("Missed: 5/10", ((TextView) quiz.findViewById(R.id.tvTitle)).getText().toString());
		// The result list holds one group per question.
		assertEquals(10, ((ExpandableListView) quiz.findViewById(R.id.lvResult)).getExpandableListAdapter().getGroupCount());

		// The locally stored test must carry 5 correct answers out of 10 questions.
		com.mellatro.entity.Test test = new TestHandler(quiz, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getbyID(testID);
		assertEquals(5, test.getScore());
		assertEquals(10, test.getNoq());
		// The question rows of this test alone, selected by TestID.
		List<Test_Question> rows = new Test_QuestionHandler(quiz, MyGlobal.end_name + ".db", null, MyGlobal.db_ver)
				.getAllBy("TestID=?", new String[] { testID + "" }, null);
		assertEquals(10, rows.size());
		QuestionHandler questions = new QuestionHandler(quiz, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		// Each row's IsCorrect and its question's box must match whether the question was in the
		// right list: 1 and box 3 if it was, 0 and box 0 if not.
		for (Test_Question row : rows) {
			boolean ok = right.contains(row.getQuestionID());
			assertEquals(ok ? 1 : 0, row.getIsCorrect());
			assertEquals(ok ? 3 : 0, questions.getByID(row.getQuestionID()).box); // first answer: box 3 or 0
		}

		// the quiz menu's Submit Score puts the score on the server
		shadowOf(quiz).clickMenuItem(DoQuizActivity.MENU_SUBMITSCORE);
		ServerTestSupport.waitFor(() -> ServerTestSupport.user(MyGlobal.user_id) != null
				&& ServerTestSupport.user(MyGlobal.user_id).getScore() == 5);

		// the profile's "Took ... quiz" row opens that test's result
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// The activity rows load asynchronously, so the list is scanned up to 100 times, idling 50
		// ms before each pass; a row of Kind 0 and type 3 is what the test takes as the quiz row.
		ListView list = (ListView) profile.findViewById(R.id.listActivity);
		int row = -1;
		for (int i = 0; i < 100 && row < 0; i++) {
			idle(50);
			for (int j = 0; j < list.getAdapter().getCount(); j++) {
				MUserActivity a = (MUserActivity) list.getAdapter().getItem(j);
				if (a.Kind == 0 && a.getType() == 3)
					row = j;
			}
		}
		list.getAdapter().getView(row, null, list).performClick();
		DoQuizActivity review = follow(profile, DoQuizActivity.class);
		// The review is expected to be opened with Action 2.
		assertEquals(2, review.getIntent().getIntExtra("Action", 0));
		assertEquals("Missed: 5/10", ((TextView) review.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void todayQuizMixesTenQuestions() throws Exception {
		MainActivity home = home();
		DoQuizActivity quiz = todayQuiz(home); // nothing tested yet: 10 random questions
		assertEquals(10, quiz.lstQuestion.size());
		// The default is true, so a false value proves the flag for today's date, formatted by
		// MyFunc, was written when the quiz started.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(quiz).getBoolean(
				"todayQuiz" + MyFunc.getDateFormat().format(new Date()), true));
		int testID = quiz.doingTestID;
		answer(quiz);
		quiz.btnFinish.performClick();
		idle(200);
		assertEquals("Missed: 5/10", ((TextView) quiz.findViewById(R.id.tvTitle)).getText().toString());
		// The test row of a Today Quiz has pack id "todayQuiz" and the same score as a pack quiz.
		com.mellatro.entity.Test test = new TestHandler(quiz, MyGlobal.end_name + ".db", null, MyGlobal.db_ver)
				.getAllBy("TestID=?", new String[] { testID + "" }, null).get(0);
		assertEquals("todayQuiz", test.getPackID());
		assertEquals(5, test.getScore());
		// Exactly one user activity of type 14 must refer to this test through Number_Related.
		assertEquals(1, new UserActivityHandler(quiz, MyGlobal.end_name + ".db", null, MyGlobal.db_ver)
				.getAllBy("ActivityType=? and Number_Related=?", new String[] { "14", testID + "" }, null).size());

		// later Today Quizzes review the tested questions, each once although it was tested twice
		Set<String> tested = ids(quiz);
		// The second Today Quiz is not checked; only the third is compared with the set from the
		// first.
		todayQuiz(home);
		Set<String> third = ids(todayQuiz(home));
		assertEquals(tested, third);
	}

	@Test
	public void commentIsPostedAndReadBack() throws Exception {
		MainActivity home = home();
		tile(home, 1).performClick();
		DoQuizActivity quiz = follow(home, DoQuizActivity.class);
		quiz.findViewById(R.id.btn_start_take_quiz).performClick();
		waitFor(quiz, quiz.findViewById(R.id.pager));
		// The comment entry belongs to BaseDoQuizActivity's menu and opens a dialog that is
		// searched by view type and text.
		shadowOf(quiz).clickMenuItem(BaseDoQuizActivity.MENU_COMMENT);
		Dialog dialog = ShadowDialog.getLatestDialog();
		final ViewGroup empty = (ViewGroup) dialog.getWindow().getDecorView();
		// The empty-state text shows once the comment load has finished and nothing was found.
		ServerTestSupport.waitFor(() -> find(empty, TextView.class, "No one has commented yet. Be the first!") != null);
		((EditText) find(empty, EditText.class, null)).setText("Answer B is also correct");
		find(empty, Button.class, "Send").performClick();
		// the insert runs on its own thread
		final String item = quiz.lstQuestion.get(quiz.gPosition).getItemID();
		final Itemendpoint items = new Itemendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null).build();
		// An IOException is read as "not there yet", so polling continues until the item exists
		// and has comment content.
		ServerTestSupport.waitFor(() -> {
			try {
				return items.getItem(item).execute().getCommentContent() != null;
			} catch (IOException absent) {
				return false;
			}
		});
		// Dismissing before reopening makes sure the next dialog loads the comments fresh from the
		// server.
		dialog.dismiss();

		shadowOf(quiz).clickMenuItem(BaseDoQuizActivity.MENU_COMMENT);
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
		final ListView comments = (ListView) find(root, ListView.class, null);
		// The adapter is set only when the load returns, so the count is read after it appears.
		ServerTestSupport.waitFor(() -> comments.getAdapter() != null);
		assertEquals(1, comments.getAdapter().getCount());

		// a comment posted under loaded ones shows in the list
		PreferenceManager.getDefaultSharedPreferences(quiz).edit().putLong("longLastSendMessage", 0).commit(); // past the wait between posts
		((EditText) find(root, EditText.class, null)).setText("Answer C is wrong too");
		find(root, Button.class, "Send").performClick();
		// The count is read straight after the click, without idling the looper.
		assertEquals(2, comments.getCount()); // known to the list as it scrolls to its end
	}

	/**
	 * Today Quiz is opened from the first tile and confirmed with the dialog's positive button;
	 * unlike a pack quiz, no start button is clicked before waiting for the pager.
	 */
	private DoQuizActivity todayQuiz(MainActivity home) throws Exception {
		tile(home, 0).performClick(); // tile 18
		idle(50);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		assertEquals("todayQuiz", MyGlobal.doingPackID);
		DoQuizActivity quiz = follow(home, DoQuizActivity.class);
		waitFor(quiz, quiz.findViewById(R.id.pager)); // starts without the intro
		return quiz;
	}

	/**
	 * The size check fails if one quiz holds the same item twice.
	 */
	private static Set<String> ids(DoQuizActivity quiz) {
		Set<String> ids = new HashSet<String>();
		for (MQuestion q : quiz.lstQuestion)
			ids.add(q.getItemID());
		assertEquals(quiz.lstQuestion.size(), ids.size());
		return ids;
	}

	// the app as launched: StartActivity imports the packs, then the home tiles
	private MainActivity home() throws Exception {
		// setup runs the whole lifecycle, so StartActivity's import and its start of MainActivity
		// happen before follow polls.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		return follow(start, MainActivity.class);
	}

	// the n-th home tile (portrait: 18, 21, 22, ...), the view that takes the click
	private View tile(MainActivity home, int n) {
		// Tiles are collected in tree order; the click target is the first child of the view
		// tagged "inside1" inside the chosen tile.
		List<SquareLayout> tiles = new ArrayList<SquareLayout>();
		collect(home.getWindow().getDecorView(), tiles);
		return ((ViewGroup) tiles.get(n).findViewWithTag("inside1")).getChildAt(0);
	}

	/**
	 * Collection is depth-first and does not descend into a SquareLayout, so nested tiles are
	 * never counted.
	 */
	private void collect(View v, List<SquareLayout> out) {
		if (v instanceof SquareLayout)
			out.add((SquareLayout) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Polls up to 200 times, idling 50 ms each time, for the next intent the source started; it
	 * checks the target class and builds that activity with the same intent.
	 */
	private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> cls) throws Exception {
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			idle(50);
			next = shadowOf(from).getNextStartedActivity();
		}
		assertEquals(cls.getName(), next.getComponent().getClassName());
		T to = Robolectric.buildActivity(cls, next).setup().get();
		idle(50);
		return to;
	}

	// answers every question of the pager, right on even pages and wrong on odd ones; the right ones' ids
	private List<String> answer(DoQuizActivity quiz) throws Exception {
		List<String> right = new ArrayList<String>();
		for (Fragment f : quiz.getSupportFragmentManager().getFragments()) {
			if (!(f instanceof QuestionFragment))
				continue;
			int page = ((QuestionFragment) f).ArrayIndex;
			ListView lv = (ListView) f.getView().findViewById(R.id.lvChoice);
			ListAdapter adapter = lv.getAdapter();
			for (int j = 0; j < adapter.getCount(); j++) {
				MChoice c = (MChoice) adapter.getItem(j);
				// On an even page a correct choice matches and on an odd page an incorrect one;
				// choices of Type 0 are skipped.
				if (c.Type > 0 && (c.isCorrect() == 1) == (page % 2 == 0)) {
					adapter.getView(j, null, lv).performClick();
					if (page % 2 == 0)
						right.add(quiz.lstQuestion.get(page).getItemID());
					break;
				}
			}
		}
		idle(200);
		assertEquals(5, right.size());
		assertTrue(quiz.isAnsweredAll());
		return right;
	}

	/**
	 * Depth-first search returning the first view of the class whose text equals the given text,
	 * or the first of the class when text is null; with a text, cls must be a TextView type
	 * because of the cast.
	 */
	private static View find(View v, Class<?> cls, String text) {
		if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), cls, text);
				if (found != null)
					return found;
			}
		return null;
	}

	// runs the main looper with its clock: the quiz waits for two turns of its progress ring
	private void waitFor(DoQuizActivity quiz, View v) throws Exception {
		// Up to 200 rounds of idle(50); a null view can never pass, and the asserts then fail.
		for (int i = 0; i < 200 && (v == null || v.getVisibility() != View.VISIBLE); i++)
			idle(50);
		assertNotNull(v);
		assertEquals(View.VISIBLE, v.getVisibility());
	}

	/**
	 * The sleep is a fifth of the time plus 10 ms, so idle(50) sleeps 20 ms and idle(200) 50 ms,
	 * giving background threads real time before delayed looper tasks that are due are run.
	 */
	private static void idle(int ms) throws InterruptedException {
		Thread.sleep(ms / 5 + 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
