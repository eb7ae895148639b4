/*
 * Sends user, high-score, chat, comment and usage data to generated endpoint clients, and builds
 * the dialogs for viewing a profile, private messaging, comments or hints, and replies. Every
 * network call builds a client through CloudEndpointUtils.updateBuilder and then executes one
 * request, blocking. Calls made from dialogs run on new threads and post view changes back with
 * runOnUiThread or mHandler. Timestamps in default SharedPreferences, kept in seconds, throttle
 * the work: user pushes, sending messages, and daily statistics. Chats and item comments are
 * stored as JSON text that is read, changed and written back whole, and the comment dialog keeps
 * its loaded item and list in instance fields.
 */
package com.mellatro.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.activity.BaseResearchSurvey;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.core.R;
import com.mellatro.database.TestHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Test;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity.chatendpoint.Chatendpoint;
import com.mellatro.entity.chatendpoint.model.Chat;
import com.mellatro.entity.highscoreendpoint.Highscoreendpoint;
import com.mellatro.entity.highscoreendpoint.model.HighScore;
import com.mellatro.entity.itemendpoint.Itemendpoint;
import com.mellatro.entity.itemendpoint.model.Item;
import com.mellatro.entity.userdataendpoint.Userdataendpoint;
import com.mellatro.entity.userdataendpoint.model.UserData;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.entity.userendpoint.model.Text;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.json.Comment;
import com.mellatro.json.Message;
import com.mellatro.json.Reply;
import com.mellatro.json.TAM;
import com.mellatro.listview.BaseCommentAdapter;
import com.mellatro.listview.BaseReplyAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instance methods use the Context given to the constructor. The static helpers take their Context
 * as an argument, and most of them cast it to Activity to reach the UI thread.
 */
public class Appengine extends BaseAppengine {
	/**
	 * View ids for the comment dialog's RelativeLayout chain. The edit box sits left of SEND_ID,
	 * the Send button sits left of CLOSE_ID, and Close is aligned to the parent's right.
	 */
	static final int CLOSE_ID 	= 1001;
	static final int SEND_ID 	= 1002;
	/**
	 * Measured in seconds because it is compared against epoch seconds: 6000 s is 100 minutes
	 * between routine user pushes.
	 */
	private static int SECOND_UPDATE_USER_INFORMATION = 6000;
	
	/**
	 * Upper bound on entries kept in one chat map; updateChat_AddMessage drops the oldest entries
	 * beyond it.
	 */
	static int MAX_CHAT = 100;
	static int MAX_NOTIFICATION = 100;
	/**
	 * Item loaded or created by showCommentDialog. Its loader thread and its Send button share it,
	 * so a later send takes the update path once it is set.
	 */
	Item item;
	/**
	 * Comments or hints shown in lvComment. Send appends to it optimistically, and a failed upload
	 * removes its last entry.
	 */
	List<Comment> list;
	ListView lvComment;
	BaseCommentAdapter lv_AdapterComment;
	/**
	 * Set on each showCommentDialog call.
	 */
	public MItem mItem;
	/**
	 * Reassigned by submitTAM, should_be_updated and update_user_information, including from
	 * update_user_information's background thread.
	 */
	public SharedPreferences preferences ;
	public SharedPreferences.Editor preferences_edit;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object. The
	 * posts from showCommentDialog only reach the views if that thread is the UI thread, and
	 * construction on a thread without a Looper throws.
	 */
	private final Handler mHandler = new Handler();
	Context context;

