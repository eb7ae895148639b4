/*
 * Builds the survey's feedback card, a white body with the prompt above a four-line edit box, and
 * copies every edit straight back into the feed item, so the typed answer is held by the
 * MLearningfeed object rather than by the view.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;

/** The survey's feedback card (type 7): the prompt (strDutru0) and the user's text (strDutru1). */
public class LFFeedback extends CardLayout {

	public LFFeedback(final MLearningfeed mLearningfeed, Context context) {
		super(context, mLearningfeed);
		llCard.setBackgroundColor(Color.WHITE);
		llCard.setPadding(2 * MyGlobal.fivedp, 2 * MyGlobal.fivedp, 2 * MyGlobal.fivedp, 2 * MyGlobal.fivedp);

		TextView tvPrompt = new TextView(context);
		tvPrompt.setText(mLearningfeed.strDutru0);
		// getTextSize returns pixels, and setTextSize expects sp, so the size is divided by the
		// scaled density and then multiplied by ScreenScale.
		tvPrompt.setTextSize(tvPrompt.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);
		llCard.addView(tvPrompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final EditText etFeedback = new EditText(context);
		etFeedback.setLines(4);
		etFeedback.setGravity(Gravity.TOP);
		etFeedback.setBackgroundResource(R.drawable.edit_black);
		// Pre-filling from strDutru1 lets a row that is built again show what was typed before,
		// because the watcher below keeps that field current.
		etFeedback.setText(mLearningfeed.strDutru1);
		etFeedback.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every change, so strDutru1 holds the whole current text,
				// including an empty string once the box is cleared.
				mLearningfeed.strDutru1 = s.toString();
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, MyGlobal.fivedp, 0, 0);
		llCard.addView(etFeedback, lp);
		addView(llCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
