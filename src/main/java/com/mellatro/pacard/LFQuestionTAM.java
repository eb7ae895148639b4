/*
 * Builds a single-answer survey card: the question as HTML, then one tappable row per choice with
 * a lettered circle, then a prompt and a two-line box for a reason. Tapping a row marks that
 * choice in the feed item's choice list, clears the flag on every other choice, sets
 * isAnsweredQuestion and calls updateReason. updateReason shows the prompt and box only when the
 * chosen text is "Strongly disagree" or "Disagree". The box writes every edit back into strDutru0.
 * When the card is rebuilt from an answered item, the Choose flags and that field restore both the
 * highlight and the reason.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.MyFunc;
import com.mellatro.others.MyImageGetter;

public class LFQuestionTAM extends CardLayout {
	private final int margin_left = 4, margin_top = 3;
	/**
	 * Letters for the circles, looked up with choice.Type - 1, so Type must be 1 to 8: Type 1
	 * gives "A" and Type 3 gives "C".
	 */
	private final String[] index = { "A", "B", "C", "D", "E", "F", "G", "H" };
	EditText etReason;
	TextView tvReason;

	public LFQuestionTAM(final MLearningfeed mLearningfeed, Context context) {
		super(context, mLearningfeed);
		llCard.setPadding(0, 0, 0, 2 * MyGlobal.fivedp);

		tvReason = new TextView(context);
		etReason = new EditText(context);
		tvReason.setVisibility(View.GONE);
		etReason.setVisibility(View.GONE);
		llCard.setOrientation(LinearLayout.VERTICAL);

		// add TextView question_name
		TextView tv = new TextView(context);
		new MyFunc(context).setToolforTextView(tv);
		Spanned textTitle;

		textTitle = Html.fromHtml(mLearningfeed.questionName,
				new MyImageGetter(-2.0f, mLearningfeed.getPackID(), context),
				null);

		tv.setText(textTitle);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin_left * MyGlobal.fivedp, margin_top
				* MyGlobal.fivedp, 0, 2 * MyGlobal.fivedp);
		llCard.addView(tv, lp);

		// add Choice

		TextView tvLabel = new TextView(context);

		for (int i = 0; i < mLearningfeed.list_choice.size(); i++) {
			final MChoice choice = mLearningfeed.list_choice.get(i);
			// Stops at the first choice with a negative Type, so no rows are built for that choice
			// or any after it.
			if (choice.Type < 0)
				break;

			// creation rl
			final RelativeLayout rl = new RelativeLayout(context);
			TextView tvCircle = new TextView(context);
			tvCircle.setGravity(Gravity.CENTER);
			// Each row uses three ids derived from its index i: the row itself is i, its circle is
			// i * 100 + 100 and its text is i * 100 + 101. For i = 2 these are 2, 300 and 301. The
			// click handler finds circles again through this scheme.
			tvCircle.setId(i * 100 + 100);
			tvCircle.setText(index[choice.Type - 1]);
			tvCircle.setTextSize(24f);
			tvCircle.setBackgroundResource(R.drawable.choice_lf);
			RelativeLayout.LayoutParams rlp_circle = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rlp_circle.setMargins(margin_left * MyGlobal.fivedp, 0, 0,
					MyGlobal.fivedp);

			rlp_circle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvCircle, rlp_circle);
			rl.setId(i);

			// add choice
			TextView tvChoice = new TextView(context);
			tvChoice.setId(i * 100 + 101);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.setMargins(2 * MyGlobal.fivedp, 2 * MyGlobal.fivedp,
					MyGlobal.fivedp, MyGlobal.fivedp);
			// Places the text to the right of this row's own circle, found through the circle id
			// set above.
			rlp.addRule(RelativeLayout.RIGHT_OF, i * 100 + 100);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);

			tvChoice.setText(choice.getChoiceName());
			rl.addView(tvChoice, rlp);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking a different choice throws away the old reason text, while tapping
					// the already chosen row again keeps it.
					if (!choice.Choose)
						mLearningfeed.strDutru0 = "";
					// The row id equals its index in list_choice, so it marks which entry to keep
					// selected.
					int id = rl.getId();

					for (int i = 0; i < mLearningfeed.list_choice.size(); i++) {
						if (i == id) {
							continue;
						}
						TextView tvCircle = (TextView) findViewById(i * 100 + 100);
						AlphaAnimation a = new AlphaAnimation(1.0f, 0.5f);
						a.setDuration(200);
						a.setFillAfter(true);
						// Rows after a negative-Type choice were never built, so their circle id
						// finds nothing and the lookup returns null.
						if (tvCircle != null) {
							tvCircle.setBackgroundResource(R.drawable.choice_lf);
							tvCircle.setTextColor(Color.BLACK);
						}
						// The Choose flag is cleared even for entries that have no row, which
						// leaves exactly one chosen entry after a tap.
						mLearningfeed.list_choice.get(i).Choose = false;
					}
					// The tapped row was built in this constructor, so its circle is always found
					// here.
					TextView tvCircle = (TextView) findViewById(id * 100 + 100);
					tvCircle.setBackgroundResource(R.drawable.choice_lfc);
					tvCircle.setTextColor(Color.WHITE);

					choice.Choose = true;

					mLearningfeed.isAnsweredQuestion = true;

					updateReason(mLearningfeed);
				}
			};

			rl.setOnClickListener(click);

			// Restores the selected look when the card is rebuilt for an item that was already
			// answered.
			if (mLearningfeed.isAnsweredQuestion && choice.Choose) {
				tvCircle.setBackgroundResource(R.drawable.choice_lfc);
				tvCircle.setTextColor(Color.WHITE);
			}

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			llCard.addView(rl, llp);
		}
		// Default prompt; updateReason replaces it with the chosen answer's own text.
		tvReason.setText("Please explain why \"Strongly disagree\"");
		// Runs before the reason views are added to the card; it only sets their text and
		// visibility.
		if (mLearningfeed.isAnsweredQuestion) {
			updateReason(mLearningfeed);
		}

		tvReason.setTypeface(null, Typeface.ITALIC);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		llp.setMargins(3 * MyGlobal.fivedp, 2 * MyGlobal.fivedp,
				2 * MyGlobal.fivedp, 0);

		llCard.addView(tvReason, llp);

		etReason.setLines(2);
		etReason.setGravity(Gravity.TOP);
		etReason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Copies the whole box into the feed item on every change, so the reason survives
				// when the card is rebuilt.
				mLearningfeed.strDutru0 = etReason.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etReason.setBackgroundResource(R.drawable.edit_black);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		llp.setMargins(2 * MyGlobal.fivedp, MyGlobal.fivedp, 2 * MyGlobal.fivedp, 0);

		llCard.addView(etReason, llp);

		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(llCard);
	}

	
	/**
	 * Refills the box from strDutru0, then takes the name of the chosen choice; if several are
	 * flagged, the last one wins. With no choice flagged the answer stays empty, and the prompt
	 * and box are hidden. The match is made after trimming and is case-sensitive, so " Disagree "
	 * shows the box but "disagree" does not.
	 */
	protected void updateReason(MLearningfeed mLearningfeed) {
		if (mLearningfeed.strDutru0 != null) {
			etReason.setText(mLearningfeed.strDutru0);
		}

		String answer = "";
		for (MChoice c : mLearningfeed.list_choice) {
			if (c.Choose) {
				answer = c.getChoiceName();
			}
		}

		if (answer.trim().equals("Strongly disagree")
				|| answer.trim().equals("Disagree")) {
			tvReason.setVisibility(View.VISIBLE);
			tvReason.setText("Please explain why \"" + answer + "\"");
			etReason.setVisibility(View.VISIBLE);
		} else {
			tvReason.setVisibility(View.GONE);
			etReason.setVisibility(View.GONE);
		}

	}
	
}
