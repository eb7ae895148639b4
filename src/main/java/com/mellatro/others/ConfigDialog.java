/*
 * Builds a settings dialog in code for one home-page card, which is loaded from the local database
 * by its list type, and saves the edited card back when Save is pressed. A checkbox sets whether
 * the card is shown. Below it, a container holds label-and-spinner rows, where each spinner's
 * position is the stored weight; how many rows appear depends on the list type. Unchecking the box
 * disables and dims every row through changeViewStatus. That method works on the container built
 * by getDialog, so getDialog must run first.
 */
package com.mellatro.others;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.PacardHandler;
import com.mellatro.entity.Pacard;

public class ConfigDialog {
	/**
	 * Fixed view ids, so RelativeLayout rules such as BELOW can point at views created in code.
	 */
	private final static int CHECKBOX_ID = 1000;
	private final static int RL_ID = 1002;
	private final static int B_ID1 = 1003;
	private final static int S_ID1 = 1004;
	private final static int U_ID1 = 1005;
	private final static int R_ID1 = 1006;
	private final static int B_ID2 = 1007;
	private final static int S_ID2 = 1008;
	private final static int U_ID2 = 1009;
	private final static int R_ID2 = 1010;
	
	Context mContext;
	PacardHandler mPacardHandler;
	Pacard pacard;
	/**
	 * Spinners are created only for the list types that use them and stay null otherwise; the Save
	 * handler skips any spinner that is null.
	 */
	Spinner spBookmark;
	Spinner spSuggest;
	Spinner spUpdate;
	Spinner spRandom;
	
	/**
	 * Container for the weight rows; changeViewStatus enables or disables exactly its children.
	 */
	RelativeLayout rl;
	
	public ConfigDialog(Context context)
	{
		mContext = context;
	}
	
