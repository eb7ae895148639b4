/*
 * Shows one quiz question, taken from the host BaseDoQuizActivity's lstQuestion at ArrayIndex, as
 * a list of rows. The list has an optional topic row (Type -2), the question row (Type 0) and one
 * row per stored choice (Type 1, 2, 3 and so on). chooseChoice records a pick only while the
 * question's status is 0: it marks the question right (1) or wrong (2), colors the header and the
 * tab strip and writes the answer through Test_QuestionHandler. A scroll listener fades the host's
 * finish button while the list is dragged on the last question or once all are answered. The
 * host's lstQuestion, doingTestID and cateType are shared with this fragment, and ArrayIndex must
 * be set before the view is created.
 */
package com.mellatro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellatro.activity.BaseDoQuizActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MQuestion;
import com.mellatro.listview.ChoiceAdapter;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuestionFragment extends Fragment {
	private MQuestion question;
	private ChoiceHandler mChoiceHandler;
	private Test_QuestionHandler mTest_QuestionHandler;
	private ArrayList<MChoice> m_Objects;
	private ChoiceAdapter lvAdapter;
	/**
	 * Index into the host's lstQuestion; it is read in onCreateView, so it must be set before
	 * then.
	 */
	public int ArrayIndex;
	private ListView lv;
	private Context context;
	private String media = "";
	/**
	 * Timestamps for recorded activity use year/month/day and 24-hour time.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");
	private String topic = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		if (((BaseDoQuizActivity) getActivity()).lstQuestion != null) {
			question = ((BaseDoQuizActivity) getActivity()).lstQuestion
					.get(ArrayIndex);
		} else {
			// With no question list on the host, the activity is closed and no view is returned.
			getActivity().finish();
			return null;
		}
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_question, container, false);
		context = getActivity();
		// Both handlers open the same database file, named from MyGlobal.end_name plus ".db".
		mChoiceHandler = new ChoiceHandler(context, MyGlobal.end_name + ".db",
				null, MyGlobal.db_ver);
		mTest_QuestionHandler = new Test_QuestionHandler(context,
				MyGlobal.end_name + ".db", null, MyGlobal.db_ver);

		lv = (ListView) rootView.findViewById(R.id.lvChoice);
		m_Objects = new ArrayList<MChoice>();

		// topic
		topic = question.getQuizDescription();

		int cateType = ((BaseDoQuizActivity) context).cateType;

		// A topic row is added only when the description is non-null, not empty, not "Single
		// Question" and cateType is not 9, so the question row sits at index 0 or 1.
		if (topic != null && !topic.equals("Single Question") && !topic.equals("")
				&& cateType != 9) {
			MChoice choice = new MChoice(topic);
			choice.Type = -2;
			m_Objects.add(choice);
		}

		// end topic

		MChoice choice = new MChoice(question.getItemName());
		choice.setQuestionID(question.getItemID());
		choice.setPlaintext(question.getItemName());
		choice.setMedia(question.getMedia());
		choice.setPackID(question.getPackID());
		choice.Type = 0;
		m_Objects.add(choice);

		List<Choice> list_choice = mChoiceHandler.getAllBy("QuestionID=?",
				new String[] { question.getItemID() }, null);
		// Choice rows are numbered from 1, so any Type above 0 marks an answerable choice.
		int i = 1;

		boolean cont = true;

		for (Choice c : list_choice) {
			MChoice mchoice = new MChoice(c.getChoiceID(), c.getChoiceName(),
					c.getDescription(), c.getIsCorrect(), c.getQuestionID(), "");

			mchoice.setPlaintext(c.getChoiceName());

			// Only the first choice already stored as chosen for this test is marked; after a
			// match the database check is skipped for the rest.
			if (cont) {
				boolean choosed = mTest_QuestionHandler.checkchoose(
						((BaseDoQuizActivity) context).doingTestID,
						mchoice.getQuestionID(), mchoice.getChoiceID());

				if (choosed == true) {
					mchoice.Choose = true;
					cont = false;
				} else {
					mchoice.Choose = false;
				}
			}

			mchoice.Type = i++;
			m_Objects.add(mchoice);
		}

		lvAdapter = new ChoiceAdapter(context, m_Objects, ArrayIndex, this);
		lv.setAdapter(lvAdapter);

		// ListView scroll handle
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (((BaseDoQuizActivity) context).isAnsweredAll()
						|| ((BaseDoQuizActivity) context).gPosition == ((BaseDoQuizActivity) context).lstQuestion
								.size() - 1) {

					// Dragging fades the finish button out over 500 ms and going idle fades it
					// back in, and fillAfter keeps each end alpha.
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {

						AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
						alpha.setDuration(500);
						alpha.setFillAfter(true);
						((BaseDoQuizActivity) context).btnFinish
								.startAnimation(alpha);
					} else if (scrollState == SCROLL_STATE_IDLE) {
						AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
						alpha.setDuration(500);
						alpha.setFillAfter(true);
						((BaseDoQuizActivity) context).btnFinish
								.startAnimation(alpha);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

		return rootView;
	}

	/**
	 * Built on the first image and reused, so later calls show the same dialog again.
	 */
	private AlertDialog show_image_dialog = null;
	private final Handler handler = new Handler();

	public void show_media(int position) {
		MChoice choice = m_Objects.get(position);
		// Media paths are relative to the current pack folder, and the dialog loads them from the
		// app's assets; .mp3 files open nothing here.
		media = MyGlobal.doingPackID + "/" + choice.getMedia();

		if (!media.endsWith(".mp3")) { // image
			if (show_image_dialog == null) {
				AppDialog appDialog = new AppDialog(context);
				show_image_dialog = appDialog.ShowDialogWeb("Image", media,
						"file:///android_asset/");
			}
			show_image_dialog.show();
		} // show image
	}

	public void chooseChoice(int position) {
		MChoice choice = m_Objects.get(position);

		// Type -1 rows ignore taps completely.
		if (choice.Type == -1)
			return;

		if (choice.getMedia() != null && !choice.getMedia().equals("")) {
			show_media(position);
		}

		// Status 0 means not yet answered, so once a choice sets 1 or 2, later taps only show
		// media.
		if (position < m_Objects.size()
				&& ((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status == 0) {

			// The topic and question rows (Type -2 and 0) skip scoring but still get the activity
			// entry below.
			if (choice.Type > 0) {

				if (choice.isCorrect() == 1) {
					new MyFunc(context).answer(true,
							((BaseDoQuizActivity) context).lstQuestion.get(
									ArrayIndex).getItemID(), 0);
				} else {
					new MyFunc(context).answer(false,
							((BaseDoQuizActivity) context).lstQuestion.get(
									ArrayIndex).getItemID(), 0);
				} 
			}

			((BaseDoQuizActivity) context).Update_Question_Activity(
					question.getItemID(),
					"Choose " + choice.getChoiceID(),
					dateFormat.format(Calendar.getInstance().getTime()));

			// For example, with a topic row, tapping position 3 picks the choice with Type 2 and
			// records it as this question's answer.
			if (choice.Type > 0) {
				choice.Choose = true;

				if (choice.isCorrect() == 1) {
					((BaseDoQuizActivity) context)
							.changeColorHeader(getResources().getColor(
									R.color.mau_xanhlo));
					((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status = 1;

				} else {
					((BaseDoQuizActivity) context)
							.changeColorHeader(getResources().getColor(
									R.color.mau_wrong));
					((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status = 2;

				}

				// Every flag is cleared so only one row stays selected; the assignment below sets
				// this choice's flag again.
				for (int i = 0; i < m_Objects.size(); i++) {
					m_Objects.get(i).Choose = false;
				}

				if (choice.isCorrect() == 1) {
					MyFunc.writeUserLog(context, UActivity.CHOOSE_CORRECT_ANSWERD);
					((BaseDoQuizActivity) context).pager_tab_strip.changecolor(
							ArrayIndex,
							context.getResources()
									.getColor(R.color.mau_xanhlo));

				} else if (choice.isCorrect() != 1) {
					MyFunc.writeUserLog(context, UActivity.CHOOSE_INCORRECT_ANSWERD);
					((BaseDoQuizActivity) context).pager_tab_strip.changecolor(
							ArrayIndex,
							context.getResources().getColor(R.color.mau_wrong));
				}

				choice.Choose = true;

				Test_Question mTest_Question = new Test_Question();
				mTest_Question
						.setTestID(((BaseDoQuizActivity) context).doingTestID);
				mTest_Question.setQuestionID(choice.getQuestionID());
				mTest_Question.setChoiceID(choice.getChoiceID());
				mTest_Question.setIsCorrect(choice.isCorrect());

				// Stores the picked choice and whether it is correct under the current test id.
				mTest_QuestionHandler.add(mTest_Question);

				Update_Activity(choice.getQuestionID(), "Choose "
						+ choice.getChoiceID(), dateFormat.format(Calendar
						.getInstance().getTime()));
			}

			m_Objects.set(position, choice);
			lvAdapter.notifyDataSetChanged();

		}
	}

	public void update_status_mp3(int status) {
		// Index 1 is the question row when a topic row exists, otherwise the first choice.
		MChoice mchoice = m_Objects.get(1);
		m_Objects.set(1, mchoice);
		mchoice.status = status;
		// The refresh is posted through the handler made with the fragment, so it runs on that
		// thread's looper even when the status comes from another thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				lvAdapter.notifyDataSetChanged();
			}

		});

	}

	public void Update_Activity(String QuestionID, String activity,
			String dateTime) {

		// Only the test and question ids are set, which is all updateActivity receives to find the
		// row to update with the activity text and time.
		Test_Question mTest_Question = new Test_Question();
		mTest_Question.setTestID(((BaseDoQuizActivity) context).doingTestID);
		mTest_Question.setQuestionID(QuestionID);
		mTest_QuestionHandler.updateActivity(mTest_Question, activity, dateTime);

	}

	/**
	 * An item click listener that does nothing when a row is clicked.
	 */
	AdapterView.OnItemClickListener onItemClick_nothing = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	};

}
