/*
 * Lays out one notification row horizontally, with text on the left taking three quarters of the
 * spare width and an action label on the right taking one quarter. Type 0 is formatted as a bold
 * New Message line with getString2 in blue, the quoted content and a relative time; any other type
 * shows its content as given. The label reads Reply for type 0 and VIEW otherwise, and both texts
 * go through Html.fromHtml.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.json.UserNotification;

import java.util.Date;

public abstract class BaseNotificationAdapterView extends LinearLayout {
	TextView textview1,textview2;
	
	 public BaseNotificationAdapterView(Context context,UserNotification userNotification) {
	        super(context);
	        setOrientation(HORIZONTAL);
	        
	        textview1 = new TextView(context);
	        // This is the same px-to-sp conversion used for messages: pixel size over
	        // scaledDensity, times ScreenScale.
	        textview1.setTextSize(textview1.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
	        String show = "";
	        // getDate is passed to Date unchanged, so it is read as milliseconds.
	        Date d1 = new Date(userNotification.getDate());
			String time_ago = DateUtils.getRelativeTimeSpanString(d1.getTime(), new Date().getTime(),
					1000L,
					DateUtils.FORMAT_ABBREV_RELATIVE).toString();			
	        if(userNotification.getType() == 0){
	        	show = "<b>New Message</b> from <font color='#499ff3'>" + userNotification.getString2() + "</font>: " +
	        			"\"" 
	        			+userNotification.getContent()+
	        			"\" (" +
	        			time_ago +
	        			")";
	        }else show = userNotification.getContent();
	        textview1.setText(Html.fromHtml(show));
	        // A width of 0 with weight 3 against the label's weight 1 splits the leftover width
	        // 3:1, e.g. 400 px gives 300 and 100.
	        LayoutParams Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
	        Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp*2, 0, MyGlobal.fivedp*2);
	        Params.weight = 3;
	        addView(textview1,Params);
	        
	        textview2 = new TextView(context);
	        textview2.setTextSize(textview2.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
	        String show2 = "";
	        if(userNotification.getType() == 0) show2 = "<font color='#499ff3'>Reply</font>";else show2="VIEW";
	        textview2.setText(Html.fromHtml(show2));
	        textview2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        LayoutParams Params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
	        Params1.setMargins(0, MyGlobal.fivedp*2, MyGlobal.fivedp, MyGlobal.fivedp*2);        
	        Params1.weight = 1;
	        addView(textview2,Params1);
	        
	        
	        // Centers the children; because the weights fill the width, this mainly aligns them
	        // vertically.
	        setGravity(Gravity.CENTER);
	 }
	
}
