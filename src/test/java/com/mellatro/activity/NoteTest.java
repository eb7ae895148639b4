/*
 * Works the memo screen and the Cards page together. Memos are added through the options menu,
 * saved and listed, then read back with NoteHandler from "toeic_reading.db". A pinned memo, stored
 * with mark 1, is looked for in the Cards page feed. Screens are reached through CardsPageTest
 * helpers from the Intent HomeTest.startApp returns. Voice memos play through ShadowMediaPlayer,
 * which needs media info registered for each file, and time is moved forward with idleFor on the
 * main looper.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.NoteHandler;
import com.mellatro.entity.Note;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.DrawNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Memos are saved and listed; a pinned memo shows on the Cards page. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

	@Test
	public void pinnedTextMemoIsListedAndShownOnCardsPage() throws Exception {
		Intent toHome = HomeTest.startApp();
		// The screen at index 9 is used as the memo screen, and the one at index 5 below as the
		// Cards page.
		Activity memos = CardsPageTest.open(CardsPageTest.home(toHome), 9);
		// Type 0 selects the first entry of the add submenu, used here for a text memo.
		Dialog d = add(memos, 0);
		((EditText) d.findViewById(R.id.etTitle)).setText("Meeting");
		((EditText) d.findViewById(R.id.etContent)).setText("Move it to Friday");
		((CheckBox) d.findViewById(R.id.cbPin)).setChecked(true);
		d.findViewById(R.id.btSave).performClick();
		ListView lv = (ListView) memos.findViewById(R.id.lv);
		assertEquals(1, lv.getAdapter().getCount());
		// Rows are numbered from 1, so the first memo reads "1. Meeting".
		assertEquals("1. Meeting", ((TextView) ((ViewGroup) ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0)).getChildAt(0)).getText().toString());
		Note note = new NoteHandler(memos, "toeic_reading.db", null, MyGlobal.db_ver).getAllBy(null, null, null).get(0);
		assertEquals("Move it to Friday", note.getNoteContent());
		assertEquals(1, note.mark);

		ListView feed = CardsPageTest.feed(CardsPageTest.open(CardsPageTest.home(toHome), 5));
		// The pinned memo is the feed's first item, of type 5, and swiping it away sets its mark
		// back to 0 in the database.
		MLearningfeed card = (MLearningfeed) feed.getAdapter().getItem(0);
		assertEquals(5, card.type);
		assertEquals("Move it to Friday", card.noteContent);
		CardsPageTest.swipe(feed);
		assertEquals(0, new NoteHandler(memos, "toeic_reading.db", null, MyGlobal.db_ver).getByID(note.getNoteID()).mark);
	}

	@Test
	public void drawingMemoKeepsItsStrokes() throws Exception {
		Activity memos = CardsPageTest.open(CardsPageTest.home(HomeTest.startApp()), 9);
		Dialog d = add(memos, 1);
		((EditText) d.findViewById(R.id.etTitle)).setText("Sketch");
		DrawNote draw = (DrawNote) d.findViewById(R.id.etDraw);
		System.out.println("draw w=" + draw.getWidth());
		long t = SystemClock.uptimeMillis();
		// A touch down at (10,10), a move to (50,60) and an up there; reopening the memo must give
		// back two points.
		draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		draw.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 60, 0));
		draw.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 60, 0));
		d.findViewById(R.id.btSave).performClick();
		ListView lv = (ListView) memos.findViewById(R.id.lv);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		DrawNote reopened = (DrawNote) ShadowDialog.getLatestDialog().findViewById(R.id.etDraw);
		assertEquals(2, reopened.hv_list.size());
		// The stored x is scaled by the view width: 50 divided by the width, within 0.001.
		assertEquals(50f / draw.getWidth(), reopened.hv_list.get(1).x, 0.001f);
	}

	@Test
	public void pinnedVoiceMemoReleasesItsPlayerAndSharesAsContent() throws Exception {
		Intent toHome = HomeTest.startApp();
		byte[] voice = { 1, 2, 3 };
		// Writes three bytes as recording 1.3gp; the 500 ms media info lets the shadow player
		// prepare and play that file.
		Files.write(new File(MyGlobal.record_folder, "1.3gp").toPath(), voice);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MyGlobal.record_folder + "1.3gp"), new ShadowMediaPlayer.MediaInfo(500, 0));
		Note note = new Note();
		note.setNoteID("1");
		note.setNoteName("Voice");
		note.setNoteContent("1.3gp");
		note.setNoteType(3);
		note.mark = 1;
		new NoteHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver).add(note);
		Activity cards = CardsPageTest.open(CardsPageTest.home(toHome), 5);
		// The memo view is the second child of the first feed row, and its first child is the play
		// control.
		ViewGroup memo = (ViewGroup) ((ViewGroup) CardsPageTest.feed(cards).getChildAt(0)).getChildAt(1);
		View play = memo.getChildAt(0);
		// The first click plays and the second stops; after 300 ms the stopped player must be
		// released (END), and a third click's new player reaches END after 1 s, past its 500 ms
		// length.
		play.performClick();
		MediaPlayer stopped = ReflectionHelpers.getField(memo, "player");
		play.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
		play.performClick();
		MediaPlayer finished = ReflectionHelpers.getField(memo, "player");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());

		ToolsAndShareTest.find(memo, "SHARE").performClick();
		// The share starts a chooser whose send Intent carries a content URI; reading it must
		// return the same bytes that were written.
		Intent send = shadowOf(cards).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertArrayEquals(voice, cards.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	public void voiceMemoStopsCleanlyAndAMissingRecordingLeavesItStopped() throws Exception {
		Intent toHome = HomeTest.startApp();
		NoteHandler notes = new NoteHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		for (String id : new String[] { "1700000001", "1700000002" }) {
			Note voice = new Note();
			voice.setNoteID(id);
			voice.setNoteName("Call " + id);
			voice.setNoteType(3);
			voice.setNoteContent(id + ".3gp");
			notes.add(voice);
		}
		// the first memo's recording is on the device, the second's is gone
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MyGlobal.record_folder + "1700000001.3gp"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		BaseNoteActivity memos = (BaseNoteActivity) CardsPageTest.open(CardsPageTest.home(toHome), 9);
		ListView lv = (ListView) memos.findViewById(R.id.lv);

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnRecord).performClick();
		// ASSERT makes the shadow player fail on any call made in a wrong state, so the stop path
		// must keep a valid call order.
		shadowOf(memos.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(memos.player.isPlaying());
		d.findViewById(R.id.btnRecord).performClick(); // stop
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.seekBar1).getVisibility());
		d.dismiss();

		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
		d = ShadowDialog.getLatestDialog();
		int toasts = ShadowToast.shownToastCount();
		// The second memo has no registered media, so playing it fails: the seek bar stays hidden
		// and each of the two taps shows a toast.
		d.findViewById(R.id.btnRecord).performClick();
		assertEquals(View.INVISIBLE, d.findViewById(R.id.seekBar1).getVisibility());
		d.findViewById(R.id.btnRecord).performClick(); // plays again, it does not stop
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
	}

	/**
	 * Fills a throwaway PopupMenu's menu from the screen's options menu and selects entry type of
	 * the first item's submenu; the idle lets the dialog show before the latest one is returned.
	 */
	static Dialog add(Activity memos, int type) {
		PopupMenu menu = new PopupMenu(memos, memos.getWindow().getDecorView());
		memos.onCreateOptionsMenu(menu.getMenu());
		memos.onOptionsItemSelected(menu.getMenu().getItem(0).getSubMenu().getItem(type));
		CardsPageTest.idle();
		return ShadowDialog.getLatestDialog();
	}
}
