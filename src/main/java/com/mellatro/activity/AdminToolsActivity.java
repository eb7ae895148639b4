/*
 * Shows a list of three admin tools, built in code with no layout file, and opens
 * HighScoreActivity, ImportDataStoreActivity or FeedbackActivity according to the index of the
 * tapped row. The action bar title is set only on API level 11 and later.
 */
package com.mellatro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

/*
 * Admin tools (only reached when MyGlobal.admin_mode): the screens the admin tile stands for
 */
public class AdminToolsActivity extends ParentActivity {
	/**
	 * Row order must match the index checks in onItemClick; a row added here without its own
	 * branch falls through to FeedbackActivity.
	 */
	private static final String[] TOOLS = {"High score", "Import data store", "Received feedback"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the list and its adapter are built, since both take context as their
		// Context.
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Admin tools");
		}
		ListView lvTools = new ListView(context);
		lvTools.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, TOOLS));
		lvTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0)
					startActivity(new Intent(context, HighScoreActivity.class));
				else if (position == 1)
					startActivity(new Intent(context, ImportDataStoreActivity.class));
				else
					startActivity(new Intent(context, FeedbackActivity.class));
			}
		});
		setContentView(lvTools);
	}

	@Override
	public BaseAppengine getAppengine() {
		// Builds a new Appengine on this activity at each call.
		return new Appengine(context);
	}
}
