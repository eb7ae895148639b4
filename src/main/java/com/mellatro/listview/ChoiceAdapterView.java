/*
 * Builds one entry in a question's choice list, rendering it by the choice's Type. Type -2 shows a
 * "Show" button that opens a web dialog, built on first tap and reused afterwards. Type -1 is
 * large plain text. Type 0 is HTML text whose images load through MyImageGetter, with a "Show
 * image" hint when the media is not an mp3. Positive types are lettered answers. For these, the
 * letter circle is coloured by whether the choice was picked and correct. When the question's
 * status in the hosting quiz activity is non-zero, they also fade and colour or label their text.
 * Every row forwards its position to the question fragment when clicked.
 */
package com.mellatro.listview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.activity.BaseDoQuizActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MChoice;
import com.mellatro.fragment.QuestionFragment;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;
import com.mellatro.others.MyImageGetter;

public class ChoiceAdapterView extends RelativeLayout{
	 TextView tvChoice;
	/**
	 * Created lazily on the first tap of the "Show" button and reused on later taps.
	 */
	private AlertDialog show_topic_dialog = null;
	   private final static int CHOICE_ID=1;
	   private final QuestionFragment questionFragment;
	private final int position;
	   /**
	    * A lettered choice maps Type to a letter as index[Type-1]; for example, Type 1 shows "A"
	    * and Type 3 shows "C".
	    */
	   private final String[] index={"A", "B", "C", "D", "E", "F", "G", "H"};

	public ChoiceAdapterView(final Context context,final MChoice choice,final int ArrayIndex,QuestionFragment questionFragment,final int position) {
		super(context);
		this.questionFragment=questionFragment;
		this.position=position;

		if(choice.Type==-2){	
			Button tvCircle = new Button(context);	
			tvCircle.setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (show_topic_dialog == null)
								show_topic_dialog  = new AppDialog(context).ShowDialogWeb("Info", choice.getChoiceName(), "file:///android_asset/");
							show_topic_dialog .show();
						}
					});
			
			RelativeLayout.LayoutParams Params =
					new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			Params.setMargins(0, MyGlobal.fivedp, 0, 0);
			
			tvCircle.setBackgroundResource(R.drawable.button);
			tvCircle.setTextColor(Color.WHITE);
			tvCircle.setText("Show");
			this.addView(tvCircle, Params);				
			
		   this.setGravity(Gravity.CENTER);
		}else if(choice.Type==-1){
			TextView tvText= new TextView(context);
			tvText.setText(choice.getChoiceName());
			tvText.setTextSize((MyGlobal.font_size*1.5f*tvText.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			
			RelativeLayout.LayoutParams Params =
					new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			Params.setMargins(6,6, 0, 0);
			this.addView(tvText, Params);				
			
		}else if(choice.Type==0){
			TextView tvText= new TextView(context);
			new MyFunc(context).setToolforTextView(tvText);
			// Null or empty media, and media ending in ".mp3", both give the plain parsed text;
			// any other media string gets the red underlined "Show image" hint appended.
			if(choice.getMedia()==null || choice.getMedia().equals("")){
		    	Spanned spanned = Html.fromHtml(choice.getChoiceName(), new MyImageGetter(5.0f, choice.getPackID(), context),null);
		    	tvText.setText(spanned);
			}else
				if(choice.getMedia().endsWith(".mp3")){
			    	Spanned spanned = Html.fromHtml(choice.getChoiceName(), new MyImageGetter(5.0f, choice.getPackID(), context),null);
			    	tvText.setText(spanned);
				}else{
			    	Spanned spanned = Html.fromHtml(choice.getChoiceName()+"<br><font color='#aa0000'>(<u>Show image</u>)</font>", new MyImageGetter(5.0f, choice.getPackID(), context),null);
			    	tvText.setText(spanned);
				}
			tvText.setTextSize((MyGlobal.font_size*1.4f*tvText.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			
			RelativeLayout.LayoutParams Params =
					new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			// The larger top and bottom margins set this text-only row apart from the lettered
			// rows.
			Params.setMargins(MyGlobal.fivedp*2,MyGlobal.fivedp*4, 0, MyGlobal.fivedp*3);
			this.addView(tvText, Params);				
			
		}else{ 			
			TextView tvCircle = new TextView(context);	
			tvChoice= new TextView(context);
			
			tvCircle.setGravity(Gravity.CENTER);
	        tvCircle.setId(CHOICE_ID);
	        // The circle's ID CHOICE_ID is the anchor for the choice text's RIGHT_OF rule below.
	        tvCircle.setText(index[choice.Type-1]);		
	        tvCircle.setTextSize(30);
			// A picked choice gets the correct or wrong circle background with white text; an
			// unpicked one keeps the neutral circle with black text.
			if( choice.Choose==true){
				if(choice.isCorrect()==1){
					tvCircle.setBackgroundResource(R.drawable.choicec);
				}else
					tvCircle.setBackgroundResource(R.drawable.choicew);
				tvCircle.setTextColor(Color.WHITE);
				
		        // The context must be a BaseDoQuizActivity, because it is cast to read the status
		        // of the question at ArrayIndex; a non-zero status starts the fade.
		        if(((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status!=0){
		            // A picked circle fades from half to full opacity over 200 ms, and fillAfter
		            // keeps the end state.
		            AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F );
		            alpha.setDuration(200); 
		            alpha.setFillAfter(true);
		        	tvCircle.startAnimation(alpha);	
		        }
			}else{
				tvCircle.setBackgroundResource(R.drawable.choice);
				tvCircle.setTextColor(Color.BLACK);
		        if(((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status!=0){
					// An unpicked circle fades to half opacity, and its text shares the same
					// animation so the whole choice dims.
					AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.5F);
		            alpha.setDuration(200); 
		            alpha.setFillAfter(true);
		        	tvCircle.startAnimation(alpha);
		        	tvChoice.setAnimation(alpha);
		        }
			}
			
			RelativeLayout.LayoutParams Params =
					new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			Params.setMargins(MyGlobal.fivedp*2, MyGlobal.fivedp, 0, 0);
			this.addView(tvCircle, Params);				
			
			tvChoice.setText(Html.fromHtml(choice.getChoiceName()));
			// With a non-zero status, a picked correct choice turns blue, an unpicked correct one
			// gets a "(Correct)" suffix, and a picked wrong one turns red; unpicked wrong choices
			// stay plain.
			if(((BaseDoQuizActivity) context).lstQuestion.get(ArrayIndex).status!=0){
				if(choice.isCorrect()==1){		
					if( choice.Choose){
						tvChoice.setText(Html.fromHtml(  choice.getChoiceName()));
						tvChoice.setText(Html.fromHtml("<font color='#0868c3'>"+choice.getChoiceName()+"</font>"));
					}		
					else
						tvChoice.setText(Html.fromHtml(  choice.getChoiceName()+" (Correct)"));
				}else 
					if(choice.Choose)
						tvChoice.setText(Html.fromHtml(  "<font color='#c24444'>"+choice.getChoiceName()+"</font>"));
			}
			tvChoice.setTextSize((MyGlobal.font_size*1.2f*tvChoice.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			
			tvChoice.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams Params1 =
					new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			Params1.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0, 0);
	        // CENTER_VERTICAL lines the text up with the letter circle's row.
	        Params1.addRule(RelativeLayout.RIGHT_OF, CHOICE_ID);
	        Params1.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(tvChoice, Params1);					
		}
		// The row reports its list position, not ArrayIndex, to the fragment.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {						
				questionFragment.chooseChoice(position);
				new MyFunc(context).setToolforTextView(tvChoice);
			}
		});
	}
	
}
