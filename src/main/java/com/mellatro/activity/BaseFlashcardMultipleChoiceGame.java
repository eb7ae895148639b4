/*
 * Asks each not-mastered card (Mark 1 or less) once, in shuffled order. showCard shows the term
 * with four buttons: its definition and the definitions of three other cards, mixed. answer judges
 * the tapped button's text and moves on whether it was right or wrong. After the last card the
 * score is stored as activity type 19 and the end screen replaces the game.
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
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Multiple choice game: pick the definition of the shown term among 4 choices.
 * Score: right answers. Written as activity type 19.
 */
public class BaseFlashcardMultipleChoiceGame extends ParentActivity {
	private ArrayList<MTerms> cards;
	private int setID;
	private String setTitle;
	private int position = 0;
	private int score = 0;

	private final Button[] btnChoices = new Button[4];
	private TextView tvTerm, tvScore, tvResult, tvEnd;
	private LinearLayout llGame, llEndScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcardmultiplechoicegame_layout);

		setID = getIntent().getIntExtra("viewingSetsID", 0);
		setTitle = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Multiple Choice: " + setTitle);
		}
		cards = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=? and Mark<=?",
				new String[] { "" + setID, "1" }, null);
		// Below five cards the activity closes; showCard itself draws three other cards, so it
		// needs at least four.
		if (cards.size() < 5) {
			Toast.makeText(context, "This game needs 5 cards that are not mastered", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Collections.shuffle(cards);

		tvTerm = (TextView) findViewById(R.id.tvTerm);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		llGame = (LinearLayout) findViewById(R.id.llGame);
		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		int[] choiceIds = { R.id.def1, R.id.def2, R.id.def3, R.id.def4 };
		for (int i = 0; i < 4; i++) {
			btnChoices[i] = (Button) findViewById(choiceIds[i]);
			btnChoices[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The answer is judged by the button's text, not by which slot it is in.
					answer(((Button) v).getText().toString());
				}
			});
		}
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
		ArrayList<String> choices = new ArrayList<String>();
		// All cards minus the current one, removed by index, so the current card never supplies a
		// wrong choice; cards already asked can still do so.
		ArrayList<MTerms> others = new ArrayList<MTerms>(cards);
		others.remove(position);
		Collections.shuffle(others);
		choices.add(card.getDefinition());
		for (int i = 0; i < 3; i++)
			choices.add(others.get(i).getDefinition());
		Collections.shuffle(choices);
		for (int i = 0; i < 4; i++)
			btnChoices[i].setText(choices.get(i));
		// position is 0-based and shown 1-based, so the first card reads "Card 1/7" in a set of
		// seven.
		tvScore.setText("Score: " + score + "   Card " + (position + 1) + "/" + cards.size());
		tvTerm.setText(card.getTerm());
	}

	private void answer(String definition) {
		MTerms card = cards.get(position);
		// Plain string equality, so any choice whose text equals this card's definition is
		// correct.
		if (card.getDefinition().equals(definition)) {
			score++;
			tvResult.setText("Correct!");
		} else {
			tvResult.setText("Wrong! " + card.getTerm() + ": " + card.getDefinition());
		}
		// Advances after every answer, so each card is asked once.
		position++;
		if (position < cards.size()) {
			showCard();
		} else {
			// Stored as type 19 with the set ID as text, the score and the set's name.
			new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(new UserActivity(19, "" + setID,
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
