package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.UserActivityHandler;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.AppDialog;
import com.mellatro.others.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Study the cards of a set that are not mastered yet: flip each card, then tell whether it was known.
 * At the end the share of missed cards is written as activity type 4.
 */
public abstract class BaseViewCardActivity extends ParentActivity {
	private TermsHandler mTermsHandler;
	private ArrayList<MTerms> cards;
	private int setID;
	private String setTitle;
	private int position = 0;
	private int missed = 0;

	private ViewFlipper viewFlipper;
	private TextView tvTerm, tvDef, tvIndicator, tvEnd;
	private ImageView img_card, imMark;
	private LinearLayout llEndScreen;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewcard_layout);

		setID = getIntent().getIntExtra("viewingSetsID", 0);
		setTitle = new SetsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getByID(setID).getItemName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle(setTitle);
		}
		mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		cards = mTermsHandler.getAllBy("SetsID=? and Mark<=?", new String[] { "" + setID, "1" }, null);
		if (cards.size() == 0) {
			Toast.makeText(context, "All cards of this set are mastered", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Collections.shuffle(cards);
		imageLoader = new ImageLoader(context, R.drawable.img_holder);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		tvTerm = (TextView) findViewById(R.id.tvTerm);
		tvDef = (TextView) findViewById(R.id.tvDef);
		img_card = (ImageView) findViewById(R.id.img_card);
		imMark = (ImageView) findViewById(R.id.imMark);
		tvIndicator = (TextView) findViewById(R.id.tv_indicator);
		llEndScreen = (LinearLayout) findViewById(R.id.llEndScreen);
		tvEnd = (TextView) findViewById(R.id.tvEnd);

		OnClickListener flip = new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.showNext();
			}
		};
		viewFlipper.setOnClickListener(flip);
		findViewById(R.id.btnFlip1).setOnClickListener(flip);
		imMark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position < cards.size())
					new AppDialog(context).mark_click_dialog(cards.get(position), imMark);
			}
		});
		findViewById(R.id.btnCorrect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(true);
			}
		});
		findViewById(R.id.btnWrong).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(false);
			}
		});
		findViewById(R.id.btnEnd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showCard();
	}

	private void showCard() {
		MTerms card = cards.get(position);
		tvIndicator.setText((position + 1) + "/" + cards.size());
		tvTerm.setText(card.getTerm());
		tvDef.setText(card.getDefinition());
		if (card.getImage() != null && card.getImage().getUrl() != null) {
			img_card.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(card.getImage().getUrl(), img_card);
		} else {
			img_card.setVisibility(View.GONE);
		}
		if (card.mark == 1)
			imMark.setImageResource(R.drawable.mark_b);
		else if (card.mark == 2)
			imMark.setImageResource(R.drawable.mark_m);
		else
			imMark.setImageResource(R.drawable.mark_l);
		// child 0 shows the term, child 1 the definition
		viewFlipper.setDisplayedChild(MyGlobal.showTermFirst ? 0 : 1);
	}

	/*
	 * Leitner box: -1 new, 0 often missed, 1 sometimes missed, 2 seldom missed, 3 never missed
	 */
	private void answer(boolean known) {
		if (position == cards.size())
			return;
		MTerms card = cards.get(position);
		if (known) {
			card.box = card.box == -1 ? 3 : Math.min(card.box + 1, 3);
		} else {
			missed++;
			card.box = card.box == -1 ? 0 : Math.max(card.box - 1, 0);
		}
		mTermsHandler.update(card);
		position++;
		if (position < cards.size()) {
			showCard();
		} else {
			int percentMissed = missed * 100 / cards.size();
			new UserActivityHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).add(new UserActivity(4, "" + setID,
					percentMissed, setTitle));
			tvEnd.setText("You knew " + (cards.size() - missed) + " of " + cards.size() + " cards (" + percentMissed
					+ "% missed)");
			llEndScreen.setVisibility(View.VISIBLE);
		}
	}
}
