/*
 * Renders a learning-feed note as a card and chooses the content view by noteType: 0 shows text, 1
 * a drawing or its image, 2 a photo, 3 an audio clip with a play/stop button and a seek bar. When
 * displayOn == 2, images and audio come from MyGlobal.appengine's GetAvatar endpoint unless own is
 * set, and the share/mark bar is left out. Tapping an image opens a dialog that fetches a
 * full-size copy. Audio playback is a two-state machine in stateRecord driven by the button, and
 * startPlayProgressUpdater polls the MediaPlayer through mHandler until playback stops, then
 * releases it.
 */
package com.mellatro.pacard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.others.DrawNote;
import com.mellatro.others.ImageLoader;
import com.mellatro.others.MyFunc;

public class LFNote extends CardLayout {

	TextView tvContent;
	ImageView btnRecord;
	SeekBar timeLine;

	MediaPlayer player;
	/**
	 * stateRecord 2 means idle with the play icon and 3 means playing with the stop icon; only the
	 * audio branch sets it.
	 */
	int stateRecord = 0;
	/**
	 * Bound to the looper of the thread that constructs the card, so runnables posted from the
	 * playback worker run there and may touch views.
	 */
	private final Handler mHandler = new Handler();

	public LFNote(MLearningfeed mlearningfeed, Context context) {
		super(context,  mlearningfeed);
		// A noteType outside 0–3 adds no content, which leaves an empty llCard plus the share bar
		// when displayOn is not 2.
		if (mlearningfeed.noteType == 0) {
			tvContent = new TextView(context);
			tvContent.setText(mlearningfeed.noteContent);
			// Uses the same px-to-sp conversion as the other cards, scaled by 1.6, so a 14 sp size
			// with ScreenScale 1 becomes 22.4 sp.
			tvContent.setTextSize(((tvContent.getTextSize() / MyGlobal.scaledDensity) * 1.6f) * MyGlobal.ScreenScale);
			LinearLayout.LayoutParams lle = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

			lle.setMargins(MyGlobal.fivedp * 4, MyGlobal.fivedp * 4, MyGlobal.fivedp * 2, MyGlobal.fivedp * 4);
			lle.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			llCard.addView(tvContent, lle);
		} else if (mlearningfeed.noteType == 1) {
			// Remote drawings that are not own are shown as an image fetched by item id; otherwise
			// DrawNote renders the drawing data in noteContent.
			if (mlearningfeed.displayOn == 2 && !mlearningfeed.own) {
				final ImageView imgPreview = new ImageView(context);

				// The thumbnail is requested as the item id plus ".jpg", while the full-size
				// dialog below requests noteContent.
				String url = MyGlobal.appengine + "/GetAvatar?Link=" + mlearningfeed.getItemID() + ".jpg";
				ImageLoader imgLoader = new ImageLoader(context, R.drawable.img_holder);
				imgLoader.DisplayImage(url, imgPreview);
				imgPreview.setScaleType(ScaleType.CENTER_CROP);

				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (new MyFunc(
						context)).convertDpToPixel(180));
				lp3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				llCard.addView(imgPreview, lp3);

				imgPreview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(context);

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						// Casts the context to Activity to get its inflater, so the card must be
						// built with an Activity context or this tap throws ClassCastException.
						dialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_image,
										null));

						// set iamge to it.
						ImageView img = (ImageView) dialog.findViewById(R.id.imageView);
						// Shows the preview drawable at once while getBitmapFull fetches the
						// full-size image into the same view.
						img.setImageDrawable(imgPreview.getDrawable());

						String url = MyGlobal.appengine + "/GetAvatar?Link=" + mlearningfeed.noteContent;
						ImageLoader loader = new ImageLoader(context, R.drawable.img_holder);
						loader.getBitmapFull(url, img);

						dialog.show();

