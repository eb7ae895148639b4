/*
 * Profile activity list adapter whose only job is to supply a ProfileAdapterView for each
 * MUserActivity item.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;

import com.mellatro.entity_display.MUserActivity;

import java.util.List;

public class ProfileAdapter extends BaseProfileAdapter {


	public ProfileAdapter(Context context, List<MUserActivity> activities) {
		super(context, activities);
	}


	@Override
	protected View get_view(Context context, MUserActivity userActivity) {
		// Uses the adapter's stored context, not the context parameter, and passes itself so the
		// row can reach the adapter.
		return new ProfileAdapterView(this.context, userActivity,this);
	}

}
