/*
 * Asks about each not-mastered card once, in shuffled order, whether the shown definition belongs
 * to the shown term. showCard picks the card's own definition or another card's at even odds and
 * keeps the text in shownDefinition. answer checks the player's True or False against whether that
 * text equals the card's definition. After the last card the score is stored as activity type 17.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Random;

/*
 * True/False game: each term is shown with its own definition or another card's; the player says which.
 * Score: right answers. Written as activity type 17.
 */
public class BaseFlashcardTrueFalseGame extends ParentActivity {
	private ArrayList<MTerms> cards;
	private int setID;
	private String setTitle;
	private int position = 0;
	private int score = 0;
	private String shownDefinition;
	private final Random random = new Random();

	private TextView tvTerm, tvDef, tvScore, tvResult, tvEnd;
	private LinearLayout llGame, llEndScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcardtruefalsegame_layout);

		setID = getIntent().getIntExtra("viewingSetsID", 0);
		setTitle = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("True/False: " + setTitle);
		}
		cards = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=? and Mark<=?",
				new String[] { "" + setID, "1" }, null);
		// A second card is needed for the false case; with one card, nextInt(0) in showCard would
		// throw.
		if (cards.size() < 2) {
			Toast.makeText(context, "This game needs 2 cards that are not mastered", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Collections.shuffle(cards);

		tvTerm = (TextView) findViewById(R.id.tvTerm);
		tvDef = (TextView) findViewById(R.id.tvDef);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		llGame = (LinearLayout) findViewById(R.id.llGame);
		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		findViewById(R.id.btnTrue).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(true);
			}
		});
		findViewById(R.id.btnFalse).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(false);
			}
		});
		findViewById(R.id.btnEnd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showCard();
	}

	private void showCard() {
		MTerms card = cards.get(position);
		if (random.nextBoolean()) {
			shownDefinition = card.getDefinition();
		} else {
			// nextInt gives 0..size-2, so other covers every index except position: with 5 cards
			// at position 3, draws 0..3 give 4, 0, 1, 2.
			int other = (position + 1 + random.nextInt(cards.size() - 1)) % cards.size();
			shownDefinition = cards.get(other).getDefinition();
		}
		tvScore.setText("Score: " + score + "   Card " + (position + 1) + "/" + cards.size());
		tvTerm.setText(card.getTerm());
		tvDef.setText(shownDefinition);
	}

	private void answer(boolean saysTrue) {
		MTerms card = cards.get(position);
		// Compares text, not cards: when the other card shares this definition, the shown text is
		// right and True scores.
		if (saysTrue == card.getDefinition().equals(shownDefinition)) {
			score++;
			tvResult.setText("Correct!");
		} else {
			tvResult.setText("Wrong! " + card.getTerm() + ": " + card.getDefinition());
		}
		// Advances after each answer, right or wrong.
		position++;
		if (position < cards.size()) {
			showCard();
		} else {
			// Stored as type 17 with the set ID as text, the score and the set's name.
			new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(new UserActivity(17, "" + setID,
					score, setTitle));
			llGame.setVisibility(View.GONE);
			tvEnd.setText("Score: " + score + "/" + cards.size());
			llEndScreen.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return null;
	}
}
