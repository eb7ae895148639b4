package com.mellatro.activity;

import static com.mellatro.activity.ServerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.chatendpoint.Chatendpoint;
import com.mellatro.json.Message;
import com.mellatro.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J17: a shoutbox message goes into the server's shoutbox chat and the list reloaded from it shows it. */
@RunWith(RobolectricTestRunner.class)
public class ShoutboxTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServers.start();
	}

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

		Chatendpoint chats = new Chatendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null).build();
		String stored = chats.getChat(MyGlobal.end_name + "_shoutbox").execute().getContent().getValue();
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
