/*
 * Builds a RelativeLayout root and fills it with a portrait or landscape layout sized from the
 * current display, rebuilding it on every configuration change. After each build, updateCardNumber
 * clears MyGlobal.cards and, at most once per 5 seconds, rebuilds the card list on a worker
 * thread. That thread stores the list in MyGlobal.cards and posts its size to a count TextView on
 * the UI thread. context comes from getActivity in onCreateView and is later cast to Activity, so
 * the fragment must be hosted by an Activity.
 */
package com.mellatro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.metro.Layout_Landscape;
import com.mellatro.metro.Layout_Portrait;
import com.mellatro.pacard.BaseLearningFeedFragment;

import java.util.ArrayList;

public class MainCenterFragment extends Fragment {
	private RelativeLayout relativeLayout;
	private RelativeLayout.LayoutParams mLayoutParams;
	private Context context;
	/**
	 * Time in milliseconds when the last refresh thread was started; starting at 0 lets the first
	 * call pass the 5 second check.
	 */
	long oldTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// context must be set before display_metro, which reads it for the window service and the
		// new layouts.
		context = getActivity();

		relativeLayout = new RelativeLayout(context);
		display_metro();

		return relativeLayout;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		display_metro();

		super.onConfigurationChanged(newConfig);
	}

	public int getStatusBarHeight() {
		int result = 0;
		// A missing "fullscreen" preference counts as true, so the height is 0 unless fullscreen
		// was turned off.
		boolean fullscreen = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("fullscreen", true);
		if (fullscreen)
			return result;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
			// A positive system height is reduced by one pixel, for example 25 becomes 24.
			if (result > 0)
				result--;
		}
		return result;
	}

	public void display_metro() {
		// Clearing first keeps repeated calls, such as on rotation, from stacking layouts.
		relativeLayout.removeAllViews();
		WindowManager wm = (WindowManager) context
				.getSystemService(Activity.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int height = display.getHeight();
		int width = display.getWidth();

		mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.BELOW, 12);

		if (MyGlobal.cardfirst) {
			Layout_Portrait mLayout_Portrait;
			// Either way the layout gets 90% of the shorter screen side, for example 972 on a
			// 1080x1920 display.
			if (width < height) {
				mLayout_Portrait = new Layout_Portrait(context,
						(int) (width * 0.9f));
			} else {
				mLayout_Portrait = new Layout_Portrait(context,
						(int) (height * 0.9f));
			}

			mLayout_Portrait.setId(66);
			relativeLayout.addView(mLayout_Portrait, mLayoutParams);
		} else {

			if (width < height) {
				Layout_Portrait mLayout_Portrait = new Layout_Portrait(context,
						width);
				mLayout_Portrait.setId(66);
				relativeLayout.addView(mLayout_Portrait, mLayoutParams);
			} else {
				// Landscape height excludes the status bar when it is shown, and this view is
				// added without mLayoutParams, so the BELOW rule does not apply to it.
				Layout_Landscape mLayout_Landscape = new Layout_Landscape(
						context, height - getStatusBarHeight());
				mLayout_Landscape.setId(66);
				relativeLayout.addView(mLayout_Landscape);
			}
		}

		updateCardNumber();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void updateCardNumber() {
		// Readers of MyGlobal.cards see null until a worker thread stores a new list, and a call
		// that is throttled leaves it null.
		MyGlobal.cards = null;

		if (relativeLayout == null)
			return;

		final TextView tvCount = (TextView) relativeLayout
				.findViewById(751232);

		// No refresh is started when the layout has no view with this id.
		if (tvCount == null)
			return;

		// refresh the card count at most once every 5 seconds
		if (System.currentTimeMillis() - oldTime > 5000) {
			oldTime = System.currentTimeMillis();

			new Thread(new Runnable() {

				public void run() {

					try {
						BaseLearningFeedFragment feed = new BaseLearningFeedFragment();
						feed.buildDbHandle(context);

						final ArrayList<MLearningfeed> cards = feed.buildList(context);
						// If building the list throws, the catch ends the thread, so
						// MyGlobal.cards stays null and the count text keeps its old value.
						MyGlobal.cards = cards;

						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// The count is shown padded with spaces, for example " 12 ".
								tvCount.setText(" " + cards.size()
										+ " ");
							}
						});

					} catch (Exception ex) {
					}
				}
			}).start();
		}

	}

}
