/*
 * Builds one horizontal row of a profile list from a MUserActivity: a narrow left label chosen by
 * Kind and, for some kinds, a wider right column. Kinds 3 to 5 make the whole row open a dialog
 * that saves a value to the default shared preferences, then redraws the list through
 * baseProfileAdapter and calls setForceUpdate. Kind 0 rows describe a past action chosen by
 * getType, and some of them get an Intent from a subclass's intent_ methods or from a game
 * activity class. setClick launches that Intent and shows a progress bar in place of the text
 * while the activity starts.
 */
package com.mellatro.listview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.activity.BaseFlashcardMatchGame;
import com.mellatro.activity.BaseFlashcardMultipleChoiceGame;
import com.mellatro.activity.BaseFlashcardTrueFalseGame;
import com.mellatro.activity.BaseFlashcardWrittenGame;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.TestHandler;
import com.mellatro.entity.Test;
import com.mellatro.entity_display.MUserActivity;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Date;

/**
 * Subclasses supply the two Intents the review links open and the refresh done by setForceUpdate;
 * the constructor calls the Intent methods, so subclasses must be able to answer them before their
 * own fields are set.
 */
public abstract class BaseProfileAdapterView extends LinearLayout {
	/**
	 * Held for the click listeners and setClick, which run after the constructor returns; setClick
	 * casts it to Activity, so it must be an Activity whenever a Kind 0 row is clickable.
	 */
	public Context context;

	/**
	 * The constructor adds a viewingSetsID extra to the returned Intent and keeps it for the row's
	 * click.
	 */
	abstract Intent intent_ViewCardActivity();
	abstract Intent intent_DoQuizActivity();
	/**
	 * Called only after a profile edit has been committed and the adapter notified.
	 */
	abstract void setForceUpdate();
	
