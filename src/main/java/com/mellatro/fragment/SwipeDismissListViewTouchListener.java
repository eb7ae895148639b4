/*
 * Turns touches on a ListView into two gestures: a sideways drag on a row the callbacks allow to
 * be dismissed, and a downward pull from the top of the list. Each gesture starts on ACTION_DOWN,
 * which records the start point and obtains a fresh VelocityTracker. The first ACTION_MOVE that
 * leaves the touch slop picks swiping or pulling, and ACTION_UP or ACTION_CANCEL finishes the
 * gesture and calls reset. Swipe results reach the owner only after the slide or close-up
 * animation ends, and they carry the position captured at the down event.
 */
package com.mellatro.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Touch listener of the learning-feed list: a row dragged sideways far or fast
 * enough slides off and is handed to onDismiss; a row that can be undone stays
 * in the list (its owner turns it into an undo strip), any other row closes up.
 * Pulling the list down while it is at its top reports the pull as a progress
 * (0-100) and asks for a refresh when it is let go at 100.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	/**
	 * Owner hooks: canDismiss is asked on each down, canUndo after a row has slid off,
	 * onChangeProgress on each pulling move, and onRefresh or onRefreshCancel when a pull ends.
	 */
	public interface SwipeCallbacks {
		boolean canDismiss(int position);

		boolean canUndo(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void onRefresh();

		void onRefreshCancel();

		void onChangeProgress(int progress);
	}

	private static final long ANIMATION_MS = 250;
	private static final int REFRESH_DISTANCE_DP = 150;

	private final ListView listView;
	private final SwipeCallbacks callbacks;
	/**
	 * Pixel thresholds fixed at construction from the list's ViewConfiguration and the screen
	 * density.
	 */
	private final int slop, minFlingVelocity, maxFlingVelocity, refreshDistance;

	private float downX, downY;
	private View downView;
	private int downPosition;
	private VelocityTracker velocityTracker;
	private boolean swiping, pulling;
	private int pullProgress;

	public SwipeDismissListViewTouchListener(ListView listView, SwipeCallbacks callbacks) {
		this.listView = listView;
		this.callbacks = callbacks;
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		slop = vc.getScaledTouchSlop();
		// A fling must be eight times the system minimum to count, so a slower flick is judged
		// only by the half-width distance rule.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		// E.g. 150 dp at density 2.0 gives a 300 px pull for progress 100.
		refreshDistance = (int) (REFRESH_DISTANCE_DP * listView.getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			// getX and getY are relative to the list, which matches the child hit rects that
			// childAt tests.
			downView = childAt((int) event.getX(), (int) event.getY());
			if (downView != null) {
				downPosition = listView.getPositionForView(downView);
				// Rows the owner won't dismiss are forgotten here, so the gesture can only become
				// a pull.
				if (!callbacks.canDismiss(downPosition)) {
					downView = null;
				}
			}
			// A new tracker for each gesture. reset recycles it, and a move or up that arrives
			// with no tracker is ignored.
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			// Returning false lets the list still handle the press and the scrolling.
			return false;

		case MotionEvent.ACTION_MOVE: {
			if (velocityTracker == null) {
				return false;
			}
			velocityTracker.addMovement(event);
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			// The gesture kind is chosen once, on the first move that leaves the slop, and it
			// holds until reset.
			if (!swiping && !pulling) {
				// Needs a dismissable row and a mostly horizontal drag past the slop, in either
				// direction.
				if (downView != null && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
					swiping = true;
					// Keeps the list's parents from taking over the drag while the row follows the
					// finger.
					listView.requestDisallowInterceptTouchEvent(true);
					// the list must forget the press it started on this row
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					listView.onTouchEvent(cancel);
					cancel.recycle();
				} else if (dy > slop && dy > Math.abs(dx) && listIsAtTop()) {
					pulling = true;
				}
			}
			if (swiping) {
				downView.setTranslationX(dx);
				// The row fades with distance: on a 1000 px list a 250 px drag gives alpha 0.5,
				// and 500 px or more gives 0.
				downView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(dx) / listView.getWidth()));
				// Consuming the move keeps the list from scrolling while the row slides.
				return true;
			}
			if (pulling) {
				// Clamped to 0..100. E.g. a dy of 150 over a 300 px refresh distance gives 50, and
				// dragging back above the start gives 0.
				pullProgress = Math.max(0, Math.min(100, (int) (100 * dy / refreshDistance)));
				callbacks.onChangeProgress(pullProgress);
			}
			return false;
		}

		case MotionEvent.ACTION_UP:
			if (velocityTracker == null) {
				return false;
			}
			velocityTracker.addMovement(event);
			if (swiping) {
				// A unit of 1000 gives pixels per second, the unit of the fling limits.
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				float dx = event.getRawX() - downX;
				// A fling must stay within the system speed limits, be faster sideways than
				// vertically, and point the same way as the drag, so flicking back toward the
				// start does not dismiss the row.
				boolean fling = Math.abs(vx) >= minFlingVelocity && Math.abs(vx) <= maxFlingVelocity
						&& Math.abs(vx) > Math.abs(velocityTracker.getYVelocity()) && (vx < 0) == (dx < 0);
				// Either more than half the list width or a fling dismisses. E.g. on a 1000 px
				// list a slow 600 px drag slides off, and a slow 400 px drag springs back.
				if (Math.abs(dx) > listView.getWidth() / 2 || fling) {
					// Slides toward the edge the finger was heading to: full width left for a
					// negative dx, right otherwise.
					slideOff(downView, downPosition, dx < 0 ? -listView.getWidth() : listView.getWidth());
				} else {
					downView.animate().translationX(0).alpha(1f).setDuration(ANIMATION_MS).setListener(null);
				}
			} else if (pulling) {
				// Refreshes only if the pull stood at full progress at release; any shorter pull
				// is reported as cancelled.
				if (pullProgress >= 100) {
					callbacks.onRefresh();
				} else {
					callbacks.onRefreshCancel();
				}
			}
			// Every up clears the state, including the tracker, so the next down starts fresh.
			reset();
			return false;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled swipe always springs back and never dismisses.
			if (swiping) {
				downView.animate().translationX(0).alpha(1f).setDuration(ANIMATION_MS).setListener(null);
			} else if (pulling) {
				callbacks.onRefreshCancel();
			}
			reset();
			return false;
		}
		return false;
	}

	/**
	 * Drops all per-gesture state and recycles the tracker exactly once.
	 */
	private void reset() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		downView = null;
		swiping = false;
		pulling = false;
		pullProgress = 0;
	}

	/**
	 * Finds the visible row that contains a point in list coordinates, or null when no child
	 * contains it.
	 */
	private View childAt(int x, int y) {
		Rect rect = new Rect();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			child.getHitRect(rect);
			if (rect.contains(x, y)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * True for an empty list, or when row 0 is shown and its top has not scrolled above the top
	 * padding.
	 */
	private boolean listIsAtTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	/**
	 * Moves the row to toX while fading it out. The undo check runs when the animation ends, not
	 * when the finger lifts.
	 */
	private void slideOff(final View row, final int position, float toX) {
		row.animate().translationX(toX).alpha(0f).setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Clears the listener, because a view's animator keeps it, so a later animation on
				// this row would otherwise run this end handler again.
				row.animate().setListener(null);
				if (callbacks.canUndo(position)) {
					callbacks.onDismiss(listView, new int[] { position });
					// The row is made visible again at once, so the owner's changed row shows in
					// the same place.
					row.setTranslationX(0);
					row.setAlpha(1f);
				} else {
					closeUp(row, position);
				}
			}
		});
	}

	/** Shrinks the row away, then lets the owner drop it. */
	private void closeUp(final View row, final int position) {
		final ViewGroup.LayoutParams lp = row.getLayoutParams();
		// lp.height is the layout setting, possibly WRAP_CONTENT, kept so it can be restored; it
		// is not the measured height.
		final int originalHeight = lp.height;
		// Animates the height from the current measured pixels down to 1, writing each value into
		// the layout params.
		ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 1).setDuration(ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer) animation.getAnimatedValue();
				row.setLayoutParams(lp);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The position is the one captured at the down event.
				callbacks.onDismiss(listView, new int[] { position });
				// the row may be reused by the list: give it back its looks
				row.setTranslationX(0);
				row.setAlpha(1f);
				// Restores the row to its original layout height before the list can reuse it.
				lp.height = originalHeight;
				row.setLayoutParams(lp);
			}
		});
		animator.start();
	}
}
