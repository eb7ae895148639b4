// Stand-in for the StartApp ad SDK StartAppAd: no splash, no interstitial.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public boolean showAd() {
		return false;
	}

	public void loadAd() {
	}
}
