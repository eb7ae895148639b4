/*
 * Supplies the concrete pieces BaseProfileAdapterView needs: intents for the quiz and card-viewing
 * screens, and a way to flag the hosting profile screen for refresh.
 */
package com.mellatro.listview;

import android.content.Context;
import android.content.Intent;

import com.mellatro.activity.DoQuizActivity;
import com.mellatro.activity.ProfileActivity;
import com.mellatro.activity.ViewCardActivity;
import com.mellatro.entity_display.MUserActivity;

public class ProfileAdapterView extends  BaseProfileAdapterView {

	public ProfileAdapterView(Context context, MUserActivity userActivity,
			ProfileAdapter playAdapter) {
		super(context, userActivity, playAdapter);
	}

	@Override
	Intent intent_DoQuizActivity() {
		return new Intent(context,DoQuizActivity.class);
	}


	@Override
	Intent intent_ViewCardActivity() {
		return new Intent(context,ViewCardActivity.class);
	}

	/**
	 * Casts the context to ProfileActivity, so this row must be built with that activity as its
	 * context or the cast throws ClassCastException.
	 */
	@Override
	void setForceUpdate() {
		((ProfileActivity)context).shoudUpdate=true;
	}


}
