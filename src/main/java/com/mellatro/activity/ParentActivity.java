package com.mellatro.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mellatro.core.R;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.others.BaseAppengine;
import com.mellatro.pacard.BaseLearningFeedFragment;
import com.startapp.android.publish.StartAppAd;

public abstract class ParentActivity extends FragmentActivity {
	// key of the bundled, encrypted question packs
	public static String deskey = "mellatro_toeic";

	public Context context;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferences_edit;
	public boolean main = false;
	public int currentColor;
	public StartAppAd startAppAd;

	// the slide-out tools panels (the web tools, and the cards page in the shoutbox)
	public boolean hasTool = false, hasTool1 = false;
	public ToolsFragment mToolsFragment;
	public BaseLearningFeedFragment mToolsFragment1;
	public ImageButton btnWhiteboard, btnWhiteboard1;
	public RelativeLayout move_able, move_able1;
	public RelativeLayout.LayoutParams layoutParams, layoutParams1;

	public abstract BaseAppengine getAppengine();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences_edit = preferences.edit();
		MyApplication.setScreenValues(this);
		startAppAd = new StartAppAd(this);

		currentColor = getResources().getColor(R.color.mau_header_default);
		if (savedInstanceState != null)
			currentColor = savedInstanceState.getInt("currentColor", currentColor);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Up leaves every screen but the home screens
		if (!main && getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		if (hasTool && btnWhiteboard != null && move_able != null) {
			btnWhiteboard.setOnTouchListener(new ToolHandle(move_able, btnWhiteboard, layoutParams));
			closeWhenLaidOut(move_able, false);
		}
		if (hasTool1 && btnWhiteboard1 != null && move_able1 != null) {
			btnWhiteboard1.setOnTouchListener(new ToolHandle(move_able1, btnWhiteboard1, layoutParams1));
			closeWhenLaidOut(move_able1, true);
		}
	}

	// the panels start closed: their width is known once they are laid out
	private void closeWhenLaidOut(final View panel, final boolean second) {
		panel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (panel.getWidth() == 0)
					return;
				panel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (second)
					closeTools1();
				else
					closeTools();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && !main) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// the home screens ask before leaving (CoreDialog.showDialogExitApp from their onKeyDown)
	@Override
	public void onBackPressed() {
		if (!main)
			super.onBackPressed();
	}

	public void changeColorHeader(int color) {
		currentColor = color;
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(color));
			// the title is redrawn only when it is set again
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
		}
	}

	public void openTools() {
		if (move_able != null)
			slide(move_able, btnWhiteboard, layoutParams, 0);
	}

	public void closeTools() {
		if (move_able != null)
			slide(move_able, btnWhiteboard, layoutParams, -panelWidth(move_able, btnWhiteboard));
	}

	public void closeTools1() {
		if (move_able1 != null)
			slide(move_able1, btnWhiteboard1, layoutParams1, -panelWidth(move_able1, btnWhiteboard1));
	}

	// width of the panel beside its handle: what is hidden when closed
	static int panelWidth(View panel, View handle) {
		return Math.max(0, panel.getWidth() - handle.getWidth());
	}

	// a panel docked on the left slides with its left margin, otherwise with its right margin
	static boolean fromLeft(RelativeLayout.LayoutParams lp) {
		return lp.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0;
	}

	static int offset(RelativeLayout.LayoutParams lp) {
		return fromLeft(lp) ? lp.leftMargin : lp.rightMargin;
	}

	static void slide(View panel, View handle, RelativeLayout.LayoutParams lp, int margin) {
		margin = Math.min(0, Math.max(-panelWidth(panel, handle), margin));
		if (fromLeft(lp))
			lp.leftMargin = margin;
		else
			lp.rightMargin = margin;
		panel.setLayoutParams(lp);
	}

	// drags the panel by its handle; a tap opens or closes it
	class ToolHandle implements View.OnTouchListener {
		private final RelativeLayout panel;
		private final View handle;
		private final RelativeLayout.LayoutParams lp;
		private float downX;
		private int downOffset;
		private boolean dragged;

		ToolHandle(RelativeLayout panel, View handle, RelativeLayout.LayoutParams lp) {
			this.panel = panel;
			this.handle = handle;
			this.lp = lp;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int direction = fromLeft(lp) ? 1 : -1;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downOffset = offset(lp);
				dragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX;
				if (Math.abs(dx) > ViewConfiguration.get(context).getScaledTouchSlop())
					dragged = true;
				if (dragged)
					slide(panel, handle, lp, downOffset + (int) (direction * dx));
				return true;
			case MotionEvent.ACTION_UP:
				int hidden = panelWidth(panel, handle);
				boolean open;
				if (dragged)
					open = offset(lp) > -hidden / 2;
				else
					open = downOffset <= -hidden;
				slide(panel, handle, lp, open ? 0 : -hidden);
				return true;
			case MotionEvent.ACTION_CANCEL:
				slide(panel, handle, lp, downOffset);
				return true;
			}
			return false;
		}
	}
}
