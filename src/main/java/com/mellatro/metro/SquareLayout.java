/*
 * Builds one square tile of a metro-style menu grid from an icon number and sends taps on it to
 * the matching screen, dialog or quiz. Numbers 11 to 14 only get a drawable background on the tile
 * itself. Other numbers get a colored inner LinearLayout holding one centered child, which is a
 * word label, the Today Quiz image or a blank ImageView, and that child carries the click handler.
 * The handler reads shared flags and lists in MyGlobal and, for quiz and flashcard tiles, writes
 * the chosen pack into MyGlobal.doingPackID before it starts the activity. A shared touch listener
 * dims the inner layout while a finger is down, and tile 5 also gets a tappable badge.
 */
package com.mellatro.metro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.activity.AdminToolsActivity;
import com.mellatro.activity.ArticleActivity;
import com.mellatro.activity.CollectionActivity;
import com.mellatro.activity.DoQuizActivity;
import com.mellatro.activity.FeedbackActivity;
import com.mellatro.activity.FlashcardActivity;
import com.mellatro.activity.HelpActivity;
import com.mellatro.activity.HighScoreActivity;
import com.mellatro.activity.ImportDataStoreActivity;
import com.mellatro.activity.NoteActivity;
import com.mellatro.activity.PACardActivity;
import com.mellatro.activity.ProfileActivity;
import com.mellatro.activity.SettingActivity;
import com.mellatro.activity.ShoutboxActivity;
import com.mellatro.activity.StatisticsActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.R;
import com.mellatro.database.PackHandler;
import com.mellatro.entity.Pack;
import com.mellatro.others.MyFunc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A RelativeLayout so that the inner layout can fill the tile while the badge of tile 5 is placed
 * over it.
 */
public class SquareLayout extends RelativeLayout {
	// the word of each tile with an icon, by its number
	private static final String[] WORDS = { "High Scores", "Settings", "Statistics", "Profile", "Feedback", "Cards",
			"Study", "Shoutbox", "Collection", "Memos", "Flashcards", null, null, null, null, "About", "Help", "Share",
			null, null, null, "Test 1", "Test 2", "Test 3" };
	private Context context;
	/**
	 * Tile number from the constructor; the click handler branches on this field.
	 */
	private int Icon = 0;
	/**
	 * Fills the whole tile and holds the centered child; the touch listener dims this layout, so
	 * the whole tile fades when the child or the badge is pressed.
	 */
	private LinearLayout inside1;
	/**
	 * Kept as a field because the constructor assigns it more than once, and the Today Quiz dialog
	 * handler still reads it after construction.
	 */
	View image;

