/*
 * A finger-drawing view that also replays saved drawings. While enable is set, each touch down or
 * move appends a point to hv_list, in the current pen colour. Both coordinates of a point are
 * divided by the view width. onDraw replays the list as strokes: each stroke begins at a point
 * flagged start and is drawn in that point's colour. setDraw replaces the whole list with one
 * parsed from its JSON form.
 */
package com.mellatro.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The drawing memo: draws with a finger in the pen colour (when enable) and
 * shows a saved drawing (setDraw), scaled to fit the view.
 */
public class DrawNote extends View {
	public int color;
	public boolean enable = true;
	public ArrayList<DrawView.HV> hv_list = new ArrayList<DrawView.HV>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public DrawNote(Context context) {
		super(context);
		setupPaint();
	}

	public DrawNote(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPaint();
	}

	private void setupPaint() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setPenColor(int color) {
		this.color = color;
	}

	/** Shows the drawing saved as the JSON of its HV list. */
	public void setDraw(String json) {
		ArrayList<DrawView.HV> list = null;
		if (json != null && !json.equals("")) {
			list = new Gson().fromJson(json, new TypeToken<ArrayList<DrawView.HV>>() {}.getType());
		}
		// Gson can return null, for example for the JSON text null, so the view falls back to an
		// empty list and never holds null.
		hv_list = list != null ? list : new ArrayList<DrawView.HV>();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A zero width would make the divisions below produce infinite or NaN coordinates, so
		// touches are ignored until the view is laid out.
		if (!enable || getWidth() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Stops a scrolling parent from taking over the gesture midway through a stroke.
			getParent().requestDisallowInterceptTouchEvent(true);
			// y is divided by the width too, so both axes share one unit and the drawing keeps its
			// proportions on any view.
			hv_list.add(new DrawView.HV(event.getX() / getWidth(), event.getY() / getWidth(),
					action == MotionEvent.ACTION_DOWN, color));
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (hv_list.isEmpty()) {
			return;
		}
		// points are fractions of the width; shrink a drawing taller than this view
		float scale = getWidth();
		float bottom = 0f;
		for (DrawView.HV hv : hv_list) {
			bottom = Math.max(bottom, hv.y);
		}
		// Worked example: width 400, height 300, lowest point 1.0. The product 400 is more than
		// 300, so scale becomes 300 / 1.0 = 300 and the drawing fits the height.
		if (bottom * scale > getHeight()) {
			scale = getHeight() / bottom;
		}
		path.reset();
		// The first point always has start set, so the first drawStroke call finds an empty path
		// and draws nothing.
		int strokeColor = hv_list.get(0).color;
		for (DrawView.HV hv : hv_list) {
			if (hv.start) {
				// Draws the finished previous stroke in its own colour before the colour switches
				// to the new stroke's.
				drawStroke(canvas, strokeColor);
				strokeColor = hv.color;
				path.moveTo(hv.x * scale, hv.y * scale);
				// a tap leaves a dot
				path.lineTo(hv.x * scale + 0.5f, hv.y * scale);
			} else {
				path.lineTo(hv.x * scale, hv.y * scale);
			}
		}
		drawStroke(canvas, strokeColor);
	}

	/**
	 * The path is reset after each drawing so that every stroke is painted once, in one colour.
	 */
	private void drawStroke(Canvas canvas, int strokeColor) {
		paint.setColor(strokeColor);
		canvas.drawPath(path, paint);
		path.reset();
	}
}
