/*
 * Shows one answer choice in a result list as a letter, ". " and the choice text, colored to
 * reflect whether the user chose it and whether it is correct.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MChoice;

public class ResultChildrendAdapterView extends LinearLayout {

	/**
	 * ArrayIndex is 1-based, so 1 maps to "A" and 8 to "H". A value below 1 or above 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] index={"A","B","C","D","E","F","G","H"};
	public ResultChildrendAdapterView(final Context context, final MChoice mchoice, String end_name) {
		super(context);
		TextView tvText = new TextView(context);
		// A correct choice the user did not pick is labeled "(Correct)" so the right answer is
		// visible. A picked choice never gets the label.
		if ((mchoice.isCorrect()==1) && (mchoice.UserChoose==0)){
			tvText.setText(Html.fromHtml(index[mchoice.ArrayIndex-1]+ ". " + mchoice.getChoiceName() + " (Correct)"));
		}else{
			tvText.setText(Html.fromHtml(index[mchoice.ArrayIndex-1]+ ". " + mchoice.getChoiceName()));
		}
		// A picked choice is shown in one color when correct and in the wrong-answer color
		// otherwise. Unpicked choices keep the default color.
		if (mchoice.UserChoose==1){
			if (mchoice.isCorrect()==1)tvText.setTextColor(getResources().getColor(R.color.mau_xanhlo));
			else {
				tvText.setTextColor(getResources().getColor(R.color.mau_wrong));		
				tvText.setText(Html.fromHtml(index[mchoice.ArrayIndex-1]+ ". " + mchoice.getChoiceName()));
			}
		}
		LayoutParams lParams =  new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lParams.setMargins(2*MyGlobal.fivedp,0,0,0);
		addView(tvText, lParams);	
	}


}
