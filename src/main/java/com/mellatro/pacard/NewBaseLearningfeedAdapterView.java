/*
 * Wraps one feed card in three stacked parts: a colored title strip with an optional reason line,
 * the card itself from MyFunc.createCard, and an undo strip. switchView shows either the title and
 * card or the undo strip alone, depending on the item's undo flag. Tapping Undo clears that flag,
 * shows the content again with a fade-in and writes pre_mark back to the stored question, article,
 * term or note for types 0, 2, 4 and 5. update_inteface picks the title text and strip color from
 * cardType, with types 6 and 7 overriding it.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.database.NoteHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.entity.Article;
import com.mellatro.entity.Note;
import com.mellatro.entity.Question;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.MyFunc;

public class NewBaseLearningfeedAdapterView extends LinearLayout implements
		CardInterface {
	private final TextView tvText;
	private final RelativeLayout rl;
	private final CardLayout myCustomView;
	/**
	 * Fixed ids let the RelativeLayout rules refer to siblings: the reason line sits BELOW the
	 * title, and the undo icon sits LEFT_OF the Undo text.
	 */
	private final int TITLE_ID = 85879, UNDO_ID = 85880;
	private TextView tvReason;
	private final MLearningfeed mLearningfeed;
	private final RelativeLayout rl_undo;

	public NewBaseLearningfeedAdapterView(final Context context,
			MLearningfeed mLearningfeed, BaseLearningFeedFragment fragment) {
		super(context);
		this.mLearningfeed = mLearningfeed;
		this.setOrientation(VERTICAL);

		tvText = new TextView(context);
		rl = new RelativeLayout(context);
		myCustomView = new MyFunc(context).createCard(mLearningfeed, fragment);
		rl_undo = new RelativeLayout(context);

		tvText.setTextSize(tvText.getTextSize() / MyGlobal.scaledDensity
				* MyGlobal.ScreenScale * 1.4f);
		tvText.setTextColor(Color.WHITE);
		tvText.setId(TITLE_ID);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Reason must not be null here. When there is a reason, the title loses its bottom padding
		// so the reason line sits close beneath it.
		if (mLearningfeed.Reason.equals("")) {
			tvText.setPadding(4 * MyGlobal.fivedp, 4 * MyGlobal.fivedp,
					MyGlobal.fivedp, 4 * MyGlobal.fivedp);
		} else {
			tvText.setPadding(4 * MyGlobal.fivedp, 3 * MyGlobal.fivedp,
					MyGlobal.fivedp, 0);
		}
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		rl.addView(tvText, rlp);
		if (!mLearningfeed.Reason.equals("")) {
			tvReason = new TextView(context);
			tvReason.setTextColor(Color.WHITE);
			tvReason.setTextSize(tvReason.getTextSize()
					/ MyGlobal.scaledDensity * MyGlobal.ScreenScale * 0.9f);
			rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			tvReason.setPadding(4 * MyGlobal.fivedp, 0, 0, 3 * MyGlobal.fivedp);

			tvReason.setText(mLearningfeed.Reason);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlp.addRule(RelativeLayout.BELOW, tvText.getId());

			rl.addView(tvReason, rlp);
		}
		update_inteface();

		LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Types -1 and 8 get no title strip, though it is still built and styled.
		if (mLearningfeed.type != -1 && mLearningfeed.type != 8)
			addView(rl, llp);
		addView(myCustomView, llp);

		TextView tvMastered = new TextView(context);
		tvMastered.setTextColor(0xFF4F4F4F);
		// Only types 0 and 4 read "Mastered" and types 2 and 5 read "Unbookmarked"; other types
		// leave the label empty.
		if (mLearningfeed.type == 0
				|| mLearningfeed.type == 4) {
			tvMastered.setText("Mastered");
		} else if (mLearningfeed.type == 2
				|| mLearningfeed.type == 5) {
			tvMastered.setText("Unbookmarked");
		}

		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.setMargins(4 * MyGlobal.fivedp, 0, 0, 0);

		rl_undo.addView(tvMastered, rlp);

		TextView tvUndo = new TextView(context);
		tvUndo.setTextColor(0xFF4F4F4F);
		tvUndo.setId(UNDO_ID);
		tvUndo.setText("Undo");
		tvUndo.setGravity(Gravity.CENTER);
		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.setMargins(0, 0, 4 * MyGlobal.fivedp, 0);

		rl_undo.addView(tvUndo, rlp);

		ImageView imUndo = new ImageView(context);
		imUndo.setImageResource(R.drawable.undo);
		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF, UNDO_ID);
		rlp.setMargins(0, 0, MyGlobal.fivedp, 0);

		rl_undo.addView(imUndo, rlp);

		final NewBaseLearningfeedAdapterView parentView = this;
		OnClickListener undo_click = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag lives on the feed item, so a row rebuilt later by the adapter also
				// comes back through switchView showing content.
				mLearningfeed.undo = false;

				display_Content(parentView, rl, myCustomView, rl_undo);

				parentView.setBackgroundResource(R.drawable.bg_lrtb1);
				AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
				a.setDuration(1000);
				a.setFillAfter(true);
				parentView.startAnimation(a);

				// restore the item's previous mark
				if (mLearningfeed.type == 0) {

					// Each branch opens its handler on the database named end_name plus ".db" at
					// version db_ver, reads the record, sets its mark to pre_mark and saves it.
					// Type 4 looks the record up by termID; the others use getItemID.
					QuestionHandler mQuestionHandler = new QuestionHandler(
							context, MyGlobal.end_name + ".db", null,
							MyGlobal.db_ver);
					Question question = mQuestionHandler
							.getByID(mLearningfeed.getItemID());
					question.mark = mLearningfeed.pre_mark;
					mQuestionHandler.update(question);

				} else if (mLearningfeed.type == 2) {
					ArticleHandler mArticleHandler = new ArticleHandler(
							context, MyGlobal.end_name + ".db", null,
							MyGlobal.db_ver);
					Article article = mArticleHandler.getByID(mLearningfeed
							.getItemID());
					article.mark = mLearningfeed.pre_mark;
					mArticleHandler.update(article);
				} else if (mLearningfeed.type == 4) {
					TermsHandler mTermsHandler = new TermsHandler(
							context, MyGlobal.end_name + ".db", null,
							MyGlobal.db_ver);
					MTerms term = mTermsHandler.getByID(mLearningfeed.termID);
					term.mark = mLearningfeed.pre_mark;
					mTermsHandler.update(term);
				} else if (mLearningfeed.type == 5) {
					NoteHandler mNoteHandler = new NoteHandler(
							context, MyGlobal.end_name + ".db", null,
							MyGlobal.db_ver);
					Note note = mNoteHandler.getByID(mLearningfeed
							.getItemID());
					note.mark = mLearningfeed.pre_mark;
					mNoteHandler.update(note);
				}

			}
		};
		imUndo.setOnClickListener(undo_click);
		tvUndo.setOnClickListener(undo_click);

		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				100);
		addView(rl_undo, llp);

		// Runs last, once all three parts exist, so the starting visibility follows the item's
		// saved undo flag.
		switchView();
	}

	@Override
	public void switchView() {
		if (mLearningfeed.undo) {
			display_Undo(this, rl, myCustomView, rl_undo);
		} else {
			display_Content(this, rl, myCustomView, rl_undo);
		}
	}

	void display_Content(View parent, View title, View content, View undo) {
		title.setVisibility(View.VISIBLE);
		content.setVisibility(View.VISIBLE);
		undo.setVisibility(View.GONE);

		parent.setBackgroundResource(R.drawable.bg_lrtb1);
	}

	void display_Undo(View parent, View title, View content, View undo) {
		title.setVisibility(View.GONE);
		content.setVisibility(View.GONE);
		undo.setVisibility(View.VISIBLE);
		// A resource id of 0 clears the card background, so only the undo strip's plain row shows.
		parent.setBackgroundResource(0);
	}

	/**
	 * Concatenating the Spanned content with a string keeps only its plain text, so HTML styling
	 * is lost in the "Reviewed " and "Bookmarked " titles. The checks for types 6 and 7 run last,
	 * so they replace any prefix with the styled content on a grey strip. If cardType is not 0 to
	 * 2 and the type is not 6 or 7, the title stays empty.
	 */
	void update_inteface() {
		if (mLearningfeed.cardType == 0) {
			tvText.setText("Reviewed " + Html.fromHtml(mLearningfeed.Content));
			rl.setBackgroundColor(0xFF0868C3);
		}

		if (mLearningfeed.cardType == 1) {
			tvText.setText("Bookmarked " + Html.fromHtml(mLearningfeed.Content));
			rl.setBackgroundColor(0xFFFB9920);
		}

		if (mLearningfeed.cardType == 2) {
			tvText.setText("Reviewed " + Html.fromHtml(mLearningfeed.Content));
			rl.setBackgroundColor(0xFFC44341);
		}

		if (mLearningfeed.type == 6
				|| mLearningfeed.type == 7) {
			tvText.setText(Html.fromHtml(mLearningfeed.Content));
			rl.setBackgroundColor(0xFF4F4F4F);

		}
	}
}