	/**
	 * The icon must be a valid index into MyGlobal.cate_icon, because both branches look it up
	 * there; height is not read.
	 */
	public SquareLayout(Context mycontext, int icon, int width, int height) {
		super(mycontext);
		this.Icon = icon;
		this.context = mycontext;

		inside1 = new LinearLayout(context);
		inside1.setGravity(Gravity.CENTER);

		// Kiem tra co don vi Icon tu tao hay lay tu thu vien android cung

		if (icon >= 11 && icon <= 14) {
			// In this branch nothing is added inside the tile and no click handler is set, so the
			// tile only shows this drawable.
			this.setBackgroundResource(MyGlobal.cate_icon[icon]);
			// Only tile 14 in admin mode answers a long press, and it opens the data import
			// screen.
			if (icon == 14 && MyGlobal.admin_mode) {
				this.setOnLongClickListener(new OnLongClickListener() {

					public boolean onLongClick(View v) {
						context.startActivity(new Intent(context,
								ImportDataStoreActivity.class));
						return false;
					}
				});
			}
			
		} else {
			// Numbers with no case keep inside1 unpainted, such as 18 to 20. From 21 on, the
			// colors repeat every nine numbers, so 21, 30 and 39 all get 0xFF0964BA, and 24, 33
			// and 42 all get 0xFF00AE42.
			if (icon == 0)
				inside1.setBackgroundColor(0xFF06A576);
			else if (icon == 1)
				inside1.setBackgroundColor(0xFF555555);
			else if (icon == 2)
				inside1.setBackgroundColor(0xFF00ADEE);
			else if (icon == 3)
				inside1.setBackgroundColor(0xFFF6881F);
			else if (icon == 4)
				inside1.setBackgroundColor(0xFF1A9C93);
			else if (icon == 5)
				inside1.setBackgroundColor(0xFF034583);
			else if (icon == 6)
				inside1.setBackgroundColor(0xFF17964D);
			else if (icon == 7)
				inside1.setBackgroundColor(0xFFA81C2C);
			else if (icon == 8)
				inside1.setBackgroundColor(0xFFA57C6A);
			else if (icon == 9)
				inside1.setBackgroundColor(0xFF9C69AC);
			else if (icon == 10)
				inside1.setBackgroundColor(0xFFC24444);
			else if (icon == 11)
				inside1.setBackgroundColor(0xFFEEEEEE);
			else if (icon == 15)
				inside1.setBackgroundColor(0xFFBBBBBB);
			else if (icon == 16)
				inside1.setBackgroundColor(0xFFAB4269);
			else if (icon == 17)
				inside1.setBackgroundColor(0xFFE18126);
			else if (icon == 21)
				inside1.setBackgroundColor(0xFF0964BA);
			else if (icon == 22)
				inside1.setBackgroundColor(0xFFBA1F3C);
			else if (icon == 23)
				inside1.setBackgroundColor(0xFFE86123);
			else if (icon == 24)
				inside1.setBackgroundColor(0xFF00AE42);
			else if (icon == 25)
				inside1.setBackgroundColor(0xFF90A2A4);
			else if (icon == 26)
				inside1.setBackgroundColor(0xFFBE6DA2);
			else if (icon == 27)
				inside1.setBackgroundColor(0xFFAE8877);
			else if (icon == 28)
				inside1.setBackgroundColor(0xFF753100);
			else if (icon == 29)
				inside1.setBackgroundColor(0xFFAFC630);
			else if (icon == 30)
				inside1.setBackgroundColor(0xFF0964BA);
			else if (icon == 31)
				inside1.setBackgroundColor(0xFFBA1F3C);
			else if (icon == 32)
				inside1.setBackgroundColor(0xFFE86123);
			else if (icon == 33)
				inside1.setBackgroundColor(0xFF00AE42);
			else if (icon == 34)
				inside1.setBackgroundColor(0xFF90A2A4);
			else if (icon == 35)
				inside1.setBackgroundColor(0xFFBE6DA2);
			else if (icon == 36)
				inside1.setBackgroundColor(0xFFAE8877);
			else if (icon == 37)
				inside1.setBackgroundColor(0xFF753100);
			else if (icon == 38)
				inside1.setBackgroundColor(0xFFAFC630);
			else if (icon == 39)
				inside1.setBackgroundColor(0xFF0964BA);
			else if (icon == 40)
				inside1.setBackgroundColor(0xFFBA1F3C);
			else if (icon == 41)
				inside1.setBackgroundColor(0xFFE86123);
			else if (icon == 42)
				inside1.setBackgroundColor(0xFF00AE42);
		

			// Wrap-content by default; only the Today Quiz image below replaces this with
			// match-parent.
			LinearLayout.LayoutParams lparamo = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			// Stays an empty ImageView when no other case applies. With no drawable, a
			// wrap-content ImageView measures to zero size, so such a tile has nothing to tap.
			image = new ImageView(context);
			
			// A positive resource id means the tile gets a word label drawn over that drawable,
			// instead of the blank image.
			if (MyGlobal.cate_icon[icon] > 0) {
				// the tile's shape carries its word
				TextView word = new TextView(context);
				// WORDS is indexed by the same number, so tile 21 reads "Test 1" and tile 15 reads
				// "About".
				word.setText(WORDS[icon]);
				word.setTextColor(0xFF222222);
				word.setGravity(Gravity.CENTER);
				word.setBackgroundResource(MyGlobal.cate_icon[icon]);
				image = word;
			} else {
				if (icon == 18) {
					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(context);
					// The Today Quiz tile uses the drawable of number 11 as the background of the
					// tile itself.
					this.setBackgroundResource(MyGlobal.cate_icon[11]);
					// The today quiz tile is shown until it has been taken today
					boolean canshow = true;
					// The key is "todayQuiz" followed by today's date in MyFunc's format, so every
					// day uses a new key. A day with no stored value falls back to true and shows
					// the tile.
					if (preferences.getBoolean(
							"todayQuiz" + new MyFunc(context).getDateFormat().format(new Date()),
							true))
						canshow = true;
					else
						canshow = false;
					if (canshow) {
						// Replaces the blank ImageView, so the click handler below is set on the
						// animated image.
						image = new ImageView(context);
						Animation myFadeInAnimation = AnimationUtils
								.loadAnimation(context, R.anim.tween);
						image.startAnimation(myFadeInAnimation);
						((ImageView) image)
								.setBackgroundResource(R.drawable.large_metro_todayquiz);
						((ImageView) image).setScaleType(ImageView.ScaleType.FIT_XY);
						// Match-parent together with FIT_XY stretches the Today Quiz picture over
						// the whole tile.
						lparamo = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
					}
				}
			}

			inside1.setTag("inside1");

			// The same listener instance serves the child and the badge; it only changes alpha and
			// never consumes the event.
			image.setOnTouchListener(touch);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The click sound plays for every tile number, including 19 and 20, which
					// match no branch below and do nothing else.
					new MyFunc(context).playsound(R.raw.click);
					// Co lua chon menu
					if (Icon == 0) {
						// Admin mode turns the High Scores tile into the admin tools entry.
						if (MyGlobal.admin_mode)
							context.startActivity(new Intent(context,
									AdminToolsActivity.class));
						else
							context.startActivity(new Intent(context,
									HighScoreActivity.class));
					} else if (Icon == 1) {
						context.startActivity(new Intent(context,
								SettingActivity.class));
					} else if (Icon == 2) {
						context.startActivity(new Intent(context,
								StatisticsActivity.class));
					} else if (Icon == 3) {
						context.startActivity(new Intent(context,
								ProfileActivity.class));
					} else if (Icon == 4) {
						context.startActivity(new Intent(context,
								FeedbackActivity.class));
					} else if (Icon == 5) {
						// While MyGlobal.cardfirst is true a tap on this tile does nothing,
						// although the badge below still opens the same screen.
						if (!MyGlobal.cardfirst)
							context.startActivity(new Intent(context,
									PACardActivity.class));
					} else if (Icon == 6) {
						context.startActivity(new Intent(context,
								ArticleActivity.class));
					} else if (Icon == 7) {
						context.startActivity(new Intent(context,
								ShoutboxActivity.class));
					} else if (Icon == 8) {
						// Collection needs API level 11 or higher; older devices only get a toast.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							context.startActivity(new Intent(context,
									CollectionActivity.class));
						else
							Toast.makeText(
									context,
									"This function is only available on Android 3.x or higher",
									Toast.LENGTH_LONG).show();
					} else if (Icon == 9) {
						context.startActivity(new Intent(context,
								NoteActivity.class));
					} else if (Icon == 10) {
						// With exactly one keyword the picker is skipped and pack "0" opens
						// directly. With zero keywords the dialog opens with only its title.
						if (MyGlobal.flashcard_keyword.length != 1) {
							// The labels come from flashcard_keyword_show, but the count comes
							// from flashcard_keyword, so the show array must be at least that
							// long.
							CharSequence mylist[] = new CharSequence[MyGlobal.flashcard_keyword.length];
							for (int i = 0; i < MyGlobal.flashcard_keyword.length; i++)
								mylist[i] = MyGlobal.flashcard_keyword_show[i];

							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setItems(mylist,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int item) {
											// The list position becomes the pack id as text, so
											// picking the third entry sets "2".
											MyGlobal.doingPackID = item + "";
											context.startActivity(new Intent(
													context, FlashcardActivity.class));
										}
									});
							AlertDialog alert = builder.create();
							alert.setTitle("Flashcards");
							alert.show();
						} else {
							MyGlobal.doingPackID = "0";
							context.startActivity(new Intent(context,
									FlashcardActivity.class));
						}
					} else if (Icon == 15) {
						Calendar c = Calendar.getInstance();
						int Year = c.get(Calendar.YEAR);
						// labelRes holds the resource id of the application label, which getString
						// turns into the shown name.
						ApplicationInfo applicationInfo = context
								.getApplicationInfo();
						int stringId = applicationInfo.labelRes;
						String app_name = context.getString(stringId);
						// Used only when the package lookup below throws.
						String version = "2.0";
						try {
							version = context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0).versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						new AlertDialog.Builder(context)
								.setTitle("About")
								.setMessage(
										app_name
												+ " Ver "
												+ version
												+ " - Copyright "
												+ Year
												+ " The Quizworld System - All rights reserved")
								.setNegativeButton(android.R.string.no,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else if (Icon == 16) {

						Intent i = new Intent(context, HelpActivity.class);
						// Copies the intent i before starting it.
						context.startActivity(new Intent(i));
					} else if (Icon == 17) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// The shared text is a Play Store link built from this app's package name.
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id="
												+ context.getPackageName());
						context.startActivity(Intent.createChooser(sendIntent,
								"Share via"));

					} else if (Icon == 18) {
						// The quiz starts only after the user confirms; the negative button just
						// closes the dialog.
						new AlertDialog.Builder(context)
								.setTitle("Today Quiz")
								.setMessage(
										"Today Quiz is combine of 10 questions that you might be interested in. The quiz is provided daily to help you easily review what you have learned recently.")
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Hides the image before leaving. INVISIBLE keeps
												// its space, so the tile keeps its size.
												MyGlobal.doingPackID = "todayQuiz";
												image.clearAnimation();
												image.setVisibility(View.INVISIBLE);
												context.startActivity(new Intent(context,
														DoQuizActivity.class));
											}
										})
								.setNegativeButton(android.R.string.no,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else if (Icon >= 21) {
						// In combine mode every quiz tile offers the same list, the packs whose
						// PackType is "0" read from the database file named end_name plus ".db".
						if (MyGlobal.isCateCombine) {
							PackHandler mPackHandler = new PackHandler(
									context, MyGlobal.end_name + ".db", null,
									MyGlobal.db_ver);

							final ArrayList<Pack> packList = mPackHandler
									.getAllBy("PackType=?",
											new String[] { "0" }, null);
							// As with flashcards, a single pack opens at once and an empty list
							// gives a dialog with only its title.
							if (packList.size() != 1) {
								CharSequence mylist[] = new CharSequence[packList
										.size()];
								for (int i = 0; i < packList.size(); i++) {
									mylist[i] = packList.get(i).getName();
								}

								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								builder.setItems(mylist,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												// Here the stored value is the pack's own ID, not
												// the list position as in the flashcard picker.
												MyGlobal.doingPackID = packList
														.get(item).getID();
												context.startActivity(new Intent(
														context,
														DoQuizActivity.class));
											}
										});
								AlertDialog alert = builder.create();
								alert.setTitle("Quizzes");
								alert.show();
							} else {
								MyGlobal.doingPackID = packList.get(0).getID();
								context.startActivity(new Intent(context,
										DoQuizActivity.class));
							}
						} else {
							// Quiz tiles map onto pack_list from index 0, so tile 23 uses
							// pack_list[2].
							MyGlobal.doingPackID = MyGlobal.pack_list[Icon - 21];
							context.startActivity(new Intent(context,
									DoQuizActivity.class));
						}
					}
				}
			});

			lparamo.gravity = Gravity.CENTER;
			// Gravity on the layout params centers the child inside the colored layout.
			inside1.addView(image, lparamo);
			LayoutParams lin = new LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			this.addView(inside1, lin);
			// The badge is added after inside1, so the RelativeLayout draws it on top.
			if (Icon == 5) {
				TextView tvCount = new TextView(context);
				// A fixed id lets the badge be found with findViewById on this tile.
				tvCount.setId(751232);
				tvCount.setMaxLines(1);
				tvCount.setGravity(Gravity.CENTER);
				tvCount.setTextColor(Color.WHITE);
				tvCount.setBackgroundResource(R.drawable.badge_circle);
				// getTextSize returns pixels, but setTextSize takes sp. For example, 28 px times
				// 3/4 is 21, and divided by a scaledDensity of 2 that gives 10.5, which is then
				// multiplied by MyGlobal.ScreenScale.
				tvCount.setTextSize((tvCount.getTextSize() * 3 / 4)
						/ MyGlobal.scaledDensity * MyGlobal.ScreenScale);

				// The badge is a square one twelfth of the tile width, so a 360 px wide tile gets
				// a 30 px badge, centered horizontally near the top.
				LayoutParams parms = new LayoutParams(width / 12, width / 12);
				parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
				parms.setMargins(0, MyGlobal.fivedp, 0, 0);

				this.addView(tvCount, parms);
				// Unlike the tile, the badge opens the card screen without checking
				// MyGlobal.cardfirst.
				tvCount.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								PACardActivity.class));
					}
				});
				tvCount.setOnTouchListener(touch);
			}

		}
	}

	// But bam nhan gi
	private OnTouchListener touch = new OnTouchListener() {

		// ACTION_MOVE and other actions leave the alpha unchanged.
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// A zero-length animation with fillAfter holds inside1 at half alpha until the
				// release case replaces it.
				Animation alphaUp = new AlphaAnimation(0.5f, 0.5f);
				alphaUp.setDuration(0);
				alphaUp.setFillAfter(true);
				inside1.startAnimation(alphaUp);

				break;

			case MotionEvent.ACTION_CANCEL:
			// Cancel restores full alpha as well, so a touch that is taken away from the view does
			// not leave the tile dimmed.
			case MotionEvent.ACTION_UP:

				Animation alphaDown = new AlphaAnimation(1f, 1f);
				alphaDown.setDuration(0);
				alphaDown.setFillAfter(true);
				inside1.startAnimation(alphaDown);
				break;
			}

			// Returning false lets the view go on handling the touch, so its click listener still
			// fires after the dimming.
			return false;
		}
	};

}