	/**
	 * listType is both the database id of the card and the choice of layout: 0 and 1 get three
	 * weight rows, 5 and 2 get only a bookmark row, and any other value shows just the checkbox
	 * and Save.
	 */
	public Dialog getDialog(int listType)
	{
		mPacardHandler = new PacardHandler(mContext, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
		pacard = mPacardHandler.getByID(listType);
		Dialog dialog = new Dialog(mContext);
		
		RelativeLayout rl_parent = new RelativeLayout(mContext);
		
		CheckBox cbShow = new CheckBox(mContext);
		cbShow.setId(CHECKBOX_ID);
		cbShow.setText("Show on the homepage");
		// Status 1 means the card is shown on the homepage; any other stored value starts
		// unchecked.
		if(pacard.getPACardStatus() == 1)
			cbShow.setChecked(true);
		else
			cbShow.setChecked(false);
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp*2, MyGlobal.fivedp, MyGlobal.fivedp*2);
		rl_parent.addView(cbShow, Params);
		
		cbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				changeViewStatus(isChecked);
			}
		});
		
		// Rows are added to rl, not to rl_parent, so the whole block can be placed under the
		// checkbox and greyed out as one unit.
		rl = new RelativeLayout(mContext);
		rl.setId(RL_ID);
		
		if(listType == 0 || listType == 1)
		{
			// The index of each choice is the weight value itself: a stored bookmark weight of 2
			// selects "5 questions", and picking "Unlimited" saves 4. So stored weights must lie
			// in 0..4 for setSelection to match.
			String[] choices = new String[5];
			TextView tvBookmark;

			if(listType == 0)
			{
				dialog.setTitle("Quizzes");
				choices[0] = "None";
				choices[1] = "1 question";
				choices[2] = "5 questions";
				choices[3] = "10 questions";
				choices[4] = "Unlimited";
			}
			else if(listType == 1)
			{
				dialog.setTitle("Flashcards");
				choices[0] = "None";
				choices[1] = "1 flashcard";
				choices[2] = "5 flashcards";
				choices[3] = "10 flashcards";
				choices[4] = "Unlimited";
			}
			
			tvBookmark = new TextView(mContext);
			spBookmark = new Spinner(mContext);
			tvBookmark.setId(B_ID1);
			spBookmark.setId(B_ID2);
			tvBookmark.setText("Bookmarked: ");
			tvBookmark.setGravity(Gravity.CENTER_VERTICAL);
			// Each row is eight times fivedp high, with the label on the left and its spinner on
			// the right at the same vertical rule.
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, MyGlobal.fivedp);
			Params.addRule(RelativeLayout.BELOW, cbShow.getId());
			Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvBookmark, Params);
			ArrayAdapter<String> saa = new ArrayAdapter<String>(mContext, R.layout.view_spinner_cards, choices);
			spBookmark.setAdapter(saa);
			spBookmark.setSelection(pacard.getBookmarkedWeightManual());
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(0, 0, MyGlobal.fivedp, 0);
			Params.addRule(RelativeLayout.BELOW, cbShow.getId());
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addView(spBookmark, Params);
			
			tvBookmark = new TextView(mContext);
			spSuggest = new Spinner(mContext);
			tvBookmark.setId(S_ID1);
			spSuggest.setId(S_ID2);
			tvBookmark.setText("Often/Sometimes missed:");
			tvBookmark.setGravity(Gravity.CENTER_VERTICAL);
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, MyGlobal.fivedp);
			// Each later row is placed below the previous row's label id, which stacks the rows:
			// bookmark, then often/sometimes missed, then seldom/never missed.
			Params.addRule(RelativeLayout.BELOW, B_ID1);
			Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvBookmark, Params);
			saa = new ArrayAdapter<String>(mContext, R.layout.view_spinner_cards, choices);
			spSuggest.setAdapter(saa);
			spSuggest.setSelection(pacard.getSuggestWeightManual());
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(0, 0, MyGlobal.fivedp, 0);
			Params.addRule(RelativeLayout.BELOW, B_ID1);
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addView(spSuggest, Params);
			
			tvBookmark = new TextView(mContext);
			spRandom = new Spinner(mContext);
			tvBookmark.setId(R_ID1);
			spRandom.setId(R_ID2);
			tvBookmark.setText("Seldom/Never missed:");
			tvBookmark.setGravity(Gravity.CENTER_VERTICAL);
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, MyGlobal.fivedp);
			Params.addRule(RelativeLayout.BELOW, S_ID1);
			Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvBookmark, Params);
			saa = new ArrayAdapter<String>(mContext, R.layout.view_spinner_cards, choices);
			spRandom.setAdapter(saa);
			spRandom.setSelection(pacard.getRandomWeightManual());
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(0, 0, MyGlobal.fivedp, 0);
			Params.addRule(RelativeLayout.BELOW, S_ID1);
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addView(spRandom, Params);
		}
		else if(listType == 5 || listType == 2)
		{
			String[] choices = new String[5];
			TextView tvBookmark;

			if(listType == 5)
			{
				dialog.setTitle("Memos");
				choices[0] = "None";
				choices[1] = "1 memo";
				choices[2] = "5 memos";
				choices[3] = "10 memos";
				choices[4] = "Unlimited";
			}
			else if(listType == 2)
			{
				// The article labels come from MyGlobal and are made plural by appending "s", for
				// example "5 " plus the singular name plus "s".
				dialog.setTitle(MyGlobal.article_name);
				choices[0] = "None";
				choices[1] = "1 " + MyGlobal.article_name_s;
				choices[2] = "5 " + MyGlobal.article_name_s + "s";
				choices[3] = "10 " + MyGlobal.article_name_s + "s";
				choices[4] = "Unlimited";
			}
			
			tvBookmark = new TextView(mContext);
			spBookmark = new Spinner(mContext);
			tvBookmark.setId(B_ID1);
			spBookmark.setId(B_ID2);
			tvBookmark.setText("Bookmarked:");
			tvBookmark.setGravity(Gravity.CENTER_VERTICAL);
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, MyGlobal.fivedp);
			Params.addRule(RelativeLayout.BELOW, cbShow.getId());
			Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addView(tvBookmark, Params);
			ArrayAdapter<String> saa = new ArrayAdapter<String>(mContext, R.layout.view_spinner_cards, choices);
			spBookmark.setAdapter(saa);
			spBookmark.setSelection(pacard.getBookmarkedWeightManual());
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyGlobal.fivedp*8);
			Params.setMargins(0, 0, MyGlobal.fivedp, 0);
			Params.addRule(RelativeLayout.BELOW, cbShow.getId());
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addView(spBookmark, Params);
		}
		// rl spans the dialog width and sits under the checkbox, and Save sits under rl, so the
		// dialog grows with the number of rows.
		Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params.addRule(RelativeLayout.BELOW, cbShow.getId());
		rl_parent.addView(rl, Params);
		
		Button btnOK = new Button(mContext);
		btnOK.setText("Save");
		// Save copies the checkbox and every existing spinner position into the same Pacard object
		// that was loaded, writes it through the handler, then closes the dialog. Cancelling the
		// dialog any other way writes nothing.
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbShow.isChecked())
					pacard.setPACardStatus(1);
				else
					pacard.setPACardStatus(0);
				if(spBookmark != null)
					pacard.setBookmarkedWeightManual(spBookmark.getSelectedItemPosition());
				if(spSuggest != null)
					pacard.setSuggestWeightManual(spSuggest.getSelectedItemPosition());
				if(spUpdate != null)
					pacard.setCommentWeightManual(spUpdate.getSelectedItemPosition());
				if(spRandom != null)
					pacard.setRandomWeightManual(spRandom.getSelectedItemPosition());
				mPacardHandler.update(pacard);
				dialog.dismiss();
			}
		});
		Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params.addRule(RelativeLayout.BELOW, rl.getId());
		Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, MyGlobal.fivedp, MyGlobal.fivedp);
		rl_parent.addView(btnOK, Params);
		
		// Applies the starting state once rl is filled, so a card that is hidden opens with its
		// rows already disabled; called earlier, the loop would find no children.
		changeViewStatus(cbShow.isChecked());
		
		dialog.setContentView(rl_parent);
		return dialog;
	}
	
	/**
	 * Needs getDialog to have run, since rl is created there. Checked rows get full opacity and
	 * unchecked rows 0.4. The alpha change only runs on API 11 and above; older devices get only
	 * the enabled flag.
	 */
	public void changeViewStatus(boolean isChecked)
	{
		if(isChecked)
		{
			for(int i = 0; i < rl.getChildCount(); i++)
			{
				rl.getChildAt(i).setEnabled(true);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
				{
					/* Abstracted method, only call for Android >= 3.0 */
					rl.getChildAt(i).setAlpha(1.0f);
				}
			}
		}
		else
		{
			for(int i = 0; i < rl.getChildCount(); i++)
			{
				rl.getChildAt(i).setEnabled(false);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
				{
					/* Abstracted method, only call for Android >= 3.0 */
					rl.getChildAt(i).setAlpha(0.4f);
				}
			}
		}
	}
}
