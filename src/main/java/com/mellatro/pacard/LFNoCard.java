/*
 * Builds a feed card with no learning content of its own: the entry's Content text as a centred
 * title, a row of two icons, and a row of text labels under the icons offering customize and
 * refresh. Each icon and its label share one listener. Both listeners forward to the
 * BaseLearningFeedFragment passed in, and refresh also clears the global MyGlobal.cards first.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;

public class LFNoCard extends CardLayout {

	/**
	 * The fragment that both listeners call back into; it must be non-null by the time either
	 * control is tapped.
	 */
	BaseLearningFeedFragment mLearningFeedFragment;
	Context context;

	public LFNoCard(MLearningfeed mLearningfeed, Context c,BaseLearningFeedFragment fragment) {
		super(c,  mLearningfeed);
		mLearningFeedFragment = fragment;
		context = c;
		RelativeLayout rl = new RelativeLayout(c);

		TextView tvTitle = new TextView(c);
		tvTitle.setText(mLearningfeed.Content);
		// The ids 123 and 124 serve only as anchors for the RelativeLayout BELOW rules further
		// down, so changing one means changing the matching rule.
		tvTitle.setId(123);
		// getTextSize returns pixels, so dividing by MyGlobal.scaledDensity gives sp, which
		// setTextSize(float) expects; the result is then enlarged by 10% and by
		// MyGlobal.ScreenScale, so a 14 sp size with ScreenScale 1 becomes 15.4 sp.
		tvTitle.setTextSize(((tvTitle.getTextSize() / MyGlobal.scaledDensity) * 1.1f) * MyGlobal.ScreenScale);

		RelativeLayout.LayoutParams rlprams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlprams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlprams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(tvTitle, rlprams);


		LinearLayout llButtons = new LinearLayout(c);
		llButtons.setId(124);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);

		ImageView btnCustomize = new ImageView(c);
		btnCustomize.setImageResource(R.drawable.customize_lf);
		// customizeClick is a field initializer declared below, but Java runs field initializers
		// after super() and before the rest of this body, so it is already assigned here.
		btnCustomize.setOnClickListener(customizeClick);
		

		LinearLayout.LayoutParams lpb1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both icons have wrap width and weight 1, so the row's spare width is split equally
		// between them and each icon is centred in its share.
		lpb1.weight = 1.0f;
		lpb1.gravity = Gravity.CENTER_HORIZONTAL;
		llButtons.addView(btnCustomize, lpb1);
		
		ImageView imgRefresh = new ImageView(c);
		imgRefresh.setOnClickListener(refreshClick);
		imgRefresh.setImageResource(R.drawable.refresh_lf);
		
		LinearLayout.LayoutParams lpb2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lpb2.weight = 1.0f;
		lpb2.gravity = Gravity.CENTER_HORIZONTAL;
		llButtons.addView(imgRefresh, lpb2);

		RelativeLayout.LayoutParams rlprams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlprams2.addRule(RelativeLayout.BELOW, 123);
		// Leaves a gap of six MyGlobal.fivedp units between the title and the icon row.
		rlprams2.setMargins(0, MyGlobal.fivedp * 6, 0, 0);
		rl.addView(llButtons, rlprams2);
		
		LinearLayout llLabels = new LinearLayout(c);
		llLabels.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView tvCustomize=new TextView(c);
		tvCustomize.setText("Customize");
		tvCustomize.setOnClickListener(customizeClick);
		tvCustomize.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams lpl1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With MATCH_PARENT width and equal weights, each label gets half the row, so "Customize"
		// and "Refresh" sit on the left and right halves under their icons.
		lpl1.weight = 1.0f;
		llLabels.addView(tvCustomize, lpl1);
		
		
		TextView tvRefresh=new TextView(c);
		tvRefresh.setOnClickListener(refreshClick);
		tvRefresh.setText("Refresh");
		tvRefresh.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams lpl2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lpl2.weight = 1.0f;
		llLabels.addView(tvRefresh, lpl2);
		
		RelativeLayout.LayoutParams rlprams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlprams3.addRule(RelativeLayout.BELOW, 124);
		rl.addView(llLabels, rlprams3);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, MyGlobal.fivedp * 8, 0, MyGlobal.fivedp * 8);
		// Adds the whole layout to the card itself, with eight fivedp units of margin above and
		// below.
		addView(rl, lp);

	}
	
	OnClickListener customizeClick = new OnClickListener() {
		
		

		@Override
		public void onClick(View v) {
			mLearningFeedFragment.customize();
			
		}
	};
	
	OnClickListener refreshClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Nulls the shared card list before the fragment refreshes, so anything reading
			// MyGlobal.cards afterwards finds no earlier cards.
			MyGlobal.cards=null;
			mLearningFeedFragment.refresh_listview();
			
		}
	};

}
