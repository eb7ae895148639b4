/*
 * Runs a matching game over the set's cards with Mark 1 or less, shuffled once and dealt in rounds
 * of up to four. nextRound takes the next cards in order as terms and shows a shuffled copy of the
 * same cards as definitions, hiding empty slots. selectTerm marks the chosen term in blue, and
 * selectDefinition checks the tapped definition against that term by object identity. A pair
 * scores only if no wrong definition was tried for its term; when position passes the end, endGame
 * records the score and shows the end screen.
 */
package com.mellatro.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Matching game: up to 4 terms and their definitions per round; tap a term, then its definition.
 * Score: pairs matched without a mistake. Written as activity type 15.
 */
public class BaseFlashcardMatchGame extends ParentActivity {
	private ArrayList<MTerms> cards;
	private int setID;
	private String setTitle;
	private int position = 0;
	private int score = 0;

	private final Button[] btnTerms = new Button[4];
	private final Button[] btnDefs = new Button[4];
	private final MTerms[] roundTerms = new MTerms[4];
	private final MTerms[] roundDefs = new MTerms[4];
	/**
	 * Per slot of the current round: set once a wrong definition is tried for that term, which
	 * denies its point even after a later match.
	 */
	private final boolean[] missedTerms = new boolean[4];
	/**
	 * -1 while no term is chosen; selectDefinition ignores taps then.
	 */
	private int selectedTerm = -1;
	/**
	 * Pairs still unmatched in this round; the round ends when it reaches 0.
	 */
	private int left;
	private ColorStateList defaultColor;
	private TextView tvEnd;
	private LinearLayout llGame, llEndScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcardmatchgame_layout);

		setID = getIntent().getIntExtra("viewingSetsID", 0);
		setTitle = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Matching: " + setTitle);
		}
		// Mark<=1 keeps only the cards that the message below calls not mastered.
		cards = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=? and Mark<=?",
				new String[] { "" + setID, "1" }, null);
		if (cards.size() < 4) {
			Toast.makeText(context, "This game needs 4 cards that are not mastered", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Collections.shuffle(cards);

		int[] termIds = { R.id.term1, R.id.term2, R.id.term3, R.id.term4 };
		int[] defIds = { R.id.def1, R.id.def2, R.id.def3, R.id.def4 };
		for (int i = 0; i < 4; i++) {
			// Final copy so each listener keeps its own slot.
			final int index = i;
			btnTerms[i] = (Button) findViewById(termIds[i]);
			btnDefs[i] = (Button) findViewById(defIds[i]);
			btnTerms[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTerm(index);
				}
			});
			btnDefs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectDefinition(index);
				}
			});
		}
		// Saved before any colour change so selectTerm can restore the layout's text colours.
		defaultColor = btnTerms[0].getTextColors();
		llGame = (LinearLayout) findViewById(R.id.llGame);
		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		findViewById(R.id.btnEnd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nextRound();
	}

	private void nextRound() {
		if (position >= cards.size()) {
			endGame();
			return;
		}
		ArrayList<MTerms> defs = new ArrayList<MTerms>();
		left = 0;
		for (int i = 0; i < 4; i++) {
			missedTerms[i] = false;
			// Example with 6 cards: round one takes cards 0..3 (left 4), round two takes 4 and 5
			// and leaves slots 2 and 3 null (left 2), and the next call finds position 6 and ends
			// the game.
			if (position < cards.size()) {
				roundTerms[i] = cards.get(position++);
				defs.add(roundTerms[i]);
				left++;
			} else {
				roundTerms[i] = null;
			}
		}
		// Definitions come only from this round's terms, so each shown definition has exactly one
		// matching term on screen.
		Collections.shuffle(defs);
		for (int i = 0; i < 4; i++) {
			roundDefs[i] = i < defs.size() ? defs.get(i) : null;
			// A null text hides the button with INVISIBLE, which keeps its space in the layout.
			show(btnTerms[i], roundTerms[i] == null ? null : roundTerms[i].getTerm());
			show(btnDefs[i], roundDefs[i] == null ? null : roundDefs[i].getDefinition());
		}
		// Clears any selection left from the previous round and resets all text colours.
		selectTerm(-1);
	}

	private void show(Button button, String text) {
		button.setText(text);
		button.setVisibility(text == null ? View.INVISIBLE : View.VISIBLE);
	}

	private void selectTerm(int index) {
		selectedTerm = index;
		for (int i = 0; i < 4; i++) {
			if (i == index)
				btnTerms[i].setTextColor(Color.BLUE);
			else
				btnTerms[i].setTextColor(defaultColor);
			// Any red left by a wrong guess is cleared at each new selection.
			btnDefs[i].setTextColor(defaultColor);
		}
	}

	private void selectDefinition(int index) {
		if (selectedTerm == -1)
			return;
		// Same object, not equal text: two cards with identical definitions are not
		// interchangeable here.
		if (roundDefs[index] == roundTerms[selectedTerm]) {
			if (!missedTerms[selectedTerm])
				score++;
			// Hidden buttons take no clicks, so a matched pair cannot be tapped again.
			btnTerms[selectedTerm].setVisibility(View.INVISIBLE);
			btnDefs[index].setVisibility(View.INVISIBLE);
			left--;
			selectTerm(-1);
			if (left == 0)
				nextRound();
		} else {
			// The selection stays, so the player can try another definition for the same term.
			missedTerms[selectedTerm] = true;
			btnDefs[index].setTextColor(Color.RED);
		}
	}

	private void endGame() {
		// Stored as type 15 with the set ID as text, the score and the set's name.
		new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(new UserActivity(15, "" + setID, score,
				setTitle));
		llGame.setVisibility(View.GONE);
		// The score is at most cards.size(), one per pair matched at the first try.
		tvEnd.setText("Score: " + score + "/" + cards.size());
		llEndScreen.setVisibility(View.VISIBLE);
	}

	@Override
	public BaseAppengine getAppengine() {
		return null;
	}
}
