/*
 * Shows a highscore list that grows as the user scrolls. onCreate wires the list and the database
 * handlers, then attaches a scroll listener. Near the list's end, that listener starts a
 * background task that calls the subclass's getlistHighScore. Rows are staged in m_Loaded off the
 * UI thread and moved into m_Objects on the UI thread through publishProgress, after which the
 * adapter is refreshed. Subclasses supply the fetch, score submission and the adapter, which must
 * be assigned before the first fetch completes.
 */
package com.mellatro.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.PackHandler;
import com.mellatro.database.TestHandler;
import com.mellatro.entity.Pack;
import com.mellatro.entity_display.MHighScore;
import com.mellatro.listview.BaseHighScoreAdapter;
import com.mellatro.others.MyFunc;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHighScoreActivity extends ParentActivity{
	protected  Context context;
	protected BaseHighScoreAdapter lvAdapter_highscore;
	protected ListView lv_highscore;	
    protected PackHandler mPackHandler;	
    protected TestHandler mTestHandler;
    protected ArrayList<MHighScore> m_Objects;
    protected ArrayList<MHighScore> m_Loaded = new ArrayList<MHighScore>(); // rows read off the UI thread, added to m_Objects on it

    private List<String> list;
    
    private SmoothProgressBar pb;
    /**
     * True while a fetch is running, so scrolling cannot start a second one.
     */
    protected boolean loading = false;
	/**
	 * Cleared at the start of every fetch, so no later fetch starts unless getlistHighScore sets
	 * it back to true.
	 */
	protected boolean boolGetHighScore = true;
    public static final int MENU_SUBMITSCORE = 5;	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_highscore_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle(String.format("Quiz highscore"));
		}

    	context = this ;
    	lv_highscore =  (ListView) findViewById(R.id.list_highscore);
	    
		// Both handlers open the same database file and version.
		mPackHandler = new PackHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		
		m_Objects = new ArrayList<MHighScore>();		
		
		pb = (SmoothProgressBar) findViewById(R.id.pb);	
		
	    List<Pack> list_pack =   mPackHandler.getAllBy("PackType=?", new String[]{"0"}, null);

        // The learning feed name comes first, followed by one name for each pack whose PackType is
        // 0.
        list = new ArrayList<String>();
        list.add(MyGlobal.learning_feed_name);
        for(Pack pack :list_pack)
        {
        	list.add(pack.getName());
        }

		lv_highscore.setOnScrollListener(new EndlessScrollListener());
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu m) {	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		// On Honeycomb and later the item is kept in the overflow menu rather than shown on
    		// the action bar.
    		MenuItem submitItem = m.add(Menu.NONE, MENU_SUBMITSCORE, Menu.NONE, "Submit Score");  
    		submitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    	}else{
        	m.add(Menu.NONE, MENU_SUBMITSCORE, Menu.NONE, "Submit Score");  
    	}
         
        return true;
	}
	@Override	
    public boolean onOptionsItemSelected(MenuItem item) {	        	
	    if(item.getItemId() ==  MENU_SUBMITSCORE) {            
	    	Submit_score();
			return true;
	    }else{
	        return super.onOptionsItemSelected(item);	    	
	    }
	}

	/*
	 * Loads more highscores when the list is scrolled near its end
	 */
    private class EndlessScrollListener implements AbsListView.OnScrollListener {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int firstItemPosition,int visibleItemcount, int totalItemCount)
        {
            // Fires when at most ten rows lie below the visible window; e.g. total 30, visible 10,
            // first 10 gives 20 <= 20. An empty list gives 0 <= 10, so the first fetch starts when
            // onScroll first fires.
            if(boolGetHighScore &&!loading && (totalItemCount - visibleItemcount) <= (firstItemPosition+10))
            {
                pb.setVisibility(View.VISIBLE); // We are near the end of the list
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {	
                    // The thread pool executor lets this task run in parallel with other
                    // AsyncTasks instead of queuing behind them.
                    new getHighScore().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);            		
            	}else{
                    new getHighScore().execute();
            	}			
                // Safe to set after starting the task, because onScroll and onProgressUpdate both
                // run on the UI thread.
                loading = true;
            }
        }
    }
	private class getHighScore extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected Integer doInBackground(Integer... arg0) {	
			
			boolGetHighScore = false;
			
	        try {
				// A false result means no user row was loaded, so a local row is staged for the
				// user with their correct-answer count and a fixed rank of 21.
				if(! getlistHighScore())
				{
	        		
	        		int score = new MyFunc(context).getUserCorrect();
	        		
	        		MHighScore user_score = new MHighScore();
	        		
	            	user_score.setUserID(MyGlobal.user_id);
	            	user_score.setScore(score);
	            	user_score.setUserName("<font color='red'>(you)</font>");
	            	user_score.setRank(21);
	            	
		        	m_Loaded.add(user_score);
				}
			} catch (Exception e) {
				// A value of 0 tells onProgressUpdate that the fetch failed; 1 means success.
				publishProgress(0);
				return null;
			}  		
	        publishProgress(1);	      		
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... results) {		

            pb.setVisibility(View.INVISIBLE);

			if(results[0] == 0)
			{			
				Toast.makeText(context, "There was a Problem connecting to the Server",Toast.LENGTH_LONG).show();
			}else
			{
				// Adapter-backed data changes only here, on the UI thread, before
				// notifyDataSetChanged.
				m_Objects.addAll(m_Loaded);
				m_Loaded.clear();
				lvAdapter_highscore.notifyDataSetChanged();
			}
		 	// Reset on both success and failure so that later scrolls can fetch again.
		 	loading = false;
			super.onProgressUpdate(results);
		}		
	}	
    protected abstract boolean getlistHighScore() throws Exception;
    protected abstract void Submit_score();
    public void closeActivity(){
    	finish();
    }
}
