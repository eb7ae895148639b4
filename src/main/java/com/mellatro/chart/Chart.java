package com.mellatro.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Date;

/**
 * Builds the chart of one statistics column: a View that draws the values of
 * the given items, one bar or point per item, the dates under them.
 */
public class Chart {

	/** Reads from an item the value the chart shows and the date it is for. */
	public interface ValueCallbackHander {
		double getValue(Object item);

		Date getDate(Object item);
	}

	/**
	 * Bars rise from lowestValue (or from the smallest value below it); the
	 * scale reaches at least highestValue.
	 */
	public View buildBarChart(Context context, Object[] stats, ValueCallbackHander handler, double highestValue,
			double lowestValue) {
		return new ChartView(context, stats, handler, highestValue, lowestValue, true);
	}

	/** A line through the values, scaled from the smallest to the largest. */
	public View buildLineChart(Context context, Object[] stats, ValueCallbackHander handler) {
		// The limits start inverted, so the first value replaces both and the scale ends at the
		// real smallest and largest value.
		return new ChartView(context, stats, handler, -Double.MAX_VALUE, Double.MAX_VALUE, false);
	}

	private static class ChartView extends View {
		private static final int BAR_COLOR = 0xFF0868C3;
		private final double[] values;
		private final String[] labels;
		private final boolean bars;
		private final double top, bottom;
		private final float density;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context, Object[] stats, ValueCallbackHander handler, double highestValue,
				double lowestValue, boolean bars) {
			super(context);
			this.bars = bars;
			density = context.getResources().getDisplayMetrics().density;
			setMinimumHeight((int) (200 * density));
			setBackgroundColor(Color.WHITE);
			paint.setTextSize(11 * density);

			values = new double[stats.length];
			labels = new String[stats.length];
			double max = highestValue, min = lowestValue;
			for (int i = 0; i < stats.length; i++) {
				values[i] = handler.getValue(stats[i]);
				labels[i] = DateFormat.format("MM/dd", handler.getDate(stats[i])).toString();
				max = Math.max(max, values[i]);
				min = Math.min(min, values[i]);
			}
			// With no items the loop leaves the start limits, so a fixed 0 to 1 scale is used
			// instead.
			if (stats.length == 0) {
				max = 1;
				min = 0;
			} else if (max <= min) {
				max = min + 1;
			}
			top = max;
			bottom = min;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float textHeight = paint.getTextSize();
			float left = paint.measureText(format(top)) + 8 * density;
			float right = getWidth() - 8 * density;
			float plotTop = textHeight * 2;
			float plotBottom = getHeight() - textHeight * 2;

			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(density);
			canvas.drawLine(left, plotTop, left, plotBottom, paint);
			canvas.drawLine(left, plotBottom, right, plotBottom, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format(top), left - 4 * density, plotTop + textHeight / 2, paint);
			canvas.drawText(format(bottom), left - 4 * density, plotBottom, paint);
			if (values.length == 0) {
				return;
			}

			float slot = (right - left) / values.length;
			// show every step-th date so that the dates do not overlap
			int step = (int) Math.ceil(paint.measureText("00/00 ") / slot);
			float prevX = 0, prevY = 0;
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < values.length; i++) {
				float x = left + slot * (i + 0.5f);
				float y = (float) (plotBottom - (values[i] - bottom) / (top - bottom) * (plotBottom - plotTop));
				paint.setColor(BAR_COLOR);
				if (bars) {
					// The base is 0 clamped into the scale: with a bottom of -2 bars rise from the
					// 0 line, with a bottom of 3 they rise from the bottom edge.
					float zero = (float) (plotBottom - (Math.max(bottom, Math.min(top, 0)) - bottom) / (top - bottom)
							* (plotBottom - plotTop));
					// Min and max keep the rectangle's top above its bottom, so values under 0
					// hang down from the base.
					canvas.drawRect(x - slot * 0.3f, Math.min(y, zero), x + slot * 0.3f, Math.max(y, zero), paint);
				} else {
					paint.setStrokeWidth(2 * density);
					if (i > 0) {
						canvas.drawLine(prevX, prevY, x, y, paint);
					}
					canvas.drawCircle(x, y, 3 * density, paint);
				}
				prevX = x;
				prevY = y;
				paint.setColor(Color.DKGRAY);
				// Values are written over the points only when every date fits, so the two kinds
				// of text don't crowd together.
				if (step == 1) {
					canvas.drawText(format(values[i]), x, y - 4 * density, paint);
				}
				if (i % step == 0) {
					canvas.drawText(labels[i], x, plotBottom + textHeight * 1.5f, paint);
				}
			}
		}

		private static String format(double value) {
			// Whole numbers print with no decimals, e.g. 3.0 gives "3" and 2.5 gives "2.5"; the
			// decimal mark follows the default locale.
			return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
		}
	}
}
