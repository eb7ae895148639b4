/*
 * Asks the user to confirm leaving. Yes dismisses the dialog and finishes the activity, and No
 * only dismisses it. The context must be an Activity, because Yes casts it to one.
 */
package com.mellatro.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CoreDialog {
	private final Context context;

	public CoreDialog(Context context) {
		this.context = context;
	}

	public void showDialogExitApp() {
		new AlertDialog.Builder(context)
				.setTitle("Exit")
				.setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before finish so that it does not outlive the
						// activity that shows it.
						dialog.dismiss();
						((Activity) context).finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
