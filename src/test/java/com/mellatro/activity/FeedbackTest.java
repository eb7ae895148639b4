/*
 * Robolectric tests of the feedback screen and the research survey against the servers that
 * ServerTestSupport provides. fill builds FeedbackActivity, types the name, email and comment, and
 * presses send. The first test waits for the thank-you text, then lists the server's userdata and
 * keeps the row whose user ID matches MyGlobal.user_id. The other tests check the validation
 * toasts, the confirm dialog on back from the survey, and the failure toast when the survey upload
 * cannot connect.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.userdataendpoint.model.UserData;
import com.mellatro.json.TAM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A valid feedback goes to the userdata endpoint and the screen thanks; invalid input is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTestSupport {

	private static FeedbackActivity fill(String name, String email, String comment) {
		FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) fb.findViewById(R.id.etName)).setText(name);
		((EditText) fb.findViewById(R.id.etEmail)).setText(email);
		((EditText) fb.findViewById(R.id.etComment)).setText(comment);
		fb.findViewById(R.id.btnFeedback).performClick();
		return fb;
	}

	@Test
	public void feedbackReachesServerThenThanks() throws Exception {
		startApp();
		// nanoTime makes the comment unique for each run, so the assertion matches this submission
		// and not an earlier one.
		String comment = "The reading tests are great, more please " + System.nanoTime();
		final FeedbackActivity fb = fill("Lan", "lan@example.com", comment);
		waitFor(() -> fb.findViewById(R.id.tvThank).getVisibility() == View.VISIBLE);
		UserData sent = null;
		List<UserData> rows = userdata().listUserData().execute().getItems();
		for (UserData row : rows)
			if (MyGlobal.user_id.equals(row.getUserID())) sent = row;
		// Feedback is expected to be stored with type1 set to 1, the email in string1 and the
		// comment under the "value" key of text1.
		assertEquals(Integer.valueOf(1), sent.getType1());
		assertEquals("Lan", sent.getUserName());
		assertEquals("lan@example.com", sent.getString1());
		assertEquals(comment, sent.getText1().get("value"));
		assertEquals(MyGlobal.end_name, sent.getAppID());
	}

	@Test
	public void blankNameAndShortCommentAreRefused() throws Exception {
		startApp();
		FeedbackActivity fb = fill("", "a@b.c", "a comment long enough to be sent, really");
		assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
		// "too short" has 9 characters, below the 32 the message requires.
		fb = fill("Lan", "a@b.c", "too short");
		assertEquals("Comment must be at least 32 characters", ShadowToast.getTextOfLatestToast());
		// After a refusal the send button stays visible and the thank-you text stays hidden.
		assertEquals(View.VISIBLE, fb.findViewById(R.id.btnFeedback).getVisibility());
		assertEquals(View.GONE, fb.findViewById(R.id.tvThank).getVisibility());
	}

	@Test
	public void backOnTheSurveyAsksBeforeLeaving() throws Exception {
		startApp();
		final ResearchSurvey survey = Robolectric.buildActivity(ResearchSurvey.class).setup().get();
		// A full press needs both the down and the up events; the survey must still be open until
		// the dialog's positive button is pressed.
		survey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		survey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(survey.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> survey.isFinishing());
	}

	@Test
	public void surveyNotSentIsNotShownAsSubmitted() throws Exception {
		startApp();
		ResearchSurvey survey = Robolectric.buildActivity(ResearchSurvey.class).setup().get();
		TAM tam = new TAM();
		tam.setFeedback("The cards page helps me every day");
		final AtomicReference<Thread> upload = new AtomicReference<Thread>();
		ProxySelector direct = ProxySelector.getDefault();
		// Every HTTP request is routed to a proxy at port 1 on localhost, so it fails to connect;
		// the thread that asks for the userdata URI is recorded.
		ProxySelector.setDefault(new ProxySelector() { // no connection: requests go to a closed port
			public List<Proxy> select(URI uri) {
				if (uri.getPath().contains("userdata")) upload.set(Thread.currentThread());
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {}
		});
		try {
			survey.getAppengine().submitSurveyTAM(tam);
			waitFor(() -> upload.get() != null);
			// Joining the upload thread makes sure its failure has been handled before the main
			// looper is idled.
			upload.get().join();
		} finally {
			// The default selector is restored in finally, so later tests connect normally even if
			// this one fails.
			ProxySelector.setDefault(direct);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Survey submitted unsuccessfully, please check your internet connection!", ShadowToast.getTextOfLatestToast());
		// The list staying enabled shows that the survey is not treated as submitted.
		assertTrue(survey.findViewById(R.id.lvLearningfeed).isEnabled());
	}
}
