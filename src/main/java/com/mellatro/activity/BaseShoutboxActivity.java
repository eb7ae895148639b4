/*
 * Base for shoutbox screens; each subclass must implement sharing a card with its bitmap and
 * timestamp.
 */
package com.mellatro.activity;

import android.graphics.Bitmap;

import com.mellatro.entity_display.MLearningfeed;

public abstract class BaseShoutboxActivity extends ParentActivity {
	public abstract void shareCard(Bitmap bmp, long longNow,
			MLearningfeed learningfeed);

}
