/*
 * Plays each flashcard game on the first Beginner set, whose ID is 70101, using FlashcardTest's
 * helpers. play opens the level, caches its term-to-definition map, opens the set's entry for the
 * chosen game and returns the started game activity. Each game answers its first card wrongly and
 * the rest correctly. assertScore then checks the end screen and the first user-activity row of
 * the game's type: it must refer to set 70101 and carry the expected score.
 */
package com.mellatro.activity;

import static com.mellatro.activity.FlashcardTest.activities;
import static com.mellatro.activity.FlashcardTest.definitions;
import static com.mellatro.activity.FlashcardTest.next;
import static com.mellatro.activity.FlashcardTest.openLevel;
import static com.mellatro.activity.FlashcardTest.openSet;
import static com.mellatro.activity.FlashcardTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MUserActivity;
import com.mellatro.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Each game played through its buttons on the first Beginner set (8 cards), one mistake first. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardGamesTest {
	private FlashcardActivity flashcards;
	private HashMap<String, String> defs;

	/**
	 * The stub servers are started once for the class, before any test runs.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	private <T extends Activity> T play(String item, Class<T> game) throws Exception {
		// JUnit makes a new instance for each test, so this runs at the start of every test.
		if (flashcards == null) {
			flashcards = openLevel("Beginner");
			defs = definitions(flashcards, "70101");
		}
		openSet(flashcards, 0, item);
		return next(flashcards, game);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertScore(Activity game, int type, int score) {
		assertEquals(View.VISIBLE, game.findViewById(R.id.llEndScreen).getVisibility());
		MUserActivity row = activities(game, type).get(0);
		assertEquals("70101", row.getItemId_Related());
		assertEquals(score, row.getNumber_Related());
	}

	@Test
	public void matching() throws Exception {
		Activity game = play("[Game] Matching", BaseFlashcardMatchGame.class);
		int[] terms = { R.id.term1, R.id.term2, R.id.term3, R.id.term4 };
		int[] choices = { R.id.def1, R.id.def2, R.id.def3, R.id.def4 };
		for (int i = 0; i < 8; i++) {
			// Eight cards cycle through four term slots with i % 4, and each term's definition
			// comes from the cached map.
			String def = defs.get(text(game, terms[i % 4]));
			game.findViewById(terms[i % 4]).performClick();
			// the first term gets a wrong definition first
			for (int right = i == 0 ? 0 : 1; right < 2; right++)
				for (int d : choices)
					if (game.findViewById(d).getVisibility() == View.VISIBLE && text(game, d).equals(def) == (right == 1)) {
						game.findViewById(d).performClick();
						break;
					}
		}
		assertScore(game, 15, 7);
	}

	@Test
	public void trueFalse() throws Exception {
		Activity game = play("[Game] True/False", BaseFlashcardTrueFalseGame.class);
		for (int i = 0; i < 8; i++) {
			boolean truth = defs.get(text(game, R.id.tvTerm)).equals(text(game, R.id.tvDef));
			// When truth == (i > 0), the first card gets the opposite answer and every later card
			// gets the true one.
			game.findViewById(truth == (i > 0) ? R.id.btnTrue : R.id.btnFalse).performClick();
		}
		assertScore(game, 17, 7);
	}

	@Test
	public void multipleChoice() throws Exception {
		Activity game = play("[Game] Multipe Choice", BaseFlashcardMultipleChoiceGame.class);
		for (int i = 0; i < 8; i++) {
			String def = defs.get(text(game, R.id.tvTerm));
			for (int d : new int[] { R.id.def1, R.id.def2, R.id.def3, R.id.def4 })
				if (text(game, d).equals(def) == (i > 0)) {
					game.findViewById(d).performClick();
					break;
				}
		}
		assertScore(game, 19, 7);
	}

	@Test
	public void writtenSkipsMasteredCards() throws Exception {
		BaseCardListActivity list = play("Show all", BaseCardListActivity.class);
		ListView cards = (ListView) list.findViewById(R.id.cardList);
		ViewGroup row = (ViewGroup) cards.getAdapter().getView(0, null, cards);
		String mastered = ((TextView) row.getChildAt(0)).getText().toString();
		// The row's third child opens the mark chooser, and picking Mastered removes that card
		// from the written game, which leaves 7 cards.
		row.getChildAt(2).performClick();
		pick("Mastered");
		Activity game = play("[Game] Written", BaseFlashcardWrittenGame.class);
		HashMap<String, String> terms = new HashMap<String, String>();
		// The written game shows the definition, so the map is inverted to look up the expected
		// term; this assumes no two definitions are equal.
		for (Map.Entry<String, String> e : defs.entrySet())
			terms.put(e.getValue(), e.getKey());
		assertEquals("Score: 0   Card 1/7", text(game, R.id.tvScore));
		for (int i = 0; i < 7; i++) {
			String term = terms.get(text(game, R.id.tvDef));
			assertFalse(term.equals(mastered));
			((EditText) game.findViewById(R.id.etAnswer)).setText(i == 0 ? "?" : " " + term.toUpperCase() + " ");
			game.findViewById(R.id.btnAnswer).performClick();
		}
		assertScore(game, 16, 6);
	}

	@Test
	public void twoPlayers() throws Exception {
		Activity game = play("[Game] Multiplayer", BaseFlashcardTrueFalseGame2Player.class);
		game.findViewById(R.id.btnStart1).performClick();
		game.findViewById(R.id.btnStart2).performClick();
		for (int i = 0; i < 8; i++) {
			boolean truth = defs.get(text(game, R.id.tvTerm1)).equals(text(game, R.id.tvDef1));
			// card 1: player 1 is wrong and locked out, player 2 takes it
			game.findViewById(truth == (i > 0) ? R.id.btnTrue1 : R.id.btnFalse1).performClick();
			// On the first card only, player 2 answers correctly after player 1's mistake, which
			// gives the final 7 : 1.
			if (i == 0)
				game.findViewById(truth ? R.id.btnTrue2 : R.id.btnFalse2).performClick();
		}
		// player 2's late tap on the last card changes nothing
		game.findViewById(R.id.btnFalse2).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.llEndScreen).getVisibility());
		assertEquals("You win! 7 : 1", text(game, R.id.tvIntro1));
		assertEquals("You lose! 1 : 7", text(game, R.id.tvIntro2));
	}
}
