/*
 * Builds and shows a mixed feed of study cards (questions, flashcard terms, articles and notes) in
 * a swipeable list, and records each feed session as a test. refresh_listview closes the previous
 * session with kethuctest, opens a new Test row, and starts a background getLearningfeed task.
 * That task calls buildList, which draws cards at random from per-type queues prepared by
 * calConfigPacard, weighted by the cumulative probabilities from tinhxs. Answers, swipes and
 * viewing flags set on the MLearningfeed items are later written to the database and preferences
 * by kethuctest, on refresh and on destroy. MyGlobal.doingLearningFeedTestID is the shared link
 * between opening a session and closing it.
 */
package com.mellatro.pacard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mellatro.activity.BaseShoutboxActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.controlvariable.MyStaticString;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.NewsHandler;
import com.mellatro.database.NoteHandler;
import com.mellatro.database.PacardHandler;
import com.mellatro.database.PackHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.QuizHandler;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.TestHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.Article;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Note;
import com.mellatro.entity.Pacard;
import com.mellatro.entity.Pack;
import com.mellatro.entity.Question;
import com.mellatro.entity.Set;
import com.mellatro.entity.Test;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.entity_display.MQuestion;
import com.mellatro.entity_display.MTerms;
import com.mellatro.fragment.SwipeDismissListViewTouchListener;
import com.mellatro.others.ConfigDialog;
import com.mellatro.others.MyFunc;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class BaseLearningFeedFragment extends Fragment {
	/**
	 * Target number of cards per build; buildList stops earlier only when every card type's queue
	 * has run out.
	 */
	private final int MIN_ITEM = 50;
	private Context context;
	private ArticleHandler mArticleHandler;
	private NoteHandler mNoteHandler;
	private NewsHandler mNewsHandler;
	private QuizHandler mQuizHandler;
	private QuestionHandler mQuestionHandler;
	private ChoiceHandler mChoiceHandler;
	private Test_QuestionHandler mTest_QuestionHandler;
	private UserActivityHandler mActivityHandler;
	private TestHandler mTestHandler;
	private TermsHandler mTermsHandler;
	private SetsHandler mSetsHandler;
	private PackHandler mPackHandler;
	public NewBaseLearningfeedAdapter adapter;
	private List<MLearningfeed> LearningfeedList;
	public ListView lvLearningfeed;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferences_edit;
	private SmoothProgressBar pb;
	/**
	 * Highest list index reported visible by onScroll; kethuctest gathers usage statistics only
	 * for items at or above this position in the list. It is never lowered on refresh.
	 */
	private int maxItemVisible = 0;
	/**
	 * Item IDs already placed in the list being built, keyed by ID string alone; cleared at the
	 * start of each buildList.
	 */
	private HashSet<String> itemInLearningFeed;
	/**
	 * Active card types with their cumulative probability xs and their queue of prepared cards;
	 * getFeed removes a type once its queue is empty.
	 */
	private ArrayList<Pacard> list_configpacard;
	/**
	 * JSON snapshot of all Pacard rows taken before a config dialog opens, compared on dismiss to
	 * decide whether to rebuild.
	 */
	private String currentConfig = "";
	/**
	 * Current background build; kept so that a new refresh can cancel it.
	 */
	private getLearningfeed loadTask;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The context must be set before buildDbHandle and refresh_listview, which both use it to
		// open handlers and format dates.
		context = getActivity();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences_edit = preferences.edit();
		buildDbHandle(context);

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_learningfeed, container, false);
		LearningfeedList = new ArrayList<MLearningfeed>();

		// Inside the shoutbox activity the feed sits as a side pane, so it gets a bordered
		// background and a five-dp padding.
		if (context instanceof BaseShoutboxActivity) {
			rootView.setBackgroundResource(R.drawable.border_leftpane_light);
			rootView.setPadding(MyGlobal.fivedp, MyGlobal.fivedp,
					MyGlobal.fivedp, MyGlobal.fivedp);
		}

		pb = (SmoothProgressBar) rootView.findViewById(R.id.pb);
		pb.setSmoothProgressDrawableColors(getResources().getIntArray(
				R.array.colors));

		lvLearningfeed = (ListView) rootView.findViewById(R.id.lvLearningfeed);

		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
				lvLearningfeed, new SwipeDismissListViewTouchListener.SwipeCallbacks() {

					@Override
					public boolean canDismiss(int position) {
						return true;
					}

					@Override
					public boolean canUndo(int position) {
						// A card can be undone only on its first swipe; once undo is set, the next
						// swipe removes it from the list.
						return !LearningfeedList.get(position).undo;
					}

					@Override
					public void onDismiss(ListView listView, int[] reverseSortedPositions) {
						// Positions arrive in descending order, so removing one entry never shifts
						// the index of an entry still to be handled.
						for (int position : reverseSortedPositions) {
							// First swipe: the card stays in the list, marked undo and isSwiped,
							// and its stored item is given a new mark. Type 0 (question) and 4
							// (term) get mark 2, type 2 (article) and 5 (note) get mark 0.
							if (!LearningfeedList.get(position).undo) {
								LearningfeedList.get(position).undo = true;
								LearningfeedList.get(position).isSwiped = true;
								if (LearningfeedList.get(position).type == 0) {
									// question
									QuestionHandler mQuestionHandler = new QuestionHandler(
											context, MyGlobal.end_name + ".db", null,
											MyGlobal.db_ver);
									Question item = mQuestionHandler.getByID(LearningfeedList.get(position).getItemID());

									item.mark = 2;
									mQuestionHandler.update(item);
									MyFunc.writeUserLog(context, UActivity.MASTEREDLF);
								} else if (LearningfeedList.get(position).type == 2) {
									// article
									ArticleHandler mArticleHandler = new ArticleHandler(
											context, MyGlobal.end_name + ".db", null,
											MyGlobal.db_ver);
									Article item = mArticleHandler.getByID(LearningfeedList.get(position).getItemID());
									item.mark = 0;

									mArticleHandler.update(item);
									MyFunc.writeUserLog(context, UActivity.MASTEREDLF);
								} else if (LearningfeedList.get(position).type == 4) {
									// terms
									TermsHandler mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
									MTerms item = mTermsHandler.getByID(Long.parseLong(LearningfeedList.get(position).getItemID()));

									item.mark = 2;
									// Terms keep bookmarkTime in seconds, the same unit the feed
									// later multiplies by 1000 to show a relative time.
									item.bookmarkTime = (int) (System.currentTimeMillis() / 1000);
									mTermsHandler.update(item);
									MyFunc.writeUserLog(context, UActivity.MASTEREDLF);
								} else if (LearningfeedList.get(position).type == 5) {
									NoteHandler mNoteHandler = new NoteHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
									Note item = mNoteHandler.getByID(LearningfeedList.get(position).getItemID());

									item.mark = 0;

									mNoteHandler.update(item);
									MyFunc.writeUserLog(context, UActivity.UNBOOKMARKLF);
								}
							} else {
								// Second swipe on a card that is already marked undo removes the
								// card from the displayed list.
								LearningfeedList.remove(position);
							}
						}

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRefresh() {
						// Clearing the global card cache makes the next task build a fresh list
						// rather than reuse prepared cards.
						MyGlobal.cards = null;
						refresh_listview();
					}

					@Override
					public void onRefreshCancel() {
						// The progress bar doubles as the pull-to-refresh indicator, so it is
						// shown only while the list's first child is at the top.
						if (listIsAtTop())
							pb.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onChangeProgress(int progress) {
						if (progress < 100 && listIsAtTop()) {
							pb.setVisibility(View.VISIBLE);
							pb.setProgress(progress);
						}
					}
				});

		// Create a ListView-specific touch listener. ListViews are given
		// special treatment because
		// by default they handle touches for their list items... i.e. they're
		// in charge of drawing
		// the pressed state (the list selector), handling list item clicks,
		// etc.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
			lvLearningfeed.setOnTouchListener(touchListener);

		adapter = new NewBaseLearningfeedAdapter(context, LearningfeedList, this);
		lvLearningfeed.setAdapter(adapter);
		lvLearningfeed.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 4 with 6 visible items gives index 9, so
				// maxItemVisible rises to 9 if it was lower.
				if (maxItemVisible < firstVisibleItem + visibleItemCount - 1)
					maxItemVisible = firstVisibleItem + visibleItemCount - 1;

				if (!listIsAtTop())
					pb.setVisibility(View.INVISIBLE);
			}
		});

		// Setting -1 first means the kethuctest call inside refresh_listview finds no open
		// session. With nothing answered it then deletes nothing.
		MyGlobal.doingLearningFeedTestID = -1;
		refresh_listview();

		return rootView;
	}

	/**
	 * Opens every database handler on the same file, MyGlobal.end_name plus ".db", at
	 * MyGlobal.db_ver. It also creates the duplicate-tracking set, so it must run before
	 * buildList.
	 */
	public void buildDbHandle(Context context) {
		this.context = context;
		mQuestionHandler = new QuestionHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		mArticleHandler = new ArticleHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mNoteHandler = new NoteHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mNewsHandler = new NewsHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mQuizHandler = new QuizHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mChoiceHandler = new ChoiceHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mTest_QuestionHandler = new Test_QuestionHandler(context,
				MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		mTestHandler = new TestHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mActivityHandler = new UserActivityHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);
		mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mSetsHandler = new SetsHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mPackHandler = new PackHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);

		itemInLearningFeed = new HashSet<String>();
	}

	/**
	 * Builds the card list off the UI thread, then appends it to LearningfeedList. Because
	 * refresh_listview cancels it with cancel(false), a superseded run finishes its build but
	 * AsyncTask then calls onCancelled instead of onPostExecute.
	 */
	private class getLearningfeed extends AsyncTask<Void, Void, Integer> {
		private ArrayList<MLearningfeed> cards;

		@Override
		protected Integer doInBackground(Void... arg0) {
			// A list prepared elsewhere in MyGlobal.cards is used as is; otherwise buildList
			// queries the database on this background thread.
			cards = MyGlobal.cards != null ? MyGlobal.cards : buildList(context);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Either branch appends one extra MLearningfeed carrying only Content, as a closing
			// message: "That's all" after real cards, "No cards right now" when none were found.
			if (cards.size() != 0) {
				LearningfeedList.addAll(cards);
				// The cache is consumed once; later refreshes rebuild unless something sets
				// MyGlobal.cards again.
				MyGlobal.cards = null;
				MLearningfeed temp = new MLearningfeed();
				temp.Content = "That's all";
				LearningfeedList.add(temp);
				adapter.notifyDataSetChanged();
			} else {
				MLearningfeed temp = new MLearningfeed();
				temp.Content = "No cards right now";
				LearningfeedList.add(temp);
				adapter.notifyDataSetChanged();
			}

			// getResources throws if the fragment is no longer attached, so the progress styling
			// is skipped when the task finishes after detach.
			if(isAdded()) {
				pb.setIndeterminate(false);

				// Switches the bar from the indeterminate loading animation to a solid
				// horizontally clipped bar, which onChangeProgress then fills by setting progress.
				ShapeDrawable shape = new ShapeDrawable();
				shape.setShape(new RectShape());
				shape.getPaint().setColor(getResources().getColor(R.color.holo_blue_dark));
				ClipDrawable clipDrawable = new ClipDrawable(shape, Gravity.CENTER, ClipDrawable.HORIZONTAL);
				pb.setProgressDrawable(clipDrawable);

				super.onPostExecute(result);
			}
		}
	}

	/**
	 * True when the list is empty or its first child starts at the top edge, that is, scrolled
	 * fully up.
	 */
	private boolean listIsAtTop() {
		return lvLearningfeed.getChildCount() == 0
				|| lvLearningfeed.getChildAt(0).getTop() == 0;
	}

	@Override
	public void onDestroy() {
		kethuctest();
		super.onDestroy();
	}

	/**
	 * Closes the current feed session. Each answered question not yet counted is stored as a
	 * Test_Question with its first chosen choice. Correct ones (isCorrect 1) raise the score.
	 * Usage flags of items up to maxItemVisible are then tallied into preferences. isCounted keeps
	 * a second call, for example refresh followed by destroy, from storing the same answer twice.
	 */
	public void kethuctest() {
		int tongsocauhoi, socautraloidung;
		tongsocauhoi = socautraloidung = 0;
		int position = 0;
		for (MLearningfeed mLearningfeed : LearningfeedList) {
			if (mLearningfeed.isAnsweredQuestion && !mLearningfeed.isCounted
					&& mLearningfeed.type == 0) {
				mLearningfeed.isCounted = true;
				Test_Question mTest_Question = new Test_Question();
				mTest_Question.setTestID(MyGlobal.doingLearningFeedTestID);
				mTest_Question.setQuestionID(mLearningfeed.getItemID());

				for (MChoice mChoice : mLearningfeed.list_choice) {
					// Only the first choice with Choose set is recorded; the break ends the scan,
					// so any later chosen choice is ignored.
					if (!mChoice.Choose)
						continue;
					mTest_Question.setChoiceID(mChoice.getChoiceID());
					mTest_Question.setIsCorrect(mChoice.isCorrect());
					mTest_QuestionHandler.add(mTest_Question);
					if (mChoice.isCorrect() == 1)
						socautraloidung++;
					break;
				}
				// A question with isAnsweredQuestion set but no chosen choice still adds one to
				// the total, with no Test_Question row written.
				tongsocauhoi++;
			}

			// Usage statistics only for items the user has scrolled to
			if ((position++) > maxItemVisible) {
				continue;
			}

			// Each flag feeds MyFunc.addPrefLF a key of the form flag name, type and cardType; a
			// shared question of cardType 2 gives "numShared_0_2".
			if (mLearningfeed.isShared)
				new MyFunc(context).addPrefLF("numShared_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);
			if (mLearningfeed.isViewedHint)
				new MyFunc(context).addPrefLF("numViewedHint_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);
			if (mLearningfeed.isViewedComment)
				new MyFunc(context).addPrefLF("numViewedComment_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);
			if (mLearningfeed.isViewedHistory)
				new MyFunc(context).addPrefLF("numViewedHistory_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);

			if (mLearningfeed.isChangedMark)
				new MyFunc(context).addPrefLF("numChangedMark_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);

			if (mLearningfeed.isSwiped)
				new MyFunc(context).addPrefLF("numSwiped_" + mLearningfeed.type
						+ "_" + mLearningfeed.cardType, preferences,
						preferences_edit);
			if (mLearningfeed.isTTS)
				new MyFunc(context).addPrefLF("numTTS_" + mLearningfeed.type
						+ "_" + mLearningfeed.cardType, preferences,
						preferences_edit);
			if (mLearningfeed.isAnsweredQuestion)
				new MyFunc(context).addPrefLF("numAnsweredQuestion_"
						+ mLearningfeed.type + "_" + mLearningfeed.cardType,
						preferences, preferences_edit);
			if (mLearningfeed.isRead)
				new MyFunc(context).addPrefLF("numRead_" + mLearningfeed.type
						+ "_" + mLearningfeed.cardType, preferences,
						preferences_edit);

			// isUsed is set when any single interaction flag is true, then it gets its own tally;
			// numTotal is passed for every tallied item whether used or not.
			if (mLearningfeed.isSwiped || mLearningfeed.isAnsweredQuestion
					|| mLearningfeed.isShared || mLearningfeed.isViewedHint
					|| mLearningfeed.isViewedComment
					|| mLearningfeed.isViewedHistory
					|| mLearningfeed.isChangedMark || mLearningfeed.isTTS
					|| mLearningfeed.isRead)
				mLearningfeed.isUsed = true;

			if (mLearningfeed.isUsed)
				new MyFunc(context).addPrefLF("numUsed_" + mLearningfeed.type
						+ "_" + mLearningfeed.cardType, preferences,
						preferences_edit);
			new MyFunc(context).addPrefLF("numTotal_" + mLearningfeed.type
					+ "_" + mLearningfeed.cardType, preferences,
					preferences_edit);

		}
		// A session with no answered questions leaves no trace: its Test row and any activity rows
		// the handler treats as empty are deleted, and the ID goes back to -1.
		if (tongsocauhoi == 0) {
			if (MyGlobal.doingLearningFeedTestID != -1) {
				mTestHandler.DeletebyID(MyGlobal.doingLearningFeedTestID);
				mActivityHandler.deletebyEmptyActivity();
				MyGlobal.doingLearningFeedTestID = -1;
			}
		} else {
			// Otherwise the test gets score and number of questions, for example 3 correct of 5.
			// The activity log gets the text "3 out of 5" and a "BackMetro" entry stamped with the
			// current time.
			Test mTest = mTestHandler.getbyID(MyGlobal.doingLearningFeedTestID);
			mTest.setScore(socautraloidung);
			mTest.setNoq(tongsocauhoi);
			mTest.setEndTime(new MyFunc(context).getDateTimeFormat().format(
					Calendar.getInstance().getTime()));
			mTestHandler.update(mTest);
			mActivityHandler.updateScoreLearningFeed(
					MyGlobal.doingLearningFeedTestID,
					socautraloidung + " out of " + tongsocauhoi);
			mTestHandler.updateActivity(
					MyGlobal.doingLearningFeedTestID,
					"BackMetro",
					new MyFunc(context).getDateTimeFormat().format(
							Calendar.getInstance().getTime()));
		}
	}

	/**
	 * Orders cards by timeint from largest to smallest; comparing 5 with 3 returns -1, so the 5
	 * card comes first.
	 */
	public class MyIntComparable implements Comparator<MLearningfeed> {

		@Override
		public int compare(MLearningfeed lhs, MLearningfeed rhs) {
			return lhs.timeint > rhs.timeint ? -1 : (lhs.timeint == rhs.timeint ? 0 : 1);
		}
	}


	/**
	 * Repeatedly draws one card by weight until MIN_ITEM unique cards are collected or every
	 * type's queue is exhausted. A draw returns null when it hits an empty queue, which only
	 * removes that type, so the loop spins again without adding. synchronized keeps two builds
	 * from sharing itemInLearningFeed and list_configpacard at once.
	 */
	public synchronized ArrayList<MLearningfeed> buildList(Context context) {
		itemInLearningFeed.clear();
		list_configpacard = calConfigPacard(context);

		ArrayList<MLearningfeed> list_card = new ArrayList<MLearningfeed>();
		while (list_card.size() < MIN_ITEM) {
			MLearningfeed card = getFeed();
			if (card != null) {
				// pre_mark stores the mark the card had when built, so later changes to mark can
				// be told apart from it.
				card.pre_mark = card.mark;
				// A card whose item ID is already in the list is dropped. The next draw then takes
				// a fresh card from the head of the queue.
				if (itemInLearningFeed.isEmpty() || !itemInLearningFeed.contains(card.getItemID())) {
					itemInLearningFeed.add(card.getItemID());
					list_card.add(card);
				}
			}
			if (list_configpacard.size() == 0)
				break;
		}
		return list_card;
	}

	/**
	 * Chooses a card type by comparing a random value in [0,1) with each entry's cumulative xs and
	 * takes the first entry whose xs exceeds it. Example: xs 0.25, 0.75 and 1.0 with value 0.6
	 * picks index 1. Since the last xs is forced to 1, the index never passes the last entry.
	 */
	MLearningfeed getFeed() {
		if (list_configpacard.size() == 0)
			return null;

		float value = genRandom();
		int vitri_list_configpacart = 0;
		if (list_configpacard.size() > 0) {
			for (Pacard concard : list_configpacard) {
				if (value < concard.xs)
					break;
				vitri_list_configpacart++;
			}
		}
		// A type whose queue is null or empty is removed and the remaining probabilities are
		// recalculated, so later draws only reach types that still hold cards.
		Pacard pacard = list_configpacard.get(vitri_list_configpacart);
		if (pacard.list_item != null && pacard.list_item.size() > 0) {
			return pacard.list_item.remove();
		} else {
			list_configpacard.remove(vitri_list_configpacart);

			if (list_configpacard.size() > 0) {
				tinhxs(list_configpacard);
			}
		}
		return null;
	}

	// --------------------------------------------------
	public void customize() {

		final PacardHandler mPacardHandler = new PacardHandler(context,
				MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		final ArrayList<Pacard> pacards = mPacardHandler.getAllBy("PACardID<=?",
				new String[] { "5" }, null);

		CharSequence[] items = new CharSequence[pacards.size()];

		for (int i = 0; i < pacards.size(); i++) {
			final Pacard pacard = pacards.get(i);
			items[i] = pacard.getPACardName();
		}

		final Gson gson = new Gson();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {

				// Snapshots every Pacard row as JSON just before the dialog opens; the dismiss
				// listener compares a fresh snapshot against this one.
				currentConfig = gson.toJson(mPacardHandler.getAll());

				Dialog d = new ConfigDialog(context).getDialog(pacards.get(position).getPACardID());
				d.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						String newConfig = gson.toJson(mPacardHandler.getAll());

						if(!newConfig.equals(currentConfig)) {
							MyGlobal.cards = null;
							refresh_listview();
						}
					}
				});
				d.show();
			}
		});
		AlertDialog alert = builder.create();
		alert.setTitle("Customize Cards page");
		alert.show();

	}

	/**
	 * The order matters: kethuctest first stores answers under the old test ID, then a new Test
	 * row and a type-13 UserActivity are created for the new session. Only after that are the list
	 * cleared and a new build started.
	 */
	public void refresh_listview() {
		kethuctest();
		MyGlobal.doingLearningFeedTestID = mTestHandler.add(new Test(
				new MyFunc(context).getDateTimeFormat().format(
						Calendar.getInstance().getTime()),
				MyGlobal.learning_feed_name, 0, ""));
		mTestHandler.updateActivity(MyGlobal.doingLearningFeedTestID, "Begin",
				new MyFunc(context).getDateTimeFormat().format(
						Calendar.getInstance().getTime()));
		mActivityHandler
				.add(new UserActivity(13, "", MyGlobal.doingLearningFeedTestID,
						MyStaticString.empty));

		LearningfeedList.clear();
		adapter.notifyDataSetChanged();
		pb.setIndeterminate(true);
		pb.setVisibility(View.VISIBLE);

		// A running build is cancelled so its result is not appended on top of the new one.
		if (loadTask != null)
			loadTask.cancel(false);
		loadTask = new getLearningfeed();
		// From Honeycomb on, execute runs tasks one at a time on a single thread, so the
		// thread-pool executor is chosen to avoid waiting behind other tasks.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else loadTask.execute();
	}

	// ------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-
	float genRandom() {
		// Returns the fractional part of nextFloat times 256, always in [0,1). Example: 0.4 times
		// 256 is 102.4, which gives about 0.4. Each call also pauses the calling thread for about
		// a millisecond; here it runs inside the background build.
		Random randomGenerator = new Random();
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		float r = randomGenerator.nextFloat() * 256;
		return (r - (int) Math.floor(r));
	}

	/**
	 * Maps a weight setting to a row count used as a SQL LIMIT: 0 gives 0, 1 gives 1, 2 gives 5, 3
	 * gives 10, and any other value gives 100.
	 */
	int getSoluonglayByWeight(int Weight) {
		int chayOQueryNay = 100;
		if (Weight == 0)
			chayOQueryNay = 0;
		else if (Weight == 1)
			chayOQueryNay = 1;
		else if (Weight == 2)
			chayOQueryNay = 5;
		else if (Weight == 3)
			chayOQueryNay = 10;

		return chayOQueryNay;

	}

	/**
	 * Loads only active card types (PACardStatus 1), copies each weight into hs and computes xs.
	 * It then fills the queue of the types with ID 0, 1, 2 and 5. Other types keep whatever
	 * list_item they came with, and getFeed removes them once drawn if that is empty.
	 */
	ArrayList<Pacard> calConfigPacard(Context context) {

		PacardHandler mPacardHandler = new PacardHandler(context,
				MyGlobal.end_name + ".db", null, MyGlobal.db_ver);

		ArrayList<Pacard> listPaccard = mPacardHandler.getAllBy(
				"PACardStatus=?", new String[] { "1" }, null);
		for (Pacard paccard : listPaccard) {
			paccard.hs = paccard.getPACardWeight();
		}
		tinhxs(listPaccard);

		for (Pacard pacard : listPaccard) {
			if (pacard.getPACardID() == 0) {
				pacard.list_item = getListQuestion(pacard);
			} else if (pacard.getPACardID() == 1) {
				pacard.list_item = getListFlashcard(pacard);
			} else if (pacard.getPACardID() == 2) {
				pacard.list_item = getListArticle(pacard);
			} else if (pacard.getPACardID() == 5) {
				pacard.list_item = getListNotes(pacard);
			}

		}

		return listPaccard;
	}

	// Cumulative probability of each card type, from its weight
	void tinhxs(ArrayList<Pacard> listPaccard) {
		// An empty list returns at once, before the last-element access below.
		if (listPaccard.isEmpty())
			return;
		float tongheso = 0;

		for (Pacard pacard : listPaccard) {
			tongheso += pacard.hs;
		}
		float tichluy = 0;
		for (Pacard pacard : listPaccard) {
			// Example: weights 1, 2 and 1 sum to 4, giving xs 0.25, 0.75 and 1.0.
			tichluy += pacard.hs / tongheso;
			pacard.xs = tichluy;
		}
		// Pinning the last value to exactly 1 covers float rounding, so a random value just below
		// 1 still falls inside the last entry.
		listPaccard.get(listPaccard.size() - 1).xs = 1;
	}

	// ------------------------------------
	void addQuestionInfo(MLearningfeed temp, MQuestion item) {
		temp.type = 0; // question
		temp.setItemName(item.getItemName());
		temp.setItemID(item.getItemID());

		Pack pack_choosed = mPackHandler.getByID(item.getPackID());
		temp.setPackID(pack_choosed.getID());

		// The pack name, wrapped in HTML italics, is shown only when more than one pack is loaded;
		// with one pack the label is just "question".
		if(MyGlobal.pack_list.length >= 2){
			temp.Content = "question in <i>\"" + pack_choosed.getName() + "\"</i>";
		} else temp.Content = "question";

		// The quiz description becomes extra text only for questions whose quiz is not described
		// as "Single Question".
		if (!item.getQuizDescription().equals("Single Question")) {
			temp.more = item.getQuizDescription();
		}
		temp.media = item.getMedia();
		temp.questionName = item.getItemName();

		temp.hint = item.getDescription();

		ArrayList<MChoice> choices = new ArrayList<MChoice>();
		List<Choice> list_choice = mChoiceHandler.getAllBy("QuestionID=?",
				new String[] { "" + item.getItemID() }, null);
		int i = 1;
		for (Choice c : list_choice) {
			MChoice mchoice = new MChoice(c.getChoiceID(), c.getChoiceName(),
					c.getDescription(), c.getIsCorrect(), c.getQuestionID(),
					"");
			mchoice.setPlaintext(c.getChoiceName());
			mchoice.Choose = false;
			// Choices are numbered from 1 in the order the handler returns them, and all start
			// unchosen.
			mchoice.Type = i++;
			choices.add(mchoice);
		}
		temp.list_choice = choices;

	}

	/**
	 * Builds the question queue in three tiers: bookmarked (Mark 1), then unbookmarked in box 0
	 * ("Often missed") topped up from box 1 ("Sometimes missed"), then a random pick from box 2
	 * and up. Each tier is limited by its weight. getFeed takes from the head, so within this type
	 * bookmarked cards come out first.
	 */
	private Queue<MLearningfeed> getListQuestion(Pacard pacard) {
		HashSet<String> checkQuestionInLF = new HashSet<String>();
		Queue<MLearningfeed> temp_question = new LinkedList<MLearningfeed>();
		ArrayList<MQuestion> tempQuestionList;

		// bookmarked
		tempQuestionList = mQuestionHandler.getAllMQuestionBy("Mark=?",
				new String[] { "1" }, "RANDOM() LIMIT "
						+ getSoluonglayByWeight(pacard
								.getBookmarkedWeightManual()));

		for (MQuestion mQuestion : tempQuestionList) {
			MLearningfeed temp = new MLearningfeed();
			temp.cardType = 1;
			temp.mark = 1;
			// bookmarkTime is in seconds, so it is widened to long milliseconds before building
			// the relative "time ago" text.
			Date d1 = new Date(mQuestion.bookmarkTime * 1000L);
			String time_ago = (String) DateUtils.getRelativeTimeSpanString(
					d1.getTime(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_RELATIVE);
			temp.Reason = "It has been bookmarked (" + time_ago + ")";

			addQuestionInfo(temp, mQuestion);
			temp_question.add(temp);
			checkQuestionInLF.add(mQuestion.getItemID());
		}

		// box mark=0
		tempQuestionList = mQuestionHandler.getAllMQuestionBy("Mark=? and "
				+ "Box" + "=?", new String[] { "0", "0" }, "RANDOM() LIMIT "
				+ getSoluonglayByWeight(pacard.getSuggestWeightManual()));

		for (MQuestion mQuestion : tempQuestionList) {
			MLearningfeed temp = new MLearningfeed();
			temp.cardType = 2;
			temp.mark = mQuestion.mark;
			temp.Reason = "Often missed";
			addQuestionInfo(temp, mQuestion);
			temp_question.add(temp);
			checkQuestionInLF.add(mQuestion.getItemID());
		}
		// Example: suggest weight 2 allows 5; if box 0 yields 3, the box 1 pass adds at most 2
		// more and stops when the count reaches 5.
		int i = tempQuestionList.size();
		if (i < getSoluonglayByWeight(pacard.getSuggestWeightManual())) {
			tempQuestionList = mQuestionHandler.getAllMQuestionBy("Mark=? and "
					+ "Box" + "=?", new String[] { "0", "1" }, "RANDOM() LIMIT "
					+ getSoluonglayByWeight(pacard.getSuggestWeightManual()));
			for (MQuestion mQuestion : tempQuestionList) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 2;
				temp.mark = mQuestion.mark;
				temp.Reason = "Sometimes missed";
				addQuestionInfo(temp, mQuestion);
				temp_question.add(temp);
				checkQuestionInLF.add(mQuestion.getItemID());
				i++;
				if (i == getSoluonglayByWeight(pacard.getSuggestWeightManual()))
					break;
			}
		}
		tempQuestionList = mQuestionHandler.getAllMQuestionBy("Mark=? and "
				+ "Box" + ">=?", new String[] { "0", "2" }, "RANDOM() LIMIT "
				+ getSoluonglayByWeight(pacard.getRandomWeightManual()));

		// The random tier counts only questions not already queued and stops at its own limit. Box
		// 2 and 3 get a reason text, higher boxes none.
		i = 0;
		for (MQuestion mQuestion : tempQuestionList) {
			if (!checkQuestionInLF.contains(mQuestion.getItemID())) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 0;
				if (mQuestion.box == 2) {
					temp.Reason = "Seldom missed";
				} else if (mQuestion.box == 3) {
					temp.Reason = "Never missed";
				}
				addQuestionInfo(temp, mQuestion);
				checkQuestionInLF.add(mQuestion.getItemID());
				temp_question.add(temp);
				i++;
			}
			if (i == getSoluonglayByWeight(pacard.getRandomWeightManual()))
				break;
		}
		return temp_question;
	}

	// ------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-

	// ------------------------------------
	void addSetInfo(MLearningfeed temp, MTerms item) {
		// Term cards carry type 4 and a fixed pack ID "abc"; the item ID must be numeric, since it
		// is parsed as a long for termID.
		temp.type = 4;
		temp.setItemName(item.getItemName());
		temp.setItemID(item.getItemID());

		Set set = mSetsHandler.getByID(item.getSetsID());
		temp.setPackID("abc");

		temp.Content = "Flashcard in  \"" + set.getItemName()
				+ "\"";
		temp.termID = Long.parseLong(item.getItemID());
		temp.term = item.getTerm();
		temp.def = item.getDefinition();
		temp.setID = item.getSetsID();

		temp.image = item.getImage();
	}

	// ------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-
	private Queue<MLearningfeed> getListFlashcard(Pacard pacard) {
		HashSet<String> checkTermsInLF = new HashSet<String>();
		Queue<MLearningfeed> flashcards = new LinkedList<MLearningfeed>();
		ArrayList<MTerms> tempTermList;

		// bookmarked
		tempTermList = mTermsHandler.getAllBy("Mark=?",
				new String[] { "1" }, "RANDOM() LIMIT "
						+ getSoluonglayByWeight(pacard
								.getBookmarkedWeightManual()));

		for (MTerms mTerms : tempTermList) {
			if (!checkTermsInLF.contains(mTerms.getItemID())) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 1;
				temp.mark = 1;
				Date d1 = new Date(mTerms.bookmarkTime * 1000L);
				String time_ago = (String) DateUtils.getRelativeTimeSpanString(
						d1.getTime(), new Date().getTime(),
						DateUtils.SECOND_IN_MILLIS,
						DateUtils.FORMAT_ABBREV_RELATIVE);
				temp.Reason = "It has been bookmarked (" + time_ago + ")";
				addSetInfo(temp, mTerms);
				checkTermsInLF.add(mTerms.getItemID());
				flashcards.add(temp);
			}

		}

		// box mark=0
		tempTermList = mTermsHandler
				.getAllBy("Mark=? and " + "Box" + "=?", new String[] { "0",
						"0" }, "RANDOM() LIMIT "
						+ getSoluonglayByWeight(pacard
								.getSuggestWeightManual()));

		for (MTerms mTerms : tempTermList) {
			if (!checkTermsInLF.contains(mTerms.getItemID())) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 2;
				temp.Reason = "Often missed";
				addSetInfo(temp, mTerms);
				checkTermsInLF.add(mTerms.getItemID());
				flashcards.add(temp);
			}

		}
		// Same top-up as for questions: box 1 terms fill the gap until the suggest-weight limit is
		// reached.
		int i = tempTermList.size();
		if (i < getSoluonglayByWeight(pacard.getSuggestWeightManual())) {
			tempTermList = mTermsHandler.getAllBy("Mark=? and " + "Box" + "=?",
					new String[] { "0", "1" }, "RANDOM() LIMIT "
							+ getSoluonglayByWeight(pacard
									.getSuggestWeightManual()));
			for (MTerms mTerms : tempTermList) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 2;
				temp.Reason = "Sometimes missed";
				addSetInfo(temp, mTerms);
				checkTermsInLF.add(mTerms.getItemID());
				i++;
				flashcards.add(temp);
				if (i == getSoluonglayByWeight(pacard.getSuggestWeightManual()))
					break;
			}
		}

		tempTermList = mTermsHandler.getAllBy(
				"Mark=? and " + "Box" + ">=?", new String[] { "0", "2" },
				"RANDOM() LIMIT "
						+ getSoluonglayByWeight(pacard.getRandomWeightManual()));
		for (MTerms mTerms : tempTermList) {
			if (!checkTermsInLF.contains(mTerms.getItemID())) {
				MLearningfeed temp = new MLearningfeed();
				temp.cardType = 0;
				if (mTerms.box == 2) {
					temp.Reason = "Seldom missed";
				} else if (mTerms.box == 3) {
					temp.Reason = "Never missed";
				}
				addSetInfo(temp, mTerms);
				checkTermsInLF.add(mTerms.getItemID());
				flashcards.add(temp);
			}

		}

		return flashcards;
	}

	// ------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-

	void addArticleInfo(MLearningfeed temp, Article item) {
		temp.type = 2;
		temp.setItemName(item.getItemName());
		temp.setItemID(item.getItemID());
		Pack pack_choosed = mPackHandler.getByID(item.getPackID());
		temp.setPackID(pack_choosed.getID());

		temp.Content = MyGlobal.article_name_s + ": \"" + item.getItemName() + "\"";

		// A description of "s" marks an article whose base URL is used directly as content.
		// Otherwise the HTML is read from assets with spaces turned into underscores, for example
		// description "Unit 1" and name "Intro Page" give "articles/Unit_1/Intro_Page.html".
		if(item.getDescription().equals("s")) {
			temp.articleUrl = "s";
			temp.articleContent = item.getBaseUrl();
		} else {
			String content = "error";
			try {
				InputStream is = context.getAssets().open("articles/" + item.getDescription().replace(" ", "_") + "/" + item.getItemName().replace(" ", "_") + ".html");

				int size = is.available();

				// Read the entire asset into a local byte buffer.
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				// Convert the buffer into a string.
				content = new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}

			temp.articleContent = content;
			// The replace runs on the whole assembled string, so spaces in the base URL also
			// become underscores.
			temp.articleUrl = (item.getBaseUrl() + "/articles/" + item.getDescription() + "/" + item.getItemName() + ".html").replace(" ", "_");
		}
	}

	/**
	 * Only bookmarked articles are offered, up to the count from the bookmarked weight, fetched in
	 * random order by the handler.
	 */
	private Queue<MLearningfeed> getListArticle(Pacard pacard) {
		HashSet<String> checkArticleInLF = new HashSet<String>();
		Queue<MLearningfeed> articles = new LinkedList<MLearningfeed>();
		ArrayList<Article> tempArticleList;

		// bookmarked
		tempArticleList = mArticleHandler
				.getByRandom_Article_forLearningfeed("Mark=?",
						new String[] { "1" }, getSoluonglayByWeight(pacard
								.getBookmarkedWeightManual()));

		for (Article article : tempArticleList) {
			MLearningfeed temp = new MLearningfeed();
			temp.cardType = 1;
			temp.mark = 1;
			Date d1 = new Date(article.bookmarkTime * 1000L);
			String time_ago = (String) DateUtils.getRelativeTimeSpanString(
					d1.getTime(), new Date().getTime(),
					DateUtils.SECOND_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_RELATIVE);
			temp.Reason = "It has been bookmarked (" + time_ago + ")";
			addArticleInfo(temp, article);
			articles.add(temp);
			checkArticleInLF.add(article.getItemID());

		}

		return articles;
	}

	void addNoteInfo(MLearningfeed temp, Note item) {
		// Note cards use type 5 and set no pack ID; the item ID is the note ID as a string.
		temp.type = 5;
		temp.Content = "Memo: \"" + "<i>" + item.getNoteName() + "</i>"
				+ "\"";
		temp.noteTitle = item.getNoteName();
		temp.noteContent = item.getNoteContent();
		temp.noteType = item.getNoteType();
		temp.setItemID(item.getNoteID() + "");

	}

	/**
	 * As with articles, only bookmarked notes (Mark 1) enter the feed, limited by the bookmarked
	 * weight and ordered by SQL RANDOM().
	 */
	private Queue<MLearningfeed> getListNotes(Pacard pacard) {
		HashSet<String> checkItemInLF = new HashSet<String>();
		Queue<MLearningfeed> notes = new LinkedList<MLearningfeed>();
		ArrayList<Note> tempNoteList;

		tempNoteList = mNoteHandler.getAllBy("Mark=?", new String[] { "1" },
				"RANDOM() limit "
						+ getSoluonglayByWeight(pacard
								.getBookmarkedWeightManual()));
		for (Note mNote : tempNoteList) {
			MLearningfeed temp = new MLearningfeed();
			temp.cardType = 1;
			temp.mark = 1;
			Date d1 = new Date(mNote.bookmarkTime * 1000L);
			String time_ago = (String) DateUtils.getRelativeTimeSpanString(
					d1.getTime(), new Date().getTime(),
					DateUtils.SECOND_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_RELATIVE);
			temp.Reason = "It has been bookmarked (" + time_ago + ")";
			addNoteInfo(temp, mNote);
			notes.add(temp);
			checkItemInLF.add(mNote.getNoteID() + "");

		}

		return notes;
	}

	// ------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx---------

	class Thread_getComment extends Thread {
		@Override
		public void run() {

			super.run();
		}

	}

	public interface iSurvey {
		public Intent getSurveyIntent();
	}

}
