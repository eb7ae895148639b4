/*
 * Hosts the start screen: it adds the main fragment on a fresh start or recovers it after
 * recreation, counts visits in preferences, and from time to time pushes the user record to the
 * server. When the window first gains focus, it measures a reference image to record a global
 * size. Each start refreshes the fragment's card count and the user information, and a back press
 * shows an exit dialog.
 */
package com.mellatro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.core.R;
import com.mellatro.fragment.MainCenterFragment;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.CoreDialog;
import com.mellatro.others.MyFunc;
import com.startapp.android.publish.StartAppAd;

public class MainActivity extends ParentActivity {

	public MainCenterFragment mainCenterFragment;
	private boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		main = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The application-wide flag makes the start log entry happen once per process, not once
		// for each activity creation.
		if(((MyApplication) getApplication()).isfirst)
		{
			((MyApplication) getApplication()).isfirst=false;
			MyFunc.writeUserLog(context,UActivity.START_APPLICATION);  // write to log
		}
		
		setContentView(R.layout.activity_main);
		
		if (findViewById(R.id.fragment_container) != null) {
            // After recreation the fragment manager has already restored the fragment, so adding
            // another would stack a duplicate.
            if (savedInstanceState != null)
                mainCenterFragment = (MainCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            else {
                mainCenterFragment = new MainCenterFragment ();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mainCenterFragment).commit();
            }
        }
		
		int visittimes = preferences.getInt("visittimes", 0);
		visittimes++;
		preferences_edit.putInt("visittimes", visittimes).commit();
		
		// Pushes happen on visits 2, 12, 22 and so on, and only when the device is online.
		if((visittimes%10) == 2 && new MyFunc(context).isOnline() ){
			Appengine.pushUsertoServer(false,context,false); 
		}
		
		if(MyGlobal.show_airpush){
			StartAppAd.showSplash(this, savedInstanceState);
		}
		MyGlobal.doingPackID="0";
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	   // A view's width is only known after layout, so it is read on the first focus change rather
	   // than in onCreate.
	   if (first) {  
			ImageView imtest1 = (ImageView)findViewById(R.id.imtest1);
			MyGlobal.dimension64 = imtest1.getWidth();
			preferences_edit.putInt("dimension64", MyGlobal.dimension64);
			first = false;
	    }	
	   super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		// The fragment stays null when the layout has no fragment container.
		if (mainCenterFragment != null)
			mainCenterFragment.updateCardNumber();
		new Appengine(context).update_user_information(context,true);
		new Appengine(context).submitTAM();
		super.onStart();
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back press of a held key opens the dialog, and the event is still passed
	    // on to super.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	            && event.getRepeatCount() == 0) {
	    	new CoreDialog(context).showDialogExitApp();
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
