package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellatro.chart.Chart;
import com.mellatro.chart.ChartSwitcher;
import com.mellatro.chart.model.AppStats;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.TestHandler;
import com.mellatro.entity.Test;
import com.mellatro.listview.QuestionsChartListAdapter;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.MyFunc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;

/*
 * Statistics of the finished tests, one row per day (answers, corrects, duration);
 * a tap on a column of the table shows the chart of that column.
 */
public class BaseStatisticsActivity extends ParentActivity implements ChartSwitcher {
	private QuestionsChartListAdapter adapter;
	private ArrayList<AppStats> list_stats; // per day, oldest first
	private FrameLayout chartFrame;
	private TextView tvTimeframe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_fragment);
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Statistics");
		}
		chartFrame = (FrameLayout) findViewById(R.id.base_chart_chartframe);
		tvTimeframe = (TextView) findViewById(R.id.base_chart_timeframe);
		ListView lvStats = (ListView) findViewById(R.id.base_chart_list);

		DayStats overall = new DayStats(null);
		list_stats = getDailyStats(overall);

		View footer = getLayoutInflater().inflate(R.layout.chart_list_footer, lvStats, false);
		TextView tvFooter = (TextView) footer.findViewById(R.id.chart_footer_text);
		if (list_stats.isEmpty()) {
			tvFooter.setText("No finished test yet");
		} else {
			tvFooter.setText("Overall: " + overall.getAnswers() + " answers, " + overall.getCorrects()
					+ " correct (" + overall.getRateString() + "), " + overall.getTimedurationString());
		}
		lvStats.addFooterView(footer, null, false);

		adapter = new QuestionsChartListAdapter(this);
		// row 0 of the table holds the column headers
		adapter.getStats().add(new AppStats());
		ArrayList<AppStats> newest_first = new ArrayList<AppStats>(list_stats);
		Collections.reverse(newest_first);
		adapter.getStats().addAll(newest_first);
		lvStats.setAdapter(adapter);

		setCurrentChart(0, 1);
	}

	/*
	 * Sums the finished tests (Score set, EndTime written) by the day they started.
	 */
	private ArrayList<AppStats> getDailyStats(DayStats overall) {
		TestHandler mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		ArrayList<Test> list_test = mTestHandler.getAllBy(null, null, "TestID asc");
		SimpleDateFormat dateTimeFormat = new MyFunc(context).getDateTimeFormat();
		SimpleDateFormat dateFormat = MyFunc.getDateFormat();
		LinkedHashMap<String, DayStats> days = new LinkedHashMap<String, DayStats>();
		for (Test test : list_test) {
			if (test.getScore() < 0 || test.getEndTime() == null || test.getEndTime().equals("")) continue;
			Date start, end;
			try {
				start = dateTimeFormat.parse(test.getStartTime());
				end = dateTimeFormat.parse(test.getEndTime());
			} catch (Exception e) {
				continue;
			}
			String day = dateFormat.format(start);
			DayStats stats = days.get(day);
			if (stats == null) {
				try {
					stats = new DayStats(dateFormat.parse(day));
				} catch (Exception e) {
					stats = new DayStats(start);
				}
				days.put(day, stats);
			}
			long millis = Math.max(0, end.getTime() - start.getTime());
			stats.add(test.getNoq(), test.getScore(), millis);
			overall.add(test.getNoq(), test.getScore(), millis);
		}
		ArrayList<AppStats> list = new ArrayList<AppStats>(days.values());
		Collections.sort(list, new Comparator<AppStats>() {
			@Override
			public int compare(AppStats lhs, AppStats rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});
		return list;
	}

	/*
	 * Shows the chart of a column (1 %Correct, 2 #Answer, 3 #Correct, 4 Duration); column 0 is the date.
	 */
	@Override
	public void setCurrentChart(int page, int column) {
		if (column < 1 || column >= adapter.getNumCharts(page)) return;
		tvTimeframe.setText(adapter.getSubHeadLine(page, column) + ": " + adapter.getHeaderofColummn(column) + " per day");
		chartFrame.removeAllViews();
		if (list_stats.isEmpty()) return;
		View chart = adapter.buildChart(context, new Chart(), list_stats, page, column);
		chartFrame.addView(chart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/*
	 * AppStats of one day, summed test by test
	 */
	private static class DayStats extends AppStats {
		private long millis = 0;

		DayStats(Date day) {
			date = day;
		}

		void add(int answers, int corrects, long duration) {
			setAnswers(getAnswers() + answers);
			setCorrects(getCorrects() + corrects);
			millis += duration;
			setTimeduration((int) Math.round(millis / 60000.0));
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
}
