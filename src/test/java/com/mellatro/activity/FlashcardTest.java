/*
 * Drives the flashcard screens end to end under Robolectric, against stub servers started once for
 * the class. A test launches the app through HomeTest.startApp, taps the home tile and a level in
 * the dialog, and waits for the level's list to fill. It then opens sets and checks what the app
 * stored, using the same database handlers the app uses. The helpers poll the main looper while
 * background work finishes, and read the next started Intent to build the following activity.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.Set;
import com.mellatro.entity_display.MTerms;
import com.mellatro.entity_display.MUserActivity;
import com.mellatro.metro.SquareLayout;
import com.mellatro.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Level chooser and set download, studying a set and its card list. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once before any test of this class, so every test here talks to the same stub
		// servers.
		StubServers.start();
	}

	/**
	 * Sleeps in 50 ms steps and drains the main looper after each, so results posted by background
	 * threads get handled; ms is divided by 50 with integer division, so idle(120) runs two steps
	 * and idle(40) none.
	 */
	static void idle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds the started activity from the very Intent the caller launched, so its extras reach
	 * it; getNextStartedActivity takes the Intent off the queue, so each start can be read only
	 * once.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the item of the dialog on top that starts with label. */
	static void pick(String label) {
		// Only the most recent alert dialog is searched, and the first item whose text starts with
		// label wins, so "Study flashcards" also matches a longer item such as "Study flashcards
		// (~75% missed)" if that one comes first.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = dialog.getItems();
		for (int i = 0; i < items.length; i++)
			if (items[i].toString().startsWith(label)) {
				dialog.clickOnItem(i);
				return;
			}
		throw new AssertionError(label + " not offered");
	}

	/** Starts the app, taps the Flashcards tile and the level, and waits for the level's sets. */
	static FlashcardActivity openLevel(String level) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, HomeTest.startApp()).setup().get();
		// The tile is built here with main as its context rather than found in main's layout;
		// clicking the first child of its "inside1" view brings up the level dialog that pick
		// answers.
		SquareLayout tile = new SquareLayout(main, 10, 200, 200);
		((ViewGroup) tile.findViewWithTag("inside1")).getChildAt(0).performClick();
		pick(level);
		FlashcardActivity flashcards = next(main, FlashcardActivity.class);
		ListView list = (ListView) flashcards.findViewById(R.id.flashcardlist);
		// Polls up to 100 times, about 5 s, for at least three rows, then idles 100 ms more so
		// late posts settle; a level with fewer rows just waits out the loop without failing here.
		for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++)
			idle(50);
		idle(100);
		return flashcards;
	}

	/** Taps the set's row in the level's list, then item in the set's dialog. */
	static void openSet(FlashcardActivity flashcards, int row, String item) {
		ListView list = (ListView) flashcards.findViewById(R.id.flashcardlist);
		// getView builds a fresh row with no recycled view, and the click runs the handler set on
		// that row view.
		list.getAdapter().getView(row, null, list).performClick();
		pick(item);
	}

	static ArrayList<MTerms> cards(Activity a, String setID) {
		// Opens the app database named from MyGlobal.end_name at version MyGlobal.db_ver and
		// returns the cards whose SetsID equals setID; a null order leaves ordering to the
		// handler.
		return new TermsHandler(a, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=?", new String[] { setID }, null);
	}

	static ArrayList<MUserActivity> activities(Activity a, int type) {
		// The activity type is turned into a string, because the selection arguments are strings.
		return new UserActivityHandler(a, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("ActivityType=?",
				new String[] { "" + type }, null);
	}

	static HashMap<String, String> definitions(Activity a, String setID) {
		// A later card with the same term overwrites an earlier one, so the map can hold fewer
		// entries than the set has cards.
		HashMap<String, String> map = new HashMap<String, String>();
		for (MTerms card : cards(a, setID))
			map.put(card.getTerm(), card.getDefinition());
		return map;
	}

	@Test
	public void levelDownloadsItsSetsOnce() throws Exception {
		FlashcardActivity flashcards = openLevel("Elementary");
		ListView list = (ListView) flashcards.findViewById(R.id.flashcardlist);
		assertEquals(3, list.getAdapter().getCount());
		ArrayList<Set> sets = new SetsHandler(flashcards, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy(
				"SetKeyword=?", new String[] { "1633847" }, "SetTitle asc");
		assertEquals(3, sets.size());
		assertEquals("TOEIC Elementary: Customer Service", sets.get(0).getItemName());
		assertEquals("flashcard-toeic_reading-2", sets.get(0).getPackID());
		assertEquals(8, cards(flashcards, "70203").size());
		// opened again: the stored sets are listed, none twice
		FlashcardActivity again = Robolectric.buildActivity(FlashcardActivity.class).setup().get();
		idle(1500);
		assertEquals(3, ((ListView) again.findViewById(R.id.flashcardlist)).getAdapter().getCount());
		assertEquals(24, new TermsHandler(again, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy(null, null, null).size());
	}

	@Test
	public void unknownGroupSaysNoResult() throws Exception {
		String[] keywords = MyGlobal.flashcard_keyword, shown = MyGlobal.flashcard_keyword_show;
		// Points the flashcard groups at a single keyword the stubs return nothing for;
		// doingPackID is set to "0" and is not restored afterwards.
		MyGlobal.flashcard_keyword = new String[] { "404404" };
		MyGlobal.flashcard_keyword_show = new String[] { "Missing" };
		MyGlobal.doingPackID = "0";
		try {
			FlashcardActivity flashcards = Robolectric.buildActivity(FlashcardActivity.class).setup().get();
			// Waits up to about 5 s for the first toast to appear.
			for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
				idle(50);
			assertEquals("No result found, please try again with a different search", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ListView) flashcards.findViewById(R.id.flashcardlist)).getAdapter().getCount());
		} finally {
			MyGlobal.flashcard_keyword = keywords;
			MyGlobal.flashcard_keyword_show = shown;
		}
	}

	@Test
	public void studySetThenListItsCards() throws Exception {
		FlashcardActivity flashcards = openLevel("Beginner");
		openSet(flashcards, 0, "Study flashcards");
		pick("Show term first");
		// Confirms the study options with the positive button; the idle lets the click's posted
		// work run before the next started activity is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(50);
		ViewCardActivity study = next(flashcards, ViewCardActivity.class);
		ViewFlipper flipper = (ViewFlipper) study.findViewById(R.id.viewFlipper);
		assertEquals(0, flipper.getDisplayedChild());
		study.findViewById(R.id.btnFlip1).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		HashMap<String, String> known = new HashMap<String, String>();
		// Marks the first six cards wrong and the last two right, noting the box each term should
		// end in: "0" for a wrong card, "3" for a right one.
		for (int i = 0; i < 8; i++) {
			known.put(((TextView) study.findViewById(R.id.tvTerm)).getText().toString(), i < 6 ? "0" : "3");
			study.findViewById(i < 6 ? R.id.btnWrong : R.id.btnCorrect).performClick();
		}
		assertEquals(View.VISIBLE, study.findViewById(R.id.llEndScreen).getVisibility());
		// a second tap on the last card's buttons changes nothing
		study.findViewById(R.id.btnCorrect).performClick();
		study.findViewById(R.id.imMark).performClick();
		// One activity row of type 4 is stored for set 70101, with 75 as its number: six missed of
		// eight cards is 75 percent.
		assertEquals(1, activities(study, 4).size());
		MUserActivity row = activities(study, 4).get(0);
		assertEquals("70101", row.getItemId_Related());
		assertEquals(75, row.getNumber_Related());
		for (MTerms card : cards(study, "70101"))
			assertEquals(known.get(card.getTerm()), "" + card.box);
		// The set's dialog now shows that missed share in its study item; the card list is then
		// opened through the Show all item.
		openSet(flashcards, 0, "Study flashcards (~75% missed)");
		openSet(flashcards, 0, "Show all");
		BaseCardListActivity list = next(flashcards, BaseCardListActivity.class);
		assertEquals(8, ((ListView) list.findViewById(R.id.cardList)).getAdapter().getCount());
	}
}
