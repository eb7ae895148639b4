package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.json.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J17: a shoutbox message goes into the server's shoutbox chat and the list reloaded from it shows it. */
@RunWith(RobolectricTestRunner.class)
public class ShoutboxTest extends ServerTestSupport {

	@Test
	public void sentMessageIsStoredAndListedBack() throws Exception {
		startApp();
		ActivityController<ShoutboxActivity> c = Robolectric.buildActivity(ShoutboxActivity.class).setup();
		final ShoutboxActivity sb = c.get();
		final String text = "Hello TOEIC " + System.nanoTime();
		((EditText) sb.findViewById(R.id.etMessage)).setText(text);
		sb.findViewById(R.id.btnSend).performClick();
		final String key = MyGlobal.user_id + "_";
		// the list is rebuilt from the server (recenttime is the stored chat's time) and holds the message
		waitFor(() -> sb.recenttime != 0 && sb.key_sent.equals("") && listed(sb, text));
		c.pause().stop().destroy();

		String stored = chat(MyGlobal.end_name + "_shoutbox");
		assertTrue(stored.contains(key));
		assertTrue(stored.contains(text));
		assertEquals("", ((EditText) sb.findViewById(R.id.etMessage)).getText().toString());
	}

	private static boolean listed(ShoutboxActivity sb, String text) {
		ListView list = (ListView) sb.findViewById(R.id.listShoutbox);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (text.equals(((Message) list.getAdapter().getItem(i)).getContent())) return true;
		return false;
	}
}
