/*
 * Uploads locally held comments to the cloud comment endpoint from a background task started by
 * the Import button, and shows progress in a bar that is hidden when the task ends. Each comment
 * is linked to its question and pack from the local database, whose file name and version come
 * from global settings, and only comments whose question is found are sent. The comment and high
 * score lists are created empty in onCreate, and the endpoint client is built there too, before
 * the button can start a task. A second loop maps high score rows into HighScore objects and
 * reports progress.
 */
package com.mellatro.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.core.R;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.entity.Pack;
import com.mellatro.entity.Question;
import com.mellatro.entity.commentendpoint.Commentendpoint;
import com.mellatro.entity.commentendpoint.model.Comment;
import com.mellatro.entity.highscoreendpoint.model.HighScore;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.entity_display.MComment;
import com.mellatro.entity_display.MHighScore;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

import java.io.IOException;
import java.util.ArrayList;

public class ImportDataStoreActivity extends ParentActivity{
	private ProgressBar progressBar;
	private Button btnImport;
	/**
	 * Set to the activity itself in onCreate so the inner task and the helper can use it.
	 */
	private Context context;
	private ArrayList<MComment> list;
	private ArrayList<MHighScore> highscore_list;
	private Commentendpoint endpoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_layout);
		context = this;
		progressBar = (ProgressBar)findViewById(R.id.pbProgress);
		btnImport = (Button)findViewById(R.id.btnImport);
		
		// Both lists must exist before ImportTask runs, because doInBackground reads their sizes.
		import_comment_to_list();
		import_highscore_to_list();
		Commentendpoint.Builder endpointBuilder = new Commentendpoint.Builder(
	    		AndroidHttp.newCompatibleTransport(),
	    		new JacksonFactory(),
	    		new HttpRequestInitializer() {
	    			public void initialize(HttpRequest httpRequest) { }
	    		});
	    endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
	    
		btnImport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ImportTask().execute();
			}
		});
	}
	private void import_comment_to_list() {
		list = new ArrayList<MComment>();
	}
	private void import_highscore_to_list(){
		highscore_list = new ArrayList<MHighScore>();
	}
	

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}

	/**
	 * Runs the upload off the main thread; the progress and finish callbacks run on the UI thread,
	 * where the progress bar may be changed.
	 */
	class ImportTask extends AsyncTask<Integer, Integer, Integer> {
	    @Override
	    protected Integer doInBackground(Integer... params) {
	    	int i;
	    	// Both handlers open the same database file, named after the app's end name.
	    	PackHandler mPackHandler = new PackHandler(context,MyGlobal.end_name+".db",null, MyGlobal.db_ver);
	    	QuestionHandler mQuestionHandler = new QuestionHandler(context,MyGlobal.end_name+".db",null, MyGlobal.db_ver);
	    	for(i = 0; i<list.size(); i++){
	    		// Comment
	    		MComment mcomment = list.get(i);
	    		User user = new User();
	    		user.setId(mcomment.getUserID());
	    		user.setUserName(mcomment.getUserName());
	    		user.setCountry(mcomment.getLocation());
	    		// END comment
	    		// General info of comment
	    		Comment comment = new Comment();
	    		// A comment whose question is not found locally is skipped and sends no progress
	    		// update.
	    		Question q =mQuestionHandler.getByID_Import(mcomment.getQuestionID());
	    		if (q!=null){
	    			//quiz
		    		Pack p = mPackHandler.getByID(q.getPackID());
		    		comment.setItemID(q.getItemID());
		    		comment.setItemType(0);
		    		String QuestionName=q.getItemName();
		    		// Names longer than 63 characters are cut to 60 plus "...", so a 70-character
		    		// name becomes exactly 63; a 63-character name stays whole.
		    		if(QuestionName.length()>63)
		    			QuestionName=QuestionName.substring(0,60)+"...";
		    		comment.setItemName(QuestionName);
		    		comment.setParentID(q.getPackID());
		    		String PackQuizName=p.getName();
		    		if(PackQuizName.length()>63)
		    			PackQuizName=PackQuizName.substring(0,60)+"...";
		    		comment.setParentName(PackQuizName);
		    		comment.setAppID(MyGlobal.end_name);
		    		comment.setComment(mcomment.getComment());
		    		comment.setUserID(mcomment.getUserID());
		    		comment.setType1(mcomment.getType1());
		    		comment.setType2(mcomment.getType2());
		    		comment.setDate(mcomment.getDate());
		    		comment.setLocation(mcomment.getLocation());
		    		comment.setUserName(mcomment.getUserName());
		    		// The ID is the comment's time as text, so two comments with the same time get
		    		// the same ID.
		    		comment.setId(mcomment.getTime()+"");
		    		comment.setId(mcomment.getTime()+"");
		    		
		    			// A failed insert is only logged, and the loop goes on with the next
		    			// comment.
		    			try {
							endpoint.insertComment(comment)
							.execute();
						} catch (IOException e) {
							e.printStackTrace();
						}
		    			
		    		// Progress is a percentage of the list: item 3 of 10 reports 30, so the last
		    		// item reports 90 rather than 100.
		    		publishProgress(i*100/list.size());
		    	}
	    	}
	    	for(i = 0 ; i<highscore_list.size(); i++){
	    		if(i<0)
	    			continue;
	    		MHighScore mhighScore = highscore_list.get(i);
	    		HighScore highScore = new HighScore();
	    		// The key joins user ID and pack ID, giving one entry per user per pack.
	    		highScore.setKey(mhighScore.getUserID()+mhighScore.getPackQuizID());
	    		highScore.setUserID(mhighScore.getUserID());
	    		highScore.setAppID(mhighScore.getAppID());
	    		highScore.setDate(mhighScore.getDate());
	    		highScore.setScore(mhighScore.getScore());
	    		highScore.setUserName(mhighScore.getUserName());
	    		highScore.setPackID(mhighScore.getPackQuizID());
	    		publishProgress(i*100/highscore_list.size());
	    	}
	        return null;
	    }

	    @Override
	    protected void onProgressUpdate(Integer ... values) {
	        progressBar.setProgress(values[0]);
	        super.onProgressUpdate(values);
	    }

	    @Override
	    protected void onPostExecute(Integer result) {
	        progressBar.setVisibility(View.INVISIBLE);
	        super.onPostExecute(result);
	    }
	}
}
