/*
 * Builds the app's shared configuration and, the first time a given data version runs, fills the
 * local database before handing off to the main screen. onCreate writes ad, screen-scale, icon and
 * pack settings into static MyGlobal fields and schedules an alarm. It then checks a preference
 * flag named by MyGlobal.PHIENBAN. If the flag is unset, StartingTask decrypts and unzips a
 * bundled asset, parses the pack JSON with Gson and writes packs, quizzes, questions, choices and
 * card rows. A special progress value tells the UI thread to set the flag and call start_activity,
 * which is also called directly when the flag is already set.
 */
package com.mellatro.toeic_reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellatro.activity.MainActivity;
import com.mellatro.activity.PMainActivity;
import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.database.ArticleHandler;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.PacardHandler;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.QuizHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Pacard;
import com.mellatro.entity.Pack;
import com.mellatro.entity.UserActivity;
import com.mellatro.json.PackArticleJson;
import com.mellatro.json.PackJson;
import com.mellatro.json.Quiz;
import com.mellatro.others.MyFunc;
import com.mellatro.service.SampleAlarmReceiver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loading screen that runs the one-time import and then forwards to PMainActivity or MainActivity.
 */
public class StartActivity extends Activity {
	
	/**
	 * The handlers all open the same database file, MyGlobal.end_name + ".db". StartingTask
	 * creates them, so they stay null when the import is skipped.
	 */
	private ArticleHandler mArticleHandler;
	private QuizHandler mQuizHandler;
	private QuestionHandler mQuestionHandler;
	private PackHandler mPackHandler;
	private PacardHandler mPacardHandler;
	private ChoiceHandler mChoiceHandler;
	private UserActivityHandler mActivityHandler;

	
	/**
	 * Shows import progress or the failure message pushed from onProgressUpdate.
	 */
	private TextView tvLoading;
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferences_edit;
	
