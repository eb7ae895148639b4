/*
 * Settings screen that finishes itself whenever any options item is selected.
 */
package com.mellatro.activity;

import android.view.MenuItem;

public class SettingActivity extends BaseSettingActivity{

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		this.finish();
		return super.onOptionsItemSelected(item);
	}
}
