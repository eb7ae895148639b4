package com.mellatro.activity;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

public class DoQuizActivity extends BaseDoQuizActivity {

	@Override
	protected void Submit_score() {
		// the user asked for it: push now, whatever the time of the last push
		Appengine.pushUsertoServer(true, context, true);
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
}