	/**
	 * Every MyGlobal value is assigned here before the import or start_activity runs, because
	 * later screens read them as global state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.activity_loading_layout);
	        super.onCreate(savedInstanceState);
	        
	        context=this;
	        preferences = PreferenceManager.getDefaultSharedPreferences(this);
			tvLoading=(TextView) findViewById(R.id.tvLoading);
	
			MyGlobal.google_play=true;
			MyGlobal.startAppID="YOUR_STARTAPP_APP_ID";
			MyGlobal.show_airpush=true;
			MyGlobal.show_admob=true;
				
			String strPublic_date="2014-06-30";
			try {
				Date public_date=new SimpleDateFormat("yyyy-MM-dd").parse(strPublic_date);
				Date today=new Date();
				// Whole days since the publish date, from the millisecond difference divided by
				// 86,400,000 with integer division truncating. A difference of 30.9 days gives 30,
				// which still hides ads.
				long days=(-public_date.getTime()+today.getTime())/(24*3600*1000);
				// hide ads during the first 30 days after the publish date
				if(days<=30){
					MyGlobal.show_airpush=false;
					MyGlobal.show_admob=false;
				}
			} catch (Exception e) {
				MyGlobal.show_airpush=true;
				MyGlobal.show_admob=true;
			}
			
			MyGlobal.hasPro=false;
			
			MyGlobal.hasArticle=false;
						
			MyGlobal.end_name="toeic_reading";
		
			MyGlobal.Search="TOEIC Reading";
			MyGlobal.Search_news="";
			
			MyGlobal.PHIENBAN="PHIENBAN_98";
			MyGlobal.Ad_ID_B="YOUR_BANNER_AD_UNIT_ID";
			MyGlobal.Ad_ID_I="YOUR_INTERSTITIAL_AD_UNIT_ID";
			
			
			MyGlobal.quizlet_key="YOUR_QUIZLET_KEY";
			
			MyGlobal.Track_ID="YOUR_TRACKING_ID";
		
						
			MyGlobal.mp3_url="http://quiz-media.example/mp3/";
			
			MyGlobal.isShowNews=false;
			
			MyGlobal.isCateCombine=false;
			
			MyGlobal.images_url="http://quiz-media.example/images/";

		    MyGlobal.appengine="http://quiz-backend.example";
	    
			// The raw display size in pixels drives both the scale factor and the small-screen
			// flag below.
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			int height = display.getHeight();  // deprecated
			int width = display.getWidth();  // deprecated
						 
			// The array has 38 slots, and slots that are never assigned keep the value 0.
			MyGlobal.cate_icon=new int[38];
			
			// Screens wider than 360dp get a proportionally larger scale
			float change;
			if(width<height) change=0.5f*(((new MyFunc(context)).convertPixelsToDp(width)-360)/360);
			else change=0.5f*(((new MyFunc(context)).convertPixelsToDp(height-chenhlech)-360)/360);
			
			// The scale never drops below 1, because only a positive change is applied. For
			// example, a 720dp short side gives 0.5*((720-360)/360)=0.5, so ScreenScale becomes
			// 1.5.
			MyGlobal.ScreenScale=1f;
			if(change>0) MyGlobal.ScreenScale=1+change;
			
			// A screen counts as small when its shorter side is at most 400dp. In landscape, the
			// height first has chenhlech subtracted.
			boolean smallPortrait=(width<height && (new MyFunc(context)).convertPixelsToDp(width)<=400);
			boolean smallLandscape=(width>height && (new MyFunc(context)).convertPixelsToDp(height-chenhlech)<=400);

			if(smallPortrait | smallLandscape){
				MyGlobal.screen_small=true;
			}else{
				MyGlobal.screen_small=false;
			}
			MyGlobal.research=false;
			if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) MyGlobal.research=false;
			
			// The card home screen is used only when the "homepagescreen" preference is "Card" and
			// the SDK is strictly above Honeycomb. The default "Menu" gives the classic main
			// screen.
			if(preferences.getString("homepagescreen", "Menu").equals("Card") && android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB) MyGlobal.cardfirst=true;
				else MyGlobal.cardfirst=false;
			
			MyGlobal.cate_icon[0]=R.drawable.large_metro_highscore;
			MyGlobal.cate_icon[1]=R.drawable.large_metro_setting;
				MyGlobal.cate_icon[2]=R.drawable.large_metro_statistics;
			MyGlobal.cate_icon[3]=R.drawable.large_metro_profile;
				MyGlobal.cate_icon[4]=R.drawable.large_metro_feedback;
			MyGlobal.cate_icon[5]=R.drawable.large_metro_learningfeed;
					MyGlobal.cate_icon[6]=R.drawable.large_metro_study;
			MyGlobal.cate_icon[7]=R.drawable.large_metro_shoutbox;
				MyGlobal.cate_icon[8]=R.drawable.large_metro_management;
			MyGlobal.cate_icon[9]=R.drawable.large_metro_note;
				MyGlobal.cate_icon[10]=R.drawable.large_metro_flashcard;
					MyGlobal.cate_icon[11]=R.drawable.feature;
			
			MyGlobal.cate_icon[12]=R.drawable.feature2_2a;
			MyGlobal.cate_icon[13]=R.drawable.feature1_2a;
				
			MyGlobal.cate_icon[14]=R.drawable.feature1_2b;
			MyGlobal.cate_icon[15]=R.drawable.large_pro;
			
			MyGlobal.cate_icon[16]=R.drawable.large_metro_help;
				MyGlobal.cate_icon[17]=R.drawable.large_metro_share;
			
				
			MyGlobal.cate_icon[21]=R.drawable.large_cate1;
				MyGlobal.cate_icon[22]=R.drawable.large_cate2;
			MyGlobal.cate_icon[23]=R.drawable.large_cate3;
			
			// Each name has ".txt" appended to find the extracted pack file read in StartingTask.
			// The array length also sets the size of each progress step.
			MyGlobal.pack_list=new String[3];
			MyGlobal.pack_list[0]="test-toeic_reading-1";
			MyGlobal.pack_list[1]="test-toeic_reading-2";
			MyGlobal.pack_list[2]="test-toeic_reading-3";
				
			// Flashcard packs
			MyGlobal.flashcard_keyword=new String[4];
			MyGlobal.flashcard_keyword_show=new String[4];
			MyGlobal.flashcard_keyword[0]="1633422";MyGlobal.flashcard_keyword_show[0]="Beginner";
			MyGlobal.flashcard_keyword[1]="1633847";MyGlobal.flashcard_keyword_show[1]="Elementary";
			MyGlobal.flashcard_keyword[2]="1634479";MyGlobal.flashcard_keyword_show[2]="Intermediate";
			MyGlobal.flashcard_keyword[3]="1634480";MyGlobal.flashcard_keyword_show[3]="Advanced";
			
			// The alarm is scheduled on every launch, whether or not the import runs.
			SampleAlarmReceiver alarm = new SampleAlarmReceiver();
			alarm.setAlarm(this);
			        
		    // The flag is written only after a successful import, so a failed or interrupted
		    // import runs again on the next launch. On Honeycomb and later, the thread-pool
		    // executor is chosen explicitly.
		    if(!preferences.getBoolean(MyGlobal.PHIENBAN, false)){
				if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
					new StartingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else new StartingTask().execute();
			}else{start_activity();}
        }
     
	/**
	 * Runs the import off the UI thread and reports through publishProgress. Progress values from
	 * 0 upward are shown as percentages, -1 means failure and 123321 means done.
	 */
	class StartingTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			// Deleting the database first lets a rerun after a failure start from empty tables
			// instead of adding to rows left by a partial import.
			try{
					context.deleteDatabase(MyGlobal.end_name+".db");
				}catch(Exception e){
				}
					// The handlers are created after the delete, so they open a new file at
					// MyGlobal.db_ver.
					mQuizHandler = new QuizHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mQuestionHandler = new QuestionHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mChoiceHandler = new ChoiceHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mPackHandler = new PackHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mArticleHandler = new ArticleHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mActivityHandler = new UserActivityHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
					mPacardHandler = new PacardHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
				
