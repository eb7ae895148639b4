package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.json.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shoutbox message goes into the server's shoutbox chat and the list reloaded from it shows it. */
@RunWith(RobolectricTestRunner.class)
public class ShoutboxTest extends ServerTestSupport {

	@Test
	public void sentMessageIsStoredAndListedBack() throws Exception {
		startApp();
		ActivityController<ShoutboxActivity> c = Robolectric.buildActivity(ShoutboxActivity.class).setup();
		final ShoutboxActivity sb = c.get();
		// The nanoTime suffix keeps the text unique across runs on the same shoutbox chat.
		final String text = "Hello TOEIC " + System.nanoTime();
		((EditText) sb.findViewById(R.id.etMessage)).setText(text);
		sb.findViewById(R.id.btnSend).performClick();
		// Stored message keys start with the sender's id and '_'.
		final String key = MyGlobal.user_id + "_";
		// the list is rebuilt from the server (recenttime is the stored chat's time) and holds the message
		waitFor(() -> sb.recenttime != 0 && sb.key_sent.equals("") && listed(sb, text));
		// The activity is destroyed so its refresh stops before the server is read directly.
		c.pause().stop().destroy();

		String stored = chat(MyGlobal.end_name + "_shoutbox");
		assertTrue(stored.contains(key));
		assertTrue(stored.contains(text));
		// The input is cleared after sending.
		assertEquals("", ((EditText) sb.findViewById(R.id.etMessage)).getText().toString());
	}

	@Test
	public void autoRefreshRunsOneRequestAtATimeAndAgainAfterComingBack() throws Exception {
		startApp();
		ActivityController<ShoutboxActivity> c = Robolectric.buildActivity(ShoutboxActivity.class).setup();
		final ShoutboxActivity sb = c.get();
		// the main looper is not idled, so the first refresh stays in progress: no other starts meanwhile
		for (int i = 0; i < 100 && sb.times == 0; i++)
			Thread.sleep(50);
		// A further 2.5 s with times still at 1 shows that no second request started meanwhile.
		Thread.sleep(2500);
		assertEquals(1, sb.times);
		// another screen on top and back: the refresh timer counts again
		c.pause().stop().restart().start().resume();
		final int second = sb.second;
		waitFor(() -> sb.second > second);
		c.pause().stop().destroy();
	}

	@Test
	public void cardIsNotPostedWhenItsUploadFailsOrTheShareIsCancelled() throws Exception {
		startApp();
		ActivityController<ShoutboxActivity> c = Robolectric.buildActivity(ShoutboxActivity.class).setup();
		ShoutboxActivity sb = c.get();
		MLearningfeed memo = new MLearningfeed();
		memo.type = 5;
		memo.noteType = 3;
		memo.noteContent = "gone.3gp"; // the recording is no longer on the device
		// The recording file does not exist, so the upload fails and the error toast is expected.
		sb.shareCard(null, 1, memo);
		waitFor(() -> ShadowToast.showedToast("Cannot share this card, please try again!"));

		MLearningfeed question = new MLearningfeed();
		question.type = 6;
		sb.shareCard(null, 2, question);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Cancelling the progress dialog must stop the share.
		shadowOf(progress).getOnCancelListener().onCancel(progress);
		FlashcardTest.idle(500);
		ListView list = (ListView) sb.findViewById(R.id.listShoutbox);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String card = ((Message) list.getAdapter().getItem(i)).getLocation();
			// No listed message may carry a card location after either failed share.
			assertTrue(card, card == null || card.equals(""));
		}
		c.pause().stop().destroy();
	}

	private static boolean listed(ShoutboxActivity sb, String text) {
		ListView list = (ListView) sb.findViewById(R.id.listShoutbox);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (text.equals(((Message) list.getAdapter().getItem(i)).getContent())) return true;
		return false;
	}
}
