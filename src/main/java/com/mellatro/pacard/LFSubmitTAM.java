/*
 * Shows the feed item's Content centered above a Submit button. Tapping the button calls
 * submitSurvey on the hosting activity, so the context passed in must be a BaseResearchSurvey, or
 * the cast in the click handler throws a ClassCastException.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.activity.BaseResearchSurvey;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;

public class LFSubmitTAM extends CardLayout {
	Context context;

	public LFSubmitTAM(final MLearningfeed mLearningfeed, Context _context) {
		super(_context, mLearningfeed);
		context = _context;
		TextView tvContent = new TextView(context);
		tvContent.setText(mLearningfeed.Content);
		// getTextSize returns pixels; dividing by scaledDensity turns that back into sp, which is
		// then scaled by ScreenScale and 1.1. For example, 28 px at a scaledDensity of 2 with a
		// ScreenScale of 1 gives 15.4 sp.
		tvContent.setTextSize(tvContent.getTextSize()
				/ MyGlobal.scaledDensity * MyGlobal.ScreenScale * 1.1f);
		tvContent.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		tvContent.setPadding(0, 8 * MyGlobal.fivedp, 0, 8 * MyGlobal.fivedp);
		addView(tvContent, lp);

		Button btSubmit = new Button(_context);
		btSubmit.setBackgroundResource(R.drawable.button_small);
		btSubmit.setTextColor(Color.WHITE);
		btSubmit.setText(" Submit ");
		// Same pixel-to-sp scaling as the content text, with a smaller 1.05 factor.
		btSubmit.setTextSize(btSubmit.getTextSize()
				/ MyGlobal.scaledDensity * MyGlobal.ScreenScale * 1.05f);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.setMargins(0, 0, 0, 8 * MyGlobal.fivedp);
		addView(btSubmit, lp);
		btSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				((BaseResearchSurvey) context).submitSurvey();

			}
		});
	}

}
