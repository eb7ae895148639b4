/*
 * Draws a horizontally scrolling row of TextView tabs, one per ViewPager page, with a bar under
 * the current tab that slides between tabs as the pager scrolls. setViewPager builds the tabs from
 * the adapter and puts the strip's own pageListener on the pager; that listener records position
 * and offset, recentres the strip, redraws, then forwards each event to the delegate. Colours
 * passed to changecolor live in tabColors and are reapplied whenever the tabs are rebuilt, so they
 * may be set before or after setViewPager. for_doquiz must be set before setViewPager, the only
 * place it is read.
 */
package com.mellatro.ViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.corequiz.R;

/**
 * A scrolling row of tabs over a ViewPager, one per page, with a bar under the
 * page being shown. On the quiz (for_doquiz) the tabs are the question numbers
 * and a tab takes the colour of its answer (changecolor).
 */
public class QuestionTabStrip extends HorizontalScrollView {
	public boolean for_doquiz = false;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	/**
	 * Answer colours keyed by page position, kept apart from the views so they outlive
	 * removeAllViews in setViewPager.
	 */
	private final SparseIntArray tabColors = new SparseIntArray();
	private final int indicatorHeight, tabPadding;
	private ViewPager pager;
	/**
	 * Gets every pager event after the strip has handled it, because setViewPager takes the
	 * pager's single listener slot for pageListener.
	 */
	private ViewPager.OnPageChangeListener delegate;
	private int currentPosition = 0;
	/**
	 * Fraction of the way from currentPosition's tab to the next one, as reported by
	 * onPageScrolled; onDraw uses it to place the bar mid-swipe.
	 */
	private float currentOffset = 0f;

	public QuestionTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A ViewGroup skips onDraw by default; without this the indicator bar is never drawn.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorHeight = dp(3);
		tabPadding = dp(16);
		indicatorPaint.setColor(getResources().getColor(R.color.mau_header_default));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener already on the pager, so callers who want page events register
		// through setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);
		currentPosition = pager.getCurrentItem();
		currentOffset = 0f;

		// Drops tabs from an earlier call, so calling again rebuilds the row to the adapter's
		// current count.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Final copy so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(for_doquiz ? String.valueOf(i + 1) : String.valueOf(adapter.getPageTitle(i)));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					QuestionTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			// Applies a colour that changecolor stored for this position earlier, if there is one.
			paintTab(i);
		}
		// Deferred until after layout, because before it the tab's left and width are still 0 and
		// the scroll would land wrong.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToTab(currentPosition, 0f);
			}
		});
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	/** Gives the tab of the page at position the colour of its answer. */
	public void changecolor(int position, int color) {
		// Stored even when no tab exists yet at that position; paintTab then does nothing and
		// setViewPager applies the colour later.
		tabColors.put(position, color);
		paintTab(position);
	}

	private void paintTab(int position) {
		// Leaves positions past the built tabs, and tabs with no stored colour, in their default
		// look.
		if (position >= tabsContainer.getChildCount() || tabColors.indexOfKey(position) < 0) {
			return;
		}
		TextView tab = (TextView) tabsContainer.getChildAt(position);
		tab.setBackgroundColor(tabColors.get(position));
		tab.setTextColor(Color.WHITE);
	}

	private void scrollToTab(int position, float offset) {
		if (position >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(position);
		// keep the shown tab in the middle of the strip
		int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
		scrollTo(x, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Mid-swipe each edge moves linearly toward the next tab's edge: offset 0.25, left 0 and
		// next left 120 put the bar's left at 30.
		if (currentOffset > 0f && currentPosition + 1 < tabsContainer.getChildCount()) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		int bottom = getHeight();
		canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
	}

	private int dp(int value) {
		// Converts dp to pixels for this screen and truncates: 3 dp at density 1.5 gives 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// ViewPager reports the leftmost visible page here, so the bar follows the finger
			// rather than the selected page.
			currentPosition = position;
			currentOffset = positionOffset;
			scrollToTab(position, positionOffset);
			invalidate();
			if (delegate != null) {
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Selection and state changes are only forwarded; the bar moves from onPageScrolled
			// alone.
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
		}
	};
}
