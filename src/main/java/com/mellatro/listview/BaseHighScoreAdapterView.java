/*
 * Lays out one high-score row horizontally as rank, avatar, user name and score. Layout weights of
 * 1, 1, 2 and 2 share out the width. Ranks 1 to 3 are drawn in the highlight colour and slightly
 * larger, and ranks above 20 show an ellipsis instead of a number. Tapping the avatar or the name
 * calls ShowDialogUserInformation with the row's user id, and subclasses supply that method.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MHighScore;
import com.mellatro.others.MyFunc;

abstract public class BaseHighScoreAdapterView  extends LinearLayout
{
	protected Context context;
	protected ImageView imAvatar;
	
	public BaseHighScoreAdapterView(Context context,final MHighScore highscore)
	{
		super(context);
		
		this.context = context;
		
		this.setOrientation(HORIZONTAL);
		
		LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		Params.setMargins(6, 0, 0, 0);
		
		TextView tvText = new TextView(context);	
		
		// Ranks 1 to 20 print as the number followed by a dot; from 21 on, only an ellipsis is
		// shown.
		if (highscore.getRank() < 21)
			tvText.setText(highscore.getRank()+ ".");
		else
			tvText.setText("...");
			
		float font_size = tvText.getTextSize() / MyGlobal.scaledDensity*MyGlobal.ScreenScale;
		
		if (highscore.getRank() <= 3)
		{
			// The top three add a few pixels before conversion: rank 1 adds 3, rank 2 adds 2 and
			// rank 3 adds 1. The same size is reused for the name and the score.
			font_size = (tvText.getTextSize()+4-highscore.getRank()) / MyGlobal.scaledDensity*MyGlobal.ScreenScale;
			tvText.setTextColor(getResources().getColor(R.color.mau_xanhlo));
		}
		tvText.setTextSize(font_size);
		tvText.setGravity(Gravity.CENTER);
		
		LayoutParams Params1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		Params1.setMargins(0, 10, 0, 10);
		Params1.weight = 1;
		addView(tvText,Params1);
		
		//	Avatar
		
		imAvatar = new ImageView(context);
		
		// The current user's avatar comes from the cached bitmap or a default drawable. Other
		// users' avatars are filled by MyFunc from their id.
		if (MyGlobal.user_id.equals(highscore.getUserID()))
		{
			if (MyGlobal.bmAvatar64 != null)
			{
				imAvatar.setImageBitmap(MyGlobal.bmAvatar64);
			}
			else
			{
				imAvatar.setImageResource(new MyFunc(context).getDefaultAvatar(highscore.getUserID()));
			}
		}
		else
		{
			String uid = highscore.getUserID();
			
			new MyFunc(context).downloadAvatar(uid, imAvatar);
		}
		
		// highscore is final so that the listeners can read its user id when tapped.
		imAvatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ShowDialogUserInformation(highscore.getUserID());
			}
		});
		
		
		Params1 = new LayoutParams(MyGlobal.dimension64,MyGlobal.dimension64);
		Params1.setMargins(0, 10, 0, 10);
		Params1.weight = 1;
		addView(imAvatar,Params1);	
	
		//  UserName
		tvText = new TextView(context);
	
		String name = highscore.getUserName();
		
		tvText.setText(Html.fromHtml(name));
		
		tvText.setTextSize(font_size);	
		
		tvText.setGravity(Gravity.CENTER);
		
		if (highscore.getRank() <= 3)
			tvText.setTextColor(getResources().getColor(R.color.mau_xanhlo));
		
		tvText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 ShowDialogUserInformation(highscore.getUserID());
			}
		});
		
		Params1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		Params1.setMargins(0, 10, 0, 10);
		Params1.weight = 2;
		addView(tvText,Params1);
		
		// Score
		tvText = new TextView(context);
		tvText.setText(highscore.getScore() + "");
		tvText.setTextSize(font_size);	

		tvText.setGravity(Gravity.CENTER);
		if (highscore.getRank() <= 3)
			tvText.setTextColor(getResources().getColor(R.color.mau_xanhlo));
		
		Params1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		Params1.setMargins(0, 10, 0, 10);
		Params1.weight = 2;
		addView(tvText,Params1);
		
		setGravity(Gravity.CENTER);

	}	

	/**
	 * Called when the avatar or the name is tapped, with that row's user id; each subclass decides
	 * what to show.
	 */
	protected abstract void ShowDialogUserInformation(String user_id);
}
