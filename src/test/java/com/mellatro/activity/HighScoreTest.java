/*
 * Checks the leaderboard built from the server's user list, and the calls that send scores to the
 * server. It uses helpers inherited from ServerTestSupport: startApp, seedUser, answer, user and
 * waitFor. Seeded users carry a tag from System.nanoTime, so rows that other runs left on the
 * server do not match. One test sends all HTTP to a closed port to force a failed push, then puts
 * back the default ProxySelector.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.highscoreendpoint.model.HighScore;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.entity_display.MHighScore;
import com.mellatro.others.Appengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The leaderboard comes from the server's user list; Submit Score puts the local score there. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest extends ServerTestSupport {

	/**
	 * Polls until the activity has finished loading and holds at least one row, then returns it
	 * with m_Objects filled.
	 */
	private static HighScoreActivity openHighScores() throws Exception {
		final HighScoreActivity hs = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
		waitFor(() -> !hs.loading && !hs.m_Objects.isEmpty());
		return hs;
	}

	@Test
	public void leaderboardRanksThisAppsUsersByScoreThenYou() throws Exception {
		startApp();
		String tag = Long.toHexString(System.nanoTime());
		seedUser("low" + tag, "Alice", 900000001L, MyGlobal.end_name);
		seedUser("top" + tag, "Bartholomew Longname", 900000002L, MyGlobal.end_name);
		seedUser("other" + tag, "Otto", 900000009L, "other_app");

		List<MHighScore> rows = openHighScores().m_Objects;
		List<String> ids = new ArrayList<String>();
		for (MHighScore row : rows) ids.add(row.getUserID());
		// The user with 900000002 must sit directly above the one with 900000001, and a row's rank
		// is its index plus one; the user seeded for another appID must be left out.
		int top = ids.indexOf("top" + tag), low = ids.indexOf("low" + tag);
		assertFalse(ids.contains("other" + tag));
		assertEquals(low - 1, top);
		assertEquals(top + 1, rows.get(top).getRank());
		// Only the first word of a long name is kept, followed by a space.
		assertEquals("Bartholomew ", rows.get(top).getUserName());
		assertEquals(900000001, rows.get(low).getScore());
		// not on the server yet: a last row with the local score
		MHighScore you = rows.get(rows.size() - 1);
		assertEquals(MyGlobal.user_id, you.getUserID());
		assertEquals(21, you.getRank());
		assertTrue(you.getUserName().contains("(you)"));
	}

	@Test
	public void submitScorePutsLocalScoreOnServerAndInTheList() throws Exception {
		startApp();
		// Answers given with 1, 1 and 0 leave a local score of 2 out of 3 answered, the figures
		// later read back from the server user.
		answer("q0", 1);
		answer("q1", 1);
		answer("q2", 0);
		HighScoreActivity hs = openHighScores();
		shadowOf(hs).clickMenuItem(BaseHighScoreActivity.MENU_SUBMITSCORE);
		waitFor(() -> user(MyGlobal.user_id) != null);
		User me = user(MyGlobal.user_id);
		assertEquals(Long.valueOf(2), me.getScore());
		assertEquals(Long.valueOf(3), me.getTotalAnswered());
		assertEquals(MyGlobal.end_name, me.get("appID"));

		MHighScore mine = null;
		for (MHighScore row : openHighScores().m_Objects)
			if (row.getUserID().equals(MyGlobal.user_id)) mine = row;
		assertEquals(2, mine.getScore());
		assertTrue(mine.getUserName().endsWith("(you)</font>"));
		// After the submit the local row is one of the server's ranked rows, so its rank is below
		// the 21 it has before the submit.
		assertTrue(mine.getRank() < 21);
	}

	@Test
	public void highScoreNotSentIsSentNextTimeAndOneAlreadyThereIsUpdated() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String tag = Long.toHexString(System.nanoTime());
		HighScore score = new HighScore().setKey("hs" + tag).setScore(5);
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() { // no connection: requests go to a closed port
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {}
		});
		try {
			// The first push fails while the proxy points at port 1; the finally puts the default
			// back, so later requests and tests connect directly.
			assertFalse(Appengine.pushHighScoretoServer(score, app));
		} finally {
			ProxySelector.setDefault(direct);
		}
		// The same score object succeeds once the connection works.
		assertTrue(Appengine.pushHighScoretoServer(score, app));
		assertFalse(Appengine.insertHighScore(score)); // it is on the server now
		// one the server already holds (an earlier install sent it): the refused insert falls back to an update
		HighScore there = new HighScore().setKey("there" + tag).setScore(3);
		assertTrue(Appengine.insertHighScore(there));
		assertTrue(Appengine.pushHighScoretoServer(there.setScore(4), app));
	}
}