	/**
	 * Children are added left to right: the label first, then at most one right-hand column.
	 */
	public BaseProfileAdapterView(Context mcontext, MUserActivity userActivity, BaseProfileAdapter baseProfileAdapter) {
		super(mcontext);

		this.context = mcontext;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// A color resource read as a string has the form #AARRGGBB; substring(3) drops the # and
		// the two alpha digits, so "#ff00aa88" becomes "#00aa88", a form usable in an HTML font
		// tag.
		String mau_xanhlo =  "#" + this.getResources().getString(R.color.mau_xanhlo).substring(3);

		this.setGravity (Gravity.CENTER_VERTICAL);
		final TextView tvText = new TextView(context);
		// getTextSize returns pixels, so dividing by scaledDensity turns it back into sp before
		// ScreenScale is applied; for example 42px at scaledDensity 3 gives 14sp, and a
		// ScreenScale of 1.2 gives 16.8sp.
		tvText.setTextSize(tvText.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		
		if (userActivity.Kind == 0) {
			// Formats the activity date relative to now in abbreviated form, with a trailing
			// colon, as the label of a history entry.
			String time_ago = (String) DateUtils.getRelativeTimeSpanString (new Date(userActivity.getDate()).getTime(), (new Date()).getTime(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
			tvText.setText(time_ago + ":");
			
		} else if (userActivity.Kind == 1) {
			tvText.setText(userActivity.TextDisplay1);
			tvText.setTextColor(this.getResources().getColor(R.color.mau_xanhlo));
			// fivedp*3 adds extra space above the heading so it stands apart from the row before
			// it.
			tvText.setPadding(0, MyGlobal.fivedp*3, 0, 0);

		} else if (userActivity.Kind == 3 || userActivity.Kind == 4 || userActivity.Kind == 5 || userActivity.Kind == 6) {
			tvText.setText(userActivity.TextDisplay1);

		}

	    // Width 0 with weights lets the row split its width by weight: 0.9 against the right
	    // column's 3.1 gives the label 0.9/4.0, about 22.5 percent.
	    LayoutParams Params =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
	    Params.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2);
	    Params.weight = 0.9f;
	    this.addView(tvText,Params);
		
		// Only Kinds 3, 4, 5, 6 and 0 get a right-hand column; Kind 1 and others show the label
		// alone.
		if (userActivity.Kind == 3) {
			final TextView tvText1 = new TextView(context);
			tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			// The user name is HTML-escaped so that markup typed into it is shown as text, while
			// the edit link after it stays formatted.
			tvText1.setText(Html.fromHtml(TextUtils.htmlEncode(MyGlobal.user_name) + " <font color='" + mau_xanhlo + "'><u><small>edit</small></u></font>"));
		    LayoutParams Params1 =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		    Params1.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2);
		    Params1.weight = 3.1f;
		    this.addView(tvText1, Params1);

			// The listener is set on the whole row, so a tap anywhere on it opens the edit dialog.
			this.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					final EditText input = new EditText(context);
					// Limits the name to 32 characters while typing.
					input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(32)});
					input.setText(MyGlobal.user_name);
					new AlertDialog.Builder(context)
							.setTitle("Your name:")
							.setView(input)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											String temp = input.getText().toString().trim();
											// Blank or whitespace-only input is ignored, so the
											// stored name can never become empty through this
											// dialog.
											if (!temp.equals("")) {
												MyGlobal.user_name = temp;
												SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
												Editor preferences_edit = preferences.edit();
												preferences_edit.putString("user_name", MyGlobal.user_name);
												// commit writes synchronously, so the value is
												// stored before the list is redrawn.
												preferences_edit.commit();
												// Redrawing rebuilds the rows, and the new Kind 3
												// row reads MyGlobal.user_name, which is why that
												// global is set first.
												baseProfileAdapter.notifyDataSetChanged();
												
												setForceUpdate();
											}
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										// Cancel leaves preferences and the list untouched.
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}).show();
				}
			});
		} else if (userActivity.Kind == 4) {
			final TextView tvText1 = new TextView(context);
			tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        	// Until the user saves a value, the row shows the device locale's country name
        	// instead.
        	tvText1.setText(Html.fromHtml(TextUtils.htmlEncode(preferences.getString("user_livein", this.getResources().getConfiguration().locale.getDisplayCountry())) + " <font color='" + mau_xanhlo + "'><u><small>edit</small></u>"));
		    LayoutParams Params1 =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		    Params1.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2);
		    Params1.weight = 3.1f;
		    this.addView(tvText1, Params1);

			this.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					final EditText input = new EditText(context);
					final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		        	// The dialog starts empty when nothing has been saved, not with the locale
		        	// country shown in the row.
		        	input.setText(preferences.getString("user_livein", ""));
		        	input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(128)});
					new AlertDialog.Builder(context)
							.setTitle("Living in:")
							.setView(input)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											String temp = input.getText().toString().trim();
											if (!temp.equals("")) {
												Editor preferences_edit = preferences.edit();
												preferences_edit.putString("user_livein", temp);
												preferences_edit.commit();
												baseProfileAdapter.notifyDataSetChanged();
												
												setForceUpdate();
											}
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}).show();
				}
			});
		} else if (userActivity.Kind == 5) {
			final TextView tvText1 = new TextView(context);
			tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        	// "anything" is shown until the user saves their own text.
        	tvText1.setText(Html.fromHtml(TextUtils.htmlEncode(preferences.getString("user_about", "anything")) + " <font color='" + mau_xanhlo + "'><u><small>edit</small></u>"));
		    LayoutParams Params1 =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		    Params1.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2);
		    Params1.weight = 3.1f;
		    this.addView(tvText1, Params1);

			this.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					final EditText input = new EditText(context);
					final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		        	input.setText(preferences.getString("user_about", ""));
		        	// A taller box with 3 to 5 visible lines and text anchored at the top-left
		        	// suits the longer 256-character text.
		        	input.setLines(4); input.setMinLines(3); input.setMaxLines(5);
		        	input.setGravity(Gravity.TOP | Gravity.LEFT);
		        	input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(256)});
					new AlertDialog.Builder(context)
							.setTitle("About you:")
							.setView(input)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											String temp = input.getText().toString().trim();
											if (!temp.equals("")) {
												Editor preferences_edit = preferences.edit();
												preferences_edit.putString("user_about", temp);
												preferences_edit.commit();
												baseProfileAdapter.notifyDataSetChanged();
												
												setForceUpdate();
											}
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}).show();
				}
			});
		} else if (userActivity.Kind == 6) {
			final TextView tvText1 = new TextView(context);
			tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
        	// Kind 6 shows TextDisplay2 as plain text and gets no click handler.
        	tvText1.setText(userActivity.TextDisplay2);
		    LayoutParams Params1 =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		    Params1.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2,MyGlobal.fivedp*2);
		    Params1.weight = 3.1f;
		    this.addView(tvText1, Params1);

		} else if (userActivity.Kind == 0) {
				// The progress bar and the text share one RelativeLayout so that setClick can swap
				// one for the other in the same spot.
				final RelativeLayout rl = new RelativeLayout(context);
				final SmoothProgressBar pb = new SmoothProgressBar(context); pb.setIndeterminate(true); pb.setVisibility(GONE);
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
				rl.addView(pb, rlParams);
				final TextView tvText1 = new TextView(context);
				tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
				if (userActivity.getType() == 0) {
					tvText1.setText(Html.fromHtml("Downloaded <u>" + userActivity.getString_Related() + "</u> quiz set"));

				} else if (userActivity.getType() == 1) {
					tvText1.setText(Html.fromHtml("Downloaded <u>" + userActivity.getString_Related() + "</u> flashcard set" + " <font color='" + mau_xanhlo + "'><u><small>review</small></u></font>"));
					// getItemId_Related must hold a decimal number here, or parseInt throws
					// NumberFormatException while the row is built.
					final Intent intent = intent_ViewCardActivity(); intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);

				} else if (userActivity.getType() == 2) {
					tvText1.setText(Html.fromHtml("Downloaded <u>" + userActivity.getString_Related() + "</u> trivia set"));

				} else if (userActivity.getType() == 3) {
					// Reads the test from the local database on the calling thread to show its
					// score.
					TestHandler mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
					Test test = mTestHandler.getbyID(userActivity.getNumber_Related());
					// A score of -1 marks a test that was not finished; it is shown in gray with
					// no score.
					if (test.getScore() != -1 ) {
						String score;
						// Integer division sets the colour threshold: with 10 questions a score
						// must be 6 or more to be blue, and with 5 questions 3 is enough because
						// 5/2 is 2.
						if (test.getScore() > test.getNoq() / 2) {
							score = "(Correct: <font color='blue'>" + test.getScore() + "/" + test.getNoq() + "</font>)";
						} else {
							score = "(Correct: <font color='red'>" + test.getScore() + "/" + test.getNoq() + "</font>)";
						}
						tvText1.setText(Html.fromHtml("Took <u>" + userActivity.getString_Related() + "</u> quiz " + score + " <font color='" + mau_xanhlo + "'><u><small>review</small></u></font>"));
						
					} else {
						tvText1.setTextColor(Color.GRAY);
						tvText1.setText(Html.fromHtml("Took <u>" + userActivity.getString_Related() + "</u> quiz (Incomplete)"));
					}
					// Action 2 is attached for finished and unfinished tests alike, so both rows
					// open the quiz activity.
					final Intent intent = intent_DoQuizActivity(); intent.putExtra("TestID", userActivity.getNumber_Related()); intent.putExtra("Action", 2);
					setClick(pb, tvText1, intent, this);
					
				} else if (userActivity.getType() == 4) {
					tvText1.setText(Html.fromHtml("Learned <u>" + userActivity.getString_Related() + "</u> flashcards" + " <font color='" + mau_xanhlo + "'><u><small>try again</small></u></font>"));
					final Intent intent = intent_ViewCardActivity(); intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);

				} else if (userActivity.getType() == 5) {
					tvText1.setText(Html.fromHtml("Searched with keyword <font color='" + mau_xanhlo + "'><i>\"" + userActivity.getString_Related() + "\"</i></font>"));

				} else if (userActivity.getType() == 6) {
					tvText1.setText(Html.fromHtml("Update profile"));

				} else if (userActivity.getType() == 7) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));
					
				} else if (userActivity.getType() == 8) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));
					
				} else if (userActivity.getType() == 9) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));
					
				} else if (userActivity.getType() == 10) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));

				} else if (userActivity.getType() == 11) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));

				} else if (userActivity.getType() == 12) {
					tvText1.setText(Html.fromHtml("Searched with keyword <u>" + userActivity.getString_Related() + "</u>"));
					
				} else if (userActivity.getType() == 13) {
					// A count string ending in " 1" picks the singular word "question"; any other
					// ending uses "questions".
					if (userActivity.getString_Related().endsWith(" 1")) {
						tvText1.setText(Html.fromHtml("Answed correctly " + userActivity.getString_Related() + " question in the <u>" + MyGlobal.learning_feed_name + "</u>" + " <font color='" + mau_xanhlo + "'><u><small>review</small></u></font>"));
					} else {
						tvText1.setText(Html.fromHtml("Answed correctly " + userActivity.getString_Related() + " questions in the <u>" + MyGlobal.learning_feed_name + "</u>" + " <font color='" + mau_xanhlo + "'><u><small>review</small></u></font>"));
					}
					final Intent intent = intent_DoQuizActivity(); intent.putExtra("TestID", userActivity.getNumber_Related()); intent.putExtra("Action", 2);
					setClick(pb, tvText1, intent, this);
					
				} else if (userActivity.getType() == 14) {
					TestHandler mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
					Test test = mTestHandler.getbyID(userActivity.getNumber_Related());
					if (test.getScore() != -1 ) {
						String score;
						if (test.getScore() > test.getNoq() / 2) {
							score = "(Correct: <font color='blue'>" + test.getScore() + "/" + test.getNoq() + "</font>)";
						} else {
							score = "(Correct: <font color='red'>" + test.getScore() + "/" + test.getNoq() + "</font>)";
						}
						tvText1.setText(Html.fromHtml("Took <u>Today quiz</u> " + score + " <font color='" + mau_xanhlo + "'><u><small>review</small></u></font>"));
					} else {
						tvText1.setTextColor(Color.GRAY);
						tvText1.setText(Html.fromHtml("Took <u>Today</u> quiz (Incomplete)"));
					}
					final Intent intent = intent_DoQuizActivity(); intent.putExtra("TestID", userActivity.getNumber_Related());
					intent.putExtra("Action", 2);
					setClick(pb, tvText1, intent, this);
					
				} else if (userActivity.getType() == 15) {
					// For game rows getNumber_Related is shown as the score, and the Intent starts
					// the game activity class directly instead of going through the subclass.
					tvText1.setText(Html.fromHtml("Played Matching game of <u>" + userActivity.getString_Related() + "</u> (Score: " + userActivity.getNumber_Related() + ")" + " flashcards <font color='" + mau_xanhlo + "'><u><small>try again</small></u></font>"));
					final Intent intent = new Intent(context, BaseFlashcardMatchGame.class); intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);

				} else if (userActivity.getType() == 17) {
					tvText1.setText(Html.fromHtml("Played True/False game of <u>" + userActivity.getString_Related() + "</u> (Score: " + userActivity.getNumber_Related() + ")" + " flashcards <font color='" + mau_xanhlo + "'><u><small>try again</small></u></font>"));
					final Intent intent = new Intent(context, BaseFlashcardTrueFalseGame.class); intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);

				} else if (userActivity.getType() == 19) {
					tvText1.setText(Html.fromHtml("Played Multiple Choice game of <u>" + userActivity.getString_Related() + "</u> (Score: " + userActivity.getNumber_Related() + ")" + " flashcards <font color='" + mau_xanhlo + "'><u><small>try again</small></u></font>"));
					final Intent intent = new Intent(context, BaseFlashcardMultipleChoiceGame.class);intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);

				} else if (userActivity.getType() == 16) {
					tvText1.setText(Html.fromHtml("Played Written game of <u>" + userActivity.getString_Related() + "</u> (Score: " + userActivity.getNumber_Related() + ")" + " flashcards <font color='" + mau_xanhlo + "'><u><small>try again</small></u></font>"));
					final Intent intent = new Intent(context, BaseFlashcardWrittenGame.class); intent.putExtra("viewingSetsID", Integer.parseInt(userActivity.getItemId_Related()));
					setClick(pb, tvText1, intent, this);
				
				} else if (userActivity.getType() == 20) {
					// This string is passed to Html.fromHtml without escaping, so any markup in it
					// is rendered.
					tvText1.setText(Html.fromHtml("" + userActivity.getString_Related()));

				}

				rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
				RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The text is added after the progress bar, so both fill the same area; only one
				// of them is visible at a time.
				rl.addView(tvText1, rlParams1);
				
				LayoutParams Params1 =  new LayoutParams(0, LayoutParams.WRAP_CONTENT);
				Params1.weight = 3.1f;
				this.addView(rl, Params1);
		}

	}

	// Swaps the text for a progress bar while the target activity is being started
	void setClick(final SmoothProgressBar pb, final TextView tv, final Intent intent, final LinearLayout ll) {
		// The listener goes on the whole row, not only on the text.
		ll.setOnClickListener(new OnClickListener() {
			public void onClick(final View view) {
				// Hides the text and shows the progress bar at once on the UI thread, before the
				// background thread starts.
				tv.setVisibility(GONE); pb.setVisibility(VISIBLE);
				// A background thread does the waiting so that the sleeps do not block the UI
				// thread.
				new Thread(new Runnable() {
		            @Override
		            public void run() {
						try {
							// The 500 ms pause lets the progress bar show before the activity is
							// started.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						context.startActivity(intent);
						try {
							// After another second the text is restored on the UI thread, so the
							// row looks normal when the user comes back.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						((Activity) context).runOnUiThread(new Runnable() {
					        public void run() {
					        	tv.setVisibility(VISIBLE); pb.setVisibility(GONE);
				            }
			            });
		            }
				}).start();
		    }
		});
	}
}
