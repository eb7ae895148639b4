/*
 * Supplies the flashcard screen with an Appengine helper and opens the card viewer for a chosen
 * set; the set's item ID must be numeric text, since it is parsed with Integer.parseInt into the
 * "viewingSetsID" extra.
 */
package com.mellatro.activity;

import android.content.Intent;

import com.mellatro.entity_display.MCardSet;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

public class FlashcardActivity extends BaseFlashcardActivity {

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}

	@Override
	public void viewCard(MCardSet set) {
		Intent intent = new Intent(context, ViewCardActivity.class);
		intent.putExtra("viewingSetsID", Integer.parseInt(set.getItemID()));
		context.startActivity(intent);
	}

}
