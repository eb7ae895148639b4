/*
 * Robolectric tests of the collection screen opened from home tile 8. The first test bookmarks a
 * question through its row button 1001 and the dialog that follows, filters the list to Bookmarked
 * through the options submenu, opens the question's detail dialog, and checks that a recreated
 * screen lists all 14 questions again. The second test adds a one-term flashcard set and an empty
 * set inside a single flashcard pack, then checks the detail card's term and definition, the
 * rebuild of a detail card from saved state, and the tab strip's visibility. firstTab reaches the
 * pager's first page by its FragmentPagerAdapter tag and waits until that page's list has rows.
 */
package com.mellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Pack;
import com.mellatro.entity.Set;
import com.mellatro.entity_display.MTerms;
import com.mellatro.fragment.ItemDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The collection lists each pack's questions and filters them by mark. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Test
	public void bookmarkedQuestionIsListedUnderBookmarked() throws Exception {
		FragmentActivity a = (FragmentActivity) CardsPageTest.open(CardsPageTest.home(HomeTest.startApp()), 8);
		assertTrue(a instanceof CollectionActivity);
		ListView lv = firstTab(a);
		assertEquals(14, lv.getAdapter().getCount());
		MItem item = (MItem) lv.getAdapter().getItem(3);
		lv.getAdapter().getView(3, null, lv).findViewById(1001).performClick();
		// The dialog's second item sets the question's mark to 1, as the next check on the
		// database shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, new QuestionHandler(a, "toeic_reading.db", null, MyGlobal.db_ver).getByID(item.getItemID()).mark);

		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu; the first item's
		// submenu holds the filters, and its second entry is Bookmarked.
		PopupMenu popup = new PopupMenu(a, lv);
		a.onCreateOptionsMenu(popup.getMenu());
		MenuItem bookmarked = popup.getMenu().getItem(0).getSubMenu().getItem(1);
		assertEquals("Bookmarked", bookmarked.getTitle());
		a.onOptionsItemSelected(bookmarked);
		// The list is looked up again because the filter can replace the page's list.
		lv = firstTab(a);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(item.getItemID(), ((MItem) lv.getAdapter().getItem(0)).getItemID());

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Idling lets the click's fragment transaction commit before the detail dialog is looked
		// up by its tag.
		CardsPageTest.idle();
		DialogFragment detail = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ItemDetailFragment");
		assertEquals("Question", ((TextView) detail.getView().findViewById(R.id.tvTitle)).getText().toString());

		// turned: the restored pages list the pack again
		FragmentActivity turned = Robolectric.buildActivity(CollectionActivity.class).setup().recreate().get();
		assertEquals(14, firstTab(turned).getAdapter().getCount());
	}

	@Test
	public void flashcardSetShowsItsCardsTermAndDefinition() throws Exception {
		Intent toHome = HomeTest.startApp();
		Set set = new Set();
		set.setItemID("9001");
		set.setItemName("Office words");
		PackHandler packs = new PackHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver);
		// PackType 1 selects the flashcard packs. The set goes into the first one and the rest are
		// deleted, and that single pack is what hides the tab strip later.
		List<Pack> fcPacks = packs.getAllBy("PackType=?", new String[] { "1" }, null);
		set.setPackID(fcPacks.get(0).getID());
		for (Pack p : fcPacks.subList(1, fcPacks.size()))
			packs.delete(p.getID()); // one flashcard pack left
		new SetsHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver).add(set);
		MTerms term = new MTerms();
		term.setItemID("77");
		term.setTerm("invoice");
		term.setDefinition("a bill for goods");
		term.setSetsID(9001);
		new TermsHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver).add(term);
		// The same Set object is added again under a new ID and name, which gives a second set
		// with no terms.
		set.setItemID("9002");
		set.setItemName("Zero words");
		new SetsHandler(RuntimeEnvironment.getApplication(), "toeic_reading.db", null, MyGlobal.db_ver).add(set);

		FragmentActivity a = (FragmentActivity) CardsPageTest.open(CardsPageTest.home(toHome), 8);
		// Navigation item 1 switches the screen from quizzes to flashcard sets.
		a.getActionBar().setSelectedNavigationItem(1);
		ListView lv = firstTab(a);
		assertEquals("Office words", ((MItem) lv.getAdapter().getItem(0)).getItemName());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View card = a.getSupportFragmentManager().findFragmentByTag("ItemDetailFragment").getView();
		assertEquals("invoice", ((TextView) card.findViewById(R.id.tvTerm)).getText().toString());
		// Only the start of the definition is compared, so any text shown after it does not break
		// the check.
		assertTrue(((TextView) card.findViewById(R.id.tvDef)).getText().toString().startsWith("a bill for goods"));

		// a set with no cards opens too, and its card is rebuilt from its saved state as after a rotation
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		CardsPageTest.idle();
		ItemDetailFragment again = new ItemDetailFragment();
		// The shown fragment's saved state is handed to a new ItemDetailFragment, which then
		// rebuilds the empty set's card the way it would after a rotation.
		again.setInitialSavedState(a.getSupportFragmentManager().saveFragmentInstanceState(a.getSupportFragmentManager().findFragmentByTag("ItemDetailFragment")));
		again.show(a.getSupportFragmentManager(), "again");
		CardsPageTest.idle();
		assertEquals("Zero words", ((TextView) again.getView().findViewById(R.id.tvTitle)).getText().toString());

		// one pack hides the tab strip; back on the quizzes it shows their packs' titles again
		assertEquals(View.GONE, a.findViewById(R.id.tabs).getVisibility());
		a.getActionBar().setSelectedNavigationItem(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tabs).getVisibility());
	}

	static ListView firstTab(FragmentActivity a) throws Exception {
		ListView lv = null;
		for (int i = 0; i < 100 && (lv == null || lv.getAdapter().getCount() == 0); i++) {
			Thread.sleep(30);
			CardsPageTest.idle();
			// The page fragment is looked up on every pass because the pager creates its pages
			// lazily.
			lv = (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.lvItem);
		}
		return lv;
	}
}
