package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.entity_display.MHighScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J13: the leaderboard comes from the server's user list; Submit Score puts the local score there. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest extends ServerTestSupport {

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
		int top = ids.indexOf("top" + tag), low = ids.indexOf("low" + tag);
		assertFalse(ids.contains("other" + tag));
		assertEquals(low - 1, top);
		assertEquals(top + 1, rows.get(top).getRank());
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
		assertTrue(mine.getRank() < 21);
	}
}
