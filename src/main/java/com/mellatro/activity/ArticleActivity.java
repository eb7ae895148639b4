/*
 * Concrete article reader that gives BaseArticleActivity an Appengine built on this activity.
 */
package com.mellatro.activity;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

public class ArticleActivity extends BaseArticleActivity {

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(this);
	}
}
