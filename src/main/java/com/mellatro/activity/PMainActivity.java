/*
 * Runs the main cards screen, with a navigation drawer that holds a menu fragment, a learning-feed
 * fragment as the main content, and a tools panel with a whiteboard button. onCreate builds the
 * drawer toggle, adds both fragments and sizes the drawer through updateMetro, which runs again on
 * each configuration change. On every resume a help overlay shows until its button has been
 * pressed twice, counted in the "showTour" preference. Options-menu items go to the feed
 * fragment's customize, the tutorial overlay or a survey activity, whose intent this activity
 * supplies through the iSurvey interface.
 */
package com.mellatro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.core.R;
import com.mellatro.fragment.MainCenterFragment;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.CoreDialog;
import com.mellatro.others.MyFunc;
import com.mellatro.pacard.BaseLearningFeedFragment;
import com.startapp.android.publish.StartAppAd;

public class PMainActivity extends ParentActivity implements
		BaseLearningFeedFragment.iSurvey {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private BaseLearningFeedFragment mLearningFeedFragment;

	private CharSequence mTitle;
	private Button btnTutorial;
	private final int EXIT = 0;
	/**
	 * Cleared after the first window-focus callback, so the marker view's width is measured only
	 * once.
	 */
	private boolean first = true;

	private static final int MENU_MAGIC = 1, MENU_TUTORIAL = 2,
			MENU_FEEDBACK = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = true;
		setTitle("Cards page");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_main1);

		mTitle = getTitle();

		btnTutorial = (Button) findViewById(R.id.btnTutorial);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// The toggle binds the action-bar home button to the drawer; opening it also closes the
		// tools panel, and both callbacks invalidate the options menu so onCreateOptionsMenu runs
		// again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getActionBar().setTitle("Cards page");
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle("Main menu");
				invalidateOptionsMenu();
				closeTools();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The editor must exist before showTutorial's click handler or onWindowFocusChanged write
		// through it.
		preferences_edit = preferences.edit();

		if (MyGlobal.hasArticle) {
			MyGlobal.article_name_s = "lesson";
		}
		MainCenterFragment metroFragment = new MainCenterFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container_menu, metroFragment).commit();
		// Kept in a field because showTutorial and the options menu call into this fragment;
		// commit only schedules the transaction rather than running it at once.
		mLearningFeedFragment = new BaseLearningFeedFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, mLearningFeedFragment)
				.commit();
		MyFunc.writeUserLog(context, UActivity.START_APPLICATION);
		updateMetro();

		hasTool = true;
		if (hasTool) {
			mToolsFragment = (ToolsFragment) getSupportFragmentManager()
					.findFragmentById(R.id.tool_fragment);
			btnWhiteboard = (ImageButton) findViewById(R.id.btnWhiteboard);
			if (MyGlobal.screen_small) {
				// On small screens the icon is scaled to 60% of each side with filtering off, so a
				// 100x80 bitmap becomes 60x48.
				Bitmap bm_drawer_big = BitmapFactory.decodeResource(
						getResources(), R.drawable.drawer_web);
				btnWhiteboard.setImageBitmap(Bitmap.createScaledBitmap(
						bm_drawer_big, (int) (bm_drawer_big.getWidth() * .6f),
						(int) (bm_drawer_big.getHeight() * .6f), false));
			} else {
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}
			move_able = (RelativeLayout) findViewById(R.id.move_able);
			layoutParams = (android.widget.RelativeLayout.LayoutParams) move_able
					.getLayoutParams();
		}
		// The splash ad is shown only while the show_airpush flag is set.
		if (MyGlobal.show_airpush) {
			StartAppAd.showSplash(this, savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		// Each start builds fresh Appengine instances to push user information and the TAM
		// submission before the superclass start runs.
		new Appengine(context).update_user_information(context, false);
		new Appengine(context).submitTAM();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// showTour counts tutorial dismissals: at 0 or 1 the overlay appears, and from 2 on the
		// feed container is simply made visible.
		if (preferences.getInt("showTour", 0) < 2) {
			showTutorial();
		} else {
			findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	void showTutorial() {
		findViewById(R.id.help1).setVisibility(View.VISIBLE);
		findViewById(R.id.help2).setVisibility(View.VISIBLE);
		findViewById(R.id.help3).setVisibility(View.VISIBLE);
		findViewById(R.id.btnTutorial).setVisibility(View.VISIBLE);
		// The feed is dimmed to 20% opacity and its list disabled, so touches cannot reach the
		// cards while the help views cover them.
		findViewById(R.id.fragment_container).setAlpha(0.2f);
		mLearningFeedFragment.lvLearningfeed.setEnabled(false);
		btnTutorial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is reread from preferences and committed synchronously, so each
				// dismissal advances it by exactly one.
				preferences_edit.putInt("showTour",
						preferences.getInt("showTour", 0) + 1).commit();
				findViewById(R.id.help1).setVisibility(View.INVISIBLE);
				findViewById(R.id.help2).setVisibility(View.INVISIBLE);
				findViewById(R.id.help3).setVisibility(View.INVISIBLE);
				findViewById(R.id.btnTutorial).setVisibility(View.INVISIBLE);
				findViewById(R.id.fragment_container).setAlpha(1f);
				mLearningFeedFragment.lvLearningfeed.setEnabled(true);
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		// Called in onCreate before setContentView, so this depends on the action bar already
		// being available at that point.
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the drawer indicator match the drawer's actual open or
		// closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
		// A rotation changes the screen's width, so the drawer width is recomputed.
		updateMetro();
	}

	private void updateMetro() {
		FrameLayout flMenu = (FrameLayout) findViewById(R.id.fragment_container_menu);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		DrawerLayout.LayoutParams dlParams;
		// The drawer takes 90% of the shorter screen side: 720x1280 and 1280x720 both give 648 px,
		// so its width is the same in either orientation.
		if (width < height) {
			dlParams = new DrawerLayout.LayoutParams((int) (width * 0.9f),
					DrawerLayout.LayoutParams.MATCH_PARENT);
		} else {
			dlParams = new DrawerLayout.LayoutParams((int) (height * 0.9f),
					DrawerLayout.LayoutParams.MATCH_PARENT);
		}
		dlParams.gravity = Gravity.START;
		flMenu.setLayoutParams(dlParams);
	}

	// Click listener for navigation drawer items
	private class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			setTitle("Main Menu");
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Customize always stays on the action bar with its text, while the tutorial entry goes to
		// the overflow menu.
		menu.add(0, MENU_MAGIC, 1, "Customize").setIcon(R.drawable.ic_action_config)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT|MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, MENU_TUTORIAL, 1, "Show tutorial").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_NEVER);

		// Feedback is offered only in research mode, with the TAM survey enabled and the
		// submitedTAM preference already true.
		if (MyGlobal.research && new MyFunc(context).enableTAMSurvey()
				&& preferences.getBoolean("submitedTAM", false))
			menu.add(0, MENU_FEEDBACK, 2, "Feedback").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the item first, and the menu ids below are checked only when it
		// does not consume it.
		if (!mDrawerToggle.onOptionsItemSelected(item)) {
			if (item.getItemId() == MENU_MAGIC) {
				mLearningFeedFragment.customize();
			} else if (item.getItemId() == MENU_TUTORIAL) {
				showTutorial();
			} else if (item.getItemId() == MENU_FEEDBACK) {
				// The survey intent comes from the iSurvey contract on context, not from a direct
				// call on this class.
				context.startActivity(((BaseLearningFeedFragment.iSurvey) context).getSurveyIntent());
				return false;
			}
			return false;
		}
		return true;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (first) {
			// A view's width is only known after layout, which is why it is read on the first
			// focus change rather than in onCreate.
			ImageView imtest1 = (ImageView) findViewById(R.id.imtest1);
			MyGlobal.dimension64 = imtest1.getWidth();
			preferences_edit.putInt("dimension64", MyGlobal.dimension64);
			first = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first press of Back opens the exit dialog, since key repeats are ignored, and
		// the event is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			(new CoreDialog(context)).showDialogExitApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Intent getSurveyIntent() {
		return new Intent(context, ResearchSurvey.class);
	}
}
