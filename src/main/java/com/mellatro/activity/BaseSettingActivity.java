/*
 * Shows the app's settings from the R.xml.config preference resource and logs each start of the
 * screen. Fullscreen is applied when the "fullscreen" preference is set, which it is by default,
 * and the action bar gets a title and an up button.
 */
package com.mellatro.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.others.MyFunc;

public class BaseSettingActivity extends PreferenceActivity{
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is set before super.onCreate and before any content, so the window is created
		// fullscreen.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("Setting");
		}
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.config);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen logs again.
		MyFunc.writeUserLog(BaseSettingActivity.this, UActivity.START_ACTIVITY);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
