/*
 * Shows an image button whose icon follows a learning-feed item's mark flag and flips that flag on
 * each click. The click handler toggles the flag between 1 and 0, swaps the icon to match, logs
 * the action, then hands the item and its new value to AppDialog.changeMark.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mellatro.controlvariable.UActivity;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;

public class ViewMarkButton extends ImageView{
	ImageView imageView;
	public ViewMarkButton(final Context context, final MLearningfeed mLearningfeed) {
		super(context);
		imageView = this;

		// Any value other than 1 shows as unmarked, and a click on such an item sets it to 1.
		if (mLearningfeed.mark == 1) {
			setImageResource(R.drawable.mark_b);
		} else {
			setImageResource(R.drawable.mark_l);
		}
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLearningfeed.isChangedMark = true;
				if (mLearningfeed.mark == 1) {
					mLearningfeed.mark = 0;
					imageView.setImageResource(R.drawable.mark_l);
					MyFunc.writeUserLog(context, UActivity.UNBOOKMARKLF);
				} else {
					mLearningfeed.mark = 1;
					imageView.setImageResource(R.drawable.mark_b);
					MyFunc.writeUserLog(context, UActivity.BOOKMARKLF);
				}
				new AppDialog(context).changeMark(mLearningfeed, mLearningfeed.mark);
			}
		});
	}
}
