/*
 * A high-score row that overrides the base row's user-information hook to show a dialog. The
 * dialog is built from the bitmap currently in the avatar view and the given user ID.
 */
package com.mellatro.listview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.mellatro.entity_display.MHighScore;
import com.mellatro.others.Appengine;

public class HighScoreAdapterView extends BaseHighScoreAdapterView{
	private Dialog user_dialog;

	public HighScoreAdapterView(Context context, MHighScore highscore) {
		super(context, highscore);
	}
	/*----------------------------------------------------------------------------------
	 * Name: ShowDialogUserInformation			 		
	 * Function: Show user information dialog 						
	 ---------------------------------------------------------------------------------*/
	@Override
	protected void ShowDialogUserInformation(String userID){ 
		// The dialog is built on the first call and reused, so later calls show it even if given
		// another ID; the avatar drawable must be a BitmapDrawable for the cast to succeed.
		if(user_dialog== null)
	        user_dialog=new Appengine(context).ShowDialogUserInformation(((BitmapDrawable)this.imAvatar.getDrawable()).getBitmap(), userID,context);
		user_dialog.show();		
	}

}
