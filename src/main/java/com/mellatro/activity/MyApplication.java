package com.mellatro.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.mellatro.controlvariable.MyGlobal;

import java.io.File;
import java.security.SecureRandom;

public class MyApplication extends Application {
	// true until the first home screen of this process has logged the start
	public boolean isfirst = true;

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// the user's id: made once, kept in the preferences
		String user_id = preferences.getString("user_id", "");
		if (user_id.length() < 6 || user_id.equals("0000000000000000")) {
			SecureRandom random = new SecureRandom();
			StringBuilder sb = new StringBuilder();
			while (sb.length() < 16) {
				sb.append(Integer.toHexString(random.nextInt(16)));
			}
			user_id = sb.toString();
			preferences.edit().putString("user_id", user_id).commit();
		}
		MyGlobal.user_id = user_id;
		MyGlobal.user_name = preferences.getString("user_name", "");
		MyGlobal.admin_mode = user_id.equals("quizadmin");

		File images = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (images == null) images = getDir("imageNoteDir", Context.MODE_PRIVATE);
		MyGlobal.image_folder = images.getAbsolutePath() + "/";
		MyGlobal.record_folder = getDir("recordDir", Context.MODE_PRIVATE).getAbsolutePath() + "/";
		MyGlobal.share_folder = getDir("shareDir", Context.MODE_PRIVATE).getAbsolutePath() + "/";

		MyGlobal.learning_feed_name = "Cards page";
		MyGlobal.article_name = preferences.getString("article_name", "Lessons");
		MyGlobal.doingQuizID = "0";
		MyGlobal.SEND_MESSAGE_WAIT = 10;

		setScreenValues(this);
		MyGlobal.dimension64 = preferences.getInt("dimension64", Math.round(64 * getResources().getDisplayMetrics().density));
	}

	/** Screen metrics and the font size setting, read again by every screen (orientation and settings change). */
	public static void setScreenValues(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		MyGlobal.scaledDensity = dm.scaledDensity;
		MyGlobal.fivedp = Math.round(5 * dm.density);
		MyGlobal.screen_width = dm.widthPixels;
		MyGlobal.screen_height = dm.heightPixels;
		MyGlobal.mWidthPixels = dm.widthPixels;
		MyGlobal.mHeightPixels = dm.heightPixels;
		double x = dm.widthPixels / (double) dm.xdpi;
		double y = dm.heightPixels / (double) dm.ydpi;
		MyGlobal.sizeInchx10 = (int) Math.round(Math.sqrt(x * x + y * y) * 10);
		// width of a card shared in a message: the shorter side less the avatar and margins
		MyGlobal.cardWidth = Math.min(dm.widthPixels, dm.heightPixels) - Math.round(64 * dm.density) - 3 * MyGlobal.fivedp;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			MyGlobal.font_size = Float.parseFloat(preferences.getString("fontsize", "1"));
		} catch (NumberFormatException e) {
			MyGlobal.font_size = 1f;
		}
	}
}
