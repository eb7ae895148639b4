/*
 * Builds and shows the app's dialogs from one Context: store and site prompts, interstitial ads, a
 * web, image and help viewer, an audio player, exit confirmations, and a picker that reads and
 * writes an item's mark through the database handlers. Default shared preferences hold the rating
 * flag and the last ad time. ShowDialogAudio sets mediaPlayer and btnPlayAudio, which
 * startPlayProgressUpdater then uses, so the updater must only run after an audio dialog exists.
 * On the AdMob path, loadInterstitialAds must run before showInterstitialAds can show anything.
 */
package com.mellatro.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mellatro.activity.BaseDoQuizActivity;
import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.database.NewsHandler;
import com.mellatro.database.NoteHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.TestHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Article;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Note;
import com.mellatro.entity.Question;
import com.mellatro.entity.Set;
import com.mellatro.entity.Term;
import com.mellatro.entity.Test_Question;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Calendar;

public class AppDialog {
	private SharedPreferences preferences;
	/**
	 * Handler() with no Looper binds to the constructing thread, so AppDialog must be built on a
	 * thread with a Looper; the audio loader thread posts its label updates here.
	 */
	Handler mHandler = new Handler();
	InterstitialAd interstitial;
	/**
	 * Static, so one slot is shared by every instance; mark_click_dialog stores its dialog here so
	 * the item listener can dismiss it.
	 */
	static AlertDialog alert;
	private SharedPreferences.Editor preferences_edit;
	private MediaPlayer mediaPlayer;
	private final Context context;
	/**
	 * The WebViewClient callbacks read this field rather than a local, so they toggle whichever
	 * bar the latest ShowDialogWeb call on this instance created.
	 */
	private SmoothProgressBar pb;
	TextView btnPlayAudio;

