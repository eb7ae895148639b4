// Stand-in for the StartApp ad SDK Banner: a banner that shows nothing.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class Banner extends RelativeLayout {

	public Banner(Context context) {
		super(context);
	}
}