			// With three packs, each pack adds 31 to the progress: (int)(0+3.33)=3, then 6, 9,
			// then +3, +8, +8 and +3. All three packs together reach 93.
			int progress=0;
			publishProgress(progress);
				AssetManager am = context.getAssets();
				try {
					String strCurrentLine = "";
				   
					// The bundled .png asset is an encrypted zip holding the pack files
					InputStream is = am.open(MyGlobal.end_name+".png");
					MyFunc mf=new MyFunc(context);
					// The decrypted bytes are written to a private file named end_name + ".zip",
					// which is then reopened as a zip stream.
					mf.decrypt(ParentActivity.deskey,is,openFileOutput(MyGlobal.end_name+".zip", Context.MODE_PRIVATE));
					is.close();
					
					is = openFileInput(MyGlobal.end_name+".zip");
					    
					// Each zip entry is copied through a 1024-byte buffer into a private file
					// named by the entry's own name. The pack and article readers below open files
					// by those names.
					ZipInputStream zis = new ZipInputStream(is);
					byte[] buffer=new byte[1024];
					while (true) {
					    ZipEntry ze = zis.getNextEntry();
					    if (ze == null) {
					        break;
					    }
					    FileOutputStream fos = openFileOutput(ze.getName(), Context.MODE_PRIVATE);
				        int len;
				        while ((len = zis.read(buffer)) > 0) {
				            fos.write(buffer, 0, len);
				        }
				        fos.close();
					}
					zis.close();
					is.close();
					// The temporary zip is removed once its entries are extracted.
					deleteFile(MyGlobal.end_name+".zip");
					
					// Read each pack file and add its content to the database
				    FileInputStream fIn=null;
				    BufferedReader r;
				    StringBuilder total;
					// The index i runs from 1, so pack_list[i-1] is the current pack. Each pack
					// file is deleted right after it is read.
					for(int i=1;i<=MyGlobal.pack_list.length;i++){
						total = new StringBuilder();
						progress=(int) (progress+10.0f / MyGlobal.pack_list.length);
						publishProgress(progress);
						progress=(int) (progress+10.0f / MyGlobal.pack_list.length);
						publishProgress(progress);
					    fIn = openFileInput(MyGlobal.pack_list[i-1]+".txt");
				        r = new BufferedReader(new InputStreamReader(fIn, "UTF-8")); 
			            while ((strCurrentLine = r.readLine()) != null) {
			            	total.append(strCurrentLine + "\n");
			            }
			            r.close();
			            // Delete the extracted pack file
						progress=(int) (progress+10.0f / MyGlobal.pack_list.length);
						publishProgress(progress);
			            deleteFile(MyGlobal.pack_list[i-1]+".txt");
			            Gson gson = new Gson();   
					    PackJson packJson = gson.fromJson(total.toString(), PackJson.class);
		            
					    // These steps use integer division, so with three packs 10/3 adds 3 and
					    // 25/3 adds 8.
					    progress+=10/MyGlobal.pack_list.length;
					    publishProgress(progress);
					    // Get items list
					    ArrayList<Choice> list_choices=new ArrayList<Choice>();
					    ArrayList<com.mellatro.entity.Question> list_questions=new ArrayList<com.mellatro.entity.Question>();
					    // When Gson returns null, for example on empty text, nothing is stored for
					    // that pack but the loop goes on.
					    if(packJson!=null){
					    	// A choice is made only for each non-null, non-empty text, with ID
					    	// questionID-n. For question "q7", choices 1, 2 and 4 give q7-1, q7-2
					    	// and q7-4, so gaps keep their numbers.
					    	for(com.mellatro.json.Question question: packJson.mQuestionHandler){
					    		
					    		// Get choices
							    if(question.getChoice1()!=null && !question.getChoice1().equals(""))
							    	list_choices.add(new Choice(question.getID()+"-1", question.getChoice1(), "", question.getCorrect1(), question.getID(), question.getMediaChoice1(), packJson.pack.getID()));
							    if(question.getChoice2()!=null && !question.getChoice2().equals(""))
							    	list_choices.add(new Choice(question.getID()+"-2", question.getChoice2(), "", question.getCorrect2(), question.getID(), question.getMediaChoice2(), packJson.pack.getID()));
							    if(question.getChoice3()!=null && !question.getChoice3().equals(""))
							    	list_choices.add(new Choice(question.getID()+"-3", question.getChoice3(), "", question.getCorrect3(), question.getID(), question.getMediaChoice3(), packJson.pack.getID()));
							    if(question.getChoice4()!=null && !question.getChoice4().equals(""))
							    	list_choices.add(new Choice(question.getID()+"-4", question.getChoice4(), "", question.getCorrect4(), question.getID(), question.getMediaChoice4(), packJson.pack.getID()));
							    if(question.getChoice5()!=null && !question.getChoice5().equals(""))
							    	list_choices.add(new Choice(question.getID()+"-5", question.getChoice5(), "", question.getCorrect5(), question.getID(), question.getMediaChoice5(), packJson.pack.getID()));
							    
							    // Get question
						    	list_questions.add(new com.mellatro.entity.Question (question.getID(),question.getName(),question.getDescription1(),question.getQuizID(), question.getMedia1(), question.getPackID()));

								
						    }
					    	progress+=25/MyGlobal.pack_list.length;
					    	publishProgress(progress);	
						    // Add choices and questions into database
						    mChoiceHandler.addlist(list_choices);
						    // Choices and questions are written in bulk after the whole pack is
						    // parsed, with choices first.
						    mQuestionHandler.addlist(list_questions);
						    progress+=25/MyGlobal.pack_list.length;
						    publishProgress(progress);			
						    for(Quiz quiz: packJson.mQuizHandler){
						    
							    // Add quiz into database
							    mQuizHandler.add(new com.mellatro.entity.Quiz(quiz.getName(),quiz.getID(), quiz.getDescription1(),packJson.pack.getID(),quiz.getAuthorName()));
							    
						    }
						    progress+=10/MyGlobal.pack_list.length;
						    publishProgress(progress);
						    
						    // Quiz packs get type 0. Their item count is the number of questions
						    // parsed.
						    Pack newpack=new Pack();
						    newpack.setID(packJson.pack.getID());
						    newpack.setName(packJson.pack.getName());
						    newpack.setDescription(packJson.pack.getDescription1());
						    newpack.setMore(packJson.pack.getDescription2());
						    newpack.setType(0);
						    newpack.setAuthorName(packJson.pack.getAuthorName());
						    newpack.setNumberOfItems(list_questions.size());
						    mPackHandler.add(newpack);
					    }

					}
					// Flashcard packs
					for(int i=0;i<MyGlobal.flashcard_keyword.length;i++){
						// Each flashcard pack gets ID "flashcard-" + end_name + "-" + (i+1), type
						// 1 and zero items. The keyword at the same index is stored with its
						// display name.
						Pack newpack=new Pack();
					    newpack.setID("flashcard"+"-"+MyGlobal.end_name+"-"+(i+1));
					    newpack.setName(MyGlobal.flashcard_keyword_show[i]);
					    newpack.setKeyword(MyGlobal.flashcard_keyword[i]);
					    newpack.setAuthorName("Quizmaster");
					    newpack.setDescription("Flashcard");
					    newpack.setNumberOfItems(0);
					    newpack.setType(1);
					    mPackHandler.add(newpack);
					} 
					// News pack
					if(MyGlobal.isShowNews){
						// The news pack is type 3 and uses Search_news as both its name and
						// keyword.
						Pack newpack=new Pack();
					    newpack.setID("news"+"-"+MyGlobal.end_name+"-1");
					    newpack.setName(MyGlobal.Search_news);
					    newpack.setKeyword(MyGlobal.Search_news);
					    newpack.setAuthorName("Quizmaster");
					    newpack.setDescription("News");
					    newpack.setNumberOfItems(0);
					    newpack.setType(3);
					    mPackHandler.add(newpack);
					}
					
					// Get article, add list
					
					String article_name="";
					if(MyGlobal.hasArticle){
						    total = new StringBuilder();
						    fIn = openFileInput("article-"+MyGlobal.end_name+"-1"+".txt");
					        r = new BufferedReader(new InputStreamReader(fIn, "UTF-8")); 
				            while ((strCurrentLine = r.readLine()) != null) {
				            	total.append(strCurrentLine + "\n");
				            }
				            r.close();
				            // Delete the extracted article file
				            deleteFile("article-"+MyGlobal.end_name+"-1"+".txt");
				            Gson gson = new Gson();   
						    PackArticleJson packArticleJson = gson.fromJson(total.toString(), PackArticleJson.class);
				            
					    mArticleHandler.addlist(packArticleJson.mArticleHandler);

					    
					    Pack newpack=new Pack();
						newpack.setID(packArticleJson.pack.getID());
						article_name=packArticleJson.pack.getName();

					    newpack.setName(packArticleJson.pack.getName());
					    newpack.setDescription(packArticleJson.pack.getDescription1());
					    newpack.setMore(packArticleJson.pack.getDescription2());
					    newpack.setType(packArticleJson.pack.getType1());
					    newpack.setAuthorName(packArticleJson.pack.getAuthorName());
					    newpack.setNumberOfItems(packArticleJson.mArticleHandler.size());
					    // setType(2) runs last, so the stored type is 2 whatever getType1
					    // returned. The item count is the number of articles.
					    newpack.setType(2);
					    mPackHandler.add(newpack);
						
					}

					// Add Packcard
    				mPacardHandler.add(new Pacard(0, 2, 50,"Quizzes"));
				    // start_activity later looks up rows 1 and 2 by ID to rename them. The article
				    // row, with ID 2, exists only when hasArticle is set.
				    mPacardHandler.add(new Pacard(1, 3, 50,"Flashcards"));
				    if(MyGlobal.hasArticle){
				    	mPacardHandler.add(new Pacard(2, 1, 50,article_name));
				    }
				    mPacardHandler.add(new Pacard(5, 4, 50,"Memos"));
				    mPacardHandler.add(new Pacard(10, 5, 50,"HighScore"));
				    mPacardHandler.add(new Pacard(11, 6, 50,"Statistic"));
				    mPacardHandler.add(new Pacard(12, 7, 50,"Shoutbox"));

			        // Special value signalling that the database is ready
			        publishProgress(123321);
				} catch (Throwable e) {
					// Any Throwable, including parse or I/O errors, reports -1. The preference
					// flag then stays unset.
					e.printStackTrace();
					// Special value signalling that the import failed: the next start tries again
					publishProgress(-1);
				}
				
