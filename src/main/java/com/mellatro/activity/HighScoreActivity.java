/*
 * Fetches this app's leaderboard from the cloud user endpoint, twenty users at a time ordered by
 * score descending, and turns each user into a display row appended to m_Loaded. The from field
 * pages through the results and also supplies each row's rank, so it keeps its value across calls
 * for later pages. The fetch also reports whether the current user is in the returned page. Score
 * submission pushes the user record before submitting the score.
 */
package com.mellatro.activity;

import android.os.Bundle;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.entity.userendpoint.model.CollectionResponseUser;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.entity_display.MHighScore;
import com.mellatro.listview.HighScoreAdapter;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

import java.util.List;

public class HighScoreActivity extends BaseHighScoreActivity {

	/**
	 * Running count of users fetched so far; it is both the paging offset and the last rank given.
	 */
	protected int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lvAdapter_highscore = new HighScoreAdapter(this, m_Objects);
		lv_highscore.setAdapter(lvAdapter_highscore);
		
	}
	
	@Override
	protected boolean getlistHighScore() throws Exception {
		boolean isInTop20  = false;
		Userendpoint.Builder endpointBuilder = new Userendpoint.Builder(
        		AndroidHttp.newCompatibleTransport(),
        		new JacksonFactory(),
        		new HttpRequestInitializer() {
        			public void initialize(HttpRequest httpRequest) { }
        		});
        Userendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
        Userendpoint.ListUser listHighScore = endpoint.listUser();
        from += listHighScore.size();
        // Only users of this app with intFilter equal to 1 are returned.
        listHighScore.set("filter", "AppID=='"+MyGlobal.end_name+"'"+ " && intFilter==1");
        listHighScore.set("order", "Score desc");
        listHighScore.set("from",  from);
        listHighScore.set("limit", 20);
        CollectionResponseUser collectionResponseHighScore = listHighScore.execute();
        List<User> list = collectionResponseHighScore.getItems();
        if(list != null && list.size() != 0 ){
	    	for (User user : list) {
	    		// Each user advances from by one before it is used as the rank, so ranks continue
	    		// from where the previous page stopped.
	    		from++;
	    		MHighScore mHighScore = new MHighScore();
	    		mHighScore.setUserID(user.getId());
	    		mHighScore.setScore(user.getScore().intValue());
	    		String user_name = user.getUserName();
	    		// Missing or empty names show as "noname"; names of 12 or more characters are cut
	    		// to 12, so a 15-character name keeps its first 12.
	    		if(user_name==null || user_name.equals(""))
                    user_name="noname";
                if(user_name.length()>=12)
					user_name=user_name.substring(0,12);// cat ten
				// The red "(you)" tag is HTML markup added after truncation, so it is never cut
				// off.
				if(user.getId().equals(MyGlobal.user_id)){
					user_name += " <font color='red'>(you)</font>";
				}
				mHighScore.setUserName(user_name);
		    	mHighScore.setRank(from);
		    	m_Loaded.add(mHighScore);
		    	if(mHighScore.getUserID().endsWith(MyGlobal.user_id))
		    		isInTop20 =true;
			}
        }
        return isInTop20 ;
	}

	@Override
	protected void Submit_score() {
		// The user record is pushed first, then the score is submitted through a new Appengine
		// helper.
		Appengine.pushUsertoServer(false,context,true);
		new Appengine(context).Submit_score();
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
	
	
}
