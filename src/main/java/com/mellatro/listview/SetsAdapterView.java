/*
 * Builds one list row for a card set: a RelativeLayout holding the set name, an optional camera
 * icon, the card count with a mastered percentage, the language pair, an optional description, and
 * a mark icon on the right. Tapping the mark icon opens a mark dialog through AppDialog, and
 * tapping anywhere else on the row opens a menu. The menu's entries depend on how many of the
 * set's terms have Mark at most 1, and on the Android version. Each choice either starts an
 * activity with the set id as "viewingSetsID" or, for flashcards, asks which side to show first
 * and then calls viewCard on the hosting context. A static helper copies one stream into another.
 */
package com.mellatro.listview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.activity.BaseCardListActivity;
import com.mellatro.activity.BaseFlashcardActivity;
import com.mellatro.activity.BaseFlashcardMatchGame;
import com.mellatro.activity.BaseFlashcardMultipleChoiceGame;
import com.mellatro.activity.BaseFlashcardTrueFalseGame;
import com.mellatro.activity.BaseFlashcardTrueFalseGame2Player;
import com.mellatro.activity.BaseFlashcardWrittenGame;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity_display.MCardSet;
import com.mellatro.entity_display.MTerms;
import com.mellatro.entity_display.MUserActivity;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SetsAdapterView extends LinearLayout {
	/**
	 * These ids only serve as anchors for the RelativeLayout BELOW and RIGHT_OF rules, so they
	 * must be unique within rl.
	 */
	private final int SETSNAME_ID = 1001;
	private final int QUESTION_NUMBER_ID = 1003;
	private final int LANGUAGE_ID = 1004;
	private final Context context;
	private final RelativeLayout rl;
	/**
	 * Kept as a field so the click listener can pass this icon, together with the set, to
	 * mark_click_dialog.
	 */
	private final ImageView imMark;

	public SetsAdapterView(Context mContext, final MCardSet mMCardSet, int position, ListView listView) {
		super(mContext);
		context = mContext;

		rl = new RelativeLayout(context);

		TextView tvText = new TextView(context);
		// This id is replaced further down by SETSNAME_ID, which is the id the other views' rules
		// refer to.
		tvText.setId(7);
		String title = mMCardSet.getItemName();
		// A title of 60 or more characters is cut to 58 characters plus "...", so a 75-character
		// title shows as 61 characters, while a 59-character title is kept whole.
		if (title.length() >= 60)
			title = title.substring(0, 58) + "...";
		tvText.setText(title);
		tvText.setTypeface(null, Typeface.BOLD);
		// getTextSize returns pixels and setTextSize(float) takes sp, so dividing by scaledDensity
		// converts back to sp. For example, a 28px default at density 2 becomes 28 * 1.2 / 2 =
		// 16.8sp, which is then multiplied by ScreenScale.
		tvText.setTextSize(tvText.getTextSize() * 1.2f / MyGlobal.scaledDensity * MyGlobal.ScreenScale);

		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rl.addView(tvText);

		tvText.setId(SETSNAME_ID);
		Params.setMargins(0, 0, 0, 0);

		if (mMCardSet.getHas_images()) {
			ImageView imHasImage = new ImageView(context);
			imHasImage.setImageResource(R.drawable.camera);

			Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			Params.addRule(RelativeLayout.RIGHT_OF, SETSNAME_ID);
			rl.addView(imHasImage, Params);
			Params.setMargins(5, 0, 0, 0);
		}

		TextView tvText1 = new TextView(context);
		tvText1.setText("Number of cards:");

		String alt = "";
		// The percentage divides by a float and truncates through the int cast: 7 of 30 mastered
		// gives 23.33, shown as 23%. It is left out entirely when nothing is mastered.
		if (mMCardSet.getNum_mastered() != 0)
			alt = " (Mastered " + (int) (mMCardSet.getNum_mastered() * 100 / (float) (mMCardSet.getTerm_count()))
					+ "%)";
		// Html.fromHtml applies the font colour, so only the value is drawn blue; this replaces
		// the plain text set just above.
		tvText1.setText(Html.fromHtml("Number of cards: <font color='#0868c3'>" + mMCardSet.getTerm_count() + alt
				+ "</font>"));

		tvText1.setTextSize(tvText1.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);

		tvText1.setId(QUESTION_NUMBER_ID);
		Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The rows are chained vertically: the count sits below the title, the language below the
		// count, and the description below the language.
		Params.addRule(RelativeLayout.BELOW, SETSNAME_ID);
		Params.setMargins(0, 2, 0, 0);
		rl.addView(tvText1, Params);

		TextView tvText2 = new TextView(context);
		tvText2.setText(Html.fromHtml("Language: <font color='#0868c3'>" + mMCardSet.getLangterm() + "-"
				+ mMCardSet.getLangdef() + "</font>"));
		tvText2.setTextSize(tvText2.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);

		tvText2.setId(LANGUAGE_ID);
		Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Params.addRule(RelativeLayout.BELOW, QUESTION_NUMBER_ID);
		Params.setMargins(0, 2, 0, 0);
		rl.addView(tvText2, Params);

		String des = mMCardSet.getItemDescription();
		// A null or blank description adds no row at all.
		if (des != null && !des.trim().equals("")) {
			TextView tvText3 = new TextView(context);
			// A description of 80 or more characters is cut to 78 characters plus "...".
			if (des.length() >= 80)
				des = des.substring(0, 78) + "...";
			tvText3.setText(Html.fromHtml("Description: <font color='#0868c3'>" + des + "</font>"));
			tvText3.setTextSize(tvText3.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);

			Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			Params.addRule(RelativeLayout.BELOW, LANGUAGE_ID);
			Params.setMargins(0, 2, 0, 0);
			rl.addView(tvText3, Params);
		}

		imMark = new ImageView(context);
		// Mark values 1, 2 and 3 pick their own drawables; any other value, including 0, shows
		// mark_l.
		if (mMCardSet.mark == 1)
			imMark.setImageResource(R.drawable.mark_b);
		else if (mMCardSet.mark == 2)
			imMark.setImageResource(R.drawable.mark_m);
		else if (mMCardSet.mark == 3)
			imMark.setImageResource(R.drawable.mark_u);
		else
			imMark.setImageResource(R.drawable.mark_l);

		// With MATCH_PARENT height, ALIGN_PARENT_RIGHT and CENTER_VERTICAL, the icon stays at the
		// right edge and is centred across the row's full height.
		Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Params.addRule(RelativeLayout.CENTER_VERTICAL);

		imMark.setPadding(MyGlobal.fivedp, 0, MyGlobal.fivedp * 2, 0);

		imMark.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AppDialog(context).mark_click_dialog(mMCardSet, imMark);
			}
		});

		rl.addView(imMark, Params);

		// A click on the row opens the menu, while clicks on the mark icon go to the icon's own
		// listener instead.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlashcardlistDialog(mMCardSet);
			}
		});

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lParams.setMargins(12, 4, 0, 10);
		addView(rl, lParams);
	}

	/**
	 * Reads in 64-byte chunks until read returns -1. The finally block closes both streams, output
	 * first, even when the copy throws, so the caller cannot reuse either stream afterwards.
	 */
	public static void doCopy(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[64];
		int numBytes;
		try {
			while ((numBytes = is.read(bytes)) != -1) {
				os.write(bytes, 0, numBytes);
			}
			os.flush();
		} finally {
			os.close();
			is.close();
		}
	}

	public void showFlashcardlistDialog(final MCardSet cardSet) {
		// Both handlers open the same database file, named from end_name and versioned by db_ver.
		UserActivityHandler mActivityHandler = new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		TermsHandler mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		// Only terms with Mark at most 1 are counted, and that count decides which entries appear.
		// With 3 such terms the menu shows Show all, Study flashcards, True/False and Written;
		// Matching needs 4 and Multiple Choice needs 5.
		ArrayList<MTerms> list = mTermsHandler.getAllBy("SetsID=? and Mark<=?",
				new String[] { cardSet.getItemID(), "1" }, null);
		final ArrayList<String> list_items = new ArrayList<String>();

		list_items.add("Show all");
		if (list.size() >= 1) {
			// Fetches the newest 10 activities of type "4" for this set; the limit is passed
			// inside the order clause.
			ArrayList<MUserActivity> list_activity = mActivityHandler.getAllBy("ActivityType=? and ItemId_Related=?",
					new String[] { "4", "" + cardSet.getItemID() }, "Time desc limit 10");
			if (list_activity != null && list_activity.size() > 0)
				list_items.add("Study flashcards (~" + getAverage(list_activity) + "% missed)");
			else
				list_items.add("Study flashcards");
		}
		if (list.size() >= 4)
			list_items.add("[Game] Matching");
		if (list.size() >= 2)
			list_items.add("[Game] True/False");
		if (list.size() >= 5)
			list_items.add("[Game] Multipe Choice");
		if (list.size() >= 1)
			list_items.add("[Game] Written");

		// Multiplayer is added whatever the term count, but only on API 11 and above.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			list_items.add("[Game] Multiplayer");

		CharSequence[] items = new CharSequence[list_items.size()];
		for (int i = 0; i < list_items.size(); i++) {
			items[i] = list_items.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			// The handler dispatches on the label's prefix rather than the position, because
			// positions shift with whichever entries were added. The startsWith strings must
			// therefore match the labels above, and the "Study flashcards" prefix covers both the
			// label with a percentage and the one without.
			public void onClick(DialogInterface dialog, int position) {
				// Resetting the flag on every selection makes it match the preselected index 0 in
				// the follow-up dialog when the user presses Start without changing the choice.
				MyGlobal.showTermFirst = false;
				if (list_items.get(position).startsWith("Show all")) {
					Intent intent = new Intent(context, BaseCardListActivity.class);
					// parseInt throws NumberFormatException if the set id is not numeric.
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
				} else if (list_items.get(position).startsWith("Study flashcards")) {
					CharSequence[] items = { "Show definition first", "Show term first" };
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int indexSelected) {
							if (indexSelected == 0)
								MyGlobal.showTermFirst = false;
							else
								MyGlobal.showTermFirst = true;
						}
					});
					builder.setPositiveButton("Start", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((BaseFlashcardActivity) context).viewCard(cardSet);
							MyFunc.writeUserLog(context, UActivity.START_VIEW_ALL_FLASHCARD);
						}
					});
					AlertDialog alert = builder.create();
					alert.setTitle("Learn");
					alert.show();
				} else if (list_items.get(position).startsWith("[Game] Matching")) {
					Intent intent = new Intent(context, BaseFlashcardMatchGame.class);
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
					MyFunc.writeUserLog(context, UActivity.START_PLAY_MATCH_GAME);
				} else if (list_items.get(position).startsWith("[Game] True/False")) {
					Intent intent = new Intent(context, BaseFlashcardTrueFalseGame.class);
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
					MyFunc.writeUserLog(context, UActivity.START_PLAY_TRUEFALSE_GAME);
				} else if (list_items.get(position).startsWith("[Game] Multipe Choice")) {
					Intent intent = new Intent(context, BaseFlashcardMultipleChoiceGame.class);
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
					MyFunc.writeUserLog(context, UActivity.START_PLAY_MULTIPLECHOICE_GAME);
				} else if (list_items.get(position).startsWith("[Game] Written")) {
					Intent intent = new Intent(context, BaseFlashcardWrittenGame.class);
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
					MyFunc.writeUserLog(context, UActivity.START_PLAY_WRITTEN_GAME);
				} else if (list_items.get(position).startsWith("[Game] Multiplayer")) {
					Intent intent = new Intent(context, BaseFlashcardTrueFalseGame2Player.class);
					intent.putExtra("viewingSetsID", Integer.parseInt(cardSet.getItemID()));
					context.startActivity(intent);
					MyFunc.writeUserLog(context, UActivity.START_PLAY_TRUEFALSE_GAME_2PLAYER);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.setTitle(cardSet.getItemName());
		alert.show();
	}

	/**
	 * Returns the integer mean of getNumber_Related, so values 10, 25 and 30 give 65 / 3 = 21. It
	 * is only called with a non-empty list, so i is never zero at the division.
	 */
	private int getAverage(ArrayList<MUserActivity> list_activity) {
		int i = 0;
		int total = 0;
		for (MUserActivity mUserActivity : list_activity) {
			i++;
			total += mUserActivity.getNumber_Related();
		}
		return total / i;
	}
}