				// Insert into UserActivity
				mActivityHandler.add(new UserActivity(20, "", 0, "Initialize the database"));

				// The UserActivity row is added whether the import succeeded or failed.
				return null;
		}
		
		/**
		 * Runs on the UI thread. The 123321 marker both sets the flag and starts the next screen,
		 * so that value must not be used as a real percentage.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Integer.equals compares the boxed value, so only exactly 123321 counts as
			// completion.
			if(values[0].equals(123321)) {
				preferences_edit=preferences.edit();
				preferences_edit.putBoolean(MyGlobal.PHIENBAN, true);
				preferences_edit.commit();
				mActivityHandler.add(new UserActivity(20, "", 0, "Initialize the database"));
				start_activity();
			}else if(values[0]<0) tvLoading.setText("Loading failed, please try again");
			else tvLoading.setText("Loading "+values[0]+"%");
		}
		
	}
	
	/**
	 * Called either after the import or directly when the flag is already set. This is why it
	 * creates its own handlers instead of relying on the fields.
	 */
	public void start_activity(){
		preferences_edit=preferences.edit();
		if(MyGlobal.hasArticle){
			// getByID on "article-" + end_name + "-1" must find a pack. Its name and description
			// are cached in preferences for other screens.
			mPackHandler = new PackHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
			Pack pack=mPackHandler.getByID("article-"+MyGlobal.end_name+"-1");
			preferences_edit.putString("article_name", pack.getName());
			preferences_edit.putString("article_name_s", pack.getDescription());
			preferences_edit.commit();
		}
		
		// Renames the card rows once. On any exception, fixPacard stays true, so the rename is
		// tried again on the next start.
		if(preferences.getBoolean("fixPacard", true)){
			try{
				mPacardHandler = new PacardHandler(context,  MyGlobal.end_name+".db", null, MyGlobal.db_ver);
				Pacard pacard=mPacardHandler.getByID(1);
				pacard.setPACardName("Flashcards");
				mPacardHandler.update(pacard);
				
				if(MyGlobal.hasArticle){
					pacard=mPacardHandler.getByID(2);
					pacard.setPACardName(preferences.getString("article_name", "Lessons"));
					mPacardHandler.update(pacard);
				}
				
				// The flag is cleared only after all updates succeed.
				preferences.edit().putBoolean("fixPacard", false).commit();
			}catch(Exception e){}
		}
		
		
		 // cardfirst, set in onCreate from preferences, chooses between the two main screens.
		 if(MyGlobal.cardfirst){
			   Intent intent=new Intent(context,PMainActivity.class);
				  startActivity(intent);
		   }else{
		   Intent intent=new Intent(context,MainActivity.class);
			  startActivity(intent);}
	}
	
	
	

	  /**
	   * Holds the display height minus the content view height, in pixels, after the window gains
	   * focus.
	   */
	  private int chenhlech;
		/**
		 * The content view has its final height only once the window has focus, so the measurement
		 * is taken here.
		 */
		@Override
	    public void onWindowFocusChanged(boolean hasFocus) {
			View v = getWindow().findViewById(android.R.id.content);
			int height_without=v.getHeight();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			int height = display.getHeight();  // deprecated
			
			chenhlech=height-height_without;
	        super.onWindowFocusChanged(hasFocus);
	    } 
		/**
		 * Finishing on stop removes this loading screen from the back stack once the next activity
		 * covers it.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			finish();
		}

 
}