	/**
	 * The editor is obtained once and reused by each commit in this class.
	 */
	public AppDialog(Context ctx) {
		context = ctx;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences_edit = preferences.edit();
	}
	/**
	 * Only OK writes dont_show_again; "Remind me later" and cancelling leave the preference
	 * untouched, so the flag stays unset.
	 */
	public void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate this app");
		String app_name = context
				.getString(context.getApplicationInfo().labelRes);
		builder.setMessage("If you enjoy using "
				+ app_name
				+ ", please take a moment to rate it. Thanks for your support!");
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ context.getPackageName())));
				preferences_edit.putBoolean("dont_show_again", true);
				preferences_edit.commit();
			}
		});
		builder.setNeutralButton("Remind me later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Nothing to do
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * When show_admob is false nothing is created, so interstitial keeps its previous value, null
	 * on a fresh instance.
	 */
	public void loadInterstitialAds() {
		if (MyGlobal.show_admob == true) {
			// load interstitial ads
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(MyGlobal.Ad_ID_I);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}
	/**
	 * AdMob, when enabled, is rate-limited by a stored timestamp; otherwise, if show_airpush is
	 * set, context must be a ParentActivity, and its ad is shown and the next one loaded at once
	 * with no wait check.
	 */
	public void showInterstitialAds() {
		if (MyGlobal.show_admob == true) {
			// Times are whole seconds since the epoch. With SHOW_ADS_WAIT at 60 and a stored time
			// of 1000, a call at 1061 shows the ad, while one at 1060 does not, since the test is
			// strict.
			long longNow = System.currentTimeMillis() / 1000;
			long longLastTimes = preferences.getLong("longLastShowFullAds", 0); 
			// The timestamp is saved only when an ad was actually shown, so a missing or unloaded
			// ad does not restart the wait.
			if ((longNow - longLastTimes) > MyGlobal.SHOW_ADS_WAIT && interstitial!=null && interstitial.isLoaded()) {
				interstitial.show();
				preferences_edit.putLong("longLastShowFullAds", longNow);
				preferences_edit.commit();
			}
		}else if (MyGlobal.show_airpush == true) {
			((ParentActivity)context).startAppAd.showAd();
			((ParentActivity)context).startAppAd.loadAd();
		}
	}
	/**
	 * Asks before leaving the app for the web site in a browser; Cancel and back simply close.
	 */
	public void showGotoQuizWordWebDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Web version");
		builder.setMessage("Go to quizsite.example?");
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String url = "http://www.quizsite.example";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			}
		});
		builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
								}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Opens the store's publisher search on OK; Cancel does nothing.
	 */
	public void showGetMoreAppsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Get more Apps");
		builder.setMessage("Leave this app and get more apps?");
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String url = "market://search?q=pub:samplepublisher";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			}
		});
		builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
								}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Returns the dialog unshown, so the caller must call show(). The title picks the mode:
	 * "Image" wraps sURL in an img tag, "Info" renders sURL as HTML, "Help" renders it as text,
	 * and any other title loads sURL as a URL.
	 */
	public AlertDialog ShowDialogWeb(String title, String sURL, String basePath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LinearLayout ln = new LinearLayout(context);
		ln.setOrientation(LinearLayout.VERTICAL);
		WebView wb = new WebView(context);
		// The indeterminate bar sits above the content and is shown and hidden by the page start
		// and finish callbacks.
		pb = new SmoothProgressBar(context);
		pb.setIndeterminate(true);
		pb.setSmoothProgressDrawableColors(context.getResources().getIntArray(R.array.colors));
		wb.setWebViewClient(new WebViewClient() {
    		public void onPageFinished(WebView view, String url) {
    			pb.setVisibility(RelativeLayout.GONE);
    		}
    		@Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb.setVisibility(RelativeLayout.VISIBLE);
            	super.onPageStarted(view, url, favicon);
            }
    		// Links ending in .mp3 open a fresh audio dialog and return true, which keeps the
    		// WebView from navigating; any other link returns false and loads in place.
    		public boolean shouldOverrideUrlLoading(WebView wView, String url) {
    			boolean result = false;
    			if (url.endsWith(".mp3")==true) {
    				AppDialog dialog = new AppDialog(context);
    				dialog.ShowDialogAudio(url).show();
    				result = true;
    			}
	            return result;
    		}
	    });
		builder.setTitle(title);
		// The comparisons call equals on title, so a null title throws NullPointerException.
		if (title.equals("Image")) {
			// For this end_name the image path is relative and is prefixed with images_url; for
			// example, sURL "a.png" becomes images_url + "/a.png".
			if (MyGlobal.end_name.equals("quizworld")) {
				wb.loadDataWithBaseURL(basePath, "<img src='" + MyGlobal.images_url + "/" + sURL + "' width='100%'>", "text/html",
						"utf8", "");
				LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// The bar comes first; once set GONE it takes no space, leaving the web view
				// alone.
				ln.addView(pb,Params);
				LayoutParams Params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				ln.addView(wb,Params1);
			} else {
				// Here sURL is used as the whole image source, with no prefix.
				wb.loadDataWithBaseURL(basePath, "<img src=" + sURL + " width='100%'>", "text/html",
						"utf8", "");
				LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				ln.addView(pb,Params);
				LayoutParams Params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				ln.addView(wb,Params1);
			}
		} else if (title.equals("Info")) {
			// Relative links in the HTML resolve against a per-pack folder: the base is basePath
			// followed by doingPackID and a slash.
			wb.loadDataWithBaseURL(basePath + MyGlobal.doingPackID + "/",
					sURL, "text/html", "utf8", "");
			LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ln.addView(pb,Params);
			LayoutParams Params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ln.addView(wb,Params1);
		} else if (title.equals("Help")) {
			// In Help mode sURL carries HTML markup, not an address; it goes into a TextView
			// capped at 20 visible lines that scrolls, and neither the web view nor the bar is
			// added.
			TextView tv = new TextView(context);
			tv.setText(Html.fromHtml(sURL));
			LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			tv.setMaxLines(20);
			tv.setVerticalScrollBarEnabled(true);
			tv.setMovementMethod(ScrollingMovementMethod.getInstance());
			tv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			ln.setPadding(6, 0, 0, 0);
			ln.addView(tv,Params);
		} else {
			// Only this generic URL mode turns on JavaScript for the page.
			wb.loadUrl(sURL);
			WebSettings webSettings = wb.getSettings();
			webSettings.setJavaScriptEnabled(true);
			LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ln.addView(pb,Params);
			LayoutParams Params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ln.addView(wb,Params1);
		}
		builder.setView(ln);
		builder.setNegativeButton("Close", null);
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}
	/**
	 * Like ShowDialogWeb, returns the dialog unshown for the caller to show.
	 */
	public Dialog ShowDialogLayout(String title, int LayoutID) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(LayoutID);
		dialog.setTitle(title);
		return dialog;
	}
	/**
	 * Polls once a second while audio plays by reposting itself on mHandler, so there is no stack
	 * growth. When playback stops, for example at the end of the track, it resets the label to
	 * "Play", which the click handler reads as "ready to start".
	 */
	public void startPlayProgressUpdater() {
		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			mHandler.postDelayed(notification, 1000);
		} else {
			mediaPlayer.pause();
			btnPlayAudio.setText("Play");
		}
	}
	/**
	 * The button's label doubles as player state: "Play" or "Resume" starts playback, and any
	 * other text pauses. prepare() blocks, so it runs on a new thread and posts each label change
	 * back through mHandler, and the button stays disabled until preparation succeeds.
	 */
	public Dialog ShowDialogAudio(final String mp3Url) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_audio);
		btnPlayAudio = (TextView) dialog.findViewById(R.id.ButtonPlayStop);
		mediaPlayer.pause();
		// The online check only picks the first label; loading is attempted either way.
		if (new MyFunc(context).isOnline()==true) {
			btnPlayAudio.setText("Audio is loading...");
		} else {
			btnPlayAudio.setText("Please check your internet connection");
		}
		btnPlayAudio.setEnabled(false);
		btnPlayAudio.setVisibility(TextView.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				try {
					mediaPlayer.pause();
					mediaPlayer.setDataSource(mp3Url);
					mediaPlayer.prepare();
					mHandler.post(new Runnable() {
						public void run() {
							btnPlayAudio.setText("Play");
							btnPlayAudio.setEnabled(true);
						}
					});
				} catch (Exception e) {
					mHandler.post(new Runnable() {
						public void run() {
							if (new MyFunc(context).isOnline()==true) {
								btnPlayAudio.setText("Audio cannot be loaded");
							} else {
								btnPlayAudio.setText("Please check your internet connection");
							}
							btnPlayAudio.setEnabled(false);
						}
					});
				}
			}
		}).start();
		btnPlayAudio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click path depends on these exact strings, so changing any label text set
				// elsewhere in this method changes the behaviour.
				if (btnPlayAudio.getText().toString().equals("Play") || btnPlayAudio.getText().toString().equals("Resume")) {
					btnPlayAudio.setText("Pause");
					try {
						mediaPlayer.start();
						startPlayProgressUpdater();
					} catch (IllegalStateException e) {
						mediaPlayer.pause();
						btnPlayAudio.setText("Error: " + e.getMessage());
						btnPlayAudio.setEnabled(false);
					}
				} else {
					btnPlayAudio.setText("Play");
					mediaPlayer.pause();
				}
			}
		});
		// Back or touching outside cancels; the player is paused rather than released, and
		// "Resume" keeps the next click on the start path.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				mediaPlayer.pause();
				btnPlayAudio.setText("Resume");
			}
		});
		dialog.getWindow().setGravity(Gravity.TOP);
		return dialog;
	}
	/**
	 * Yes requires context to be a BaseDoQuizActivity, or the cast throws ClassCastException.
	 * finish() does not end the listener, so after it both the test-question row and the test row
	 * still get an "Exit" activity stamped with the current GMT time.
	 */
	public void showDialogExitTest(final int doingTestID, final String doingQuestionID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("EXIT");
		builder.setMessage("You haven't finished yet, Are you sure want to quit?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((BaseDoQuizActivity) context).finish();
						// Each handler opens the database named end_name plus ".db" at version
						// db_ver.
						Test_QuestionHandler mTest_QuestionHandler = new Test_QuestionHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
						TestHandler mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
						Test_Question mTest_Question = new Test_Question();
						mTest_Question.setTestID(doingTestID);
						mTest_Question.setQuestionID(doingQuestionID);
						mTest_QuestionHandler.updateActivity(mTest_Question,"Exit", Calendar.getInstance().getTime().toGMTString());
						mTestHandler.updateActivity(doingTestID, "Exit", Calendar.getInstance().getTime().toGMTString());
						}
				});
		builder.setNegativeButton("Cancel",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Same prompt as the test exit, but Yes only finishes the activity and records nothing.
	 */
	public void showDialogExitSurvey() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("EXIT");
		builder.setMessage("You haven't finished yet, Are you sure want to quit?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).finish();
						}
				});
		builder.setNegativeButton("Cancel",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * item.type picks the table: 0 question, 1 set, 2 article, 3 news, 4 term, 5 note. The stored
	 * mark preselects an option, any other type starts at 0, and picking an option saves it,
	 * updates item.mark and the icon, then closes the list.
	 */
	public void mark_click_dialog(final MItem item, final ImageView imMark) {
		final CharSequence[] items = new CharSequence[3];
		int mark=0;
		if (item.type == 0) {
			QuestionHandler mQuestionHandler = new QuestionHandler(context,	MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Question question = mQuestionHandler.getByID(item.getItemID());
			mark=question.mark;
		} else if (item.type == 1) {
			SetsHandler mSetsHandler = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			// Set IDs are parsed as int and term IDs as long, while the other types pass the
			// string through, so a non-numeric ID here throws NumberFormatException.
			Set set = mSetsHandler.getByID(Integer.parseInt(item.getItemID()));
			mark=set.mark;
		} else if (item.type == 2) {
			ArticleHandler mArticleHandler = new ArticleHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Article article = mArticleHandler.getByID(item.getItemID());
			mark=article.mark;
		} else if (item.type == 4) {
			TermsHandler mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Term term = mTermsHandler.getByID(Long.parseLong(item.getItemID()));
			mark=term.mark;
		} else if (item.type == 3) {
			NewsHandler mNewsHandler = new NewsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			com.mellatro.entity.News news = mNewsHandler.getByID(item.getItemID());
			// A news row may not exist yet, since changeMark creates it lazily, so a missing row
			// leaves the mark at 0.
			if (news != null) mark=news.getMark();
		} else if (item.type == 5) {
			NoteHandler mNoteHandler = new NoteHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Note note = mNoteHandler.getByID(item.getItemID());
			mark=note.mark;
		}
		items[0] = "None";
		items[1] = "Bookmark";
		items[2] = "Mastered";
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The mark is used directly as the index into None, Bookmark and Mastered; for example, 2
		// preselects Mastered.
		builder.setSingleChoiceItems(items, mark,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						changeMark(item, position);
						item.mark=position;
						// Position 1 shows mark_b, 2 shows mark_m, and 0 falls through to mark_l.
						if(position==1){
							imMark.setImageResource(R.drawable.mark_b);
						}else if(position==2){
							imMark.setImageResource(R.drawable.mark_m);
						}else if(position==3){
							imMark.setImageResource(R.drawable.mark_u);
						}else{
							imMark.setImageResource(R.drawable.mark_l);
						}
						// The listener reaches the dialog through the static field, which is
						// assigned just below, before any click can fire.
						alert.dismiss(); 
					}
				});
		alert = builder.create();
		alert.show();
	}
	/**
	 * Writes value to the item's row by item.type; a type outside 0 to 5 writes nothing.
	 */
	public void changeMark(MItem item, int value) {
		if (item.type == 0) {
			QuestionHandler mQuestionHandler = new QuestionHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Question question = mQuestionHandler.getByID(item.getItemID());
			question.mark = value;
			mQuestionHandler.update(question);
		} else if (item.type == 1) {
			TermsHandler mTermsHandler = new TermsHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			SetsHandler mSetsHandler = new SetsHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Set set = mSetsHandler.getByID(Integer.parseInt(item.getItemID()));
			set.mark = value;
			// Marking a set also stamps the same mark on every term with that set ID before the
			// set row is saved.
			mTermsHandler.setMarkAll(value, Integer.parseInt(item.getItemID()));
			mSetsHandler.update(set);
		} else if (item.type == 2) {
			ArticleHandler mArticleHandler = new ArticleHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Article article = mArticleHandler.getByID(item.getItemID());
			article.mark = value;
			mArticleHandler.update(article);
		} else if (item.type == 3) {
			NewsHandler mNewsHandler = new NewsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			// The empty branch means a news row is inserted, with its ID and description, only
			// when none exists, so the fetch below always finds one to update.
			if (mNewsHandler.checkIdExist(item.getItemID()) == true) {
			} else {
				com.mellatro.entity.News mNews = new com.mellatro.entity.News();
				mNews.setItemID(item.getItemID());
				mNews.setDescription(item.getItemDescription());
				mNewsHandler.add(mNews);
			}
			com.mellatro.entity.News mNews = mNewsHandler.getByID(item.getItemID());
			mNews.setMark(value);
			mNewsHandler.update(mNews);
		} else if (item.type == 4) {
			TermsHandler mTermsHandler = new TermsHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Term term = mTermsHandler.getByID(Long.parseLong(item.getItemID()));
			term.mark = value;
			// Terms also record when they were marked, as epoch seconds narrowed to int.
			term.bookmarkTime = (int) (System.currentTimeMillis() / 1000L);
			mTermsHandler.update(term);
		} else if (item.type == 5) {
			NoteHandler mNoteHandler = new NoteHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Note note = mNoteHandler.getByID(item.getItemID());
			note.mark = value;
			mNoteHandler.update(note);
		}
	}
}
