/*
 * Robolectric tests of the Cards page opened from home tile 5. Database items with mark 1 appear
 * as feed cards. Answering a question raises its box and records a correct test answer. A swipe
 * sets mark 2, and the undo view with id 85880 sets mark 1 again. Other tests check the customize
 * dialog's quantity limit, that two overlapping refreshes do not duplicate rows, and that state
 * survives recreation. The static helpers drive the UI and poll the main looper, and
 * CollectionTest reuses them.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Question;
import com.mellatro.entity.Set;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.entity_display.MTerms;
import com.mellatro.metro.SquareLayout;
import com.mellatro.pacard.BaseLearningFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** The Cards page lists review cards; answering and swiping act on them. */
@RunWith(RobolectricTestRunner.class)
public class CardsPageTest {

	@Test
	public void bookmarkedQuestionIsReviewedAnsweredAndSwipedOff() throws Exception {
		Intent toHome = HomeTest.startApp();
		QuestionHandler questions = new QuestionHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		// The sixth question in default order is bookmarked before the home screen is built, so
		// the badge counts it.
		Question q = questions.getByID(questions.getAllBy(null, null, null).get(5).getItemID());
		q.mark = 1;
		questions.update(q);
		Activity home = home(toHome);
		// The badge view with id 751232 shows the bookmark count padded with spaces.
		assertEquals(" 1 ", ((TextView) home.findViewById(751232)).getText().toString());
		ListView lv = feed(open(home, 5));
		// One bookmarked question gives an adapter count of 2, with its card at position 0.
		assertEquals(2, lv.getAdapter().getCount());
		MLearningfeed card = (MLearningfeed) lv.getAdapter().getItem(0);
		assertEquals(q.getItemID(), card.getItemID());
		View row = lv.getChildAt(0);
		assertTrue(((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString().startsWith("Bookmarked question"));

		// This looks for the choice marked correct; the loop assumes at least one choice has
		// isCorrect 1.
		int right = 0;
		while (card.list_choice.get(right).isCorrect() != 1)
			right++;
		// Each choice button uses its list index as its view id, so findViewById(right) reaches
		// the correct answer.
		row.findViewById(right).performClick();
		assertEquals(3, questions.getByID(q.getItemID()).box);
		assertEquals(1, new Test_QuestionHandler(home, "toeic_reading.db", null, MyGlobal.db_ver).getNumberCorrect());

		// After the swipe the card shows its undo strip, and the list is rebuilt before the undo
		// button can be tapped.
		swipe(lv);
		assertEquals(2, questions.getByID(q.getItemID()).mark);
		assertTrue(card.undo);
		wait(lv, 2).getChildAt(0).findViewById(85880).performClick();
		assertEquals(1, questions.getByID(q.getItemID()).mark);
	}

	@Test
	public void customizedQuantityLimitsBookmarkedQuestions() throws Exception {
		Intent toHome = HomeTest.startApp();
		QuestionHandler questions = new QuestionHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		// The limit rides on the order-by argument, so exactly three questions are bookmarked,
		// which gives four rows.
		for (Question x : questions.getAllBy(null, null, "QuestionID limit 3")) {
			Question q = questions.getByID(x.getItemID());
			q.mark = 1;
			questions.update(q);
		}
		Activity cards = open(home(toHome), 5);
		assertEquals(4, feed(cards).getAdapter().getCount());
		// Menu item 1 opens a chooser, item 0 of that chooser opens the config dialog, and spinner
		// 1007 at position 1 lowers the quantity; the last child of the form that holds view 1000
		// confirms it, and the count drops from 4 to 2.
		shadowOf(cards).clickMenuItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Dialog config = ShadowDialog.getLatestDialog();
		((Spinner) config.findViewById(1007)).setSelection(1);
		ViewGroup form = (ViewGroup) config.findViewById(1000).getParent();
		form.getChildAt(form.getChildCount() - 1).performClick();
		assertEquals(2, wait(feed(cards), 2).getAdapter().getCount());
	}

	@Test
	public void swipedFlashcardIsRestoredByUndo() throws Exception {
		Intent toHome = HomeTest.startApp();
		Set set = new Set();
		set.setItemID("7");
		set.setItemName("Verbs");
		new SetsHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver).add(set);
		TermsHandler terms = new TermsHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		MTerms term = new MTerms();
		term.setItemID("77");
		term.setSetsID(7);
		term.setTerm("go");
		term.setDefinition("to move");
		terms.add(term);
		// The term is added first and then updated, so mark 1 is stored and the term becomes a
		// type 4 flashcard card.
		term.mark = 1;
		terms.update(term);
		ListView lv = feed(open(home(toHome), 5));
		assertEquals(4, ((MLearningfeed) lv.getAdapter().getItem(0)).type);
		swipe(lv);
		assertEquals(2, terms.getByID(77).mark);
		wait(lv, 2).getChildAt(0).findViewById(85880).performClick();
		assertEquals(1, terms.getByID(77).mark);
	}

	@Test
	public void refreshWhileTheLastLoadRunsListsTheCardsOnce() throws Exception {
		ListView lv = feed(ToolsAndShareTest.cardsWithQuestion());
		assertEquals(2, lv.getAdapter().getCount());
		// The fragment is reached through the adapter's private field, because the test needs to
		// call refresh_listview directly.
		BaseLearningFeedFragment fragment = ReflectionHelpers.getField(lv.getAdapter(), "mBaseLearningFeedFragment");
		ArrayList<Runnable> loads = new ArrayList<Runnable>();
		// The override queues both loads without running them, so the second refresh starts while
		// the first is still pending; running them later must still leave 2 rows, not 4.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		fragment.refresh_listview();
		fragment.refresh_listview();
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable load : loads)
			load.run();
		idle();
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void answeredQuestionsShowMoreStillOpensItsInfo() throws Exception {
		Intent toHome = HomeTest.startApp();
		QuestionHandler questions = new QuestionHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		Question q = questions.getByID(questions.getAllBy("QuizID=?", new String[] { "test-toeic_reading-1-2" }, null).get(0).getItemID());
		q.mark = 1;
		questions.update(q);
		ListView lv = feed(open(home(toHome), 5));
		lv.getChildAt(0).findViewById(0).performClick();
		// Row 0 is fetched fresh from the adapter, so the answered layout with its Show more link
		// is searched instead of the old child view.
		View answered = lv.getAdapter().getView(0, null, lv);
		ToolsAndShareTest.find(answered, "Show more").performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(info);
		assertEquals("Info", shadowOf(info).getTitle().toString());
	}

	@Test
	public void rotatedCardsPageKeepsItsCustomizeMenuAndToolsHandle() throws Exception {
		HomeTest.startApp();
		// Calling setup and then recreate imitates a rotation before the menu and the tools handle
		// are checked.
		PACardActivity cards = Robolectric.buildActivity(PACardActivity.class).setup().recreate().get();
		idle();
		shadowOf(cards).clickMenuItem(1);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		RelativeLayout.LayoutParams tools = (RelativeLayout.LayoutParams) cards.findViewById(R.id.move_able).getLayoutParams();
		// The tools panel starts pushed past the right edge with a negative margin, and tapping
		// the whiteboard button brings it to 0.
		assertTrue(tools.rightMargin < 0);
		ToolsAndShareTest.tap(cards.findViewById(R.id.btnWhiteboard));
		assertEquals(0, tools.rightMargin);
	}

	/** Drags the first card sideways off the list by its title. */
	static void swipe(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// The gesture starts at (10,10) on the card title, moves in 40px steps to 280 and ends at
		// 300, a 290px drag; a second of looper time then lets the dismissal finish.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int x = 40; x <= 280; x += 40)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static ListView wait(ListView lv, int count) throws Exception {
		// This polls up to 100 times, sleeping 30ms so background loads can run and then advancing
		// the looper 20ms. It returns the list even if the count never matches, so the caller's
		// assertion reports the failure.
		for (int i = 0; i < 100 && lv.getAdapter().getCount() != count; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return lv;
	}

	static ListView feed(Activity cards) throws Exception {
		ListView lv = (ListView) cards.findViewById(R.id.lvLearningfeed);
		// The list is ready once it has laid out at least one child.
		for (int i = 0; i < 100 && lv.getChildCount() == 0; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return lv;
	}

	/** Shows the home screen once its Cards page badge is counted. */
	static Activity home(Intent toHome) throws Exception {
		Activity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
		TextView badge = (TextView) home.findViewById(751232);
		// The badge text stays blank until the counts are loaded, so blank means still loading.
		for (int i = 0; i < 100 && badge.getText().toString().trim().isEmpty(); i++) {
			Thread.sleep(30);
			idle();
		}
		return home;
	}

	/** Clicks the home tile icon and starts the screen it opens. */
	static Activity open(Activity home, int icon) throws Exception {
		((View) ReflectionHelpers.getField(tile(home.getWindow().getDecorView(), icon), "image")).performClick();
		// In Robolectric a click only records the intent, so the test builds the named activity
		// itself.
		Intent next = shadowOf(home).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		idle();
		return screen;
	}

	static SquareLayout tile(View v, int icon) {
		// This searches the view tree depth first for a SquareLayout whose private Icon field
		// equals the requested icon, and returns null when no tile matches.
		if (v instanceof SquareLayout && (Integer) ReflectionHelpers.getField(v, "Icon") == icon)
			return (SquareLayout) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SquareLayout t = tile(((ViewGroup) v).getChildAt(i), icon);
				if (t != null)
					return t;
			}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
