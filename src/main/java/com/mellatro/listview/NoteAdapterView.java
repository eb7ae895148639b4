/*
 * Builds one row for a note list: the 1-based position number, bold and colored by the note's mark
 * (1, 2 or 3; any other mark leaves it uncolored), then ". " and the note name, inside a
 * RelativeLayout with margins.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.Note;

public class NoteAdapterView extends LinearLayout {
	private final RelativeLayout rl;
	public NoteAdapterView(Context context, Note note , int postion) {
		super(context);
		rl = new RelativeLayout(context);
		String prefix="";
		if (note.mark==1)prefix ="<font color='#" +
								getResources().getString(R.color.mau_bookmark).substring(3) + "'>" +
								(postion+1) + "</font>";
		else if (note.mark==2)prefix = "<font color='#" +
								getResources().getString(R.color.mau_mastered).substring(3)  + "'>" +
								(postion+1) + "</font>";
		else if (note.mark==3)prefix = "<font color='#" +
								getResources().getString(R.color.mau_unuseful).substring(3) + "'>" +
								(postion+1)+  "</font>";
		else  prefix=""+(postion+1);
		TextView tvText = new TextView(context);
		tvText.setText(Html.fromHtml("<b>"+prefix+"</b>" + ". " + note.getNoteName()));
		// getTextSize is in pixels and dividing by scaledDensity turns it back into sp, so the
		// result is 1.2 times the default size times ScreenScale. For example, 28px at density 2
		// gives 1.2*14 = 16.8sp before scaling.
		tvText.setTextSize(1.2f*tvText.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		RelativeLayout.LayoutParams Params =   new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		rl.addView(tvText, Params);
		// The margins still apply even though addView has already run, because the view keeps this
		// same params object and lays out after the constructor.
		Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp*2, MyGlobal.fivedp, MyGlobal.fivedp*2);
		LayoutParams lParams =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.setMargins(MyGlobal.fivedp,MyGlobal.fivedp,0,MyGlobal.fivedp);
		addView(rl,lParams);
	}
}
