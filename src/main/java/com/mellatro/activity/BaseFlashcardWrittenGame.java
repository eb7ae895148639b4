/*
 * Shows the definition of each not-mastered card once, in shuffled order, and checks the typed
 * text against the card's term. showCard and answer alternate until position passes the end. The
 * score is then stored as activity type 16 and the end screen replaces the game.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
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
 * Written game: the definition is shown, the player types the term.
 * Score: right answers. Written as activity type 16.
 */
public class BaseFlashcardWrittenGame extends ParentActivity {
	private ArrayList<MTerms> cards;
	private int setID;
	private String setTitle;
	private int position = 0;
	private int score = 0;

	private TextView tvDef, tvScore, tvResult, tvEnd;
	private EditText etAnswer;
	private LinearLayout llGame, llEndScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcardwrittengame_layout);

		setID = getIntent().getIntExtra("viewingSetsID", 0);
		setTitle = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Written: " + setTitle);
		}
		cards = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=? and Mark<=?",
				new String[] { "" + setID, "1" }, null);
		// One card is enough here, since no other card's text is used.
		if (cards.size() < 1) {
			Toast.makeText(context, "All cards of this set are mastered", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Collections.shuffle(cards);

		tvDef = (TextView) findViewById(R.id.tvDef);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		llGame = (LinearLayout) findViewById(R.id.llGame);
		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		findViewById(R.id.btnAnswer).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				answer();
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
		// position is 0-based, so the first card shows as "Card 1/n".
		tvScore.setText("Score: " + score + "   Card " + (position + 1) + "/" + cards.size());
		tvDef.setText(cards.get(position).getDefinition());
		// Clears the last answer so each card starts with an empty field.
		etAnswer.setText("");
	}

	private void answer() {
		MTerms card = cards.get(position);
		// Both sides are trimmed and compared ignoring case: typing " Apple " matches the term
		// "apple", and an empty field matches only a blank term.
		if (card.getTerm().trim().equalsIgnoreCase(etAnswer.getText().toString().trim())) {
			score++;
			tvResult.setText("Correct!");
		} else {
			tvResult.setText("Wrong! The answer was: " + card.getTerm());
		}
		// Advances after each answer, right or wrong.
		position++;
		if (position < cards.size()) {
			showCard();
		} else {
			// Stored as type 16 with the set ID as text, the score and the set's name.
			new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(new UserActivity(16, "" + setID,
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
