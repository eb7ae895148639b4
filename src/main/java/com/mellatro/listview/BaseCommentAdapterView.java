/*
 * Lays out one comment as a chat-style row in a RelativeLayout. The current user's comments, where
 * the user id equals MyGlobal.user_id, get their avatar on the right, the label You, and a green
 * bubble placed left of the avatar. Anyone else's comments get an avatar filled by MyFunc on the
 * left, their name, and a yellow bubble to its right. In both cases the name line carries an
 * abbreviated relative time and sits above the bubble.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.json.Comment;
import com.mellatro.others.MyFunc;

import java.util.Date;

public class BaseCommentAdapterView  extends RelativeLayout
{
	/**
	 * Fixed view id for the avatar, so the name and the bubble can be placed with LEFT_OF or
	 * RIGHT_OF rules against it.
	 */
	public static final int AVATAR_ID = 1234;
	private final Context context;
	protected ImageView imAvatar;
	
	public BaseCommentAdapterView(Context context, Comment comment)
	{
		super(context);
		
		this.context = context;
		
		if (comment.getUserID().equals(MyGlobal.user_id))
		{
			imAvatar = new ImageView(context);
			// Uses the cached MyGlobal.bmAvatar64 bitmap when it is set, else a default drawable
			// that MyFunc chooses from the user id.
			if (MyGlobal.bmAvatar64 != null)
			{
				imAvatar.setImageBitmap(MyGlobal.bmAvatar64);
			}
			else
			{
				imAvatar.setImageResource(new MyFunc(context).getDefaultAvatar(comment.getUserID()));
			}
			
			imAvatar.setId(AVATAR_ID);
			RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(MyGlobal.dimension64,MyGlobal.dimension64);
			Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0, MyGlobal.fivedp);
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(imAvatar,Params);
			
			TextView tvUserName = new TextView(context);
			// An id is needed so the bubble can refer to this label in its BELOW rule.
			tvUserName.setId(54321);
			
			// getDate is read as epoch milliseconds. The span is measured against the current time
			// in steps of one second, in abbreviated form.
			Date d1 = new Date(comment.getDate());
			String time_ago = (String) DateUtils.getRelativeTimeSpanString(d1.getTime(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS,DateUtils.FORMAT_ABBREV_RELATIVE); 
			
			tvUserName.setText(Html.fromHtml("<b>You</b> (" + time_ago +")"));
					
			// Converts the pixel size to sp and scales it by ScreenScale. The name line uses three
			// quarters of this and the bubble uses the full size.
			float font_size = tvUserName.getTextSize() / MyGlobal.scaledDensity*MyGlobal.ScreenScale;
			tvUserName.setTextSize(0.75f*font_size);
			RelativeLayout.LayoutParams Params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			Params1.addRule(RelativeLayout.LEFT_OF,imAvatar.getId());
			addView(tvUserName,Params1);	
			
			TextView tvContent = new TextView(context);
			tvContent.setBackgroundResource(R.drawable.bubble_green);		
			tvContent.setText(Html.fromHtml(comment.getComment()));
			tvContent.setTextSize(font_size);	
			
			RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			Params2.addRule(RelativeLayout.LEFT_OF,imAvatar.getId());
			Params2.addRule(RelativeLayout.BELOW,tvUserName.getId());
			addView(tvContent,Params2);
		}
		else
		{
		imAvatar = new ImageView(context);
		
		String uid = comment.getUserID();
		
		// MyFunc fills the avatar from the commenter's user id.
		new MyFunc(context).downloadAvatar(uid, imAvatar);

		imAvatar.setId(AVATAR_ID);
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(MyGlobal.dimension64,MyGlobal.dimension64);
		Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0, MyGlobal.fivedp);
		addView(imAvatar,Params);
		
		TextView tvUserName = new TextView(context);
		tvUserName.setId(54321);
		
		float font_size = tvUserName.getTextSize() / MyGlobal.scaledDensity*MyGlobal.ScreenScale;
		
		Date d1 = new Date(comment.getDate());
		String time_ago = (String) DateUtils.getRelativeTimeSpanString(d1.getTime(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS,DateUtils.FORMAT_ABBREV_RELATIVE); 
		
		// The user name and the comment both pass through Html.fromHtml, so any markup in them is
		// rendered.
		tvUserName.setText(Html.fromHtml("<b>"+comment.getUserName()+"</b>" + " (" + time_ago +")"));
		
		tvUserName.setTextSize(0.75f*font_size);
		RelativeLayout.LayoutParams Params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		Params1.addRule(RelativeLayout.RIGHT_OF,imAvatar.getId());
		Params1.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, MyGlobal.fivedp, 0);
		addView(tvUserName,Params1);	
		
		TextView tvContent = new TextView(context);
		tvContent.setBackgroundResource(R.drawable.bubble_yellow);
		tvContent.setText(Html.fromHtml(comment.getComment()));		
		tvContent.setTextSize(font_size);	
		
		RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		Params2.addRule(RelativeLayout.RIGHT_OF,imAvatar.getId());
		Params2.addRule(RelativeLayout.BELOW,tvUserName.getId());
		Params2.setMargins(0,0, MyGlobal.fivedp, MyGlobal.fivedp);
		addView(tvContent,Params2);
		}
	}
}
