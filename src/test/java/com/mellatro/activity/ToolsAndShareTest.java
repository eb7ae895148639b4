/*
 * Tests of the Cards page, which cardsWithQuestion opens after marking a stored question. The
 * first test taps the side-panel handle to slide the Tools panel in and out by its right margin,
 * then selects a word on the question card and follows the Dictionary action into the panel's
 * browser. The second clicks SHARE and checks the chooser and the JPEG it offers. The static
 * helpers tap, selectable and find are also usable from other tests in the package.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.QuestionHandler;
import com.mellatro.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** Tools side panel, share a card from the Cards page. */
@RunWith(RobolectricTestRunner.class)
public class ToolsAndShareTest {

	@Test
	public void handleTapsOpenAndCloseThePanelAndALookUpFillsIt() throws Exception {
		// The cast gives access to the tool panel layout that ParentActivity holds.
		ParentActivity cards = (ParentActivity) cardsWithQuestion();
		View handle = cards.findViewById(R.id.btnWhiteboard);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cards.findViewById(R.id.move_able).getLayoutParams();
		// A closed panel sits off screen with a right margin of minus its width, so the width must
		// already be measured.
		int hidden = cards.findViewById(R.id.tool_fragment).getWidth();
		assertTrue(hidden > 0);
		assertEquals(-hidden, lp.rightMargin);
		// Each tap toggles the panel: open at margin 0, then closed again.
		tap(handle);
		assertEquals(0, lp.rightMargin);
		tap(handle);
		assertEquals(-hidden, lp.rightMargin);

		// select a word of the question card and look it up in the dictionary
		TextView question = selectable(CardsPageTest.feed(cards).getChildAt(0));
		// Selecting from 0 to the first space picks the first word; for example, "Tom has a car"
		// gives space 3 and the word "Tom".
		int space = question.getText().toString().indexOf(' ');
		Selection.setSelection((Spannable) question.getText(), 0, space);
		String word = question.getText().toString().substring(0, space);
		ActionMode.Callback cb = question.getCustomSelectionActionModeCallback();
		// The card's own selection callback is started as a floating action mode, so its menu
		// holds the custom items.
		ActionMode mode = question.startActionMode(cb, ActionMode.TYPE_FLOATING);
		MenuItem dictionary = null;
		// The last item titled Dictionary is kept; if none exists the variable stays null.
		for (int i = 0; i < mode.getMenu().size(); i++)
			if ("Dictionary".equals(mode.getMenu().getItem(i).getTitle()))
				dictionary = mode.getMenu().getItem(i);
		// The callback returns true when it handled the item.
		assertTrue(cb.onActionItemClicked(mode, dictionary));
		String url = "http://dictionary.reference.com/browse/" + word;
		assertEquals(url, shadowOf((WebView) cards.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(url, ((EditText) cards.findViewById(R.id.etAddress)).getText().toString());
		// The lookup also opens the panel.
		assertEquals(0, lp.rightMargin);
	}

	@Test
	public void shareRendersTheCardToAJpegAndOffersIt() throws Exception {
		Activity cards = cardsWithQuestion();
		File jpeg = new File(Environment.getExternalStorageDirectory(), "share_file.jpg");
		// Deleted first, so a non-empty file afterwards proves the share wrote it.
		jpeg.delete();
		find(CardsPageTest.feed(cards).getChildAt(0), "SHARE").performClick();
		Intent chooser = shadowOf(cards).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(jpeg), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(jpeg.length() > 0);
	}

	static Activity cardsWithQuestion() throws Exception {
		// startApp returns the intent that leads to the home screen, and the Cards page is opened
		// from there.
		Intent toHome = HomeTest.startApp();
		QuestionHandler questions = new QuestionHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		// The sixth stored question is reloaded by its id and marked with 1 before the Cards page
		// is opened; the tests then use the feed's first card.
		Question q = questions.getByID(questions.getAllBy(null, null, null).get(5).getItemID());
		q.mark = 1;
		questions.update(q);
		return CardsPageTest.open(CardsPageTest.home(toHome), 5);
	}

	static void tap(View v) {
		// Down and up are sent to the view at the same point, 50 ms apart, through
		// dispatchTouchEvent instead of performClick, so the view's touch handling runs.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Depth-first, it returns the first TextView that has a custom selection callback, or null if
	 * there is none.
	 */
	static TextView selectable(View v) {
		if (v instanceof TextView && ((TextView) v).getCustomSelectionActionModeCallback() != null)
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = selectable(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	static View find(View v, String text) {
		ArrayList<View> out = new ArrayList<View>();
		v.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		// An IndexOutOfBoundsException is thrown when no view matches the text.
		return out.get(0);
	}
}
