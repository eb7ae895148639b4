/*
 * Gives the card screen an Appengine helper and, as the learning feed's survey callback, an intent
 * that opens the research survey screen.
 */
package com.mellatro.activity;

import android.content.Intent;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.pacard.BaseLearningFeedFragment;

public class PACardActivity extends BasePACardActivity implements BaseLearningFeedFragment.iSurvey{

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}

	@Override
	public Intent getSurveyIntent() {
		Intent intent =new Intent(context,ResearchSurvey.class);
		return intent;
	}
	
}
