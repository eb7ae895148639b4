/*
 * Builds the header row of a result group: a bold "Qn: " label and, placed to its right, the
 * question text rendered as HTML with images loaded through MyImageGetter. When the question's
 * media ends in ".mp3", a "Play Audio" link is appended and a click anywhere on the row opens an
 * audio dialog. That dialog is created on the first click and reused after that.
 */
package com.mellatro.listview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity_display.MQuestion_Result;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyImageGetter;

public class ResultGroupAdapterView extends LinearLayout {
	private Dialog audio_dialog;
	/**
	 * Used as the text size, in sp, of the question-number label.
	 */
	public final int QUESTION_INDEX = 15; 
	/**
	 * Id given to the number label so the question text can be placed RIGHT_OF it.
	 */
	public final int QUESTION_INDEX_ID = 1001; 
	Context mContext;
	private RelativeLayout rl;
	public ResultGroupAdapterView(Context context, final MQuestion_Result question) {
		super(context);
		mContext=context;
		rl = new RelativeLayout(context);
		TextView tvText = new TextView(context);
		tvText.setText("Q"+question.getIndex()+": " );
		tvText.setTypeface(null,Typeface.BOLD);
		tvText.setTextSize(QUESTION_INDEX);
		tvText.setId(QUESTION_INDEX_ID);
		// After setTextSize(15), getTextSize returns pixels, and dividing by scaledDensity gives
		// back 15, so the effective size is 15 times ScreenScale sp.
		tvText.setTextSize(tvText.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		RelativeLayout.LayoutParams Params =   new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		Params.setMargins(MyGlobal.fivedp,4*MyGlobal.fivedp,0,0);
		rl.addView(tvText, Params);
		
		
		TextView tvText1 = new TextView(context);
		tvText1.setTypeface(null,Typeface.BOLD);
		// Only non-empty media ending in ".mp3" gets the audio link; other media and no media both
		// render the plain item text.
		if (question.getMedia()!=null && !question.getMedia().equals(""))
		{
			//sound
			if (question.getMedia().endsWith(".mp3")){
				Spanned sp = Html.fromHtml(question.getItemName()+"<br>" +
						"<font color='#aa0000'>(<u>Play Audio</u>)</font>",new MyImageGetter(-2,question.getPackID(),context),null);
				tvText1.setText(sp);
				// The listener is set on the whole row, not on the text, so tapping anywhere plays
				// the audio.
				setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (audio_dialog==null){
							// The URL is built from MyGlobal.doingPackID, not from the question's
							// own pack id, followed by the media file name.
							String mp3Url=MyGlobal.mp3_url+MyGlobal.doingPackID+"/"+question.getMedia();
							audio_dialog = new AppDialog(mContext).ShowDialogAudio(mp3Url);
						}
						audio_dialog.show();
	
				}});
			}
			else
			{
				Spanned sp = Html.fromHtml(question.getItemName(), new MyImageGetter(-2,question.getPackID(),context),null);
				tvText1.setText(sp);
			}
		}else{
	    	Spanned sp = Html.fromHtml(question.getItemName(),new MyImageGetter(-2,question.getPackID(),context),null);
			tvText1.setText(sp);
		}
		tvText1.setTextSize(15);		
		tvText1.setTextSize(tvText1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		
		RelativeLayout.LayoutParams Params1 =   new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Params1.addRule(RelativeLayout.RIGHT_OF, QUESTION_INDEX_ID);
		Params1.setMargins(0,4*MyGlobal.fivedp,4*MyGlobal.fivedp,0);
		rl.addView(tvText1, Params1);
		
		LayoutParams lParams =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		addView(rl, lParams);
	}
}
