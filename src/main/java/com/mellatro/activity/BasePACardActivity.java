/*
 * Shows the cards page: a learning-feed fragment in fragment_container, plus the tools panel with
 * its whiteboard button. onCreate first stores false under today's "todayReview" preference key.
 * It then either adds a new BaseLearningFeedFragment or, after recreation, takes the one the
 * fragment manager restored. The Customize menu entry calls customize on that fragment. The
 * Feedback entry starts the survey intent that the activity supplies.
 */
package com.mellatro.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.others.MyFunc;
import com.mellatro.pacard.BaseLearningFeedFragment;

import java.util.Date;

abstract public class BasePACardActivity extends ParentActivity
{
    BaseLearningFeedFragment mLearningFeedFragment;
    /** Constant variable: 
     * <br>  MENU_MAGIC=1 customizes the pacard;
     * <br>  MENU_TUTORIAL=2;
     * <br> MENU_FEEDBACK=3 opens the feedback survey */
	final static private int MENU_MAGIC=1, MENU_TUTORIAL=2, MENU_FEEDBACK=3;

	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		
		// The key is "todayReview" followed by today's date in MyFunc's date format, so each day
		// has its own flag. The flag is set back to false every time this page is created.
		preferences_edit.putBoolean("todayReview"+new MyFunc(context).getDateFormat().format(new Date()), false).commit();
		
		hasTool=true;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			getActionBar().setTitle("Cards page");
		
		setContentView(R.layout.activity_pacard_layout);
		
		if (findViewById(R.id.fragment_container) != null) 
		{
            // After recreation the fragment manager has already restored the fragment, and adding
            // a new one would place a second copy in the container.
            if (savedInstanceState != null) 
                mLearningFeedFragment = (BaseLearningFeedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            else
            {
                mLearningFeedFragment = new BaseLearningFeedFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mLearningFeedFragment).commit();
            }
        }
		
		if(hasTool)
		{
			mToolsFragment=(ToolsFragment)getSupportFragmentManager().findFragmentById(R.id.tool_fragment);
	
			btnWhiteboard=(ImageButton)findViewById(R.id.btnWhiteboard);
			if(MyGlobal.screen_small)
			{
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.drawer_web);
				int w = (int) (bm.getWidth()*(0.6f)), h = (int) (bm.getHeight()*(0.6f));
				Bitmap scaled = Bitmap.createScaledBitmap(bm,w,h, false);
				btnWhiteboard.setImageBitmap(scaled);
			}
			else
			{
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}
			move_able=(RelativeLayout)findViewById(R.id.move_able);
			layoutParams=(RelativeLayout.LayoutParams)move_able.getLayoutParams();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			menu.add(0, MENU_MAGIC, 1, "Customize").setIcon(R.drawable.ic_action_config).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
				      | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			// The Feedback entry is added only when enableTAMSurvey returns true.
			if (new MyFunc(context).enableTAMSurvey())
				menu.add(0, MENU_FEEDBACK, 2, "Feedback").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		else
		{
			menu.add(0, MENU_MAGIC, 1, "Customize").setIcon(R.drawable.ic_action_config);
			if (new MyFunc(context).enableTAMSurvey())
				menu.add(0, MENU_FEEDBACK, 2, "Feedback");
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		
		if (item.getItemId()==MENU_MAGIC)
		{
			mLearningFeedFragment.customize();
			result=false;
		}
		else if (item.getItemId()==MENU_FEEDBACK)
		{
			// The activity must implement BaseLearningFeedFragment.iSurvey; otherwise this cast
			// throws ClassCastException.
			context.startActivity(((BaseLearningFeedFragment.iSurvey)context).getSurveyIntent());
			result=false;
		}
		else
			result=super.onOptionsItemSelected(item);
		
		return result;
	}
}
