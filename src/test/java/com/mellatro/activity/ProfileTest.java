/*
 * Robolectric tests of the profile screen against the stub servers that ServerTestSupport starts
 * once for the class. Each test runs startApp, builds ProfileActivity and reaches its
 * ProfileFragment through the fragment container. The text helper flattens a list row into one
 * string so that whole rows can be matched. Server state is read back with user and chat, and
 * waitFor idles the main looper until background work has produced the expected local or remote
 * state.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity.userendpoint.model.Text;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.fragment.ProfileFragment;
import com.mellatro.json.Message;
import com.mellatro.others.Appengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.LinkedHashMap;

/** Own info and recent activities, a name edit pushed to the server, notifications, follow, private message. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestSupport {

	/**
	 * The cast expects the fragment container of the built activity to hold a ProfileFragment;
	 * anything else fails with ClassCastException.
	 */
	private static ProfileFragment fragment(ProfileActivity p) {
		return (ProfileFragment) p.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Walks the row depth-first, appending each TextView's text followed by one space and
	 * recursing into nested groups; other views add nothing. For example, TextViews "Total score:"
	 * and "0 point" give "Total score: 0 point ", which is why the assertion below expects a space
	 * before each "\n".
	 */
	private static String text(ViewGroup row) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof TextView) sb.append(((TextView) row.getChildAt(i)).getText()).append(' ');
			else if (row.getChildAt(i) instanceof ViewGroup) sb.append(text((ViewGroup) row.getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void infoAndRecentActivitiesShownAndEditedNameReachesServer() throws Exception {
		startApp();
		// Stored in the local database before the activity is built, so the keyword search is
		// among the recent activities the fragment loads.
		new UserActivityHandler(RuntimeEnvironment.getApplication(), MyGlobal.end_name + ".db", null, MyGlobal.db_ver)
				.add(new UserActivity(5, "", 0, "inversion"));
		ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
		final ProfileFragment f = fragment(c.get());
		// The rows are filled in asynchronously, so the test polls until the adapter has more than
		// five rows before reading them.
		waitFor(() -> f.lv_AdapterActivity.getCount() > 5);
		// A throwaway parent for getView; it is never attached to the activity.
		ListView list = new ListView(c.get());
		String shown = "";
		for (int i = 0; i < f.lv_AdapterActivity.getCount(); i++)
			shown += text((ViewGroup) f.lv_AdapterActivity.getView(i, null, list)) + "\n";
		assertTrue(shown, shown.contains("Total score: 0 point \nRECENT ACTIVITIES: \n"));
		assertTrue(shown, shown.contains("Searched with keyword \"inversion\""));

		// Clicking the first row is what opens the name-edit dialog that the next line fetches.
		f.lv_AdapterActivity.getView(0, null, list).performClick();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(edit).getView()).setText("Minh Anh");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The global name changes first; the server copy is polled only after pause, and user()
		// returns null while the user is absent, hence the null check.
		waitFor(() -> "Minh Anh".equals(MyGlobal.user_name));
		c.pause();
		waitFor(() -> user(MyGlobal.user_id) != null && "Minh Anh".equals(user(MyGlobal.user_id).getUserName()));
	}

	@Test
	public void notificationLeadsToSenderFollowAndMessage() throws Exception {
		startApp();
		// The hex of nanoTime makes the sender id unique per run, so a user left on the server by
		// an earlier run cannot match.
		final String bob = "b0b" + Long.toHexString(System.nanoTime());
		// seedUser sets total answered to twice the score, so 40 of 80 is what the info dialog
		// later shows as "40 (~50% correct)".
		seedUser(bob, "Bob", 40, MyGlobal.end_name);
		// The notification is a JSON array holding one message whose string1 is the sender's id
		// and string2 the sender's name; these two drive the row text and the info dialog.
		User me = new User().setId(MyGlobal.user_id).setNotification(new Text().setValue("[{\"content\":\"see you at 8\",\"date\":\""
				+ new Date().toGMTString() + "\",\"time\":1,\"status\":0,\"type\":0,\"string1\":\"" + bob + "\",\"string2\":\"Bob\"}]"));
		users().insertUser(me).execute();

		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		final ProfileFragment f = fragment(p);
		// Exactly one row is expected, because the seeded notification holds a single message.
		waitFor(() -> f.lv_AdapterNotification.getCount() == 1);
		LinearLayout row = (LinearLayout) f.lv_AdapterNotification.getView(0, null, new ListView(p));
		assertTrue(text(row).startsWith("New Message from Bob: \"see you at 8\""));

		// the sender's information comes from the server
		row.getChildAt(0).performClick();
		// The latest dialog is the sender's info dialog, opened by the row click above.
		final Dialog info = ShadowDialog.getLatestDialog();
		final TextView score = (TextView) info.findViewById(R.id.tvScore);
		waitFor(() -> score.getText().toString().equals("40 (~50% correct)"));
		assertEquals("Bob", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
		TextView follow = (TextView) info.findViewById(R.id.tvFollow);
		follow.performClick();
		assertEquals("Unfollow", follow.getText().toString());

		info.findViewById(R.id.tvSendmessage).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		((EditText) send.findViewById(R.id.etMessage)).setText("ok, see you");
		send.findViewById(R.id.btnSend).performClick();
		// The chat id joins both ids with the greater string first. For example, own id "u1" and
		// sender "b0b9" give "u1_b0b9", because "u1" compares greater.
		final String chatId = MyGlobal.user_id.compareTo(bob) > 0 ? MyGlobal.user_id + "_" + bob : bob + "_" + MyGlobal.user_id;
		waitFor(() -> chat(chatId).contains("ok, see you"));

		// A new activity reloads the following list, which proves the follow was kept with the
		// sender's id and name and not only as the label change.
		ProfileFragment again = fragment(Robolectric.buildActivity(ProfileActivity.class).setup().get());
		assertEquals(1, again.m_ObjectsFollowing.size());
		assertEquals(bob, again.m_ObjectsFollowing.get(0).getUserID());
		assertEquals("Bob", again.m_ObjectsFollowing.get(0).getUserName());
	}

	@Test
	public void cameraPhotoBecomesTheAvatarAfterTheScreenWasRecreated() throws Exception {
		startApp();
		ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
		// the camera is asked to write here (as ProfileFragment's camera intent does), and does
		File photo = new File(c.get().getCacheDir(), "tmp_avatar_1.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 300x400 JPEG at quality 90 is written, so the result handler has decodable
		// content to turn into the avatar.
		Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The URI is set on the instance that exists before recreate; the result below goes to the
		// new instance, so the URI has to survive recreation.
		c.get().mImageCaptureUri = Uri.fromFile(photo);
		c.recreate(); // e.g. rotated while the camera app runs
		// The data intent is null, as in a camera result that writes to a given file, so the photo
		// can only be found through the carried-over URI.
		c.get().onActivityResult(MyGlobal.PICK_FROM_CAMERA, Activity.RESULT_OK, null);
		// The avatar is expected in the private imageDir, and the camera's temporary file is
		// expected to be deleted afterwards.
		assertTrue(new File(c.get().getDir("imageDir", Context.MODE_PRIVATE), "avatar.jpg").exists());
		assertFalse(photo.exists());
	}

	@Test
	public void firstMessageIsStoredWithTheTimeOfItsKey() throws Exception {
		startApp();
		// The "c0" prefix plus hex nanoTime gives a fresh chat per run, and the own id closes the
		// key.
		String chatId = "c0" + Long.toHexString(System.nanoTime()) + "_" + MyGlobal.user_id;
		long clicked = System.currentTimeMillis() / 1000L - 5; // the new chat is made some seconds after the click
		assertTrue(Appengine.pushChattoServer(chatId, "hello", clicked, ""));
		// The stored content is parsed as an ordered map of messages keyed by strings. For
		// example, own id "u1" and clicked 1000 must give the key "u1_1000" with time 1000, not
		// the time of the push.
		LinkedHashMap<String, Message> stored = new Gson().fromJson(chat(chatId), new TypeToken<LinkedHashMap<String, Message>>() {}.getType());
		// replies find their message by its user and time
		assertEquals(Long.valueOf(clicked), stored.get(MyGlobal.user_id + "_" + clicked).getTime());
	}
}
