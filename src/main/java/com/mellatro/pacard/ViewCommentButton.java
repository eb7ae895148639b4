/*
 * A white "Comment" label that, when tapped, sets isViewedComment on the feed item and opens the
 * app engine's comment dialog in mode 0. The context must be a ParentActivity for the cast in the
 * handler to succeed.
 */
package com.mellatro.pacard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mellatro.activity.ParentActivity;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;

public class ViewCommentButton extends TextView {
protected AlertDialog help_dialog;
public ViewCommentButton(final Context context, final MLearningfeed mLearningfeed) {
	super(context);
	
	setBackgroundResource(R.drawable.btn_comment_lf);
	setText("Comment");
	setTextColor(Color.WHITE);
	setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			mLearningfeed.isViewedComment = true;
			((ParentActivity) context).getAppengine().showCommentDialog(context, mLearningfeed, 0);
		}
	});
}
}
