/*
 * Tests of the statistics screen over the local tests table. The test helper writes rows the way a
 * quiz does, adding a test at its start and updating it at its end. The row helper reads the last
 * five text cells of a list row joined by "|". The first test checks per-day totals, their order
 * and the chart opened by a column; the second checks the empty state when no test was finished.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.TestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Per-day figures of the finished tests, a column opens its chart. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	/**
	 * Start and end times are stored as text in this pattern.
	 */
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/** Writes a test the way the quiz does: added when it starts, updated when it is finished (score -1: never finished). */
	private void test(TestHandler tests, int daysAgo, int noq, int score, int minutes) {
		// The test starts at 10:00 on the chosen day; add returns the new id, which the later
		// update needs.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		c.set(Calendar.HOUR_OF_DAY, 10);
		com.mellatro.entity.Test t = new com.mellatro.entity.Test(time.format(c.getTime()), "test-toeic_reading-1", noq, "0");
		t.setTestId(tests.add(t));
		// A negative score leaves the test without an end time or score, as an unfinished quiz
		// would.
		if (score < 0)
			return;
		c.add(Calendar.MINUTE, minutes);
		t.setEndTime(time.format(c.getTime()));
		t.setScore(score);
		tests.update(t);
	}

	private static String row(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder sb = new StringBuilder();
		// Only the last five children are read, which are the Date, %Correct, #Answer, #Correct
		// and Duration cells.
		for (int i = row.getChildCount() - 5; i < row.getChildCount(); i++)
			sb.append(((TextView) row.getChildAt(i)).getText()).append('|');
		return sb.toString();
	}

	@Test
	public void showsFinishedTestsPerDayAndTheChartOfAColumn() throws Exception {
		HomeTest.startApp();
		TestHandler tests = new TestHandler(RuntimeEnvironment.getApplication(), MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		// Two days ago: 6 plus 4 questions with 5 plus 3 correct over 3 plus 2 minutes give 10, 8,
		// 80% and 5 mins. Yesterday: 4 questions with 1 correct gives 25%, and the unfinished
		// 10-question test adds nothing.
		test(tests, 2, 6, 5, 3);
		test(tests, 2, 4, 3, 2);
		test(tests, 1, 4, 1, 1);
		test(tests, 1, 10, -1, 0);

		StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		ListView list = (ListView) stats.findViewById(R.id.base_chart_list);
		SimpleDateFormat md = new SimpleDateFormat("MM/dd");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		String yesterday = md.format(c.getTime());
		c.add(Calendar.DAY_OF_MONTH, -1);
		// One header row plus two day rows, with footer views left out.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Date|%Correct|#Answer|#Correct|Duration|", row(list, 0));
		// The newer day comes first.
		assertEquals(yesterday + "|25%|4|1|1 min|", row(list, 1));
		assertEquals(md.format(c.getTime()) + "|80%|10|8|5 mins|", row(list, 2));

		ViewGroup cells = (ViewGroup) list.getAdapter().getView(1, null, list);
		// Count minus 3 is the #Answer cell, hence the chart title "#Answer per day".
		cells.getChildAt(cells.getChildCount() - 3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Quiz statistics: #Answer per day",
				((TextView) stats.findViewById(R.id.base_chart_timeframe)).getText().toString());
		FrameLayout frame = (FrameLayout) stats.findViewById(R.id.base_chart_chartframe);
		// Exactly one chart view is added to the frame.
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void noFinishedTestShowsNoChart() throws Exception {
		HomeTest.startApp();
		// Only an unfinished test exists, so no day row is built.
		test(new TestHandler(RuntimeEnvironment.getApplication(), MyGlobal.end_name + ".db", null, MyGlobal.db_ver), 0, 10, -1, 0);
		StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		ListView list = (ListView) stats.findViewById(R.id.base_chart_list);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(0, ((FrameLayout) stats.findViewById(R.id.base_chart_chartframe)).getChildCount());
		TextView footer = (TextView) stats.findViewById(R.id.chart_footer_text);
		assertEquals("No finished test yet", footer.getText().toString());
	}
}
