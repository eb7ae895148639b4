/*
 * Lists every card of the set whose ID arrives in the viewingSetsID intent extra, with that set's
 * name as the action bar title on API level 11 and later. The cards are read once in onCreate. The
 * inline adapter maps list positions straight to that list and builds a new CardAdapterView for
 * each row, ignoring convertView.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.entity_display.MTerms;
import com.mellatro.listview.CardAdapterView;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;

/*
 * Every card of a set, one CardAdapterView row each
 */
public class BaseCardListActivity extends ParentActivity {
	private ArrayList<MTerms> cards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardlist_layout);

		// With no extra, 0 is used as the set ID for both the title lookup and the card query.
		int setID = getIntent().getIntExtra("viewingSetsID", 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle(
					new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName());
		}
		// A null ordering leaves the card order to the database.
		cards = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getAllBy("SetsID=?",
				new String[] { "" + setID }, null);
		((ListView) findViewById(R.id.cardList)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return cards.size();
			}

			@Override
			public Object getItem(int position) {
				return cards.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so every row that scrolls into view allocates a new
				// view.
				return new CardAdapterView(context, cards.get(position));
			}
		});
	}

	@Override
	public BaseAppengine getAppengine() {
		// This screen supplies no Appengine.
		return null;
	}
}
