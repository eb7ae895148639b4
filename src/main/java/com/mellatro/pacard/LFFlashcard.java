/*
 * Builds a two-sided flashcard from a feed item as a ViewFlipper. Its first child shows the term,
 * and its second shows an optional picture above the definition; both sides are cardHeight tall. A
 * tap on the flipper marks the item read and turns the card with AnimationFactory. Unless
 * displayOn is 2, a strip holding a ViewMarkButton is added below the card body. The side helper
 * builds both styled text faces, so they share padding and size scaling.
 */
package com.mellatro.pacard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.ImageLoader;

/** Flashcard (type 4) on the cards page: the term, a tap turns it to the definition. */
public class LFFlashcard extends CardLayout {

	public LFFlashcard(final MLearningfeed mLearningfeed, Context context) {
		super(context, mLearningfeed);
		setBackgroundColor(0xffeeeeee);
		llCard.setBackgroundColor(Color.WHITE);

		final ViewFlipper vf = new ViewFlipper(context);
		TextView tvTerm = side(context, mLearningfeed.term, 1.6f);
		vf.addView(tvTerm, new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight));

		LinearLayout llBack = new LinearLayout(context);
		llBack.setOrientation(VERTICAL);
		llBack.setGravity(Gravity.CENTER);
		llBack.setBackgroundColor(Color.WHITE);
		// The picture is added only when the image has a non-null, non-empty URL; otherwise the
		// back holds the definition alone, centred in the full card height.
		if (mLearningfeed.image != null && mLearningfeed.image.getUrl() != null
				&& !mLearningfeed.image.getUrl().equals("")) {
			ImageView imCard = new ImageView(context);
			imCard.setScaleType(ImageView.ScaleType.FIT_CENTER);
			new ImageLoader(context, R.drawable.img_holder).DisplayImage(mLearningfeed.image.getUrl(), imCard);
			// The picture takes half the card height, so with the default cardHeight of 180dp it
			// gets 90dp and leaves the rest for the definition.
			llBack.addView(imCard, new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight / 2));
		}
		llBack.addView(side(context, mLearningfeed.def, 1.2f),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		vf.addView(llBack, new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight));

		vf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isRead is set on every tap, including the tap that turns the card back to the
				// term.
				mLearningfeed.isRead = true;
				AnimationFactory.flipTransition(vf, AnimationFactory.FlipDirection.LEFT_RIGHT);
			}
		});
		llCard.addView(vf, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(llCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Items with displayOn 2 get no mark strip, so the card ends at its body.
		if (mLearningfeed.displayOn != 2) {
			RelativeLayout rl = new RelativeLayout(context);
			ImageView imMark = new ViewMarkButton(context, mLearningfeed);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlParams.setMargins(0, 0, 4 * MyGlobal.fivedp, 0);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(imMark, rlParams);
			rl.setBackgroundResource(R.drawable.border_top_xamc);
			addView(rl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private TextView side(Context context, String text, float size) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		tv.setPadding(4 * MyGlobal.fivedp, 2 * MyGlobal.fivedp, 4 * MyGlobal.fivedp, 2 * MyGlobal.fivedp);
		// The pixel size is converted back to sp, scaled by ScreenScale and then by size, so the
		// term comes out 1.6 times and the definition 1.2 times the default text size.
		tv.setTextSize(tv.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale * size);
		return tv;
	}
}
