package com.mellatro.others;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mellatro.corequiz.R;

/**
 * A ring that fills round while something is being prepared. start_run turns
 * it round and round, each turn lasting the given time; times counts the
 * finished turns (the quiz waits for two of them), end_animate stops it.
 */
public class HoloCircularProgressBar extends View {
	/**
	 * Volatile so that a reader on another thread sees each new count. Reset to 0 by start_run.
	 */
	public volatile int times;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	private ValueAnimator animator;
	private float progress;

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 8 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(getResources().getColor(R.color.mau_xanhlo));
	}

	public void start_run(int durationMs) {
		// Restarting cancels any running turn first, so only one animator ever counts.
		end_animate();
		times = 0;
		animator = ValueAnimator.ofFloat(0f, 1f);
		// The length of one turn, not of the whole run.
		animator.setDuration(durationMs);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// a turn ends: count it and start the next one, unless end_animate cancelled it
				if (animation != animator)
					return;
				times++;
				// Runs the same animator again from 0 to 1, so turns go on until end_animate.
				animation.start();
			}
		});
		animator.start();
	}

	public void end_animate() {
		if (animator != null) {
			// cleared before the cancel, so its end listener neither counts nor restarts the turn
			ValueAnimator cancelled = animator;
			animator = null;
			cancelled.cancel();
		}
		// Leaves an empty grey ring until the next start_run.
		progress = 0f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = ringPaint.getStrokeWidth();
		// Inset by a whole stroke width. Half of the stroke is drawn outside the bounds and stays
		// inside the view. At density 2 on a 100x80 view: stroke 16, size 48, left 26, top 16.
		float size = Math.min(getWidth(), getHeight()) - 2 * inset;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		ringBounds.set(left, top, left + size, top + size);
		canvas.drawOval(ringBounds, ringPaint);
		// -90 starts at twelve o'clock and sweeps clockwise; progress 0.25 fills 90 degrees.
		canvas.drawArc(ringBounds, -90f, 360f * progress, false, progressPaint);
	}
}
