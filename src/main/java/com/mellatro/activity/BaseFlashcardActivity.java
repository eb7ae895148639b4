/*
 * Hosts SetListFragment in fragment_container to list the flashcard sets of one level, with a
 * title taken from flashcard_keyword_show at the index parsed from MyGlobal.doingPackID.
 * Subclasses decide through viewCard what opening a set does.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MCardSet;
import com.mellatro.fragment.SetListFragment;

/*
 * Flashcard sets of one level (MyGlobal.doingPackID), listed by SetListFragment
 */
public abstract class BaseFlashcardActivity extends ParentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcard);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// doingPackID must be a numeric string within the array's bounds, or parseInt or the
			// lookup throws.
			getActionBar().setTitle("Flashcards: "
					+ MyGlobal.flashcard_keyword_show[Integer.parseInt(MyGlobal.doingPackID)]);
		}
		// After a recreation the fragment manager restores the existing fragment, and adding
		// another would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new SetListFragment()).commit();
		}
	}

	public abstract void viewCard(MCardSet set);
}
