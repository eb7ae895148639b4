/*
 * Shows a survey screen as a list of cards and sends the user's written feedback. onCreate binds
 * an empty list to the adapter, shows a progress dialog and starts a background task. That task
 * builds a feedback card (type 7) and a closing card (type 8), then adds both on the UI thread.
 * submitSurvey reads the text from the type 7 card, rejects a blank entry, and otherwise sends it
 * and records the submission in a field and a preference. Until then, the back key and menu items
 * open an exit dialog; addQuestionInfo turns a question and its choices into a type 6 card.
 */
package com.mellatro.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.Choice;
import com.mellatro.entity.Question;
import com.mellatro.entity_display.MChoice;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.json.TAM;
import com.mellatro.others.AppDialog;
import com.mellatro.pacard.NewBaseLearningfeedAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseResearchSurvey extends ParentActivity {
	private ListView lvLearningfeed;
	private List<MLearningfeed> LearningfeedList;
	private NewBaseLearningfeedAdapter learningfeedAdapter;
	private ProgressDialog progress;
	private final static int MENU_SUBMIT = 0;
	 /**
	  * Set only by submitSurvey; while false, onOptionsItemSelected opens the exit dialog instead
	  * of handling the item.
	  */
	 boolean isSubmited=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_layout);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setTitle("Cards page");
		}

		lvLearningfeed = (ListView) findViewById(R.id.lvLearningfeed);

		// The adapter holds this same list, so the later addAll plus notifyDataSetChanged is what
		// makes cards appear.
		LearningfeedList = new ArrayList<MLearningfeed>();
		learningfeedAdapter = new NewBaseLearningfeedAdapter(context,
				LearningfeedList, null);
		lvLearningfeed.setAdapter(learningfeedAdapter);

		// Stays up until onPostExecute dismisses it; being cancelable, the user can close it
		// earlier.
		progress = new ProgressDialog(context);
		progress.setTitle("Please wait!");
		progress.setCancelable(true);
		progress.show();

		// From Honeycomb on, the task is put on the thread pool so it runs in parallel with other
		// tasks; older versions use plain execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new getLearningfeed().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new getLearningfeed().execute();
		}

		hasTool = true;
		if (hasTool) {
			mToolsFragment = (ToolsFragment) getSupportFragmentManager()
					.findFragmentById(R.id.tool_fragment);
			btnWhiteboard = (ImageButton) findViewById(R.id.btnWhiteboard);
			// On small screens the icon is scaled to 60%, so a 100x50 bitmap becomes 60x30, with
			// int casts truncating fractions.
			if (MyGlobal.screen_small) {
				Bitmap bm_drawer_big = BitmapFactory.decodeResource(
						getResources(), R.drawable.drawer_web);
				btnWhiteboard.setImageBitmap(Bitmap.createScaledBitmap(
						bm_drawer_big,
						(int) (bm_drawer_big.getWidth() * 0.6f),
						(int) (bm_drawer_big.getHeight() * 0.6f), false));
			} else {
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}

			move_able = (RelativeLayout) findViewById(R.id.move_able);
			layoutParams = (RelativeLayout.LayoutParams) move_able
					.getLayoutParams();
		}
	}

	/**
	 * Returns 2 when both cards are built and 1 if building them throws.
	 */
	private class getLearningfeed extends AsyncTask<Void, Void, Integer> {
		private List<MLearningfeed> loaded = new ArrayList<MLearningfeed>(); // cards made off the UI thread, added to LearningfeedList on it

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				MLearningfeed mLearningfeed = new MLearningfeed();
				mLearningfeed.type = 7;
				mLearningfeed.Content = "Feedback";
				mLearningfeed.strDutru0 = "Please leave us some comment on how \"Cards page\" is working. Your feedback is highly important to improve that function:";
				loaded.add(mLearningfeed);
				
				MLearningfeed mLearningfeed1 = new MLearningfeed();
				mLearningfeed1.type = 8;
				mLearningfeed1.Content = "Thank you very much!";
				loaded.add(mLearningfeed1);
			} catch (Throwable e) {
				return 1;
			}
			return 2;
		}

		@Override
		protected void onPostExecute(Integer result) {
			progress.dismiss();
			// A result of 1 shows the parse error toast; any value other than 0 or 1 adds the
			// built cards.
			if (result == 0) {
				Toast.makeText(context, "Can not connect to server!",
						Toast.LENGTH_LONG).show();
			} else if (result == 1) {
				Toast.makeText(context, "Data parse error code 0",
						Toast.LENGTH_LONG).show();
			} else {
				// The shared list is changed here on the UI thread, not in doInBackground, so the
				// adapter never sees it change off that thread.
				LearningfeedList.addAll(loaded);
				learningfeedAdapter.notifyDataSetChanged();
			}
		}
	}

	void addQuestionInfo(MLearningfeed mLearningfeed, Question item,
			ArrayList<Choice> list_choice) {
		mLearningfeed.type = 6;
		mLearningfeed.setItemName(item.getItemName());
		mLearningfeed.setItemID(item.getItemID());
		mLearningfeed.questionName = item.getItemName();
		mLearningfeed.hint = item.getDescription();

		ArrayList<MChoice> m_Objects = new ArrayList<MChoice>();
		int type = 1;
		for (Choice c : list_choice) {
			MChoice mchoice = new MChoice(c.getChoiceID(),
					c.getChoiceName(), c.getDescription(),
					c.getIsCorrect(), c.getQuestionID(), "");
			mchoice.setPlaintext(c.getChoiceName());
			mchoice.Choose = false;

			// Choices are numbered from 1 in list order, so three choices get Types 1, 2 and 3;
			// Choose starts false so none is preselected.
			mchoice.Type = type++;
			m_Objects.add(mchoice);
		}

		mLearningfeed.list_choice = m_Objects;

	}

	 public void submitSurvey() {
		TAM tam=new TAM();
		String feedback="";
		// If several type 7 cards exist, the last one's text wins; with none, feedback stays empty
		// and is rejected.
		for (MLearningfeed mLearningfeed : LearningfeedList) {
			if(mLearningfeed.type==7) feedback=mLearningfeed.strDutru1;
		}
		tam.setFeedback(feedback);
		tam.setUserID(MyGlobal.user_id);
		if(feedback.equals("")) Toast.makeText(context, "Feedback cannot be blank", Toast.LENGTH_SHORT).show();
		else{
			getAppengine().submitSurveyTAM(tam);
			isSubmited=true;
			
			// commit writes the flag to storage at once, so it is kept after the activity closes.
			preferences_edit.putBoolean("submitedTAM", true).commit();			
		}
	}

	/**
	 * Dims the list to 30% opacity and stops it taking input.
	 */
	public void disableCardspage(){
		lvLearningfeed.setAlpha(0.3f);
		lvLearningfeed.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!isSubmited) {
			AppDialog app = new AppDialog(context);
			app.showDialogExitSurvey();
			return false;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press opens the dialog and is consumed; repeats from a
		// held key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AppDialog app = new AppDialog(context);
			app.showDialogExitSurvey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
