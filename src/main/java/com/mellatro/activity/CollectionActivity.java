package com.mellatro.activity;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

public class CollectionActivity extends BaseCollectionActivity {

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(this);
	}
}
