/*
 * Covers the home screen, settings, help, and the About and share tiles. Every test first runs the
 * app's StartActivity through startApp, which other test classes also call. startApp drains the
 * main looper until the start screen launches its next activity and returns that Intent, which the
 * tests then build with Robolectric. tiles walks a view tree to collect SquareLayouts, which the
 * tests count and click to see which activity each one starts. The last tests change the
 * homepagescreen preference and read the help HTML together with its asset images.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.R;
import com.mellatro.metro.SquareLayout;
import com.mellatro.toeic_reading.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Home screen, settings, help, share the app, about. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Launches the app as the user does and returns the Intent of the home screen it starts. */
	public static Intent startApp() throws Exception {
		// Builds the start screen and polls up to 400 times every 50 ms, about 20 s, draining the
		// main looper each time, until it has started another activity; otherwise it fails with a
		// message.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 400 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(start).getNextStartedActivity();
		}
		assertNotNull("StartActivity started no home screen", next);
		return next;
	}

	/**
	 * Depth-first walk that adds each SquareLayout and does not look inside one, so a tile nested
	 * in another tile is not counted.
	 */
	static void tiles(View v, ArrayList<SquareLayout> out) {
		if (v instanceof SquareLayout)
			out.add((SquareLayout) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				tiles(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void homeShowsTilesOpensScreensAndAsksBeforeLeaving() throws Exception {
		Intent home = startApp();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		ArrayList<SquareLayout> tiles = new ArrayList<SquareLayout>();
		tiles(main.findViewById(R.id.fragment_container), tiles);
		assertEquals(20, tiles.size());

		// the Cards-page tile gets its count from a background thread
		TextView badge = null;
		// Polls up to about 5 s for the view with id 751232 to exist and show text; that text must
		// then be digits only.
		for (int i = 0; i < 100 && (badge == null || badge.getText().length() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			badge = (TextView) main.findViewById(751232);
		}
		assertTrue(badge.getText().toString().trim().matches("\\d+"));

		Set<String> opened = new HashSet<String>();
		Set<String> words = new HashSet<String>();
		for (SquareLayout tile : tiles) {
			// Tiles without an "inside1" view are skipped; a TextView child with a background adds
			// its text as the tile's word, and each click's started Intent is taken at once so it
			// is not read for the next tile.
			View inside = tile.findViewWithTag("inside1");
			if (inside == null)
				continue;
			View image = ((LinearLayout) inside).getChildAt(0);
			if (image instanceof TextView && image.getBackground() != null)
				words.add(((TextView) image).getText().toString());
			image.performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			if (started != null && started.getComponent() != null)
				opened.add(started.getComponent().getClassName());
		}
		for (Class<?> c : new Class<?>[] { NoteActivity.class, SettingActivity.class, StatisticsActivity.class,
				HelpActivity.class, ProfileActivity.class, HighScoreActivity.class, CollectionActivity.class,
				PACardActivity.class, ShoutboxActivity.class, FeedbackActivity.class, DoQuizActivity.class })
			assertTrue(c.getSimpleName() + " not opened: " + opened, opened.contains(c.getName()));
		// each tile but Today Quiz and the feature tiles shows its own word on its shape
		assertEquals(16, words.size());

		// About, share the app
		((View) ReflectionHelpers.getField(CardsPageTest.tile(main.getWindow().getDecorView(), 15), "image")).performClick();
		assertEquals("TOEIC Reading Ver 1.0 - Copyright " + Calendar.getInstance().get(Calendar.YEAR) + " The Quizworld System - All rights reserved",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((View) ReflectionHelpers.getField(CardsPageTest.tile(main.getWindow().getDecorView(), 17), "image")).performClick();
		// The tile at index 17 starts a chooser wrapping a plain-text send whose text is the store
		// page address built from the package name.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

		// Clearing earlier dialogs makes getLatestAlertDialog return only the one the back key
		// brings up.
		ShadowAlertDialog.reset();
		// A full press, down then up, is sent; the activity finishes only after the exit dialog's
		// positive button is clicked and the looper drains.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit != null && exit.isShowing());
		assertFalse(main.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void cardCountShowsWhenRefreshedBeforeItIsDrawn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp()).setup().get();
		ReflectionHelpers.setField(main.mainCenterFragment, "oldTime", 0L); // the last count is over 5 s old
		main.mainCenterFragment.updateCardNumber();
		// the count's thread has handed its result to the UI thread, which has not run it yet
		for (int i = 0; i < 400 && (MyGlobal.cards == null || Arrays.deepToString(Thread.getAllStackTraces().values().toArray()).contains("MainCenterFragment$")); i++)
			Thread.sleep(50);
		main.mainCenterFragment.updateCardNumber();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) main.findViewById(751232)).getText().toString().trim().matches("\\d+"));
	}

	@Test
	public void cardSettingMakesTheCardsPageTheHome() throws Exception {
		assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Settings must open full screen and offer the fullscreen and fontsize preferences.
		assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(settings.findPreference("fullscreen"));
		assertNotNull(settings.findPreference("fontsize"));
		ListPreference home = (ListPreference) settings.findPreference("homepagescreen");
		assertEquals("Menu", home.getValue());
		// homepagescreen starts as "Menu"; choosing "Card" saves it to the default shared
		// preferences.
		home.setValueIndex(home.findIndexOfValue("Card"));
		assertEquals("Card", PreferenceManager.getDefaultSharedPreferences(settings).getString("homepagescreen", ""));

		// A later launch starts PMainActivity instead of MainActivity, and its menu container
		// holds 18 tiles.
		Intent next = startApp();
		assertEquals(PMainActivity.class.getName(), next.getComponent().getClassName());
		PMainActivity card = Robolectric.buildActivity(PMainActivity.class, next).setup().get();
		ArrayList<SquareLayout> tiles = new ArrayList<SquareLayout>();
		tiles(card.findViewById(R.id.fragment_container_menu), tiles);
		assertEquals(18, tiles.size());
	}

	@Test
	public void helpShowsItsTextAndImages() throws Exception {
		startApp();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		WebView web = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		for (String s : new String[] { "INTRODUCTION", "TAKING QUIZ", "FLASHCARD", "SETTING", "SUPPORT", "ad-supported" })
			assertTrue(s, html.contains(s));
		Matcher m = Pattern.compile("file:///android_asset/([\\w.]+)").matcher(html);
		int images = 0;
		while (m.find()) {
			help.getAssets().open(m.group(1)).close();
			images++;
		}
		assertEquals(2, images);
	}
}
