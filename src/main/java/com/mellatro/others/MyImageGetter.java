package com.mellatro.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.mellatro.controlvariable.MyGlobal;

import java.io.InputStream;

/**
 * Images of the question and choice HTML, read from the pack's folder in the
 * assets (file:///android_asset/<packID>/<source>).
 * scale > 0: the image is 1/scale of the screen width;
 * scale < 0: the image keeps its own size times -scale, but never wider than the screen.
 */
public class MyImageGetter implements Html.ImageGetter {
	private static final String ASSET_PREFIX = "file:///android_asset/";
	private final float scale;
	private final String packID;
	private final Context context;

	public MyImageGetter(float scale, String packID, Context context) {
		this.scale = scale;
		this.packID = packID;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		String path;
		// A full asset URL loses its prefix, because AssetManager opens paths relative to the
		// assets folder. Any other source is looked up in the pack's folder, e.g.
		// "<packID>/img.png".
		if (source.startsWith(ASSET_PREFIX))
			path = source.substring(ASSET_PREFIX.length());
		else
			path = packID + "/" + source;
		Bitmap bitmap;
		try {
			InputStream is = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			return null;
		}
		if (bitmap == null)
			return null;

		int screen = context.getResources().getDisplayMetrics().widthPixels;
		// When MyGlobal.screen_width is set, it replaces the display width.
		if (MyGlobal.screen_width != null)
			screen = MyGlobal.screen_width;
		float width;
		// With scale 2 on a 1080 px screen, the image is 540 px wide.
		if (scale > 0)
			width = screen / scale;
		else
			width = Math.min(bitmap.getWidth() * -scale, screen * 0.9f);
		// Height keeps the bitmap's aspect ratio: a 200x100 bitmap drawn 540 wide is 270 high.
		float height = width * bitmap.getHeight() / bitmap.getWidth();

		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		drawable.setBounds(0, 0, Math.round(width), Math.round(height));
		return drawable;
	}
}
