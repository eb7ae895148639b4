/*
 * A WebView that opens links ending in ".mp3" in an audio dialog instead of navigating to them. It
 * marks the feed item as read on the seventh press. It also asks its parent not to steal touches
 * until the page reports that it has scrolled to a vertical edge. trig and startedOverScrollingY
 * are shared between the touch listener and onOverScrolled, and together they decide, gesture by
 * gesture, when the parent may intercept.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.AppDialog;

public class MyWebView extends WebView {

	boolean new1 = false;
	int count = 0;
	boolean trig = false;
	boolean startedOverScrollingY = false;
	Context context;
	WebView wb;
	public MyWebView(final Context context,
			final MLearningfeed mLearningfeed) {
		super(context);
		this.context = context;
		wb = this;

		this.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the audio URL itself.
				if (url.endsWith(".mp3")) {
					AppDialog appDiaog = new AppDialog(context);
					appDiaog.ShowDialogAudio(url).show();
					return true;
				}
				return false;
			}
		});

		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					count++;
					// Fires only when the count is exactly 7, so later presses leave isRead as it
					// is.
					if (count == 7) {
						mLearningfeed.isRead = true;
					}
				}
				// The first press after an edge was reached hands touches back to the parent and
				// resets both flags. Because this is an if/else-if, trig stays false for that
				// whole gesture, and the next press arms it again.
				if (event.getAction() == MotionEvent.ACTION_DOWN && startedOverScrollingY){
					wb.getParent().requestDisallowInterceptTouchEvent(false);
					startedOverScrollingY = false;
					trig =false;
				}else if (event.getAction() == MotionEvent.ACTION_DOWN && !trig){
					trig =true;
				}
				
				if (trig == true){
					
					// While armed and not yet at an edge, every event except the lift keeps the
					// parent from intercepting, so the page scrolls itself.
					if (!startedOverScrollingY){
						
						if (event.getAction() == MotionEvent.ACTION_UP){
							wb.getParent().requestDisallowInterceptTouchEvent(false);
						}
						else {
							wb.getParent().requestDisallowInterceptTouchEvent(true);
						}
						
					}
					if (event.getAction() == MotionEvent.ACTION_UP){
						

					}
				}
				// Returning false lets the WebView's own touch handling run as well.
				return false;

			}
		});

	}

	@Override 
	protected void onOverScrolled(int scrollX, final int scrollY, boolean clampedX, boolean clampedY) { 
	// Fires when the vertical scroll is clamped at zero or beyond and no edge has been recorded
	// yet.
	if(scrollY >= 0 && clampedY && !startedOverScrollingY) { 
		// 바운싱을 멈추고 Y 스크롤이 끝에 도달했다...
		startedOverScrollingY = true; 
		
	} super.onOverScrolled(scrollX, scrollY, clampedX, clampedY); 
	}
}
