/*
 * A "Hint" label whose background shows whether the feed item carries hint text. Tapping it sets
 * isViewedHint. With no hint, it opens the comment dialog in mode 1, where the comment button uses
 * 0. With a hint, it shows the hint in a web dialog and writes a user log entry. The context must
 * be a ParentActivity.
 */
package com.mellatro.pacard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;

public class ViewHintButton extends TextView {
protected AlertDialog help_dialog;
public ViewHintButton(final Context context, final MLearningfeed mLearningfeed) {
	super(context);
	
	// Null and whitespace-only hints count as no hint, both here and in the click handler.
	if ((mLearningfeed.hint == null)
			|| (mLearningfeed.hint.trim().equals(""))) {
		setBackgroundResource(R.drawable.btn_hint_lf);
	} else {
		setBackgroundResource(R.drawable.btn_hint_lf2);

	}
	setText("Hint");
	setTextColor(Color.WHITE);
	setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			mLearningfeed.isViewedHint = true;
			if ((mLearningfeed.hint == null) || (mLearningfeed.hint.trim().equals(""))){
				((ParentActivity) context).getAppengine().showCommentDialog(context, mLearningfeed, 1);
			}else{
				// The dialog is built on the first tap and kept, so later taps show the same
				// dialog with the hint text from that first tap.
				if (help_dialog == null) {
					help_dialog = new AppDialog(context).ShowDialogWeb("Help",
							mLearningfeed.hint, null);
				}
				help_dialog.show();
				MyFunc.writeUserLog(context, UActivity.SHOW_SYSTEM_HINTLF);
			}
		}
	});
}
}