	public Appengine(Context c ){
		context = c;
	}
	/**
	 * Runs the upsert on a new thread. Before the first push, marked by a stored timestamp of 0,
	 * it inserts and falls back to update. After that it pushes only when more than
	 * SECOND_UPDATE_USER_INFORMATION seconds have passed, or when skipCheckTime is set, trying
	 * update first and then insert. If neither condition holds, nothing is sent.
	 */
	public static void pushUsertoServer(final boolean skipCheckTime, final Context context, final boolean submitscore){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				final SharedPreferences.Editor preferences_edit = preferences.edit();	
				boolean success = false;
				// A fresh snapshot of the local profile and counters is built on every call, even
				// when the timing check later sends nothing.
				final User user = new User();
				user.setIntFilter(1);
				user.setId(MyGlobal.user_id);
				user.setCountry(context.getResources().getConfiguration().locale.getCountry());
				user.setUserName(MyGlobal.user_name);
				user.setAbout(preferences.getString("user_about", "anything"));
				user.setLiveIn(preferences.getString("user_livein", "anything"));
				// Total answered is wrong plus correct, and the score is the correct count alone.
				// For example, 12 wrong and 30 correct give a total of 42 and a score of 30.
				user.setTotalAnswered((long)(new MyFunc(context).getUserWrong())+(long)(new MyFunc(context).getUserCorrect()));
				user.setScore((long)(new MyFunc(context).getUserCorrect()));
				user.setAppID(MyGlobal.end_name);
				user.setUserType(0);
				user.setMHeightPixels(MyGlobal.mHeightPixels);
				user.setMWidthPixels(MyGlobal.mWidthPixels);
				user.setSizeInchx10(MyGlobal.sizeInchx10);
				user.setAppVer(MyGlobal.Appver);
				Text userlog = new Text();
				// The whole local user log is attached as a Text value on each push.
				userlog.setValue(MyFunc.readUserLog(context));
				user.setUserLog(userlog);
				// Epoch seconds, the same unit as the stored timestamp and
				// SECOND_UPDATE_USER_INFORMATION.
				final long longNow = System.currentTimeMillis() / 1000L;
				final long longLastUpdateUserInformation = preferences.getLong("longLastUpdateUserInformation", 0L);
				// getLong returns the default 0 when the key was never written, so this branch
				// handles the first push on this install.
				if(longLastUpdateUserInformation == 0L){
					success = insertUser(user);
					// The timestamp is saved before success is known, so a failed first attempt
					// still starts the waiting period.
					preferences_edit.putLong("longLastUpdateUserInformation", longNow);
					preferences_edit.commit();
					
					if(!success){
						success = updateUser(user);
						// The toast is shown only when the first attempt failed, and it reports
						// the outcome of the fallback call.
						if(submitscore)submitScoreshowToast(success, context);
						preferences_edit.putLong("longLastUpdateUserInformation", longNow);
						preferences_edit.commit();
					}
				}else if(longNow - longLastUpdateUserInformation > SECOND_UPDATE_USER_INFORMATION || skipCheckTime){
					success = updateUser(user);
					preferences_edit.putLong("longLastUpdateUserInformation", longNow);
					preferences_edit.commit();
					if(!success){
						success = insertUser(user);
						if(submitscore)submitScoreshowToast(success, context);
						preferences_edit.putLong("longLastUpdateUserInformation", longNow);
						preferences_edit.commit();
					}
				}
			}
		}).start();
	}

	/**
	 * The context must be an Activity; any other Context makes the cast throw ClassCastException
	 * inside the background thread.
	 */
	private static void submitScoreshowToast(final boolean success, final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {
		    public void run() {
		    	if(success)		Toast.makeText(context, "Score submitted successfully!", Toast.LENGTH_SHORT).show();
		    	else 			Toast.makeText(context, "Score submitted unsuccessfully, please check your internet connection!", Toast.LENGTH_SHORT).show();
		    }
		});
	}

	/**
	 * Blocking call for a worker thread. It returns false when building or executing the insert
	 * throws any exception, which covers network failures and error responses alike. The request
	 * initializer leaves each request unchanged.
	 */
	public static boolean insertUser(final User user){
		boolean isSuccess = true;
		
		Userendpoint.Builder endpointBuilder_user = new Userendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
		{
			public void initialize(HttpRequest httpRequest) throws IOException {}
		});
		
		try {
			Userendpoint endpoint_user = CloudEndpointUtils.updateBuilder(endpointBuilder_user).build();
			endpoint_user.insertUser(user).execute();
		} catch (Exception e1) {
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * Same pattern as insertUser but calls updateUser. pushUsertoServer pairs the two so that
	 * either can serve as the fallback for the other.
	 */
	public static  boolean updateUser(final User user){
		boolean isSuccess = true;
		Userendpoint.Builder endpointBuilder_user = new Userendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
		{
			public void initialize(HttpRequest httpRequest) {}
		});
		
		try {
			Userendpoint endpoint_user = CloudEndpointUtils.updateBuilder(endpointBuilder_user).build();
			endpoint_user.updateUser(user).execute();
		} catch (Exception e1) {
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * Performs network calls on the calling thread, so it must run off the UI thread. The last
	 * score sent for each key is cached under "score"+key, with -1 meaning none. It inserts when
	 * nothing is cached, updates when the score differs, and returns true without a request when
	 * it is unchanged. The cache is written only on success.
	 */
	public static boolean pushHighScoretoServer(final HighScore highscore, final Context context){
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor preferences_edit = preferences.edit();
		boolean success = false;
		// Example: cached 50 with a new score of 50 skips the server and returns true; cached 50
		// with a new score of 70 tries update and then insert.
		long oldScore = preferences.getLong("score"+ highscore.getKey(), -1);
		if(oldScore == -1L){
			success = insertHighScore(highscore);	
			if(!success) success = updateHighScore(highscore);
		}else if (oldScore >= 0 && oldScore != highscore.getScore().intValue()){
			success = updateHighScore(highscore);
			if(!success) success = insertHighScore(highscore);
		}else{
			success = true;
		}
		// On failure the cache is left alone, so the next call retries with the same decision.
		if(!success) return false;
		preferences_edit.putLong("score"+ highscore.getKey(), highscore.getScore().intValue());
		preferences_edit.commit();			
		return success;
	}

	/**
	 * Blocking insert of one HighScore; any exception from building or executing yields false.
	 */
	public static boolean insertHighScore(final HighScore highscore){
		boolean isSuccess = true;
		Highscoreendpoint.Builder endpointBuilder_highscore = new Highscoreendpoint.Builder(
				AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
				{public void initialize(HttpRequest httpRequest) {}});
		
		try {
			Highscoreendpoint endpoint_highscore = CloudEndpointUtils.updateBuilder(endpointBuilder_highscore).build();
			endpoint_highscore.insertHighScore(highscore).execute();
		} catch (Exception e1) {
			isSuccess = false;
		}
		return isSuccess;
	}

	
	/**
	 * Blocking update of one HighScore. pushHighScoretoServer uses it first when a cached score
	 * exists.
	 */
	public static boolean updateHighScore(final HighScore highscore){
		boolean isSuccess = true;
		Highscoreendpoint.Builder endpointBuilder_highscore = new Highscoreendpoint.Builder(
				AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
				{public void initialize(HttpRequest httpRequest) {}});
		
		try {
			Highscoreendpoint endpoint_highscore = CloudEndpointUtils.updateBuilder(endpointBuilder_highscore).build();
			endpoint_highscore.updateHighScore(highscore).execute();
		} catch (Exception e1) {
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * Shows placeholder data at once, then a background thread replaces the avatar and fills the
	 * fields from the server. The follow state lives in the "list_following" preference as a JSON
	 * map from user id to name. The dialog is returned unshown, and context must be an Activity
	 * because of the runOnUiThread casts.
	 */
	@Override
	public Dialog ShowDialogUserInformation(Bitmap bmAvatar64,
			final String userID, final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_user);
		dialog.setTitle("User information");
		final TextView tvUserID = (TextView) dialog.findViewById(R.id.tvUserID);
		final TextView tvSendmessage = (TextView) dialog.findViewById(R.id.tvSendmessage);
		final TextView tvFollow = (TextView) dialog.findViewById(R.id.tvFollow);
		final TextView tvUserName = (TextView) dialog.findViewById(R.id.tvUserName);
		// The placeholder name uses the first six characters of userID, so an id shorter than six
		// characters throws StringIndexOutOfBoundsException here.
		tvUserName.setText("User_"+userID.substring(0,6));
		final TextView tvLivingIn = (TextView) dialog.findViewById(R.id.tvLivingIn);
		final TextView tvAbout = (TextView) dialog.findViewById(R.id.tvAbout);
		final TextView tvScore = (TextView) dialog.findViewById(R.id.tvScore);
		final TextView tvUserName1 = (TextView) dialog.findViewById(R.id.tvUserName1);
		final TextView tvLivingIn1 = (TextView) dialog.findViewById(R.id.tvLivingIn1);
		final TextView tvAbout1 = (TextView) dialog.findViewById(R.id.tvAbout1);
		final TextView tvScore1 = (TextView) dialog.findViewById(R.id.tvScore1);
		final SmoothProgressBar pb = (SmoothProgressBar) dialog.findViewById(R.id.progressbar);
		final ImageView imAvatar = (ImageView) dialog.findViewById(R.id.imAvatar); 

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		// On your own profile, the message and follow actions are hidden.
		if(MyGlobal.user_id.equals(userID)) {
			tvSendmessage.setVisibility(View.GONE);
			tvFollow.setVisibility(View.GONE);
		}
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String strList = preferences.getString("list_following", "");
		final Gson gson = new Gson();
		Type list_type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
		// Gson returns null for the empty default string, which is why the result is null-checked
		// before containsKey.
		LinkedHashMap<String, String> list_following =  gson.fromJson(strList, list_type);
		
		if(list_following != null && list_following.containsKey(userID)) tvFollow.setText("Unfollow");
		tvSendmessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Appengine.ShowDialogSendMessage(userID, tvUserName.getText().toString(), context).show();
			}
		});
		// Each click starts from the JSON read when the dialog was built, adds or removes this
		// user, and saves the map back as JSON.
		tvFollow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinkedHashMap<String, String> list_following =  gson.fromJson(strList, list_type);
				if(list_following == null)list_following = new LinkedHashMap<String, String>();
				// The label text holds the state. "Follow" adds the user; any other text, such as
				// "Unfollow", removes the user.
				if(tvFollow.getText().toString().equals("Follow")){
					list_following.put(userID, tvUserName.getText().toString());
					tvFollow.setText("Unfollow");
				}else{
					list_following.remove(userID);
					tvFollow.setText("Follow");
				}
				String json = gson.toJson(list_following);
				final SharedPreferences.Editor preferences_edit = preferences.edit();	
				preferences_edit.putString("list_following", json);
				preferences_edit.commit();	
			}
		});
		tvUserID.setText("User_"+userID.substring(0,6));
		// The small avatar passed in is shown at once, scaled to 256x256 without filtering, while
		// the larger one downloads.
		if(bmAvatar64 != null) imAvatar.setImageBitmap(Bitmap.createScaledBitmap(bmAvatar64, 256, 256, false));
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The uploaded avatar for this id is tried first. A null result, from no
					// stream or an undecodable image, falls back to the default avatar chosen by
					// MyFunc.getDefaultAvatarString.
					final Bitmap bmAvatar256 = DownloadBitmap(MyGlobal.appengine + "/GetAvatar?Link=avatar_"+userID+".jpg");
					if(bmAvatar256 != null){
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								imAvatar.setImageBitmap(bmAvatar256);
							}
						});
						
					}else{
						final Bitmap bmAvatar256Default = DownloadBitmap(MyGlobal.appengine + "/images/avatar256/"+MyFunc.getDefaultAvatarString(userID)+".png");
						if(bmAvatar256Default != null){
							((Activity) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									imAvatar.setImageBitmap(bmAvatar256Default);
								}
							});
							
						}

					}
					Userendpoint.Builder endpointBuilder = new Userendpoint.Builder(
							AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
							{public void initialize(HttpRequest httpRequest) throws IOException {}});
					Userendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
					// Blocking profile lookup on this worker thread; its result drives which
					// optional rows become visible.
					Userendpoint.GetUser getUser = endpoint.getUser(userID); 
					final User user = getUser.execute();
				
					if (user != null){
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Only a non-empty server name replaces the "User_" placeholder.
								// Each value view is shown together with its label view, the one
								// ending in 1.
								if(user.getUserName() != null && !user.getUserName().equals("")){
									tvUserName.setText(user.getUserName());
									tvUserName.setVisibility(View.VISIBLE);
									tvUserName1.setVisibility(View.VISIBLE);
								}
								if(user.getLiveIn() != null){
									tvLivingIn.setText(user.getLiveIn());
									tvLivingIn.setVisibility(View.VISIBLE);
									tvLivingIn1.setVisibility(View.VISIBLE);
								}
								if(user.getAbout() != null){
									tvAbout.setText(user.getAbout());
									tvAbout.setVisibility(View.VISIBLE);
									tvAbout1.setVisibility(View.VISIBLE);
								}
								if(user.getScore() != null){
									// The percentage uses long integer division, which truncates.
									// Score 30 of 40 answered gives 3000/40 = 75, shown as "30
									// (~75% correct)"; 2 of 3 gives 66. A total of 0 or null shows
									// the bare score and avoids dividing by zero.
									if (user.getScore() != null && user.getTotalAnswered() != null && user.getTotalAnswered() != 0){
										int correct =(int) (100*user.getScore()/user.getTotalAnswered());
										tvScore.setText(user.getScore()+" (~"+correct+"% correct)");
									}else{
										tvScore.setText(user.getScore()+"");
									}
									tvScore.setVisibility(View.VISIBLE);
									tvScore1.setVisibility(View.VISIBLE);
								}
							}
						
						});
					}
					((Activity) context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// The progress bar is hidden after the lookup whether or not a user
							// came back. An IOException skips this, and the bar stays visible.
							pb.setVisibility(View.INVISIBLE);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
			
		}).start();

		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	/**
	 * Blocking download for worker threads. It returns null when MyFunc.getHttpConnection gives no
	 * stream or when the bytes cannot be decoded. An inSampleSize of 1 decodes at full resolution,
	 * and the stream is closed after decoding.
	 */
	public static Bitmap DownloadBitmap(String link) throws IOException {
		Bitmap bmAvatar256 = null;
		InputStream stream = MyFunc.getHttpConnection(link);
		if(stream != null){
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;
			bmAvatar256 = BitmapFactory.decodeStream(stream, null,bmOptions);
			stream.close();
		}
		return bmAvatar256;
	}
	/**
	 * Builds a private chat dialog, returned unshown, whose history loads on a background thread.
	 * Sent messages appear in the list at once and are uploaded through pushChattoServer on
	 * another thread. context must be an Activity.
	 */
	public static Dialog ShowDialogSendMessage(final String userID, final String userName, final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_sendmessage);
		dialog.setTitle("Send message");
		String chat_id_temp;
		// The two ids are ordered with compareTo so both participants get the same chat id. With
		// ids "b1" and "a9", both sides build "b1_a9".
		if(MyGlobal.user_id.compareTo(userID) > 0){
			chat_id_temp = MyGlobal.user_id+"_"+userID;
		}else{
			chat_id_temp = userID+"_"+MyGlobal.user_id;
		}
		final String chat_id = chat_id_temp;
		final ListView listShoutbox = (ListView) dialog.findViewById(R.id.listShoutbox); 
		final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
		Button btnSend = (Button) dialog.findViewById(R.id.btnSend);
		btnSend.setText("  Send  ");
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);		
		final ArrayList<Reply> m_Objects = new ArrayList<Reply>();
		final BaseReplyAdapter lv_Adapter = new BaseReplyAdapter(context, m_Objects);
		listShoutbox.setAdapter(lv_Adapter);
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {				
					Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(
							AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
							{public void initialize(HttpRequest httpRequest) {}});
		        	
					final Chatendpoint endpoint_chat = CloudEndpointUtils.updateBuilder(endpointBuilder_chat).build();
		        	
					final Chatendpoint.GetChat getChat = endpoint_chat.getChat(chat_id); 
					final Chat chat = getChat.execute();
	    			// A missing chat or one without content leaves the list empty. Fetch or parse
	    			// errors are only printed.
	    			if (chat != null && chat.getContent()!=null)
	    			{
	    				final Type listType = new TypeToken<LinkedHashMap<String, Message>>(){}.getType();	
	    				LinkedHashMap<String, Message> list = new Gson().fromJson(chat.getContent().getValue(), listType);
	    				// LinkedHashMap keeps JSON order, so messages appear in stored order.
	    				// Message values fit in the Reply list, which means Message is a Reply
	    				// type.
	    				Set<Map.Entry<String,Message>> entries = list.entrySet();
	    				Iterator<Map.Entry<String,Message>> i = entries.iterator();
	    				final ArrayList<Reply> loaded = new ArrayList<Reply>();
	    				while(i.hasNext()) {
	    					Map.Entry<String,Message> e = i.next();						
	    					loaded.add(e.getValue());
	    				}
	    				((Activity) context).runOnUiThread(new Runnable() {	
	    					@Override
	    					public void run() {
	    						// The shared list is changed only on the UI thread, the same
	    						// thread the adapter reads it from.
	    						m_Objects.addAll(loaded);
	    						lv_Adapter.notifyDataSetChanged();
	    						listShoutbox.setSelection(listShoutbox.getCount());
	    					}
	    				});
	    			}    			
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}).start();
		
		btnSend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				long longNow = System.currentTimeMillis() / 1000L;
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				final SharedPreferences.Editor preferences_edit = preferences.edit();	
				final long longLastSendMessage = preferences.getLong("longLastSendMessage", 0L);
				// The "longLastSendMessage" throttle is shared with the comment and reply dialogs.
				// If SEND_MESSAGE_WAIT were 30, with the last send at 100 and now at 110, the
				// toast would read "Please wait 20 seconds".
				if(longNow - longLastSendMessage < MyGlobal.SEND_MESSAGE_WAIT){
					Toast.makeText(context, "Please wait "+(MyGlobal.SEND_MESSAGE_WAIT-(longNow-longLastSendMessage))+" seconds", Toast.LENGTH_SHORT).show();
				}else{
					String content = etMessage.getText().toString();
					if(!content.equals("")){
						// The throttle timestamp is saved only for non-blank messages, so a blank
						// attempt does not delay the next send.
						preferences_edit.putLong("longLastSendMessage", longNow);
						preferences_edit.commit();
						final Long Time = System.currentTimeMillis() / 1000L;
						final Message message = new Message();
						message.setContent(content);
						message.setDate(new Date().toGMTString());
						message.setUserID(MyGlobal.user_id);
						message.setUserName(MyGlobal.user_name);
						message.setTime(Time);
						// Added to the list before upload. The boolean from pushChattoServer is
						// not checked, so the entry stays even if the upload fails.
						m_Objects.add(message);
						lv_Adapter.notifyDataSetChanged();
						listShoutbox.setVisibility(View.VISIBLE);
						listShoutbox.setSelection(listShoutbox.getCount());
						
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The same seconds value goes to the server, where it forms the
								// message key userID_time.
								pushChattoServer(chat_id, message.getContent(), message.getTime(), context.getResources().getConfiguration().locale.getCountry());			
							}

						}).start();
						
						etMessage.setText("");
					}else Toast.makeText(context, "Your message cannot be blank", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	/**
	 * Normal score submission: it obeys the 6000-second window and asks for the result toast.
	 */
	public void Submit_score() {
		pushUsertoServer(false, context, true); 
	}
	/**
	 * Blocking. It first tries to append to an existing chat. Any failure there, including a chat
	 * that does not exist, leads to initChat creating the chat with this message. location reaches
	 * the message only on the append path.
	 */
	public static boolean pushChattoServer(final String chat_id, final String text_message, final long time, final String location) 
	{
		boolean bolSuccess = false;
		
		final boolean bolUpdateSuccess = updateChat_AddMessage(chat_id, text_message, location, time);
	    if(!bolUpdateSuccess)
	    {
	    	bolSuccess = initChat(chat_id, text_message, time);
	    } else {
	    	bolSuccess = true;
	    }
	    return bolSuccess;
	}
	/**
	 * Builds a new chat holding this single message and inserts it, returning false if any
	 * exception occurs. Ids ending in "_shoutbox" get type 1, and all other ids get type 2.
	 */
	public static boolean initChat(final String chat_id, final String text_message, final long time)
	{
	    Chat chat = new Chat();
	    chat.setNumberChat(1);
	    chat.setId(chat_id);
	    chat.setDate(new Date().toGMTString());
	    chat.setTime(System.currentTimeMillis() / 1000L); 
	    com.mellatro.entity.chatendpoint.model.Text t = new com.mellatro.entity.chatendpoint.model.Text();
	    chat.setContent(t);
	    chat.setAppID(MyGlobal.end_name);
	    if(chat_id.endsWith("_shoutbox")){ 
	    	chat.setType(1);
	    }else{
	    	chat.setType(2);
	    }
	    // The two user fields are set only when the id splits into exactly two parts. "b1_a9"
	    // gives "b1" and "a9"; an id with more underscores leaves both unset.
	    String[] user = chat_id.split("_");
	    if(user != null && user.length == 2){
		    chat.setUserID1(user[0]);
		    chat.setUserID2(user[1]);
		}
	    boolean bolSuccess = true;
	    
		Map<String, Message> list = new LinkedHashMap<String, Message>() ;
		
		Message message = new Message();
		message.setContent(text_message);
		// The message takes the chat's creation date, and its map key follows the userID_time
		// format that the reply lookup depends on.
		message.setDate(chat.getDate());
		message.setTime(time);
		message.setUserID(MyGlobal.user_id);
		message.setUserName(MyGlobal.user_name);
		message.list_reply = new ArrayList<Reply>();
		
		list.put(MyGlobal.user_id+"_"+time,message);	
	    com.mellatro.entity.chatendpoint.model.Text content = new com.mellatro.entity.chatendpoint.model.Text();
		content.setValue(new Gson().toJson(list));
	    chat.setContent(content);
	    
	    try {
			Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
			{public void initialize(HttpRequest httpRequest) {}});
			Chatendpoint endpoint_chat = CloudEndpointUtils.updateBuilder(endpointBuilder_chat).build();
			endpoint_chat.insertChat(chat).execute();
			
		} catch (Exception e1) {
			bolSuccess = false;
		}
	    return bolSuccess;
	}
	/**
	 * Blocking read-modify-write of the whole chat. It fetches the chat, parses its JSON map, adds
	 * a message, trims to MAX_CHAT, and writes it back. It returns false on any exception,
	 * including a null chat or null content, which throws NullPointerException inside the try.
	 */
	public static boolean updateChat_AddMessage(final String chat_id, final String text_message, final String location, final long time)
	{
	    Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
		{public void initialize(HttpRequest httpRequest) {}});
	    final Chatendpoint endpoint_chat = CloudEndpointUtils.updateBuilder(endpointBuilder_chat).build();
	    boolean bolSuccess = false;
	    try {	    	
	        final Chatendpoint.GetChat getChat = endpoint_chat.getChat(chat_id); 
	        final Chat chat_old = getChat.execute();
    		final Type listType = new TypeToken<LinkedHashMap<String, Message>>(){}.getType();	
    		LinkedHashMap<String, Message> list = new Gson().fromJson(chat_old.getContent().getValue(), listType);
    		// When the text equals the literal "fix ios", no message is added. Instead, every
    		// stored message whose userID contains "-" gets its date rebuilt from its time field,
    		// and the map is saved.
    		if(text_message.equals("fix ios")){ 
	    		Set<Map.Entry<String,Message>> set = list.entrySet();
	    		Iterator<Map.Entry<String,Message>> i = set.iterator();
	    		while (i.hasNext()){
	  			   Map.Entry<String,Message> me = i.next();
    			   Message message = me.getValue();
    			   if(message.getUserID().contains("-")){
    				   Date d1 = new Date();
    				   // Stored times are in seconds, and Date takes milliseconds. A time of 1000
    				   // becomes 1,000,000 ms.
    				   d1.setTime(message.getTime()*1000);
	  				   message.setDate(d1.toGMTString());
	  			   }
	    		}
    		}else{
	    		Message message = new Message();
				message.setContent(text_message);
				message.setDate(new Date().toGMTString());
				message.setUserID(MyGlobal.user_id);
				message.setUserName(MyGlobal.user_name);
				message.list_reply = new ArrayList<Reply>();
				message.setTime(time);
				message.setLocation(location);
				// The key is userID_time in seconds, so two sends by one user within the same
				// second share a key, and the later message replaces the earlier one.
				list.put(MyGlobal.user_id+"_"+time,message);	
    		}
			// LinkedHashMap iterates in insertion order, so the first key is the oldest entry.
			// With 101 entries, one removal leaves 100.
			while (list.size() > MAX_CHAT)
			{
				Iterator it = list.keySet().iterator();
				list.remove(it.next());
			}			
			// The stored count is the map size after trimming, so it is never above MAX_CHAT.
			chat_old.setNumberChat(list.size());
			com.mellatro.entity.chatendpoint.model.Text content = new com.mellatro.entity.chatendpoint.model.Text();
			content.setValue(new Gson().toJson(list));
			chat_old.setContent(content);
			chat_old.setDate(new Date().toGMTString());
			chat_old.setTime(time);
			endpoint_chat.updateChat(chat_old).execute();
			bolSuccess = true;
	    } catch (Exception ex) {
	    }
	   
	    return bolSuccess;
	}

	/**
	 * Blocking. It fetches the chat, finds the replied-to message by its userID_time key, appends
	 * the reply, and saves the whole map. A missing message or a null reply list throws inside the
	 * try, which returns false and shows a toast; context must be an Activity for that toast.
	 */
	public static boolean updateChat_UpdateMessage_AddReply(final String chat_id, final Message message_need_to_reply, final Reply reply, final Context context)
	{
	    Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
		{public void initialize(HttpRequest httpRequest) {}});
	    Chatendpoint endpoint_chat = CloudEndpointUtils.updateBuilder(endpointBuilder_chat).build();
	    boolean bolSuccess = false;
	    try {
	        Chatendpoint.GetChat getChat = endpoint_chat.getChat(chat_id); 
	        final Chat chat_old = getChat.execute();
    		final Type listType = new TypeToken<LinkedHashMap<String, Message>>(){}.getType();	
    		LinkedHashMap<String, Message> list = new Gson().fromJson(chat_old.getContent().getValue(), listType);
    		Message message = list.get(message_need_to_reply.getUserID()+"_"+message_need_to_reply.getTime());
			message.list_reply.add(reply);
			com.mellatro.entity.chatendpoint.model.Text content = new com.mellatro.entity.chatendpoint.model.Text();
			content.setValue(new Gson().toJson(list));
			chat_old.setContent(content);

			endpoint_chat.updateChat(chat_old).execute();
			bolSuccess = true;
	    } catch (Exception ex) {
	    	((Activity) context).runOnUiThread(new Runnable() {		
				@Override
				public void run() {
					Toast.makeText(context, "There was a problem connecting to the server",Toast.LENGTH_LONG).show();
				}
			});
	    	ex.printStackTrace();
	    }
	   
	    return bolSuccess;
	}
	/**
	 * Type 0 shows item comments and type 1 shows hints, both kept as a JSON list on the server
	 * Item. A worker thread loads the item into the shared item and list fields. Send appends
	 * optimistically, then inserts a new Item or updates the loaded one, and removes the entry on
	 * failure. The dialog is shown here rather than returned.
	 */
	@Override
	public  void showCommentDialog(final Context context, final MItem mItem, final int type) {	

		this.mItem = mItem;
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		final TextView tvIntro = new TextView(context); 
		tvIntro.setVisibility(View.GONE);
		tvIntro.setPadding(MyGlobal.fivedp,MyGlobal.fivedp,MyGlobal.fivedp,MyGlobal.fivedp);
		final SmoothProgressBar pb = new SmoothProgressBar(context);
		pb.setIndeterminate(true);
		pb.setSmoothProgressDrawableColors(context.getResources().getIntArray(R.array.colors));
 		// Other type values leave the dialog without a title.
 		if(type == 0) dialog.setTitle("Comment");
 		else if(type == 1) dialog.setTitle("Hint/Explanation");
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);	    
		ll.addView(tvIntro);
	    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    lParams.gravity = Gravity.CENTER;
		ll.addView(pb,lParams);
		LinearLayout.LayoutParams lParams1;
 		// The list height is the shorter screen side divided by 2.5. A portrait screen of
 		// 1080x1920 gives 432 px.
 		if (MyGlobal.screen_height > MyGlobal.screen_width) lParams1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(MyGlobal.screen_width/2.5f));
		else lParams1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(MyGlobal.screen_height/2.5f));
		LinearLayout llComments = new LinearLayout(context);
		ll.addView(llComments, lParams1);
		
		lvComment = new ListView(context);
		lvComment.setDivider(null);
		lvComment.setDividerHeight(0);
 		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llComments.addView(lvComment, lParams2);
		new Thread( new Runnable() {
			@Override
			public void run() {
				try {
					Itemendpoint.Builder endpointBuilder = new Itemendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
			        {public void initialize(HttpRequest httpRequest) throws IOException {}});
			        Itemendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
			        Itemendpoint.GetItem getItem = endpoint.getItem(mItem.getItemID());
		        	// A failed fetch is swallowed here, so item keeps its previous value, which is
		        	// null on a fresh instance. Send then treats the item as new.
		        	try{
		        		item = getItem.execute();
		        	}catch(Exception ex){}
			        if (item != null)
			        {
			        	Type listType = new TypeToken<ArrayList<Comment>>(){}.getType();
			        	// list is assigned only when the matching content exists; otherwise it
			        	// keeps whatever it held before.
			        	if(type == 0 && item.getCommentContent() != null) { 
							list = new Gson().fromJson(item.getCommentContent().getValue(), listType);
						}		
			        	else if(type == 1 && item.getHintContent() != null){
			        		list = new Gson().fromJson(item.getHintContent().getValue(), listType);
			        	}
			        }
			        // Posted through mHandler because views can only change on the thread that
			        // owns them.
			        mHandler.post(new Runnable() {							
						@Override
						public void run() {
							String show = "";
							// The intro text is visible only when there is nothing to list. For
							// type 1 it is replaced by the help message below.
							if (list == null || list.size() == 0) {	
								show = "<i>No one has commented yet. Be the first!</i>";
								tvIntro.setVisibility(View.VISIBLE);
							} else {						
								lv_AdapterComment = new BaseCommentAdapter(context, list);
						        	lvComment.setAdapter(lv_AdapterComment);     
						        	// Scrolls to the newest entry, which is the last in the list.
						        	lvComment.setSelection(lvComment.getCount()-1);	        
							}
							pb.setVisibility(View.GONE);
							if(type == 0)tvIntro.setText(Html.fromHtml(show));
							else if(type == 1)
								tvIntro.setText(Html.fromHtml("This item does not have any \"help\". If you have, would you kindly post them here, It may help a lot of people."));
						}
					});
				} catch (Exception e1) {
					mHandler.post(new Runnable() {						
						@Override
						public void run() {
							pb.setVisibility(View.GONE);
							tvIntro.setText("There was a Problem connecting to the Server");
						}
					});
				}
			}
		}).start();

		LinearLayout ln_row2 = new LinearLayout(context);
		TextView tvType = new TextView(context);
 		// Item types 0 and 4 show the category spinner. Types 2 and 3 hide the label and spinner.
 		// Any other type leaves an empty, visible spinner.
 		if (mItem.type == 0 || mItem.type == 4){
			if(type == 0)tvType.setText("I see an error:");
			else if(type == 1)tvType.setText("Type:");
		}else if (mItem.type == 2 || mItem.type == 3){
			tvType.setVisibility(View.GONE);
		}
		ln_row2.addView(tvType);
		final Spinner spinner = new Spinner(context);
        List<String> spinnerArray =  new ArrayList<String>();
        if (mItem.type == 0 || mItem.type == 4){
			if(type == 0){
				spinnerArray.add("None");
				spinnerArray.add("This item is out of date");
				spinnerArray.add("Typo/spelling/grammar");
				spinnerArray.add("Disputing Answer");
				MyFunc.writeUserLog(context, UActivity.SHOW_COMMENT);
			}else if(type == 1){
				spinnerArray.add("Hint/Clue");
				spinnerArray.add("Explain the answer");
				spinnerArray.add("Extra information");
				MyFunc.writeUserLog(context, UActivity.SHOW_USER_HINT);
			}
		}else if (mItem.type == 2 || mItem.type == 3){
			spinner.setVisibility(View.GONE);
			MyFunc.writeUserLog(context, UActivity.SHOW_COMMENT);
		}
        // The selected position becomes the comment's type. For comments, any position of 1 or
        // more (any choice but "None") counts as an error report.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        spinner.setAdapter(spinnerArrayAdapter);
        ln_row2.addView(spinner);
 		ln_row2.setPadding(2*MyGlobal.fivedp, 0, 0, 0);
    	ll.addView(ln_row2);
    	
		RelativeLayout ln_row3 = new RelativeLayout(context);

		final EditText etComment = new EditText(context);
		etComment.setBackgroundResource(R.drawable.edit);
		LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.addRule(RelativeLayout.LEFT_OF,SEND_ID);
		rParams.setMargins(0, 0, MyGlobal.fivedp, 0);
		ln_row3.addView(etComment,rParams);						
		
		final Button btnSend = new Button(context);
		btnSend.setText("Send");
		btnSend.setId(SEND_ID);
		btnSend.setTextColor(Color.WHITE);
		btnSend.setBackgroundResource(R.drawable.button_small);
		btnSend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty input shakes the box instead of sending.
				if(!etComment.getText().toString().equals(""))
				{
					long longNow = System.currentTimeMillis() / 1000L;
					final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
					final SharedPreferences.Editor preferences_edit = preferences.edit();	
					final long longLastSendMessage = preferences.getLong("longLastSendMessage", 0L);
					// Same shared throttle as the message and reply dialogs.
					if(longNow - longLastSendMessage < MyGlobal.SEND_MESSAGE_WAIT){
						Toast.makeText(context, "Please wait "+(MyGlobal.SEND_MESSAGE_WAIT-(longNow-longLastSendMessage))+" seconds", Toast.LENGTH_SHORT).show();
					}else{
						preferences_edit.putLong("longLastSendMessage", longNow);
						preferences_edit.commit();
						final Comment comment = new Comment();
						// The text is HTML-encoded before storing, so markup a user types is kept
						// as literal text.
						comment.setComment(TextUtils.htmlEncode(etComment.getText().toString())); 
						comment.setUserID(MyGlobal.user_id);
						comment.setType(spinner.getSelectedItemPosition());
						comment.setDate(new Date().toGMTString());
						comment.setLocation(context.getResources().getConfiguration().locale.getCountry());
						comment.setUserName(MyGlobal.user_name);
						comment.setTime(System.currentTimeMillis() / 1000L);
						// When user_id equals this literal, nothing is added or uploaded. The
						// throttle timestamp is already saved, and the user push and log below
						// still run.
						if(!MyGlobal.user_id.equals("0000000000000000")){
							// No item came from the server (absent, failed or not yet loaded), so
							// a new one is built with this comment as its only entry.
							if (item == null)
			                {
								item = new Item();
								item.setId(mItem.getItemID());
								item.setAppID(MyGlobal.end_name);
								item.setAnswerTimes((long) 0);
								item.setTime(System.currentTimeMillis() / 1000L);
								item.setParentID(mItem.getPackID());
				                list = new ArrayList<Comment>();
								list.add(comment);
				                lv_AdapterComment = new BaseCommentAdapter(context, list);
				                lvComment.setAdapter(lv_AdapterComment);    
								tvIntro.setVisibility(View.GONE);
				                Type listType = new TypeToken<ArrayList<Comment>>(){}.getType();
				                com.mellatro.entity.itemendpoint.model.Text t =  new com.mellatro.entity.itemendpoint.model.Text();
					    		t.setValue(new Gson().toJson(list,listType));
					    		if(type == 0){
	    							// Example: choosing "Typo/spelling/grammar" (position 2)
	    							// stores an error count of 1 and a total of 1.
	    							if(spinner.getSelectedItemPosition() >= 1)item.setCommentNumberError((long)1);
	    							else item.setCommentNumberError((long)0);
	    		        			item.setCommentNumberTotal((long)1);
	    		        			item.setHintNumber((long)0);
	    		        			item.setCommentContent(t);
	    		        		}else{
	    		        			item.setCommentNumberError((long)0);
	    		        			item.setCommentNumberTotal((long)0);
	    		        			item.setHintNumber((long)1);
	    		        			item.setHintContent(t);
	    		        		}
	    						// Insert on a worker thread. On failure the last list entry is
	    						// removed, but item stays set, so the next send goes down the
	    						// update path.
	    						new Thread(new Runnable() {
	    							@Override
	    							public void run() {										
	    								Itemendpoint.Builder endpointBuilder =  new Itemendpoint.Builder(
	    										AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
	    								        {public void initialize(HttpRequest httpRequest) throws IOException {}});
	    				                try {
	    									Itemendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
	    									// The item type is set only when inserting a new item.
	    									item.setItemType(mItem.type);
		    								endpoint.insertItem(item).execute();
	    								} catch (Exception e) {
	    									mHandler.post(new Runnable() {
	    										
	    										@Override
	    										public void run() {
	    											list.remove(list.size()-1);
	    											lv_AdapterComment.notifyDataSetChanged();			                		
	    							    			Toast.makeText(context, "There was a problem connecting to the server",Toast.LENGTH_LONG).show();
	    										}
	    									});
	    								}
	    							}
	    						}).start();
			                }
							else{						
								// Update path: it refreshes the time and bumps the counters of the
								// loaded item before adding the comment.
								item.setTime(System.currentTimeMillis() / 1000L);
								if(type == 0){
									item.setCommentNumberTotal(item.getCommentNumberTotal() + 1);
					                if(spinner.getSelectedItemPosition() >= 1) item.setCommentNumberError(item.getCommentNumberError() + 1);
								}else{
									item.setHintNumber(item.getHintNumber() + 1);																	
								}
								if(list == null)list  = new ArrayList<Comment>();
								list.add(comment);	
								// When no adapter exists yet, because the loaded list was empty,
								// the posted Runnable creates it after this click handler returns.
								if(lv_AdapterComment != null) lv_AdapterComment.notifyDataSetChanged();
	
								mHandler.post(new Runnable() {									
									@Override
									public void run() {
										if(lv_AdapterComment == null)
										{
											lv_AdapterComment = new BaseCommentAdapter(context, list);
							                lvComment.setAdapter(lv_AdapterComment); 
										}
									}
								});
								// The whole list is re-serialized and sent, not just the new
								// comment.
								Type listType = new TypeToken<ArrayList<Comment>>(){}.getType();
								com.mellatro.entity.itemendpoint.model.Text t =  new com.mellatro.entity.itemendpoint.model.Text();
			    				t.setValue(new Gson().toJson(list,listType));
			    				// Type 1 writes hints; any other non-zero type sets neither
			    				// content field on this path.
			    				if(type == 0)item.setCommentContent(t);
			    				else if(type == 1)item.setHintContent(t);
			    				new Thread(new Runnable() {
			    					@Override
			    					public void run() {
			    						try {						
			    							Itemendpoint.Builder endpointBuilder =  new Itemendpoint.Builder(
			        								AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
			       								        {public void initialize(HttpRequest httpRequest) throws IOException {}});
			    							Itemendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
			    							endpoint.updateItem(item).execute();
			    						} catch (Exception e) {
			    							mHandler.post(new Runnable() {		
			    								@Override
			    								public void run() {
			    									list.remove(list.size()-1);
			    									lv_AdapterComment.notifyDataSetChanged();				                		
			    									Toast.makeText(context, "There was a problem connecting to the server",Toast.LENGTH_LONG).show();
			    								}
			    							});
			    						}	
			    					}
			    				}).start(); 		
							}
						}
						// pushUsertoServer is passed false, so it still obeys the 6000-second
						// window.
						lvComment.setSelection(lvComment.getCount()-1);
						Appengine.pushUsertoServer(false,context,false);
						if(type == 0)	MyFunc.writeUserLog(context, UActivity.SENT_COMMENT);
						else 			MyFunc.writeUserLog(context, UActivity.SENT_USER_HINT);
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
						etComment.setText("");
					}
				}else{
					etComment.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
				}
			}
		});
		
		LayoutParams rParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rParams1.addRule(RelativeLayout.LEFT_OF,CLOSE_ID);
		rParams1.setMargins(0, 0, MyGlobal.fivedp, 0);
		ln_row3.addView(btnSend,rParams1);						

		Button btnClose = new Button(context);
		btnClose.setId(CLOSE_ID);
		btnClose.setText("Close");
		btnClose.setTextColor(Color.WHITE);
		btnClose.setBackgroundResource(R.drawable.button_small);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		LayoutParams rParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ln_row3.addView(btnClose,rParams2);						
		// The button row is 38 dp tall, converted to pixels for this screen.
		LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, new MyFunc(context).convertDpToPixel(38));
		lParams3.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, MyGlobal.fivedp);
		ll.addView(ln_row3,lParams3);
		dialog.setContentView(ll);
		dialog.show();
	}

	/**
	 * Replies are stored inside the Message they answer. The same list object is shown, changed
	 * locally and uploaded, so the caller's Message also gains the reply. The dialog is returned
	 * unshown.
	 */
	@Override
	public Dialog ShowDialogReply(final String chat_id, final Message message_need_to_reply, final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_sendmessage);
		dialog.setTitle("Reply");
		final ListView listShoutbox = (ListView) dialog.findViewById(R.id.listShoutbox);
		final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
		etMessage.setBackgroundResource(R.drawable.edit);
		Button btnSend = (Button) dialog.findViewById(R.id.btnSend);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);	
		// With no replies the list is hidden, and a non-null list is ensured before the adapter
		// binds to it.
		if(message_need_to_reply.list_reply == null || message_need_to_reply.list_reply.size() == 0 ){
			listShoutbox.setVisibility(View.GONE);
			message_need_to_reply.list_reply = new ArrayList<Reply>();
		}
		final BaseReplyAdapter lv_Adapter = new BaseReplyAdapter(context, message_need_to_reply.list_reply);
		listShoutbox.setAdapter(lv_Adapter);
		btnSend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				long longNow = System.currentTimeMillis() / 1000L;
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				final SharedPreferences.Editor preferences_edit = preferences.edit();	
				final long longLastSendMessage = preferences.getLong("longLastSendMessage", 0L);
				if(longNow - longLastSendMessage < MyGlobal.SEND_MESSAGE_WAIT){
					Toast.makeText(context, "Please wait "+(MyGlobal.SEND_MESSAGE_WAIT-(longNow-longLastSendMessage))+" seconds", Toast.LENGTH_SHORT).show();
				}else{
					String text_reply = etMessage.getText().toString();
					if(!text_reply.equals("")){
						preferences_edit.putLong("longLastSendMessage", longNow);
						preferences_edit.commit();			
						final Reply reply = new Reply();
						reply.setContent(text_reply);
						final String date = new Date().toGMTString();
						final Long Time = System.currentTimeMillis() / 1000L;
						reply.setDate(date);
						reply.setTime(Time);
						reply.setUserID(MyGlobal.user_id);
						reply.setUserName(MyGlobal.user_name);

						// The adapter holds this exact list, so notifying it is enough to show the
						// reply.
						message_need_to_reply.list_reply.add(reply);
						lv_Adapter.notifyDataSetChanged();
						listShoutbox.setVisibility(View.VISIBLE);
						listShoutbox.setSelection(listShoutbox.getCount()-1);
						new Thread(new Runnable() {			
							@Override
							public void run() {
								// A server failure shows a toast, but the local reply stays in the
								// list.
								updateChat_UpdateMessage_AddReply(chat_id, message_need_to_reply, reply, context);
							}
						}).start();
		        	
						etMessage.setText("");
					}else Toast.makeText(context, "Your message cannot be blank", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Uploads the output of MyFunc.getLFStat as JSON in one UserData record tagged type1 3, on a
	 * worker thread. Failures are only printed.
	 */
	public void submitLFStat() {

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				UserData userData =  new UserData();
				userData.setId(new Date().toString());
				userData.setUserID(MyGlobal.user_id);				
				userData.setAppID(MyGlobal.end_name);
				userData.setString1(new Date().toString());
				userData.setTime(System.currentTimeMillis() / 1000L);
				userData.setType1(3);
				userData.setUserType(0);
				userData.setAppVer(MyGlobal.Appver);
				
				com.mellatro.entity.userdataendpoint.model.Text t = new com.mellatro.entity.userdataendpoint.model.Text();
				t.setValue(new Gson().toJson(new MyFunc(context).getLFStat(context)));
				userData.setText1(t);
				Userdataendpoint.Builder endpointBuilder_userdata = new Userdataendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
				{public void initialize(HttpRequest httpRequest) {}});
				try {
					Userdataendpoint endpoint_userdata = CloudEndpointUtils.updateBuilder(endpointBuilder_userdata).build();
					endpoint_userdata.insertUserData(userData).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * Refreshes the user record (skipping the time window), then uploads the survey under a modal
	 * progress dialog. context must be a BaseResearchSurvey activity, which is cast both to reach
	 * the UI thread and to disable the cards and finish.
	 */
	@Override
	public void submitSurveyTAM(final TAM tam) {
		pushUsertoServer(true,context,false);
    	final ProgressDialog progress = ProgressDialog.show(
    			context, 
    			"Submitting", 
    			"Please wait", 
    			true);
		new Thread(new Runnable() {
			@Override
			public void run() { 
				UserData userData =  new UserData();
				userData.setId(new Date().toString());
				userData.setUserID(MyGlobal.user_id);				
				userData.setAppID(MyGlobal.end_name);
				userData.setString1(new Date().toString());
				userData.setTime(System.currentTimeMillis() / 1000L);
				// This replaces the date written to String1 just above, so String1 ends up holding
				// the choices as JSON.
				userData.setString1(new Gson().toJson(tam.getChoices()));
				userData.setString2(tam.getFeedback());
				// Record tag: 2 for this survey, 3 in submitLFStat, and 4 for the test upload in
				// update_user_information.
				userData.setType1(2);
				userData.setUserType(0);
				userData.setAppVer(MyGlobal.Appver);
				
				com.mellatro.entity.userdataendpoint.model.Text t = new com.mellatro.entity.userdataendpoint.model.Text();
				t.setValue(new Gson().toJson(new MyFunc(context).getLFStat(context)));
				userData.setText1(t);
				Userdataendpoint.Builder endpointBuilder_userdata = new Userdataendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
				{public void initialize(HttpRequest httpRequest) {}});
				try {
				
					Userdataendpoint endpoint_userdata = CloudEndpointUtils.updateBuilder(endpointBuilder_userdata).build();
					endpoint_userdata.insertUserData(userData).execute();
				} catch (Exception e) {
					e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Survey submitted unsuccessfully, please check your internet connection!", Toast.LENGTH_SHORT).show();
							progress.dismiss();
						}
					});
					// Returning here keeps the success dialog from showing after a failed upload.
					return;
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						((BaseResearchSurvey) context).disableCardspage();
				    	new AlertDialog.Builder(context)
				        .setTitle("Submitted")
				        .setMessage("Thank you for your help!")
				        .setPositiveButton("Back to Home", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) { 
				            	((BaseResearchSurvey) context).finish();
				            }
				         })
				        .setIcon(android.R.drawable.ic_dialog_alert)
				         .show();
					}
				});
			}
		}).start();
	}
	/**
	 * Sends nothing if MyFunc.enableTAMSurvey() is false or "submitedTAM" is already true. The
	 * first call only records "lasttime". Later calls send statistics once more than 86400 seconds
	 * have passed. "lasttime" is not rewritten here, so each later call past that point sends
	 * again until update_user_information resets it.
	 */
	public void submitTAM(){
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if(!new MyFunc(context).enableTAMSurvey()) return;
		if(preferences.getBoolean("submitedTAM", false)) return;
		long unixTime = System.currentTimeMillis() / 1000L;
		long last_updatetime = preferences.getLong("lasttime", 0L);
		if(last_updatetime == 0){
			preferences_edit = preferences.edit();	
			preferences_edit.putLong("lasttime", System.currentTimeMillis() / 1000L);
			preferences_edit.commit();
		}else if(unixTime - last_updatetime > 24*3600){
			new Appengine(context).submitLFStat();
		}
	}
	/**
	 * Returns true only when more than 86400 seconds have passed since "lasttime". The first call
	 * seeds the timestamp and returns false. Example: with lasttime 1000 and now 87401, 86401 >
	 * 86400 gives true.
	 */
	private boolean should_be_updated(){
		long unixTime = System.currentTimeMillis() / 1000L;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		long last_updatetime = preferences.getLong("lasttime", 0L);
		if(last_updatetime == 0){
			preferences_edit = preferences.edit();	
			preferences_edit.putLong("lasttime", System.currentTimeMillis() / 1000L);
			preferences_edit.commit();
		}else if(unixTime - last_updatetime > 24*3600){
			return true;
		}
		return false;
	}
	/**
	 * Runs at most once per 24-hour window unless force is set. It selects local tests with
	 * Test_Update_Status 0 and, when there are at least 10 or today's quiz flag is false, marks
	 * each as updated with its questions attached. It uploads them in one record only at 100 or
	 * more, then resets "lasttime" either way.
	 */
	public void update_user_information(final Context context, boolean force){
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if(!(force || should_be_updated())) return;
		new Thread(new Runnable() {
			
			@Override
			public void run() { 				
				// Mark pending tests as updated and upload them when there are many
				Test_QuestionHandler mTest_QuestionHandler = new Test_QuestionHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
				TestHandler mTestHandler = new TestHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
				ArrayList<Test> list_test = mTestHandler.getAllBy("Test_Update_Status=?", new String[]{"0"}, null);
				// The flag key includes today's formatted date. The default of true means an unset
				// key does not trigger processing.
				if(list_test.size() >= 10 || !preferences.getBoolean("todayQuiz"+MyFunc.getDateFormat().format(new Date()), true)){
					for(Test test:list_test){
						// The learning-feed pack id is rewritten as end_name + "-" + feed name
						// with spaces turned into dashes, so "My Feed" becomes
						// "<end_name>-My-Feed".
						if (test.getPackID().equals(MyGlobal.learning_feed_name)){
							test.setPackID(MyGlobal.end_name+"-"+MyGlobal.learning_feed_name.replace(" ","-"));
						};
						ArrayList<Test_Question> list_test_question =mTest_QuestionHandler.getAllBy("TestID=?", new String[]{""+test.getTestId()}, null);
						test.list_test_question = (list_test_question);
						// The status is set to 1 and saved locally before any upload, so batches
						// of 10 to 99 are marked updated without being sent.
						test.setUpdateStatus(1);
						mTestHandler.update(test);
					}
					if(list_test.size() >= 100){
						UserData userData =  new UserData();
						userData.setId(new Date().toString());
						userData.setUserID(MyGlobal.user_id);				
						userData.setAppID(MyGlobal.end_name);
						userData.setInteger1(list_test.size()); 
						userData.setInteger2(0);
						userData.setInteger6(0);
						userData.setInteger7(0);
						userData.setInteger8(0);
						userData.setInteger9(0);
		 

						userData.setString1(new Date().toString());
						userData.setString2(MyGlobal.end_name);
						userData.setUserType(0);
						userData.setAppVer(MyGlobal.Appver);
						userData.setType1(4);
						com.mellatro.entity.userdataendpoint.model.Text t = new com.mellatro.entity.userdataendpoint.model.Text();
						// The JSON holds the whole list, including each test's attached questions.
						t.setValue(new Gson().toJson(list_test));
						userData.setText1(t);
						Userdataendpoint.Builder endpointBuilder_userdata = new Userdataendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
						{public void initialize(HttpRequest httpRequest) {}});
						try {
							Userdataendpoint endpoint_userdata = CloudEndpointUtils.updateBuilder(endpointBuilder_userdata).build();
							endpoint_userdata.insertUserData(userData).execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// "lasttime" is reset whether or not anything was processed or uploaded, which
				// starts a new 24-hour window.
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
				preferences_edit = preferences.edit();	
				preferences_edit.putLong("lasttime", System.currentTimeMillis() / 1000L);
				preferences_edit.commit();
			}
		}).start();
	}
}
