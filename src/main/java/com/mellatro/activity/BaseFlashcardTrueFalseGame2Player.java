/*
 * Runs a two-player True/False race on one device, with each player's views and state held in
 * two-element arrays. Both players press Start, and once both ready flags are set, startGame
 * shuffles the cards, resets the scores and shows the first card to both halves. For each card the
 * first correct answer scores and moves on at once; a wrong answer locks out only that player, and
 * the card also advances once both have answered wrongly. After the last card each half shows its
 * own result and a Play again button that goes through the same ready handshake; scores are not
 * stored.
 */
package com.mellatro.activity;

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
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/*
 * True/False for two players on one screen (player 2's half is upside down).
 * Both see the same term and definition; the first right answer takes the point,
 * a wrong answer locks that player out of the round.
 */
public class BaseFlashcardTrueFalseGame2Player extends ParentActivity {
	private ArrayList<MTerms> cards;
	private int position;
	private String shownDefinition;
	private final Random random = new Random();

	// index 0: player 1, index 1: player 2
	private final int[] score = new int[2];
	/**
	 * Set by each Start press and cleared in startGame, so both players must press again to
	 * replay.
	 */
	private final boolean[] ready = new boolean[2];
	/**
	 * Whether each player has answered the current card; showCard resets it.
	 */
	private final boolean[] answered = new boolean[2];
	private final TextView[] tvTerm = new TextView[2];
	private final TextView[] tvDef = new TextView[2];
	private final TextView[] tvScore = new TextView[2];
	private final TextView[] tvResult = new TextView[2];
	private final TextView[] tvIntro = new TextView[2];
	private final Button[] btnStart = new Button[2];
	private LinearLayout llEndScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcardtruefalsegame2player_layout);

		int setID = getIntent().getIntExtra("viewingSetsID", 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle(
					"Multiplayer: "
							+ new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID)
									.getItemName());
		}
		TermsHandler mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		cards = mTermsHandler.getAllBy("SetsID=? and Mark<=?", new String[] { "" + setID, "1" }, null);
		// the menu offers this game whatever the number of cards left: play the whole set then
		if (cards.size() < 2)
			cards = mTermsHandler.getAllBy("SetsID=?", new String[] { "" + setID }, null);
		// showCard's false case needs another card, as nextInt(cards.size() - 1) throws when only
		// one exists.
		if (cards.size() < 2) {
			Toast.makeText(context, "This game needs 2 cards", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		tvTerm[0] = (TextView) findViewById(R.id.tvTerm1);
		tvTerm[1] = (TextView) findViewById(R.id.tvTerm2);
		tvDef[0] = (TextView) findViewById(R.id.tvDef1);
		tvDef[1] = (TextView) findViewById(R.id.tvDef2);
		tvScore[0] = (TextView) findViewById(R.id.tvScore1);
		tvScore[1] = (TextView) findViewById(R.id.tvScore2);
		tvResult[0] = (TextView) findViewById(R.id.tvResult1);
		tvResult[1] = (TextView) findViewById(R.id.tvResult2);
		tvIntro[0] = (TextView) findViewById(R.id.tvIntro1);
		tvIntro[1] = (TextView) findViewById(R.id.tvIntro2);
		btnStart[0] = (Button) findViewById(R.id.btnStart1);
		btnStart[1] = (Button) findViewById(R.id.btnStart2);
		int[] trueIds = { R.id.btnTrue1, R.id.btnTrue2 };
		int[] falseIds = { R.id.btnFalse1, R.id.btnFalse2 };
		for (int i = 0; i < 2; i++) {
			final int player = i;
			findViewById(trueIds[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					answer(player, true);
				}
			});
			findViewById(falseIds[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					answer(player, false);
				}
			});
			btnStart[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing starts until both flags are true; the first player to press only
					// waits.
					ready[player] = true;
					btnStart[player].setEnabled(false);
					tvIntro[player].setText("Waiting for the other player...");
					if (ready[0] && ready[1])
						startGame();
				}
			});
			tvIntro[i].setText("Press Start when you are ready. Answer True or False faster than your opponent!");
		}
	}

	private void startGame() {
		Collections.shuffle(cards);
		// Reset here so Play again starts from the first card of a new shuffle.
		position = 0;
		for (int i = 0; i < 2; i++) {
			score[i] = 0;
			ready[i] = false;
			tvResult[i].setText("");
		}
		// Hiding the end screen reopens answering, which answer blocks while that screen is
		// visible.
		llEndScreen.setVisibility(View.GONE);
		showCard();
	}

	private void showCard() {
		MTerms card = cards.get(position);
		if (random.nextBoolean()) {
			shownDefinition = card.getDefinition();
		} else {
			// Never picks position itself: with 4 cards at position 0, draws 0..2 give 1, 2, 3.
			int other = (position + 1 + random.nextInt(cards.size() - 1)) % cards.size();
			shownDefinition = cards.get(other).getDefinition();
		}
		for (int i = 0; i < 2; i++) {
			answered[i] = false;
			tvTerm[i].setText(card.getTerm());
			tvDef[i].setText(shownDefinition);
			// Each half lists its own score first, so "You 2 : 1 Opponent" for player 1 reads "You
			// 1 : 2 Opponent" for player 2.
			tvScore[i].setText("You " + score[i] + " : " + score[1 - i] + " Opponent   Card " + (position + 1) + "/"
					+ cards.size());
		}
	}

	private void answer(int player, boolean saysTrue) {
		// Ignores a second tap by the same player on this card, and any tap while the end screen
		// is shown.
		if (answered[player] || llEndScreen.getVisibility() == View.VISIBLE)
			return;
		answered[player] = true;
		if (saysTrue == cards.get(position).getDefinition().equals(shownDefinition)) {
			score[player]++;
			tvResult[player].setText("Correct! +1");
			// The opponent's text is only replaced if they had not answered; a wrong answer they
			// already gave keeps its message.
			if (!answered[1 - player])
				tvResult[1 - player].setText("Too slow!");
			nextCard();
		} else {
			tvResult[player].setText("Wrong!");
			// A lone wrong answer leaves the card up for the opponent; once both were wrong it
			// moves on with no point scored.
			if (answered[1 - player])
				nextCard();
		}
	}

	private void nextCard() {
		position++;
		if (position < cards.size()) {
			showCard();
			return;
		}
		for (int i = 0; i < 2; i++) {
			String result;
			// Judged from each player's side, so one half reads "You win!" while the other reads
			// "You lose!".
			if (score[i] > score[1 - i])
				result = "You win!";
			else if (score[i] < score[1 - i])
				result = "You lose!";
			else
				result = "Draw!";
			tvIntro[i].setText(result + " " + score[i] + " : " + score[1 - i]);
			// Re-enabled so the Start listener set in onCreate can begin another game.
			btnStart[i].setText("Play again");
			btnStart[i].setEnabled(true);
		}
		llEndScreen.setVisibility(View.VISIBLE);
	}

	@Override
	public BaseAppengine getAppengine() {
		return null;
	}
}
