package com.mellatro.listview;

import android.content.Context;
import android.view.View;

import com.mellatro.entity_display.MUserActivity;

import java.util.List;

public class ProfileAdapter extends BaseProfileAdapter {


	public ProfileAdapter(Context context, List<MUserActivity> testList) {
		super(context, testList);
	}


	@Override
	protected View get_view(Context context, MUserActivity _test) {
		return new ProfileAdapterView(this.context, _test,this);
	}

}
