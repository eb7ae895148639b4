package com.mellatro.pacard;

import android.content.Context;
import android.widget.LinearLayout;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity_display.MLearningfeed;

/**
 * Base of the learning-feed cards (LFQuestion, LFNote, ...): a vertical
 * LinearLayout with the inner card body llCard, which each card fills and
 * places itself, and the height of a card's picture.
 */
public class CardLayout extends LinearLayout {
	/**
	 * llCard is not added here; each card adds it after filling it.
	 */
	protected LinearLayout llCard;
	protected int cardHeight;

	public CardLayout(Context context, MLearningfeed item) {
		super(context);
		setOrientation(VERTICAL);
		llCard = new LinearLayout(context);
		llCard.setOrientation(VERTICAL);
		if (MyGlobal.cardHeight != null) {
			cardHeight = MyGlobal.cardHeight;
		} else {
			// Without MyGlobal.cardHeight the card is 180 dp, e.g. 360 px at density 2.
			cardHeight = (int) (180 * getResources().getDisplayMetrics().density);
		}
	}
}
