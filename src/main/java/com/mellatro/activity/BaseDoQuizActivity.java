/*
 * Runs one quiz session: the intro screen, then the paged questions, then the scored result list.
 * onCreate fills the intro with statistics from earlier Test rows of the current pack. It then
 * either shows a stored result (when the Action extra is 2) or prepares the pager. start_test
 * loads questions on a worker thread, writes a Test row and one Test_Question row per question,
 * and switches the views on the UI thread. While the user pages, checkaudio loads each question's
 * MP3 into one of two alternating MediaPlayers, and view and action timestamps are written on
 * short-lived threads. The intScreen value (1 intro, 2 quiz, 3 result) decides which options menu
 * is built and how Back behaves; subclasses supply Submit_score.
 */
package com.mellatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mellatro.ViewPager.QuestionSliderAdapter;
import com.mellatro.ViewPager.QuestionTabStrip;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.TestHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Pack;
import com.mellatro.entity.Question;
import com.mellatro.entity.Test;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MQuestion;
import com.mellatro.entity_display.MQuestion_Result;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.listview.ResultAdapter;
import com.mellatro.others.AppDialog;
import com.mellatro.others.HoloCircularProgressBar;
import com.mellatro.others.MyFunc;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseDoQuizActivity extends ParentActivity {
	private TextView tv_tutorial, tv_info, tvTitle, tv_noq;
	private Button btn_start;
	public Button btnFinish;
	private EditText txt_from_to;
	private Spinner txt_noq;
	private ImageButton btn_tutorial;
	private HoloCircularProgressBar pb;
	private ViewPager mPager;
	private QuestionSliderAdapter mPagerAdapter;
	private ExpandableListView lvResult;
	public QuestionTabStrip pager_tab_strip;
	/**
	 * Questions of the running quiz. The start_test worker assigns it, so it stays null until a
	 * quiz has been loaded. Most menu, paging and audio code indexes it with gPosition and relies
	 * on a quiz having started.
	 */
	public ArrayList<MQuestion> lstQuestion;

	/**
	 * Row id returned by mTestHandler.add in start_test. show_result writes the final score to
	 * this id and then resets it to 0.
	 */
	public int doingTestID;
	private List<MQuestion_Result> resultList;
	
	private QuestionHandler mQuestionHandler;
	private ChoiceHandler mChoiceHandler;
	private Test_QuestionHandler mTest_QuestionHandler;
	private TestHandler mTestHandler;
	private UserActivityHandler mActivityHandler;
	private PackHandler mPackHandler;
	
	/**
	 * These values double as context-menu item ids, which onContextItemSelected switches on.
	 */
	private final int DIALOG_HINT = 1;
	private final int DIALOG_MEDIA = 2;
	private final int DIALOG_MORE = 3;
	protected final int DIALOG_SHOWCOMMENT = 4;
	private final int DIALOG_FAVORITE = 5;
	
	private AdView adView_admob;
	Banner adView_airpush;
	/**
	 * Set only when a banner view was actually added, so show_result hides a banner only if one
	 * exists.
	 */
	private boolean showAd = false;
	public int action = 0;
	
	
	/**
	 * media and more are filled by onCreateContextMenu and read by onContextItemSelected; they
	 * carry the selected result row between those two callbacks.
	 */
	private String media = "";
	private String more = "";
	 

	public static final int GROUP1 = 1;
	/**
	 * MENU_MARK is shared by all three mark choices, and the item's order (0, 1, 2) tells them
	 * apart. The Mark submenu itself is created with item id 1.
	 */
	public static final int MENU_MARK = 2;
	public static final int MENU_HINT = 3;
	public static final int MENU_COMMENT = 4;
	public static final int MENU_SUBMITSCORE = 5;
	private static final int MENU_HELP = 6;

	/**
	 * Pack type from the database. With 9, start_test loads every question of the quiz instead of
	 * a random sample, and the Help menu reads the quiz description.
	 */
	public int cateType = 0;
	
	/**
	 * Created in onCreate, where the interstitial may be preloaded; show_result later shows either
	 * the rate dialog or that interstitial.
	 */
	AppDialog mAppDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doquiz_layout);
		// Set before the tools block at the end of onCreate, which runs only when this flag is
		// true.
		hasTool =true;
		
		mAppDialog = new AppDialog(context);
		// Preloads the interstitial exactly when the rate-dialog test in show_result (apart from
		// its show_rate argument) would fail, so the ad is ready for that method's else branch.
		if (!MyGlobal.google_play
				|| preferences.getBoolean("dont_show_again", false)
				|| !(new MyFunc(context)).isOnline()) {
			mAppDialog.loadInterstitialAds();
		}

		// Every handler opens the same database file, named from MyGlobal.end_name with the ".db"
		// suffix, at version MyGlobal.db_ver.
		mPackHandler = new PackHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		mQuestionHandler = new QuestionHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		mChoiceHandler = new ChoiceHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		mTest_QuestionHandler = new Test_QuestionHandler(context,
				MyGlobal.end_name + ".db", null,
				MyGlobal.db_ver);
		mTestHandler = new TestHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		// Looked up early because show_result, which the Action 2 path calls below, hides this
		// button before prepareForPlayMP3 runs.
		btnPlayAudio = ((Button) findViewById(R.id.ButtonPlayStop));

		mActivityHandler = new UserActivityHandler(context,
				MyGlobal.end_name + ".db", null,
				MyGlobal.db_ver);

		btn_start = (Button) findViewById(R.id.btn_start_take_quiz);
		btn_tutorial = (ImageButton) findViewById(R.id.btn_more);
		tv_tutorial = (TextView) findViewById(R.id.tv_tutorial);
		txt_from_to = (EditText) findViewById(R.id.txt_from_to);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		txt_noq = (Spinner) findViewById(R.id.txt_noq);
		tv_noq = (TextView) findViewById(R.id.tv_noq);
		pb = (HoloCircularProgressBar) findViewById(R.id.pb);
		btnFinish = ((Button) findViewById(R.id.btnFinish));
		pager_tab_strip = (QuestionTabStrip) findViewById(R.id.pager_tab_strip);

		// Question-count choices. start_test reads the selected Integer both to size the random
		// draw and to store the count on the new Test row.
		List<Integer> list_noq = new ArrayList<Integer>();
		list_noq.add(10);
		list_noq.add(15);
		list_noq.add(20);
		list_noq.add(25);

		ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this,
				R.layout.view_spinner_questionnumber, list_noq);
		dataAdapter
				.setDropDownViewResource(R.layout.view_spinner_questionnumber);
		txt_noq.setAdapter(dataAdapter);

		// getTextSize returns pixels, while setTextSize(float) takes sp, so each size is converted
		// back to sp and then scaled. For example, 28 px at scaledDensity 2 gives 14 sp, and a
		// ScreenScale of 1.2 gives 16.8 sp; the title is doubled and the buttons are enlarged by
		// 1.1.
		tvTitle.setTextSize((2 * tvTitle.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		tv_tutorial.setTextSize((tv_tutorial.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		txt_from_to.setTextSize((txt_from_to.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		tv_info.setTextSize((tv_info.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		btn_start.setTextSize((1.1f * btn_start.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		btnFinish
		.setTextSize((1.1f * btnFinish.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		tv_noq.setTextSize((tv_noq.getTextSize() / MyGlobal.scaledDensity)
				* MyGlobal.ScreenScale);
		lvResult = (ExpandableListView) findViewById(R.id.lvResult);
		lvResult.setGroupIndicator(null);
		// Returning true swallows group clicks, so result groups cannot be collapsed once
		// show_result has expanded them all.
		lvResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// Each finished test adds its score/noq fraction to total, and a score of -1 marks an
		// unfinished one. For example, finished tests of 8/10 and 15/20 give total 1.55, and
		// (int)(155) / 2 prints 77% through integer division.
		List<Test> list_test = mTestHandler.getAllBy("Test_PackID=?",
				new String[] { MyGlobal.doingPackID }, null);
		int times = 0, times_uncomplete = 0;
		float total = 0;
		for (Test test : list_test) {
			times++;
			if (test.getScore() != -1) {
				total += (float) test.getScore() / test.getNoq();
			} else {
				times_uncomplete++;
			}

		}
		String text;
		// Picks singular or plural wording for the unfinished count.
		if (times_uncomplete == 0) {
			text = "You have taken <b>" + times + "</b> times";
		} else if (times_uncomplete == 1) {
			text = "You have taken <b>" + times + "</b> times (<b>"
					+ times_uncomplete + "</b> time is not complete)";
		} else {
			text = "You have taken <b>" + times + "</b> times (<b>"
					+ times_uncomplete + "</b> times are not complete)";
		}
		// The percentage is appended only when at least one test exists. If every test is
		// unfinished it prints 0% and avoids dividing by zero.
		if (times != 0) {
			if (times - times_uncomplete != 0) {
				text = text
						+ ". <b>"
						+ (int) (100 * total) / (times - times_uncomplete)
						+ "%</b> correct";
			} else {
				text = text + ". <b>0%</b> correct";
			}

		}
		tv_info.setText(Html.fromHtml(text));

		btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches start the same test; admin mode also hides the count spinner,
				// because the question number is typed into txt_from_to instead.
				if (MyGlobal.admin_mode) {
					txt_noq.setVisibility(View.GONE);
					start_test(MyGlobal.doingPackID);
				} else {
					start_test(MyGlobal.doingPackID);
				}
			}
		});

		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quiz can be finished only when no question has status 0. The test is stamped
				// Done, and the result is shown with the rate dialog allowed.
				if (isAnsweredAll()) {
					pager_tab_strip.setVisibility(View.INVISIBLE);
					Update_Test_Activity(doingTestID, "Done",
							new MyFunc(context).getDateTimeFormat().format(Calendar.getInstance().getTime()));
					show_result(doingTestID, true);

				} else {
					Toast.makeText(context,
							"You have not answered all questions!",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		btn_tutorial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AppDialog appDialog = new AppDialog(context);
				appDialog.ShowDialogLayout("Marking questions", R.layout.tutorial_doquiz).show();
			}
		});

		// Action 2 reopens a stored test's result. The pager is never built on this path, so
		// mPager stays null, which show_result checks.
		if (getIntent().getIntExtra("Action", 0) == 2) {
			show_result(getIntent().getIntExtra("TestID", 0), false);
		} else {

			// Today's quiz skips the intro entirely and starts at once. The todayQuiz branch
			// inside start_test does not use the id passed here.
			if (MyGlobal.doingPackID.equals("todayQuiz")) {
				tv_noq.setVisibility(View.INVISIBLE);
				txt_noq.setVisibility(View.INVISIBLE);
				btn_start.setVisibility(View.INVISIBLE);
				tvTitle.setVisibility(View.INVISIBLE);
				tv_info.setVisibility(View.INVISIBLE);
				btn_tutorial.setVisibility(View.INVISIBLE);
				start_test(MyGlobal.doingQuizID);
			} else {
				Pack pack_choosed = mPackHandler.getByID(MyGlobal.doingPackID);
				MyGlobal.doingPackQuizName = pack_choosed.getName();
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					getActionBar().setTitle(pack_choosed.getName());
				}
				tv_tutorial.setText(Html.fromHtml(pack_choosed.getDescription()));
				cateType = pack_choosed.getType();
				// Type 9 loads the whole quiz, so the count selector is hidden.
				if (cateType == 9) {
					tv_noq.setVisibility(View.INVISIBLE);
					txt_noq.setVisibility(View.INVISIBLE);
				}

				// Admin mode swaps the count spinner for a text field. start_test accepts its
				// content only when it is 4 or 5 characters long.
				if (MyGlobal.admin_mode) {

					txt_noq.setVisibility(View.GONE);
					tv_noq.setText("Question:");
					txt_from_to.setVisibility(View.VISIBLE);

				}

			}
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.commit();

			mPager = (ViewPager) findViewById(R.id.pager);
			mPagerAdapter = new QuestionSliderAdapter(fm);
			mPagerAdapter.context = context;
			// Keeps up to ten pages on each side of the current one alive.
			mPager.setOffscreenPageLimit(10);

			pager_tab_strip.for_doquiz = true;
			pager_tab_strip
					.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							// oldPostion is kept so the page just left can be stamped StopView
							// after the new page gets StartView. Swiping back onto the same page
							// skips the StopView write.
							oldPostion = gPosition;
							gPosition = position;
							// The header colour mirrors the question's status: 0 is the default
							// colour, 1 uses mau_xanhlo and 2 uses mau_wrong.
							if (lstQuestion.get(position).status == 0) {
								changeColorHeader(getResources().getColor(R.color.mau_header_default));
							} else if (lstQuestion.get(position).status == 1) {
								changeColorHeader(getResources().getColor(R.color.mau_xanhlo));
							} else if (lstQuestion.get(position).status == 2) {
								changeColorHeader(getResources().getColor(R.color.mau_wrong));
							}
							Update_Question_Activity(lstQuestion.get(gPosition)
									.getItemID(), "StartView",
									new MyFunc(context).getDateTimeFormat().format(Calendar.getInstance().getTime()));

							supportInvalidateOptionsMenu();
							if (oldPostion != gPosition) {
								Update_Question_Activity(lstQuestion.get(
										oldPostion).getItemID(), "StopView",
										new MyFunc(context).getDateTimeFormat().format(Calendar.getInstance().getTime()));

							}

							// The Finish button rises on the last page and drops again when the
							// user leaves that page with questions still unanswered. Once
							// everything is answered it appears on any page. For example, with 10
							// questions and page 9 showing, going back to page 8 with 3 unanswered
							// hides it.
							if (gPosition == lstQuestion.size() - 1
									&& btnFinish.getVisibility() == View.INVISIBLE) {
								btnFinish.startAnimation(AnimationUtils
										.loadAnimation(context,
												R.anim.push_up_in));
								btnFinish.setVisibility(View.VISIBLE);
							}

							if (oldPostion == lstQuestion.size() - 1
									&& !isAnsweredAll()) {
								btnFinish.startAnimation(AnimationUtils
										.loadAnimation(context,
												R.anim.push_down_out));
								btnFinish.setVisibility(View.INVISIBLE);
							}
							
							if (isAnsweredAll()
									&& btnFinish.getVisibility() == View.INVISIBLE) {
								btnFinish.startAnimation(AnimationUtils
										.loadAnimation(context,
												R.anim.push_up_in));
								btnFinish.setVisibility(View.VISIBLE);
							}

							// Loads or hides the audio player for the newly selected question.
							checkaudio();
						}

					});
		}

		// Runs on both paths, but only after the Action 2 branch may already have called
		// show_result. That is why show_result and onStop null-check the players.
		prepareForPlayMP3();

		getSupportFragmentManager().beginTransaction().commit();
		if ((new MyFunc(context)).isOnline()) {
			if (MyGlobal.show_admob) {
				showAd = true;
				adView_admob = new AdView(this);
				// The fixed id lets the content layout below be placed ABOVE the banner through a
				// rule that refers to this id.
				adView_admob.setId(69);
				adView_admob.setAdSize(AdSize.SMART_BANNER);
				adView_admob.setAdUnitId(MyGlobal.Ad_ID_B);
				
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.tab_do_quiz);
		        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        rl.addView(adView_admob, layoutParams);
 
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				adView_admob.loadAd(adRequest);
				
				// Stretches the content area between the title and the banner so the ad does not
				// cover questions.
				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		        rParam.addRule(RelativeLayout.ABOVE, adView_admob.getId());
		        rParam.addRule(RelativeLayout.BELOW, tvTitle.getId());
		        final RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.content_layout);
		        rlContent.setLayoutParams(rParam);
			} else if (MyGlobal.show_airpush) {
				showAd = true;

				adView_airpush = new Banner(this);
				adView_airpush.setId(69);
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.tab_do_quiz);
		        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        rl.addView(adView_airpush, layoutParams);
				
				
				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		        rParam.addRule(RelativeLayout.ABOVE, adView_airpush.getId());
		        rParam.addRule(RelativeLayout.BELOW, tvTitle.getId());
		        final RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.content_layout);
		        rlContent.setLayoutParams(rParam);
			}

		}

		if (hasTool) {
			mToolsFragment = (ToolsFragment) getSupportFragmentManager()
			.findFragmentById(R.id.tool_fragment);

			btnWhiteboard = (ImageButton) findViewById(R.id.btnWhiteboard);
			// On small screens the whiteboard icon is scaled to 60%; for example, a 100x80 bitmap
			// becomes 60x48.
			if (MyGlobal.screen_small) {
				Bitmap bm_drawer_big = BitmapFactory.decodeResource(getResources(),
						R.drawable.drawer_web);
				btnWhiteboard.setImageBitmap(Bitmap.createScaledBitmap(bm_drawer_big,
						(int) (0.6f * bm_drawer_big.getWidth()),
						(int) (0.6f * bm_drawer_big.getHeight()), false));
			} else {
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}
			move_able = (RelativeLayout) findViewById(R.id.move_able);

			layoutParams = (RelativeLayout.LayoutParams) move_able
					.getLayoutParams();
		}

	}

	// From here all the functions are of playing mp3
	private MediaPlayer mediaPlayer1, mediaPlayer2;
	public Button btnPlayAudio;
	public String mp3Url, mp3Url_old;
	private final Handler mHandler = new Handler();
	private final Handler handler = new Handler();

	/**
	 * Polls the active player once a second on the main-thread handler while it plays. When
	 * playback ends, it pauses the player and restores the Play label, so the next click starts
	 * playback again. onDestroy removes any pending poll.
	 */
	public void startPlayProgressUpdater() {
		if (dangdung == 1) {
			if (mediaPlayer1.isPlaying()) {
				Runnable notification = new Runnable() {
					public void run() {
						startPlayProgressUpdater();
					}
				};
				handler.postDelayed(notification, 1000);
			} else {
				mediaPlayer1.pause();
				btnPlayAudio.setText("Play");
			}
		} else if (dangdung == 2) {

			if (mediaPlayer2.isPlaying()) {
				Runnable notification = new Runnable() {
					public void run() {
						startPlayProgressUpdater();
					}
				};
				handler.postDelayed(notification, 1000);
			} else {
				mediaPlayer2.pause();
				btnPlayAudio.setText("Play");
			}
		}
	}

	/**
	 * The button label holds the play state: "Play" means stopped, so a click starts the active
	 * player, and any other label pauses it. If the player was never prepared, start throws
	 * IllegalStateException, and the button shows the error and is disabled.
	 */
	private void buttonClick() {
		if (dangdung == 1) {
			if (btnPlayAudio.getText().toString().equals("Play")) {
				btnPlayAudio.setText("Pause");
				try {
					mediaPlayer1.start();
					startPlayProgressUpdater();
				} catch (IllegalStateException e) {
					mediaPlayer1.pause();
					btnPlayAudio.setText("Error: " + e.getMessage());
					btnPlayAudio.setEnabled(false);
				}

			} else {
				btnPlayAudio.setText("Play");
				mediaPlayer1.pause();
			}
		} else if (dangdung == 2) {
			if (btnPlayAudio.getText().toString().equals("Play")) {
				btnPlayAudio.setText("Pause");
				try {
					mediaPlayer2.start();
					startPlayProgressUpdater();
				} catch (IllegalStateException e) {
					mediaPlayer2.pause();
					btnPlayAudio.setText("Error: " + e.getMessage());
					btnPlayAudio.setEnabled(false);
				}

			} else {
				btnPlayAudio.setText("Play");
				mediaPlayer2.pause();
			}
		}
	}

	/**
	 * A status of 0 means unanswered. An empty list counts as all answered, and a null list
	 * throws.
	 */
	public boolean isAnsweredAll() {
		for (MQuestion mQuestion : lstQuestion) {
			if (mQuestion.status == 0) {
				return false;
			}
		}
		return true;
	}

	void start_test(final String packId) {
		// On older platforms the times counter is set to 2 at once, so the wait loop in the worker
		// ends immediately.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pb.start_run(500);
		} else {
			pb.times = 2;
		}

		pb.setVisibility(View.VISIBLE);
		btn_start.setVisibility(View.GONE);
		Thread startNewQuizThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Picks the question source: ten random questions for today's quiz, the whole quiz
				// for type 9, a random sample sized by the spinner for other packs, or one
				// question number in admin mode.
				if (!MyGlobal.admin_mode) {
					if (MyGlobal.doingPackID.equals("todayQuiz")) {
						MyFunc.writeUserLog(context, UActivity.START_DOING_TODAY_QUIZ);
						lstQuestion = mQuestionHandler
								.getQuestionfoTodayQuiz(10);
						// Stores a false flag under a key made of "todayQuiz" and today's date,
						// recording that today's quiz has been started.
						preferences_edit
								.putBoolean(
										"todayQuiz" + (new MyFunc(context)).getDateFormat().format(new Date()),
										false).commit();
					} else {
						MyFunc.writeUserLog(context, UActivity.START_DOING_TEST);
						if (cateType == 9) {
							lstQuestion = mQuestionHandler
									.getAllQuestion_in_OneQuiz(packId);
						} else {
							lstQuestion = mQuestionHandler
									.getByRandom_Question_Complex(packId,
											(Integer) txt_noq.getSelectedItem());
						}
					}
				} else {
					String number = txt_from_to.getText().toString();
					// Input of any other length leaves lstQuestion unchanged, which is null on a
					// first attempt and so reports "Cannot found".
					if (number.length() == 4 || number.length() == 5) {
						lstQuestion = mQuestionHandler.getByPackAndNumber(
								packId, Integer.parseInt(number));
					}
				}
				if (lstQuestion == null || lstQuestion.size() == 0) {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(context, "Cannot found",
									Toast.LENGTH_LONG).show();
							pb.setVisibility(View.GONE);
							btn_start.setVisibility(View.VISIBLE);
						}
					});
				} else {
					// With a single question the pager never turns to a new page, so
					// onPageSelected would never show Finish; it is shown here instead.
					if (lstQuestion.size() == 1) {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								btnFinish.setVisibility(View.VISIBLE);
							}
						});
					}
					// The stored count is the spinner's value, whatever source filled lstQuestion.
					doingTestID = mTestHandler.add(new Test((new MyFunc(context)).getDateTimeFormat().format(
							Calendar.getInstance().getTime()),
							MyGlobal.doingPackID,
							(Integer) txt_noq.getSelectedItem(),
							MyGlobal.doingQuizID));

					// Activity type 14 is logged for today's quiz and type 3 for a pack test, and
					// only the latter carries the pack name.
					if (MyGlobal.doingPackID.endsWith("todayQuiz")) {
						mActivityHandler
								.add(new UserActivity(
										14,
										MyGlobal.doingPackID, doingTestID, ""));
					} else {
						mActivityHandler.add(new UserActivity(
								3, MyGlobal.doingPackID,
								doingTestID, MyGlobal.doingPackQuizName));
					}
					Update_Test_Activity(
							doingTestID,
							"Begin",
							new MyFunc(context).getDateTimeFormat().format(
									Calendar.getInstance().getTime()));
					// onPageSelected does not fire for the page shown first, so its StartView
					// stamp is written here.
					Update_Question_Activity(lstQuestion.get(gPosition)
							.getItemID(), "StartView",
							new MyFunc(context).getDateTimeFormat().format(Calendar.getInstance().getTime()));

					// Seeds one row per question with no choice and IsCorrect -1. show_result adds
					// only values of 1 or more to the score, so rows that are never answered score
					// nothing.
					for (int i = 0; i <= lstQuestion.size() - 1; i++) {
						Test_Question mTest_Question = new Test_Question();
						mTest_Question.setTestID(doingTestID);
						mTest_Question.setQuestionID(lstQuestion.get(i)
								.getItemID());
						mTest_Question.setChoiceID("");
						mTest_Question.setIsCorrect(-1);
						mTest_QuestionHandler
								.add(mTest_Question);
					}

					// Wait until the progress animation has run long enough
					while (pb.times <= 1) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pb.setVisibility(View.INVISIBLE);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								pb.end_animate();
							} else {
								pb.times = 2;
							}

							mPager.setVisibility(View.VISIBLE);
							pager_tab_strip.setVisibility(View.VISIBLE);
							btn_tutorial.setVisibility(View.INVISIBLE);
							tvTitle.setVisibility(View.INVISIBLE);
							tv_noq.setVisibility(View.INVISIBLE);
							txt_from_to.setVisibility(View.INVISIBLE);
							btn_start.setVisibility(View.GONE);
							txt_noq.setVisibility(View.INVISIBLE);
							lvResult.setVisibility(View.INVISIBLE);
							tv_tutorial.setVisibility(View.INVISIBLE);
							tv_info.setVisibility(View.INVISIBLE);

							// Switching intScreen to 2 before invalidating the menu makes
							// onCreateOptionsMenu build the in-quiz menu for question gPosition.
							intScreen = 2;
							supportInvalidateOptionsMenu();
							mPager.setAdapter(mPagerAdapter);
							pager_tab_strip.setViewPager(mPager);
							pager_tab_strip.setVisibility(View.VISIBLE);
							checkaudio();
						}
					});

				}

			}
		});
		startNewQuizThread.start();

	}

	private void prepareForPlayMP3() {
		btnPlayAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick();
			}
		});

		// Two players allow the next clip to be prepared in one while the other stays usable;
		// checkaudio alternates between them.
		mediaPlayer1 = new MediaPlayer();
		mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer2 = new MediaPlayer();
		mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	// Which of the two players holds the currently loaded audio (1 or 2)
	int dangdung = 2;
	public int gPosition = 0;

	public void checkaudio() {
		// Four listening pack ids are redirected to another folder name when the audio URL is
		// built.
		String packID = lstQuestion.get(gPosition).getPackID();
		if (packID.equals("test-english_listening-1")) {
			packID = "test-toeic_listening-1";
		} else if (packID.equals("test-english_listening-2")) {
			packID = "test-toeic_listening-2";
		} else if (packID.equals("test-english_listening-3")) {
			packID = "test-toeic_listening-3";
		} else if (packID.equals("test-english_listening-4")) {
			packID = "test-toeic_listening-4";
		}
		mp3Url = MyGlobal.mp3_url + packID + "/"
				+ lstQuestion.get(gPosition).getMedia();
		// A new download starts only for an .mp3 URL that differs from the last one loaded, so
		// revisiting the same audio keeps the prepared player.
		if (mp3Url.endsWith(".mp3") && !mp3Url.equals(mp3Url_old)) {
			mediaPlayer1.pause();
			mediaPlayer2.pause();
			if ((new MyFunc(context)).isOnline()) {
				btnPlayAudio.setText("Audio is loading...");
			} else {
				btnPlayAudio.setText("Please check your internet connection");
			}
			btnPlayAudio.setEnabled(false);
			btnPlayAudio.setVisibility(View.VISIBLE);
			// The URL is captured so the loader can tell whether the user has since moved to
			// another question.
			final String url = mp3Url;
			new Thread(new Runnable() {
				public void run() {
					// one loader at a time, each with the URL it was started for
					synchronized (mHandler) {
						try {
							// the user has moved on: the newer question's loader runs
							if (!url.equals(mp3Url))
								return;
							// Loads into the idle player and then flips dangdung to it. For
							// example, with dangdung 2, player1 is reset and prepared, then
							// dangdung becomes 1, and buttonClick drives player1.
							if (dangdung == 1) {
								mediaPlayer1.pause();
								mediaPlayer2.pause();
								mediaPlayer2.reset();
								mediaPlayer2.setDataSource(url);
								mediaPlayer2.prepare();
								dangdung = 2;
							} else if (dangdung == 2) {
								mediaPlayer2.pause();
								mediaPlayer1.pause();
								mediaPlayer1.reset();
								mediaPlayer1.setDataSource(url);
								mediaPlayer1.prepare();
								dangdung = 1;
							}

							// Runs on the main thread (the handler was created there). mp3Url_old
							// is set only after a successful prepare, so a failed URL is retried
							// on the next visit.
							mHandler.post(new Runnable() {
								public void run() {
									mp3Url_old = url;
									btnPlayAudio.setText("Play");
									btnPlayAudio.setEnabled(true);
								}
							});

						} catch (Exception e) {
							// Any load failure disables the button. It shows a connection hint
							// when the device is offline and a blank label otherwise.
							mHandler.post(new Runnable() {
								public void run() {
									if ((new MyFunc(context)).isOnline()) {
										btnPlayAudio.setText("");
									} else {
										btnPlayAudio
												.setText("Please check your internet connection");
									}
									btnPlayAudio.setEnabled(false);
								}
							});

						}
					}
				}
			}).start();

		} else if (!mp3Url.endsWith(".mp3")) {
			// pause what plays, as the Pause button does
			if (btnPlayAudio.getText().toString().equals("Pause"))
				buttonClick();
			// Pages without audio hide the button.
			btnPlayAudio.setVisibility(View.INVISIBLE);
		} else {
			// Same MP3 as before: the prepared player is reused as it is.
			btnPlayAudio.setVisibility(View.VISIBLE);
		}
	}

	// To here

	public String getfooter1(int position) {
		// Only the first page carries the red swipe hint; every other page gets an empty string.
		String footer1 = "";
		if (position == 0) {
			footer1 = "<font color='red'>" + STRING_HELP_USER + "</font><br>"
					+ footer1;
		}
		return footer1;
	}

	private final CharSequence STRING_HELP_USER = "Swipe LEFT for the next question";
	private int intScreen = 1;
	private int oldPostion = 0;

	private void show_result(int TestID, boolean show_rate) {
		MyFunc.writeUserLog(context, UActivity.SHOW_RESULT);
		// Resets the header colour and stops any audio left from the quiz pages.
		changeColorHeader(getResources().getColor(R.color.mau_header_default));
		if (mediaPlayer1 != null) {
			mediaPlayer1.pause();
		}
		if (mediaPlayer2 != null) {
			mediaPlayer2.pause();
		}
		// Setting intScreen to 3 makes the rebuilt menu offer only Submit Score, and only when the
		// device is online.
		intScreen = 3;
		if (showAd) {
			if (adView_admob != null) {
				adView_admob.setVisibility(View.GONE);
			} else if (adView_airpush != null) {
				adView_airpush.setVisibility(View.GONE);
			}
		}

		supportInvalidateOptionsMenu();

		// The rate dialog appears only for a freshly finished quiz on the store build, when the
		// user has not opted out and the device is online; otherwise the preloaded interstitial is
		// shown.
		if (show_rate && MyGlobal.google_play
				&& !preferences.getBoolean("dont_show_again", false)
				&& (new MyFunc(context)).isOnline()) {
			mAppDialog.showRateDialog();
		} else {
			 mAppDialog.showInterstitialAds();
		}

		btnPlayAudio.setVisibility(View.INVISIBLE);
		btn_start.setVisibility(View.INVISIBLE);
		tv_noq.setVisibility(View.INVISIBLE);
		btn_tutorial.setVisibility(View.INVISIBLE);
		tv_tutorial.setVisibility(View.INVISIBLE);
		tv_info.setVisibility(View.INVISIBLE);
		txt_noq.setVisibility(View.INVISIBLE);
		btnFinish.setVisibility(View.INVISIBLE);
		List<Test_Question> list = mTest_QuestionHandler.getAllBy(
				"TestID=?",
				new String[] { TestID + "" }, null);
		resultList = new ArrayList<MQuestion_Result>();
		// i numbers the result groups from 1. TestScore adds up IsCorrect values of 1 or more, so
		// -1 (unanswered) and 0 add nothing.
		int i = 1, TestScore = 0;
		MQuestion_Result mResult;
		for (Test_Question testQuestion : list) {

			mResult = new MQuestion_Result();
			mResult.setIndex(i++);
			mResult.setItemID(testQuestion.getQuestionID());

			MQuestion mquestion = mQuestionHandler
					.getQuestion_WithQuiz_ByID(testQuestion.getQuestionID());
			mResult.setPackID(mquestion.getPackID());
			mResult.setItemName(mquestion.getItemName());
			mResult.setMedia(mquestion.getMedia());

			List<Choice> list_choice = mChoiceHandler.getAllBy(
					"QuestionID=?", new String[] { ""
							+ testQuestion.getQuestionID() }, null);
			List<MChoice> list_mchoice = new ArrayList<MChoice>();
			int ArrayIndex = 1;
			for (Choice choice : list_choice) {
				MChoice mChoice = new MChoice(choice.getChoiceID(),
						choice.getChoiceName(), choice.getDescription(),
						choice.isCorrect(), choice.getChoiceID(), "");
				mChoice.ArrayIndex = ArrayIndex++;
				// Marks the choice whose id matches the stored answer. A null stored id leaves
				// every choice unmarked.
				if (testQuestion.getChoiceID() != null
						&& testQuestion.getChoiceID().equals(
								choice.getChoiceID())) {
					mChoice.UserChoose = 1;
				} else {
					mChoice.UserChoose = 0;
				}

				list_mchoice.add(mChoice);
			}
			if (testQuestion.getIsCorrect() >= 1) {
				mResult.setUserCorrect(1);
				TestScore += testQuestion.getIsCorrect();

			}
			mResult.list_choice = list_mchoice;

			resultList.add(mResult);
		}

		// Writes score, end time and question count to the row whose id is doingTestID, then
		// clears that id.
		Test mTest = new Test();
		mTest.setScore(TestScore);
		mTest.setEndTime((new MyFunc(context)).getDateTimeFormat()
				.format(Calendar.getInstance().getTime()));
		mTest.setTestId(doingTestID);
		mTest.setUpdateStatus(0);
		mTest.setNoq(list.size());

		mTestHandler.update(mTest);

		doingTestID = 0;

		if (mPager != null) {
			mPager.setVisibility(View.INVISIBLE);
		}

		lvResult.setVisibility(View.VISIBLE);
		// For example, 10 rows with a score of 7 show "Missed: 3/10".
		tvTitle.setText("Missed: " + (list.size() - TestScore) + "/"
				+ list.size());
		tvTitle.setVisibility(View.VISIBLE);

		ResultAdapter ra = new ResultAdapter(this, resultList);
		lvResult.setAdapter(ra);

		// Every group is expanded, and the group click listener set in onCreate keeps them that
		// way.
		for (int j = 0; j < resultList.size(); j++) {
			lvResult.expandGroup(j);
		}

		// Long-pressing a result row opens the menu built in onCreateContextMenu.
		registerForContextMenu(lvResult);

		btnFinish.setVisibility(View.INVISIBLE);
	}

	protected String doingQuestionID;
	protected String doingQuestionName = "";

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Only group rows (questions) get a menu, and long presses on choice rows add nothing. The
		// selected question's id, name, description, quiz description and media path are stored
		// for onContextItemSelected.
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		int group = ExpandableListView
				.getPackedPositionGroup(info.packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			doingQuestionID = resultList.get(group).getItemID();
			doingQuestionName = resultList.get(group).getItemName();
			MQuestion question = mQuestionHandler
					.getQuestion_WithQuiz_ByID(doingQuestionID);
			help = "";
			media = "";
			help = question.getDescription();
			more = question.getQuizDescription();
			media = question.getPackID() + "/" + question.getMedia();
			menu.setHeaderTitle("What do you want to do?");
			// "Show script" is offered for audio and the topic otherwise, and neither is offered
			// for quizzes described as "Single Question".
			if (media != null && !media.equals("") && !more.equals("Single Question")) {
				if (media.endsWith(".mp3")) {
					menu.add(0, DIALOG_MORE, 0, "Show script");
				} else {
					menu.add(0, DIALOG_MORE, 0, "Show topic of this Question");
				}
			}
			if (help != null && !help.trim().equals("")) {
				menu.add(0, DIALOG_HINT, 1, "Show hint/explanation of this Question");
			}
			// The image entry depends on the question's own media field, so questions without
			// media or with audio get no image entry.
			if (question.getMedia() != null && !question.getMedia().equals("")
					&& !question.getMedia().endsWith(".mp3")) {
				menu.add(0, DIALOG_MEDIA, 2, "Show image of this Question");
			}
			// Bookmarking is always offered.
			menu.add(0, DIALOG_FAVORITE, 3, "Add to the bookmark list");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		AppDialog appDialog = new AppDialog(context);
		switch (menuItem.getItemId()) {
		case DIALOG_HINT:
			appDialog.ShowDialogWeb("Help", help, "file:///android_asset/").show();
			break;
		case DIALOG_MEDIA:
			appDialog.ShowDialogWeb("Image", media, "file:///android_asset/")
					.show();
			break;
		case DIALOG_MORE:
			appDialog.ShowDialogWeb("Info", more, "file:///android_asset/")
			.show();
			break;
		case DIALOG_FAVORITE:
			// Bookmarks by setting mark to 1 and saving the question row.
			Question mquestion = mQuestionHandler
					.getByID(doingQuestionID);
			mquestion.mark = 1;
			mQuestionHandler.update(mquestion);
			Toast.makeText(context,
					"The question is added to the bookmarked list!",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			return super.onContextItemSelected(menuItem);
		}
		return true;
	}

	/**
	 * Runs the write on a new thread each call. doingTestID is read when that thread runs, not
	 * when this method is called.
	 */
	public void Update_Question_Activity(final String QuestionID,
			final String activity, final String dateTime) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Test_Question mTest_Question = new Test_Question();
				mTest_Question.setTestID(doingTestID);
				mTest_Question.setQuestionID(QuestionID);
				mTest_QuestionHandler.updateActivity(mTest_Question, activity,
						dateTime);
			}
		}).start();
	}

	/**
	 * Unlike the question variant, the test id is fixed when this method is called.
	 */
	public void Update_Test_Activity(final int TestID, final String activity,
			final String dateTime) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				mTestHandler.updateActivity(TestID, activity, dateTime);
			}
		}).start();
	}

	@Override
	protected void onStop() {
		// Pausing rather than releasing lets playback resume if the activity returns.
		if (mediaPlayer1 != null) {
			mediaPlayer1.pause();
		}
		if (mediaPlayer2 != null) {
			mediaPlayer2.pause();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops pending progress polls before the players they touch are released.
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer1 != null) {
			mediaPlayer1.release();
		}
		if (mediaPlayer2 != null) {
			mediaPlayer2.release();
		}
		super.onDestroy();
	}

	/**
	 * Shared by both menus: the options menu stores the current question's hint here, and the
	 * result context menu overwrites it with the selected question's description.
	 */
	public String help = "";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The in-quiz menu is rebuilt on every page change, because onPageSelected invalidates it.
		// The Help icon is greyed out when the current question has no hint text.
		if (intScreen == 2) {
			if (cateType == 9) {
				help = lstQuestion.get(gPosition).getQuizDescription();
			} else {
				help = lstQuestion.get(gPosition).getDescription();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (help == null || help.trim().equals("")) {
					menu.add(0, MENU_HINT, 0, "Help")
							.setIcon(R.drawable.btn_hint_unavalable)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				} else {
					menu.add(0, MENU_HINT, 0, "Help")
							.setIcon(R.drawable.btn_hint)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				}
				menu.add(0, MENU_COMMENT, 0, "Comment")
						.setIcon(R.drawable.btn_comment)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				if (help == null || help.trim().equals("")) {
					menu.add(0, MENU_HINT, 0, "Help").setIcon(R.drawable.btn_hint_unavalable);
				} else {
					menu.add(0, MENU_HINT, 0, "Help").setIcon(R.drawable.btn_hint);
				}
				menu.add(0, MENU_COMMENT, 0, "Comment").setIcon(R.drawable.btn_comment);
			}

			// The three Mark items form an exclusive checkable group whose order equals the stored
			// mark value, and the one matching the question is checked. Mark 3 has its own icon
			// but no item to choose it.
			SubMenu submenu = menu.addSubMenu(GROUP1, 1, 1, "Mark");

			if (lstQuestion.get(gPosition).mark == 0) {
				submenu.add(GROUP1, MENU_MARK, 0, "None").setChecked(true);
			} else {
				submenu.add(GROUP1, MENU_MARK, 0, "None");
			}

			if (lstQuestion.get(gPosition).mark == 1) {
				submenu.add(GROUP1, MENU_MARK, 1, "Bookmark").setChecked(true);
			} else {
				submenu.add(GROUP1, MENU_MARK, 1, "Bookmark");
			}

			if (lstQuestion.get(gPosition).mark == 2) {
				submenu.add(GROUP1, MENU_MARK, 2, "Mastered").setChecked(true);
			} else {
				submenu.add(GROUP1, MENU_MARK, 2, "Mastered");
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (lstQuestion.get(gPosition).mark == 0) {
					submenu.getItem().setIcon(R.drawable.mark)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				} else if (lstQuestion.get(gPosition).mark == 1) {
					submenu.getItem().setIcon(R.drawable.mark_b)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				} else if (lstQuestion.get(gPosition).mark == 2) {
					submenu.getItem().setIcon(R.drawable.mark_m)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				} else if (lstQuestion.get(gPosition).mark == 3) {
					submenu.getItem().setIcon(R.drawable.mark_u)
							.setShowAsAction(
									MenuItem.SHOW_AS_ACTION_ALWAYS);
				}
			} else {
				if (lstQuestion.get(gPosition).mark == 0) {
					submenu.getItem().setIcon(R.drawable.mark);
				} else if (lstQuestion.get(gPosition).mark == 1) {
					submenu.getItem().setIcon(R.drawable.mark_b);
				} else if (lstQuestion.get(gPosition).mark == 2) {
					submenu.getItem().setIcon(R.drawable.mark_m);
				} else if (lstQuestion.get(gPosition).mark == 3) {
					submenu.getItem().setIcon(R.drawable.mark_u);
				}
			}

			submenu.setGroupCheckable(GROUP1, true, true);
			menu.add(0, MENU_HELP, 0, "Help");
		} else if (intScreen == 3 && (new MyFunc(context)).isOnline()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				menu.add(0, MENU_SUBMITSCORE, 0, "Submit Score").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_NEVER);
			} else {
				menu.add(0, MENU_SUBMITSCORE, 0, "Submit Score");
			}
		}

		return true;
	}

	protected abstract void Submit_score();

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_MARK) {
			Question mquestion = mQuestionHandler
					.getByID(lstQuestion.get(gPosition).getItemID());
			// The chosen item's order becomes the new mark, which is saved to the database, copied
			// to the in-memory question, and logged as MARK_NONE offset by that order.
			mquestion.mark = item.getOrder();
			Update_Question_Activity(lstQuestion.get(gPosition).getItemID(),
					"Change mark to " + item.getOrder(), new MyFunc(context).getDateTimeFormat()
							.format(Calendar.getInstance().getTime()));
			lstQuestion.get(gPosition).mark = item.getOrder();
			mQuestionHandler.update(mquestion);
			supportInvalidateOptionsMenu();
			MyFunc.writeUserLog(context, UActivity.MARK_NONE + item.getOrder());
		} else if (item.getItemId() == 1) {
			// The "Mark" submenu itself: nothing to do
		} else if (item.getItemId() == MENU_COMMENT) {
			getAppengine().showCommentDialog(context,
					lstQuestion.get(gPosition), 0);
			Update_Question_Activity(lstQuestion.get(gPosition).getItemID(),
					"View Comment", new MyFunc(context).getDateTimeFormat().format(Calendar.getInstance()
							.getTime()));
		} else if (item.getItemId() == MENU_HINT) {
			// Shows the stored hint when there is one; otherwise it opens the comment dialog in
			// mode 1 so users can read hints from others.
			if (help != null && !help.equals("")) {
				AppDialog appDialog = new AppDialog(context);

				appDialog.ShowDialogWeb("Help", help, "file:///android_asset/")
						.show();
				Update_Question_Activity(
						lstQuestion.get(gPosition).getItemID(),
						"Show System Hint", new MyFunc(context).getDateTimeFormat().format(
								Calendar.getInstance().getTime()));
				MyFunc.writeUserLog(context, UActivity.SHOW_SYSTEM_HINT);
			} else {
				getAppengine().showCommentDialog(context,
						lstQuestion.get(gPosition), 1);
				Update_Question_Activity(
						lstQuestion.get(gPosition).getItemID(),
						"Show User Hint",  new MyFunc(context).getDateTimeFormat().format(
								Calendar.getInstance().getTime()));
			}
		} else if (item.getItemId() == MENU_HELP) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Help");
			TextView tv = new TextView(context);
			tv.setText(Html
					.fromHtml("&nbsp;- <b>Answered questions</b> will be basically displayed on the \"Cards page\" for reviewing<br>&nbsp;- <b>Mastered questions<br></b> won't be shown on the \"Cards page\""));
			tv.setPadding(MyGlobal.fivedp, MyGlobal.fivedp, MyGlobal.fivedp,
					MyGlobal.fivedp);
			builder.setView(tv);
			builder.setNegativeButton("Close", null);
			builder.setCancelable(true);
			builder.create().show();
		} else if (item.getItemId() == MENU_SUBMITSCORE) {
			Submit_score();
		} else if (intScreen == 2 && !MyGlobal.admin_mode) {
			if (lstQuestion != null && lstQuestion.size() > 0) {
				AppDialog appDialog = new AppDialog(context);
				appDialog.showDialogExitTest(doingTestID, lstQuestion.get(
						gPosition).getItemID());

				Update_Question_Activity(
						lstQuestion.get(gPosition).getItemID(), "Press Home",
						(new MyFunc(context)).getDateTimeFormat().format(
								Calendar.getInstance().getTime()));
				Update_Test_Activity(doingTestID, "Press Home",
						(new MyFunc(context)).getDateTimeFormat().format(
								Calendar.getInstance().getTime()));
				return false;
			} else {
				return super.onOptionsItemSelected(item);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press of a key repeat is handled. During a quiz it opens the exit
		// dialog and consumes the key, and in other cases Back keeps its default behaviour. The
		// test row is stamped "Press Home" as in the menu path.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (intScreen == 2) {
				if (lstQuestion != null && lstQuestion.size() > 0) {
					AppDialog appDialog = new AppDialog(context);
					appDialog.showDialogExitTest(doingTestID, lstQuestion.get(
							gPosition).getItemID());

					Update_Question_Activity(lstQuestion.get(gPosition)
							.getItemID(), "Press Back",
							(new MyFunc(context)).getDateTimeFormat().format(Calendar.getInstance().getTime()));
					Update_Test_Activity(doingTestID, "Press Home",
							(new MyFunc(context)).getDateTimeFormat().format(Calendar.getInstance().getTime()));
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
