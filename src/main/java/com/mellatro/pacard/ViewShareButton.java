/*
 * Builds a text button that shares a snapshot of a card view, with its behaviour chosen once by
 * the type of the context. Inside a BaseShoutboxActivity a click opens a dialog asking for a
 * message, and OK renders the card to a bitmap and passes it, the message and a timestamp to
 * shareCard. Elsewhere a click writes the card as a JPEG, or picks a recorded audio note, and
 * offers it through the system share chooser.
 */
package com.mellatro.pacard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.activity.BaseShoutboxActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.controlvariable.UActivity;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.MyFunc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewShareButton extends TextView{
	/**
	 * In the shoutbox branch this holds the dialog's text field, which the OK handler reads for
	 * the message and uses for its window token when hiding the keyboard.
	 */
	View shareView;
	/**
	 * Seconds since the epoch, fixed when the button is built, so every shoutbox share from the
	 * same button passes the same value to shareCard.
	 */
	long longNow = System.currentTimeMillis() / 1000;
	Context context;
	public ViewShareButton(final Context context, final ViewGroup llCard, final MLearningfeed mLearningfeed) {
		super(context);
		this.context = context;
		setPadding(4 * MyGlobal.fivedp, 3 * MyGlobal.fivedp, 4 * MyGlobal.fivedp, 3 * MyGlobal.fivedp);
		if (context instanceof BaseShoutboxActivity) {
			setText("Share to shoutbox");
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareView = new EditText(context);
					AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setMessage("Message:")
					.setTitle("Share this card")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mLearningfeed.isShared = true;
							MyFunc.writeUserLog(context, UActivity.SHARESHOUTBOX);
							if (context instanceof BaseShoutboxActivity) {
								try {
									// The snapshot is taken between enabling the drawing cache
									// here and disabling it below, so createBitmap has to stay
									// before the cache is turned off.
									llCard.setDrawingCacheEnabled(true);
									llCard.buildDrawingCache();
									llCard.setBackgroundColor(Color.WHITE);
									Bitmap b = Bitmap.createBitmap(llCard.getDrawingCache());
									llCard.setDrawingCacheEnabled(false);
									mLearningfeed.shareMessage = ((EditText)shareView).getText().toString();
									((BaseShoutboxActivity)context).shareCard(b, longNow, mLearningfeed);
									//Hide keyboard
									InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							        imm.hideSoftInputFromWindow(((EditText)shareView).getWindowToken(), 0);
								} catch (OutOfMemoryError e) {
									Toast.makeText(context, "Low on memory, cann't share", Toast.LENGTH_LONG).show();
								}
							}
							
							
						}
					})
					.setNegativeButton("Cancel", null);
					builder.setView(shareView);
					AlertDialog ad = builder.create();
					ad.show();
				}
			});
		} else {
			setTypeface(null, Typeface.BOLD);
			setText("SHARE");
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mLearningfeed.isShared = true;
					shareView = new ImageView(context);
					llCard.setBackgroundColor(Color.WHITE);
					llCard.setDrawingCacheEnabled(true);
					llCard.buildDrawingCache();
					Bitmap b = Bitmap.createBitmap(llCard.getDrawingCache());
					Intent share = new Intent(Intent.ACTION_SEND);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
					// Images go to one fixed name in the external storage root, so each share
					// overwrites the previous file's contents.
					File f = new File(Environment.getExternalStorageDirectory() + File.separator + "share_file.jpg");
					FileOutputStream fo;
					// Items of type 5 with note type 3 share the file named by noteContent in the
					// app's private recordDir instead of the card image.
					if (mLearningfeed.type == 5 && mLearningfeed.noteType == 3) {
						ContextWrapper cw = new ContextWrapper(context);
						File directory = cw.getDir("recordDir", Context.MODE_PRIVATE);
						f = new File(directory, mLearningfeed.noteContent);
					}
					try {
						MyFunc.writeUserLog(context, UActivity.SHARELF);
						if (mLearningfeed.type == 5 && mLearningfeed.noteType == 3) {
							share.setType("audio/*");
							// A private file has to go out as a content URI; the authority is the
							// package name plus .fileprovider, and the read grant lets the
							// receiving app open it.
							share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f));
							share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						} else {
							share.setType("image/jpeg");
							f.createNewFile();
							fo = new FileOutputStream(f);
							try {
								fo.write(bytes.toByteArray());
							} finally {
								// Closing in finally releases the stream even when the write
								// throws, and that IOException still reaches the toast below.
								fo.close();
							}
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
						}
						context.startActivity(Intent.createChooser(share, "Share"));
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, "Can't share this card", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
}
