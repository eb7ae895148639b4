/*
 * Abstract base for a three-tab profile screen: user info with recent activity, people followed,
 * and notifications. The activity tab pages rows from the local UserActivityHandler database 20 at
 * a time; EndlessScrollListener starts a getUserActivity task as the list nears its end, and the
 * task appends results on the UI thread. The shared flags first, loading, empty and
 * boolGetActivity, together with activityOffset, coordinate those loads; onResume resets them when
 * the database reports activity newer than oldActivityID. Tapping the avatar offers camera,
 * gallery or reset, with reset deleting both local files and the server copy. Subclasses supply
 * the notification JSON, the adapters for notifications, the following refresh, the user dialog
 * and the pick intents.
 */
package com.mellatro.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.MyStaticString;
import com.mellatro.corequiz.R;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.User;
import com.mellatro.entity_display.MUserActivity;
import com.mellatro.json.UserNotification;
import com.mellatro.listview.BaseNotificationAdapter;
import com.mellatro.listview.BaseProfileAdapter;
import com.mellatro.listview.FollowingAdapter;
import com.mellatro.listview.FollowingAdapterView;
import com.mellatro.others.MyFunc;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class BaseProfileFragment extends Fragment {
	/**
	 * Number of activity rows already loaded, used as the SQL offset for the next page.
	 */
	protected int activityOffset=0;
    /**
     * True until the header rows (name, location, about, score, section title) have been added for
     * the current listing.
     */
    protected boolean first=true;
    protected int TestID=0;
	/**
	 * empty lets the first load start before any scrolling; loading keeps a second task from
	 * starting while one is running.
	 */
	protected boolean empty=true,loading=false;
	protected boolean boolGetActivity=true;// Means "more activities can still be loaded".
	/**
	 * The avatar menu choices; dialog positions 0, 1 and 2 map to camera, gallery and reset, and
	 * reset is offered only while a custom avatar exists.
	 */
	public String[] items = null;
    // -------------------ACTIVITY------------------
	protected ListView listActivity; //lv
	protected ArrayList<MUserActivity> m_Objects; //list
    public BaseProfileAdapter lv_AdapterActivity;
    protected UserActivityHandler mActivityHandler;
    /**
     * Id of the newest activity shown in the current listing, compared against the database on
     * resume to decide whether to reload.
     */
    int oldActivityID=0;
    
	// -------------------FOLLOWING----------------
    protected ListView listFollowing; //lv
    public ArrayList<User> m_ObjectsFollowing; //list
    public FollowingAdapter lv_AdapterFollowing;
    protected Context context;
    public ImageView imAvatar;
    private TextView tvUserID;
    // ----------------NOTIFICATION----------------
    protected ListView listNotification; //LV
    protected ArrayList<UserNotification> m_ObjectsNotification;
    public BaseNotificationAdapter lv_AdapterNotification;
	//---------------------------------------------
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	context=getActivity();
    	super.onCreate(savedInstanceState);
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_profile, container, false);
		TabHost tabHost=(TabHost)rootView.findViewById(R.id.tabHost);
		tabHost.setup();
		TabHost.TabSpec spec1=tabHost.newTabSpec("Your Info");
		spec1.setIndicator("Your Info");
		spec1.setContent(R.id.tab1);
		TabHost.TabSpec spec21=tabHost.newTabSpec("Following"); 
		spec21.setContent(R.id.tab2);
		spec21.setIndicator("Following");
		TabHost.TabSpec spec31=tabHost.newTabSpec("Notification");
		spec31.setContent(R.id.tab3);
		spec31.setIndicator("Notification");
		tabHost.addTab(spec1);
		tabHost.addTab(spec21);
		tabHost.addTab(spec31);
		
		//  Activity listview.
        mActivityHandler=new UserActivityHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
      
      listNotification=(ListView) rootView.findViewById(R.id.listNotification);
      listActivity=(ListView) rootView.findViewById(R.id.listActivity);
      listFollowing=(ListView) rootView.findViewById(R.id.listFollowing);
      
      imAvatar=(ImageView) rootView.findViewById(R.id.imAvatar);
      tvUserID=(TextView) rootView.findViewById(R.id.tvUserID);
      
      //SetData.
		if (MyGlobal.bmAvatar!=null) {
			imAvatar.setImageBitmap(MyGlobal.bmAvatar);
			items = new String[] {"Take from camera", "Select from gallery","Reset to default" };
			}
		else {
			items = new String[] {"Take from camera", "Select from gallery" };
			imAvatar.setImageResource(new MyFunc(context).getDefaultAvatar(MyGlobal.user_id));
		}
		// getTextSize returns pixels, and dividing by scaledDensity converts back to sp for
		// setTextSize; for example 16px at scaledDensity 2 and ScreenScale 1 gives 1.1*16/2 =
		// 8.8sp.
		tvUserID.setTextSize((float) 1.1*tvUserID.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		// user_id must be at least 6 characters, or substring throws.
		tvUserID.setText("(User_"+MyGlobal.user_id.substring(0, 6)+")");
		//====================FOLLOWING
		m_ObjectsFollowing=new ArrayList<User>();
        lv_AdapterFollowing=new FollowingAdapter(context,m_ObjectsFollowing);
        listFollowing.setAdapter(lv_AdapterFollowing);
        
        imAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, android.R.layout.select_dialog_item,items);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Change your avatar");
				builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
				    public void onClick( DialogInterface dialog, int item ) {
				        if (item==0){
				        	//TAKE FROM CAMERA.
							Intent intent=intent_MainActivity_camera();
							((FragmentActivity) context).startActivityForResult(intent, MyGlobal.PICK_FROM_CAMERA);
				        }
				        else if (item==1){
				        	//SELECT FROM GALLERY.
		                   Intent intent = intent_MainActivity_file();                    
		                   ((FragmentActivity) context).startActivityForResult(Intent.createChooser(intent,"Complete action using"), MyGlobal.PICK_FROM_FILE);
				        }
				        else {
				        	//RESET TO DEFAULT.
				        	imAvatar.setImageResource(new MyFunc(context).getDefaultAvatar(MyGlobal.user_id));
				        	// Once the avatar is reset, the reset choice is dropped from the menu
				        	// until a new avatar is set.
				        	items = new String[] {"Take from camera", "Select from gallery" };
							//XOÁ FILE TRONG THIẾT BỊ.
							ContextWrapper cw = new ContextWrapper(context);
							File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
							File f=new File(directory, "avatar.jpg");
							MyGlobal.bmAvatar=null;
							f.delete();
							f=new File(directory, "avatar64.jpg");
							MyGlobal.bmAvatar64=null;
							f.delete();

							//XOÁ FILE TRÊN CLOUD.
							new Thread(new Runnable(){

								@Override
								public void run() {
						            String sURL;
						            try {
						        		// The server is first asked, with a GET, to delete the
						        		// 64px avatar file; the response body is read as a URL,
						        		// which is then called with an empty POST.
						        		sURL=MyGlobal.appengine+"/SaveAvatar?Action=delete&Link="+"avatar64_"+MyGlobal.user_id+".jpg";
					                	HttpClient httpclient = new DefaultHttpClient();
				                    	// Only the connection timeout is set (10 s); a failure
				                    	// anywhere is just printed, and the local reset has
				                    	// already happened.
				                    	HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
				                    	final HttpGet httpGet = new HttpGet(sURL);
					    	            HttpResponse response=httpclient.execute(httpGet);
					    	            sURL=EntityUtils.toString(response.getEntity());
					    	            httpclient.getConnectionManager().shutdown();
					                	httpclient = new DefaultHttpClient();
					    	            HttpPost httppost = new HttpPost(sURL);
					    	            httpclient.execute(httppost);
					    	            httpclient.getConnectionManager().shutdown();
						            } catch (Exception e) {
						                e.printStackTrace();
						            }
					    		}
					    		}).start();
				        }
				    }
				} );
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
        //LISTDATA.============================
        listFollowing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listFollowing.showContextMenu();
				ImageView imAvatar=(ImageView) view.findViewById(FollowingAdapterView.AVATAR_ID);
				// The cast assumes the row's avatar drawable is a BitmapDrawable.
				Bitmap bmAvatar=((BitmapDrawable)imAvatar.getDrawable()).getBitmap();
				//SHOW DIALOG.
				User user=m_ObjectsFollowing.get(position);
				final Dialog d=ShowDialogUserInformation(bmAvatar,user.getUserID());
				d.show();
				d.setOnDismissListener(new Dialog.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
				    	// The list is refreshed after the dialog closes, since the user may have
				    	// followed or unfollowed someone in it.
				    	updateFollowingList();
					}
				});
			}
		});
       
        //LIST NOTIFICATION.
        setupNotificationAdapter();
		updateFollowingList();
		
		return rootView;

	}//==============END ON CREATE VIEW.
	protected abstract String get_notification_string_json();
	protected abstract void setupNotificationAdapter();
	
	@Override
	public void onResume() {
		super.onResume();
		// m_Objects and lv_AdapterActivity must already be set when this runs; the reset restarts
		// paging from offset 0, with the header rows added again.
		if (!loading && isNeedtoUpdate()) {
			activityOffset=0;boolGetActivity=true;first=true;
	  	    m_Objects.clear();
	  	    listActivity.setAdapter(lv_AdapterActivity);
	  	    // A new listener is attached on each reset, and its onScroll starts the first load
	  	    // while the list is still empty.
	  	    listActivity.setOnScrollListener(new EndlessScrollListener());
		}
	}
	
	/**
	 * Reload only when the handler says oldActivityID is no longer the newest.
	 */
	boolean isNeedtoUpdate(){
  		//LẤY ACTIVITYID MỚI NHẤT CỦA USER.
  		return !mActivityHandler.isNewest(oldActivityID);
		
	};
	
	private class getUserActivity extends AsyncTask<Void , Void , Void>{
		ArrayList<MUserActivity> m_Objects_temp;

        @Override
        protected Void doInBackground(Void... params) {
        	m_Objects_temp=new ArrayList<MUserActivity>();
        	// Runs off the UI thread but only builds a temporary list; the shared m_Objects is
        	// changed later in onPostExecute.
        	if (first) {
        		//Name.
        		MUserActivity nameActivity=new MUserActivity(3);
        		nameActivity.TextDisplay1="Your name:";
        		m_Objects_temp.add(nameActivity);
        		//Location.
        		MUserActivity locationActivity=new MUserActivity(4);
        		locationActivity.TextDisplay1="Living in:";
        		m_Objects_temp.add(locationActivity);
        		//About you.
        		MUserActivity aboutActivity=new MUserActivity(5);
        		aboutActivity.TextDisplay1="About you:";
        		m_Objects_temp.add(aboutActivity);
        		//Score.
        		int score=-1;
        		try {
        			score=new MyFunc(context).getUserCorrect();
				} catch (Exception e) {}
        		// The score row is skipped when getUserCorrect throws or returns -1; only scores
        		// above 1 get "points", so 0 and 1 read "point".
        		if (score!=-1) {
            		MUserActivity scoreActivity=new MUserActivity(6);
            		scoreActivity.TextDisplay1="Total score:";
            		if (score>1) scoreActivity.TextDisplay2=score+" points";
            		else scoreActivity.TextDisplay2=score+" point";
            		m_Objects_temp.add(scoreActivity);
				}
        		// Recent activities header.
        		MUserActivity blankedActivity=new MUserActivity(1);
        		blankedActivity.TextDisplay1="RECENT ACTIVITIES:";
        		m_Objects_temp.add(blankedActivity);
        		//Set it to NO.
        		first=false;
			}
        	// activityOffset counts the activities loaded so far and is used as the offset.
        	ArrayList<MUserActivity> list_activity=mActivityHandler.getAllBy("String_Related!=?",new String[]{MyStaticString.empty},"Time desc limit 20 offset "+activityOffset);
			// An empty page clears boolGetActivity, after which the scroll listener never loads
			// again until onResume resets it.
			if (list_activity.size()==0) {boolGetActivity=false;}
			else {
				if (activityOffset==0) oldActivityID=list_activity.get(0).getActivityID(); 
				activityOffset+=list_activity.size();
				m_Objects_temp.addAll(list_activity);
				}
            return null;
        }
        //UI.=======================================================================

        @Override
        protected void onPostExecute(Void result) {
        	// Clearing loading here on the UI thread lets the next scroll event start another
        	// page.
        	empty=false;loading=false;
			m_Objects.addAll(m_Objects_temp);
        	lv_AdapterActivity.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
    //======================ENDLESS SCROLL LISTENER.
	private class EndlessScrollListener implements AbsListView.OnScrollListener {
		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
		@Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (boolGetActivity)// only while more activities can be loaded.
			if((empty&&!loading)||
		      (!loading&&(totalItemCount-visibleItemCount)<=(firstVisibleItem + 10)))
				 {
				//LOAD MORE.
				loading=true;
				// On Honeycomb and later, the thread pool keeps this task from waiting behind
				// other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
					new getUserActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else new getUserActivity().execute();
				  }
		}
	}
	
    /**
     * Hooks each subclass supplies: refreshing the following list, the dialog for a followed user,
     * and the camera and gallery intents whose results go to the host activity.
     */
    protected abstract void updateFollowingList();
    protected abstract Dialog ShowDialogUserInformation(Bitmap bitmap,String userID);
	protected abstract Intent intent_MainActivity_camera();
	protected abstract Intent intent_MainActivity_file();

	//===================NOTIFICATION ABTASK.
	protected class getUserNotification extends AsyncTask<Void , Void , Void>{
		ArrayList<UserNotification> m_Objects_temp=null;

        @Override
        protected Void doInBackground(Void... params) {
        	m_Objects_temp=new ArrayList<UserNotification>();
        	// A null string leaves the list empty, so the notification list is cleared on display.
        	String newest_notification=get_notification_string_json();
        	if (newest_notification!=null){
                Type listType = new TypeToken<ArrayList<UserNotification>>(){}.getType();
        		m_Objects_temp = new Gson().fromJson(newest_notification, listType);
        		// The JSON array order is reversed, so its last entry is shown first.
        		if (m_Objects_temp!=null) Collections.reverse(m_Objects_temp);
        	}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	// Replaces the whole notification list rather than appending; if Gson returned null,
        	// the list ends up empty.
        	m_ObjectsNotification.clear();
        	if (m_Objects_temp!=null) m_ObjectsNotification.addAll(m_Objects_temp);
        	lv_AdapterNotification.notifyDataSetChanged();
        }
    }
}
