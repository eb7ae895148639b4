/*
 * Gives the research survey screen a new Appengine on each getAppengine call.
 */
package com.mellatro.activity;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

public class ResearchSurvey extends BaseResearchSurvey {

	 @Override
		public BaseAppengine getAppengine() {
			return new Appengine(context);
		}
}
