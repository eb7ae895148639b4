/*
 * Builds a two-sided flip card for one multiple-choice question from an MLearningfeed. The front
 * shows an optional "Show more" link, the question with an optional audio or image link, lettered
 * choice rows and a Flip button; the back shows recent answer history from getHistory. The first
 * tap on a choice records it through UpdateChoice and Update_Question_Activity (unless displayOn
 * is 2), colours the chosen row and dims the others; later taps flip the card. Answer state is
 * written back into the MLearningfeed and its MChoice items, so rebuilding the card restores the
 * answered look. Dialogs are built on first use and cached in fields.
 */
package com.mellatro.pacard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;
import com.mellatro.others.MyImageGetter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class LFQuestion extends CardLayout {

	private final Context context;
	/**
	 * Maps a choice's Type (1 to 8) or order number to its letter through index[n - 1], so 3 gives
	 * "C"; any value outside 1..8 throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] index = { "A", "B", "C", "D", "E", "F", "G", "H" };

	/**
	 * Each dialog is created on the first tap and reused afterwards, so its content is fixed from
	 * that first tap.
	 */
	private Dialog audio_dialog;
	private AlertDialog image_dialog, info_dialog;
	/**
	 * Margins counted in multiples of MyGlobal.fivedp; the constructor lowers both to 2 when
	 * displayOn is 2.
	 */
	private int margin_left = 4, margin_top = 3;

	public LFQuestion(final MLearningfeed mLearningfeed, final Context context) {
		super(context, mLearningfeed);
		this.context = context;

		// Final because the click listeners capture them: the flipper holds the front and back,
		// and the history text lives on the back.
		final TextView tvHistoryContent = new TextView(context);
		final ViewFlipper vf = new ViewFlipper(context);
		LinearLayout.LayoutParams Params;

		llCard.setPadding(0, 0, 0, 2 * MyGlobal.fivedp);
		if (mLearningfeed.displayOn == 2) {
			margin_left = 2;
			margin_top = 2;
		}
		llCard.setBackgroundColor(Color.WHITE);
		llCard.setOrientation(LinearLayout.VERTICAL);

		// more must be non-null because equals is called on it; an empty string means no "Show
		// more" link.
		if (!mLearningfeed.more.equals("")) {
			TextView tvMore = new TextView(context);
			tvMore.setText("Show more");
			tvMore.setTypeface(null, Typeface.BOLD);
			// getTextSize is in pixels, so dividing by scaledDensity gives sp before scaling; for
			// example 28px at scaledDensity 2 and ScreenScale 1 becomes 1.2 * 28 / 2 = 16.8sp.
			tvMore.setTextSize(1.2f * tvMore.getTextSize()
					/ MyGlobal.scaledDensity * MyGlobal.ScreenScale);

			Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			Params.setMargins(0, 4 * MyGlobal.fivedp, 0, 0);
			Params.gravity = Gravity.CENTER;
			llCard.addView(tvMore, Params);

			tvMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores this card's pack in the global doingPackID before the dialog is
					// shown.
					MyGlobal.doingPackID = mLearningfeed.getPackID();
					if (info_dialog == null) {
						info_dialog = new AppDialog(context).ShowDialogWeb(
								"Info", mLearningfeed.more,
								"file:///android_asset/");
					}
					info_dialog.show();
				}
			});
		}

		TextView tvQuestion = new TextView(context);
		tvQuestion.setTextSize(tvQuestion.getTextSize()
				/ MyGlobal.scaledDensity * MyGlobal.ScreenScale);
		MyFunc myFunc = new MyFunc(context);
		myFunc.setToolforTextView(tvQuestion);

		// media picks the link: a name ending in ".mp3" gives an audio link, any other non-empty
		// name gives an image link, and null or empty gives the plain question.
		if (mLearningfeed.media != null && !mLearningfeed.media.equals("")) {

			if (mLearningfeed.media.endsWith(".mp3")) {
				Spanned spanned = Html.fromHtml(mLearningfeed.questionName
						+ "<br>"
						+ "<font color='#aa0000'>(<u>Play Audio</u>)</font>",
						new MyImageGetter(-2.0f, mLearningfeed.getPackID(),
								context), null);

				tvQuestion.setText(spanned);
				tvQuestion.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (audio_dialog == null) {
							String packID = mLearningfeed.getPackID();
							// Four listening pack IDs are swapped for their toeic counterparts,
							// and any other ID is kept; for example "test-english_listening-2"
							// with media "q1.mp3" gives mp3_url + "test-toeic_listening-2/q1.mp3".
							if (packID.equals("test-english_listening-1")) {
								packID = "test-toeic_listening-1";
							} else if (packID
									.equals("test-english_listening-2")) {
								packID = "test-toeic_listening-2";
							} else if (packID
									.equals("test-english_listening-3")) {
								packID = "test-toeic_listening-3";
							} else if (packID
									.equals("test-english_listening-4")) {
								packID = "test-toeic_listening-4";
							}
							String source = MyGlobal.mp3_url + packID + "/"
									+ mLearningfeed.media;
							audio_dialog = new AppDialog(context)
									.ShowDialogAudio(source);
						}
						audio_dialog.show();
					}
				});
			} else {
				Spanned spanned = Html.fromHtml(mLearningfeed.questionName
						+ "<br>" + "<font color='#aa0000'>(<u>Show image</u>)</font>",
						new MyImageGetter(-2.0f, mLearningfeed.getPackID(),
								context), null);

				tvQuestion.setText(spanned);
				tvQuestion.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (image_dialog == null) {
							// The image path is pack ID plus media name, resolved against the
							// app's asset folder as the base URL.
							image_dialog = new AppDialog(context)
							.ShowDialogWeb(
									"Image",
									mLearningfeed.getPackID()
											+ "/" + mLearningfeed.media,
									"file:///android_asset/");
						}
						image_dialog.show();
					}
				});
			}
		} else {
			Spanned spanned = Html.fromHtml(mLearningfeed.questionName,
					new MyImageGetter(-2.0f, mLearningfeed.getPackID(), context),
					null);
			tvQuestion.setText(spanned);
		}

		Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.setMargins(margin_left * MyGlobal.fivedp,
				margin_top * MyGlobal.fivedp, 0, 2 * MyGlobal.fivedp);
		llCard.addView(tvQuestion, Params);

		tvHistoryContent.setTextSize(tvHistoryContent.getTextSize()
				/ MyGlobal.scaledDensity * MyGlobal.ScreenScale);

		// Building stops at the first choice with a negative Type, so later entries get no row,
		// even though the answer loop below still walks the whole list.
		for (int i = 0; i < mLearningfeed.list_choice.size(); i++) {
			final MChoice choice = mLearningfeed.list_choice.get(i);
			if (choice.Type < 0)
				break;
			// Row i uses id i; its circle and text use ids derived from i so
			// the click handler can look them up again.
			final RelativeLayout rl = new RelativeLayout(context);
			final TextView tvCircle = new TextView(context);
			tvCircle.setGravity(Gravity.CENTER);
			// For row i, the circle gets id 100 + 100i and the text gets 101 + 100i; for example
			// row 2 gives 300 and 301. The click handler rebuilds these ids from rl.getId().
			tvCircle.setId(100 + i * 100);
			tvCircle.setText(index[choice.Type - 1]);
			tvCircle.setTextSize(24);
			tvCircle.setBackgroundResource(R.drawable.choice_lf);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlParams.setMargins(margin_left * MyGlobal.fivedp, 0, 0,
					MyGlobal.fivedp);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvCircle, rlParams);

			rl.setId(i);
			final TextView tvChoice = new TextView(context);
			tvChoice.setTextSize(tvChoice.getTextSize() / MyGlobal.scaledDensity
					* MyGlobal.ScreenScale);
			tvChoice.setId(101 + i * 100);
			rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlParams.setMargins(2 * MyGlobal.fivedp, 2 * MyGlobal.fivedp,
					MyGlobal.fivedp, MyGlobal.fivedp);
			// Places the choice text to the right of its circle by the circle's id, so that id
			// must be set first.
			rlParams.addRule(RelativeLayout.RIGHT_OF, 100 + i * 100);
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);

			tvChoice.setText(Html.fromHtml(choice.getChoiceName()));

			rl.addView(tvChoice, rlParams);

			// The answer listener is attached only when the question is still unanswered at build
			// time; an answered question takes the restore branch below.
			if (!mLearningfeed.isAnsweredQuestion) {
				final LinearLayout question = this;
				OnClickListener click = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is checked again at click time because the first tap sets it;
						// that tap answers, and every later tap on the same rows goes to the flip
						// branch.
						if (!mLearningfeed.isAnsweredQuestion) {
							// With displayOn 2 nothing is written to the database; only the
							// on-screen marking happens.
							if (mLearningfeed.displayOn != 2) {
								UpdateChoice(choice);
								Update_Question_Activity(
										choice.getQuestionID(),
										"Choose " + choice.getChoiceID(),
										new MyFunc(context).getDateTimeFormat()
												.format(Calendar.getInstance()
														.getTime()));
							}
							int rlId = rl.getId();
							// Looks the views up through the card using the same id formula, with
							// rlId being the row index i.
							TextView tvCircle = (TextView) question
									.findViewById(rlId * 100 + 100);
							TextView tvChoice = (TextView) question
									.findViewById(rlId * 100 + 101);
							tvCircle.setTextColor(Color.WHITE);
							// isCorrect() returns 1 for the correct choice; the result decides the
							// circle drawable, the text colour and the user-log event.
							if (choice.isCorrect() == 1) {
								MyFunc myFunc = new MyFunc(context);
								myFunc.answer(true,
										mLearningfeed.getItemID(), 0);
								tvCircle.setBackgroundResource(R.drawable.choice_lfc);
								tvChoice.setText(tvChoice.getText());
								MyFunc.writeUserLog(context, UActivity.CHOOSE_CORRECT_ANSWERDLF);
							} else {
								new MyFunc(context).answer(false,
										mLearningfeed.getItemID(), 0);
								tvCircle.setBackgroundResource(R.drawable.choice_lfw);
								tvChoice.setText(Html
										.fromHtml("<font color='#c24444'>"
												+ choice.getChoiceName()
												+ "</font>"));
								MyFunc.writeUserLog(context, UActivity.CHOOSE_INCORRECT_ANSWERDLF);
							}
							MyFunc myFunc = new MyFunc(context);
							myFunc.setToolforTextView(tvChoice);

							// Every other row fades to half opacity over 200 ms, and setFillAfter
							// keeps it faded. The null checks cover rows that were never built
							// after a negative Type.
							for (int i = 0; i < mLearningfeed.list_choice
									.size(); i++) {
								if (i != rlId) {
									TextView tvCircle1 = (TextView) question
											.findViewById(100 + i * 100);
									TextView tvChoice1 = (TextView) question
											.findViewById(101 + i * 100);
									new MyFunc(context).setToolforTextView(tvChoice1);

									Animation alpha = new AlphaAnimation(1.0f,
											0.5f);
									alpha.setDuration(200);
									alpha.setFillAfter(true);
									if (tvCircle1 != null)
										tvCircle1.startAnimation(alpha);
									if (tvChoice1 != null) {
										tvChoice1.startAnimation(alpha);
										if (mLearningfeed.list_choice.get(i)
												.isCorrect() == 1) {
											// Joining getText() with a String gives plain text, so
											// any HTML styling on that choice is dropped when "
											// (Correct)" is added.
											tvChoice1.setText(tvChoice1
													.getText() + " (Correct)");
										}
									}
								}
							}

							// Writing the answer back to the shared model is what lets a rebuilt
							// card take the restore branch.
							choice.Choose = true;
							mLearningfeed.isAnsweredQuestion = true;
						} else {
							if (mLearningfeed.displayOn != 2) {
								// Later taps flip to the back and rebuild the history text each
								// time, so it reflects the answer just saved.
								AnimationFactory.flipTransition(vf,
										AnimationFactory.FlipDirection.LEFT_RIGHT);

								mLearningfeed.isViewedHistory = true;
								tvHistoryContent.setText(Html
										.fromHtml(getHistory(mLearningfeed)));
							}
						}
					}
				};
				tvChoice.setOnClickListener(click);
				rl.setOnClickListener(click);
			} else {
				// Restores an answered card: the chosen row gets the right or wrong circle with
				// white text; the other rows are faded at once (duration 0), and the correct one
				// gets " (Correct)".
				if (choice.Choose == true) {
					if (choice.isCorrect() == 1) {
						tvCircle.setBackgroundResource(R.drawable.choice_lfc);
						tvChoice.setText(tvChoice.getText());
					} else {
						tvCircle.setBackgroundResource(R.drawable.choice_lfw);
						tvChoice.setText(tvChoice.getText());
					}
					tvCircle.setTextColor(Color.WHITE);
				} else {
					if (choice.isCorrect() == 1)
						tvChoice.setText(tvChoice.getText() + " (Correct)");
					Animation alpha = new AlphaAnimation(1.0f, 0.5f);
					alpha.setDuration(0);
					alpha.setFillAfter(true);
					tvCircle.startAnimation(alpha);
					tvChoice.startAnimation(alpha);
				}
				// Set on the whole card on each pass of the loop, but every listener is the same,
				// so the last one set behaves like the rest.
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mLearningfeed.displayOn != 2) {
							AnimationFactory.flipTransition(vf,
									AnimationFactory.FlipDirection.LEFT_RIGHT);

							mLearningfeed.isViewedHistory = true;
							tvHistoryContent.setText(Html
									.fromHtml(getHistory(mLearningfeed)));
						}
					}
				});
			}

			Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			llCard.addView(rl, Params);
		}
		Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The front face is llCard with the Flip button pinned bottom-right; it is the flipper's
		// first child and rlBackside is its second.
		RelativeLayout rlLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlLayout.addView(llCard, rlParams);

		TextView imFlip = new TextView(context);
		imFlip.setText("Flip");
		imFlip.setTextColor(Color.WHITE);
		imFlip.setBackgroundResource(R.drawable.btnflip);

		imFlip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike a tap on a choice, the Flip button flips and marks history as viewed even
				// when displayOn is 2.
				AnimationFactory.flipTransition(vf,
						AnimationFactory.FlipDirection.LEFT_RIGHT);

				mLearningfeed.isViewedHistory = true;
				tvHistoryContent
						.setText(Html.fromHtml(getHistory(mLearningfeed)));
			}
		});

		RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlLayout.addView(imFlip, rlParams1);

		vf.addView(rlLayout, Params);

		RelativeLayout rlBackside = new RelativeLayout(context);
		// A tap on the back flips to the front without reloading the history.
		rlBackside.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationFactory.flipTransition(vf,
						AnimationFactory.FlipDirection.LEFT_RIGHT);
			}
		});
		tvHistoryContent.setGravity(Gravity.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlParams2.setMargins(0, MyGlobal.fivedp, 0, 0);
		rlBackside.setBackgroundColor(Color.WHITE);
		rlBackside.addView(tvHistoryContent, rlParams2);

		Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		vf.addView(rlBackside, Params);

		setBackgroundColor(0xffeeeeee);
		addView(vf, Params);

		// Toolbar only outside displayOn 2: share on the left, mark at the right, comment to its
		// left and hint to the comment's left. The ids 123 and 124 are set so that LEFT_OF can
		// refer to them.
		if (mLearningfeed.displayOn != 2) {
			RelativeLayout rl = new RelativeLayout(context);
			TextView tvShare = new ViewShareButton(context, llCard,
					mLearningfeed);

			rlParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(tvShare, rlParams);

			ImageView markButton = new ViewMarkButton(context, mLearningfeed);
			markButton.setId(123);
			rlParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rlParams.setMargins(0, 0, 4 * MyGlobal.fivedp, 0);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(markButton, rlParams);

			TextView commentButton = new ViewCommentButton(context, mLearningfeed);
			commentButton.setId(124);
			rlParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rlParams.setMargins(0, 0, 4 * MyGlobal.fivedp, 0);
			rlParams.addRule(RelativeLayout.LEFT_OF, markButton.getId());
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(commentButton, rlParams);

			RelativeLayout.LayoutParams mRLParams;
			TextView hintButton = new ViewHintButton(context, mLearningfeed);
			mRLParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mRLParams.setMargins(0, 0, 4 * MyGlobal.fivedp, 0);
			mRLParams.addRule(RelativeLayout.LEFT_OF, commentButton.getId());
			mRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(hintButton, mRLParams);

			rl.setBackgroundResource(R.drawable.border_top_xamc);
			Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(rl, Params);

		}

	}

	/**
	 * Saves the chosen answer as a Test_Question row under the global doingLearningFeedTestID,
	 * using a fresh handler on the shared database each call.
	 */
	public void UpdateChoice(MChoice choice) {
		Test_QuestionHandler mTest_QuestionHandler = new Test_QuestionHandler(
				context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		Test_Question mTest_Question = new Test_Question();
		mTest_Question.setTestID(MyGlobal.doingLearningFeedTestID);
		mTest_Question.setQuestionID(choice.getQuestionID());
		mTest_Question.setChoiceID(choice.getChoiceID());
		mTest_Question.setIsCorrect(choice.isCorrect());
		mTest_QuestionHandler.add(mTest_Question);
	}

	/**
	 * Saves the activity text and time for this question under the same global test ID, through
	 * updateActivity. The click handler passes "Choose " plus the choice ID.
	 */
	public void Update_Question_Activity(String QuestionID, String activity,
			String dateTime) {
		Test_QuestionHandler mTest_QuestionHandler = new Test_QuestionHandler(
				context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		Test_Question mTest_Question = new Test_Question();

		mTest_Question.setTestID(MyGlobal.doingLearningFeedTestID);
		mTest_Question.setQuestionID(QuestionID);
		mTest_QuestionHandler
				.updateActivity(mTest_Question, activity, dateTime);
	}

	/**
	 * Builds HTML listing up to 10 recent answers for the item that owns this card's question; any
	 * exception during lookup or parsing replaces the whole result with "Error".
	 */
	public String getHistory(MLearningfeed mLearningfeed) {
		String result;
		try {
			result = "<big>Recent answered:</big><br>";
			QuestionHandler mQuestionHandler = new QuestionHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			ChoiceHandler mChoiceHandler = new ChoiceHandler(context,
					MyGlobal.end_name + ".db", null, MyGlobal.db_ver);

			List<Test_Question> list_before = mQuestionHandler
					.getRecentAnswers(mQuestionHandler.getByID(mLearningfeed
							.getItemID()).getItemID(), 10);

			// With no earlier answers the result is only the heading.
			if (list_before.size() > 0) {
				for (Test_Question mTest_question : list_before) {
					String temp = mTest_question.getActivity_Log();
					// Keeps the text after the last "Choose", cuts it at the first ";" and splits
					// it at "$". For example " c-3$<time>;..." yields " c-3" and "<time>", and a
					// log entry with no "$" makes choiceAndTime[1] throw.
					String[] chooseParts = temp.split("Choose");
					temp = chooseParts[chooseParts.length - 1];
					temp = temp.split(";")[0];

					String[] choiceAndTime = temp.split(Pattern.quote("$"));
					// Parses the stored time with the Date(String) constructor and formats it as
					// abbreviated relative time against now, with seconds as the smallest unit.
					String timeAgo = (String) android.text.format.DateUtils
							.getRelativeTimeSpanString(
									new Date(choiceAndTime[1]).getTime(),
									new Date().getTime(), DateUtils.SECOND_IN_MILLIS,
									android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);

					Choice mychoice = mChoiceHandler.getByID(choiceAndTime[0].trim());
					// The number after the last "-" in the choice ID is its order; for example
					// "c-3" gives 3, shown as "Chose C", in blue if correct or red if wrong.
					String[] idParts = mychoice.getChoiceID().split("-");
					int choice_order = Integer
							.parseInt(idParts[(idParts.length - 1)]);
					if (mychoice.isCorrect() == 1) {
						temp = "<font color='#0868c3'>" + timeAgo
								+ ": Chose " + index[choice_order - 1]
								+ "</font>";
					} else
						temp = "<font color='#c24444'>" + timeAgo
								+ ": Chose " + index[choice_order - 1]
								+ "</font>";
					result += "<br>" + temp;
				}
			}
		} catch (Exception e) {
			result = "Error";
		}
		return result;
	}

}
