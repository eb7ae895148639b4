package com.mellatro.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.chart.Chart;
import com.mellatro.chart.ChartSwitcher;
import com.mellatro.chart.model.Statistic;
import com.mellatro.corequiz.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The statistics table: one row per element of getStats(), row 0 being the
 * header, one column per chart of each page (the subclass fills the cells).
 * Tapping a column asks the activity, when it is a ChartSwitcher, to show the
 * chart of that column (setCurrentChart(page, column)); the subclass builds it.
 */
public abstract class ChartListAdapter<T> extends BaseAdapter {
	/**
	 * Static and non-final, so the value is shared by every adapter of every subclass.
	 */
	protected static int BLACK_TEXT = Color.BLACK;

	private final Activity activity;
	/**
	 * Starts empty. Subclasses fill it through getStats(), with the header as element 0.
	 */
	private final List<T> stats = new ArrayList<T>();

	public ChartListAdapter(Activity activity) {
		this.activity = activity;
	}

	public abstract int getNumPages();

	public abstract int getNumCharts(int page) throws IndexOutOfBoundsException;

	public abstract void updateChartValue(int position, int page, int column, TextView tv)
			throws IndexOutOfBoundsException;

	protected abstract View buildChart(Context context, Chart baseChart, List<?> statsForApp, int page, int column)
			throws IndexOutOfBoundsException;

	public abstract String getSubHeadLine(int page, int column) throws IndexOutOfBoundsException;

	protected abstract boolean isSmothValue(int page, int position);

	public List<T> getStats() {
		return stats;
	}

	@Override
	public int getCount() {
		return stats.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LinearLayout row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.base_chart_list_item, parent, false);
		// Cells go page by page, then column by column: 2 pages of 3 charts give 6 cells in one
		// row.
		for (int page = 0; page < getNumPages(); page++) {
			for (int column = 0; column < getNumCharts(page); column++) {
				TextView tv = new TextView(activity);
				tv.setGravity(Gravity.CENTER);
				updateChartValue(position, page, column, tv);
				// Row 0 is the header and is bold. Smoothed values are italic.
				if (position == 0) {
					tv.setTypeface(null, Typeface.BOLD);
				} else if (isSmothValue(page, position)) {
					tv.setTypeface(null, Typeface.ITALIC);
				}
				if (activity instanceof ChartSwitcher) {
					// Final copies for the listener, since the loop variables keep changing.
					final int chartPage = page, chartColumn = column;
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ChartSwitcher) activity).setCurrentChart(chartPage, chartColumn);
						}
					});
				}
				// A width of 0 with weight 1 splits the row evenly among all cells.
				row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			}
		}
		return row;
	}

	/** Chart values of the rows; the date of a row is its Statistic's. */
	public static abstract class DevConValueCallbackHander implements Chart.ValueCallbackHander {
		@Override
		public Date getDate(Object item) {
			return ((Statistic) item).getDate();
		}
	}
}