						img.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						img.setImageDrawable(imgPreview.getDrawable());
						
					}
				});
				
			} else {
				DrawNote postPic = new DrawNote(context);
				postPic.enable = false;
				postPic.setDraw(mlearningfeed.noteContent);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						(new MyFunc(context)).convertDpToPixel(180));

				lp6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				llCard.addView(postPic, lp6);
				if (mlearningfeed.displayOn == 2)
					llCard.setBackgroundColor(Color.WHITE);
			}

		} else if (mlearningfeed.noteType == 2) {

			ImageView imgPreview = new ImageView(context);

			LinearLayout.LayoutParams lp3;
			// Remote notes that are not own are downloaded, while own notes and every note with
			// displayOn other than 2 are decoded from MyGlobal.image_folder at the base card's
			// cardHeight.
			if (mlearningfeed.displayOn == 2) {
				if (!mlearningfeed.own) {

					String url = MyGlobal.appengine + "/GetAvatar?Link=" + mlearningfeed.noteContent;
					ImageLoader imgLoader = new ImageLoader(context, R.drawable.img_holder);
					imgLoader.DisplayImage(url, imgPreview);

				} else {
					Bitmap bmp = (new MyFunc(context)).decodePic(MyGlobal.image_folder + mlearningfeed.noteContent,
							cardHeight);
					imgPreview.setImageBitmap(bmp);
				}

				imgPreview.setScaleType(ScaleType.CENTER_CROP);
				lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, cardHeight);
			} else {
				Bitmap bmp = (new MyFunc(context)).decodePic(MyGlobal.image_folder + mlearningfeed.noteContent, cardHeight);
				imgPreview.setImageBitmap(bmp);
				imgPreview.setScaleType(ScaleType.CENTER_CROP);

				lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, cardHeight);
			}

			// The dialog always fetches the full image from the server by noteContent, even when
			// the preview was decoded from a local file.
			imgPreview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(context);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_image,
									null));

					// set iamge to it.
					ImageView img = (ImageView) dialog.findViewById(R.id.imageView);
					img.setImageDrawable(imgPreview.getDrawable());

					String url = MyGlobal.appengine + "/GetAvatar?Link=" + mlearningfeed.noteContent;
					ImageLoader loader = new ImageLoader(context, R.drawable.img_holder);
					loader.getBitmapFull(url, img);

					dialog.show();

					img.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});

			lp3.gravity = Gravity.CENTER;
			llCard.addView(imgPreview, lp3);
		} else if (mlearningfeed.noteType == 3) {
			// Audio
			btnRecord = new ImageView(context);
			btnRecord.setImageResource(R.drawable.btn_play);
			// The audio card starts in state 2, ready to play.
			stateRecord = 2;

			// set on click
			btnRecord.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (stateRecord == 2) {
						// start play.
						timeLine.setVisibility(View.VISIBLE);
						stateRecord = 3;
						btnRecord.setImageResource(R.drawable.btn_stopplay);

						// A fresh MediaPlayer is made for each play because
						// startPlayProgressUpdater releases the previous one once playback ends or
						// is stopped.
						player = new MediaPlayer();

						try {
							if (mlearningfeed.displayOn == 2) {
								// this recored is on web.
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											String url = MyGlobal.appengine + "/GetAvatar?Link="
													+ mlearningfeed.noteContent;

											player.setDataSource(url);
											player.prepare();
											player.start();

											// Start updating the
											// progress bar
											mHandler.post(new Runnable() {
												public void run() {
													startPlayProgressUpdater();
													// Progress and max both come from the MediaPlayer in
													// milliseconds, so a 5000 ms clip fills the bar at a
													// progress of 5000.
													timeLine.setMax(player.getDuration());
												}
											});

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
							} else {
								// Local recordings are prepared synchronously on the tapping
								// thread, and a failure here is shown as a Toast with the
								// exception message.
								player.setDataSource(MyGlobal.record_folder + mlearningfeed.noteContent);
								player.prepare();
								player.start();

								// Start updating the progress bar
								startPlayProgressUpdater();
								timeLine.setMax(player.getDuration());
							}

						} catch (Exception e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}

					} else if (stateRecord == 3) {
						// stop
						stateRecord = 2;
						btnRecord.setImageResource(R.drawable.btn_play);
						player.stop();
						// Pending progress ticks are cancelled first; startPlayProgressUpdater
						// then finds the player stopped and takes its release-and-reset branch,
						// which restores the play icon and hides the bar.
						mHandler.removeCallbacksAndMessages(null);
						startPlayProgressUpdater();
					}

				}
			});

			LinearLayout.LayoutParams lp1b = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					 (new MyFunc(context)).convertDpToPixel(100));

			lp1b.setMargins(0, MyGlobal.fivedp * 3, 0, 0);
			lp1b.gravity = Gravity.CENTER_HORIZONTAL;
			// The button goes on the card itself, not on llCard, and llCard is added only
			// afterwards, so the button sits above the seek bar.
			addView(btnRecord, lp1b);

			// show time line
			timeLine = new SeekBar(context);
			// Hidden until playback starts; startPlayProgressUpdater hides it again when playback
			// ends.
			timeLine.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams lp2b = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			lp2b.setMargins(MyGlobal.fivedp * 2, 0, MyGlobal.fivedp * 2, 0);
			llCard.addView(timeLine, lp2b);

		}

		LinearLayout.LayoutParams llspara1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(llCard, llspara1);

		// The share and mark bar is added below the content only for notes whose displayOn is not
		// 2.
		if (mlearningfeed.displayOn != 2) {

			RelativeLayout rlShare = new RelativeLayout(context);

			// ViewShareButton is given llCard, this card's content view.
			TextView tvShare = new ViewShareButton(context, llCard, mlearningfeed);
			RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
			rlShare.addView(tvShare, rlparams);

			ImageView imgMark = new ViewMarkButton(context, mlearningfeed);
			imgMark.setId(123);
			RelativeLayout.LayoutParams rlparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlparams2.setMargins(0, 0, MyGlobal.fivedp * 4, 0);
			rlparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlparams2.addRule(RelativeLayout.CENTER_VERTICAL);
			rlShare.addView(imgMark, rlparams2);
			rlShare.setBackgroundResource(R.drawable.border_top_xamc);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			addView(rlShare, lparams);

		}

	}

	/**
	 * Updates the SeekBar progress with the current playback position every
	 * 100 ms; releases the player and resets the play controls once playback
	 * has ended or been stopped.
	 */
	public void startPlayProgressUpdater() {
		// isPlaying is false both after natural completion and after stop(), so both cases reach
		// the else branch; while playing, each tick reschedules itself, so a 5-second clip takes
		// about 50 updates.
		if (player.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			mHandler.postDelayed(notification, 100);
			timeLine.setProgress(player.getCurrentPosition());
		} else {
			// A released player cannot be reused; the next play tap creates a new one.
			player.release();

			btnRecord.setImageResource(R.drawable.btn_play);
			stateRecord = 2;
			timeLine.setProgress(0);
			timeLine.setVisibility(View.INVISIBLE);

		}
	}
}
