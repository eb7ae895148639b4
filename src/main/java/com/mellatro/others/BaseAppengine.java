/*
 * Declares the contract for item comment dialogs, chat reply and user information dialogs, and TAM
 * survey submission; subclasses supply every body.
 */
package com.mellatro.others;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.mellatro.entity.MItem;
import com.mellatro.json.Message;
import com.mellatro.json.TAM;

public abstract class BaseAppengine {
	public abstract void showCommentDialog(Context context, MItem item, int type);
	public abstract Dialog ShowDialogReply(final String chat_id, Message message, Context context);
	public abstract Dialog ShowDialogUserInformation(Bitmap bmp, String user_id, Context context);
	public abstract void submitSurveyTAM(TAM tam);
}
