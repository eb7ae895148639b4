/*
 * Builds one chat-style row for a message inside a RelativeLayout, picking the layout by whether
 * the message's user id equals MyGlobal.user_id. Your own messages get a right-aligned cached or
 * default avatar, a "You" header and a green bubble placed to its left. Other users' messages get
 * a downloaded avatar on the left, with their name and a yellow bubble to its right. The bubble is
 * either a card parsed from the location JSON or an HTML text view, and taps on the avatar, header
 * or text view all route to item_click.
 */
package com.mellatro.listview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.json.Message;
import com.mellatro.others.MyFunc;
import com.mellatro.pacard.CardLayout;

import java.util.Date;

public class BaseMessageAdapterView extends RelativeLayout {
	/**
	 * Fixed view id for the avatar, so the header and bubble can be placed with LEFT_OF or
	 * RIGHT_OF rules against it.
	 */
	public static final int AVATAR_ID = 1234;
	/**
	 * Kept as a field because item_click reads its drawable when the user picks View profile.
	 */
	protected ImageView imAvatar;
	private final Context context;
	private final TextView tvUserName;
	/**
	 * Assigned only when the message has no location card; it stays null for card rows.
	 */
	private TextView tvContent;

	public BaseMessageAdapterView(final Context context, final Message message) {
		super(context);
		this.context = context;
		// Chooses the mirror side: this branch right-aligns the whole row and the else branch
		// left-aligns it.
		if (message.getUserID().equals(MyGlobal.user_id)) {

			this.imAvatar = new ImageView(context);
			// own avatar: cached bitmap or default image
			if (MyGlobal.bmAvatar64 != null) {
				imAvatar.setImageBitmap(MyGlobal.bmAvatar64);
			} else {
				imAvatar.setImageResource(new MyFunc(context)
						.getDefaultAvatar(message.getUserID()));
			}

			// Set before any rule calls imAvatar.getId(), so the LEFT_OF and BELOW rules resolve
			// to this view.
			imAvatar.setId(AVATAR_ID);
			RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
					MyGlobal.dimension64.intValue(),
					MyGlobal.dimension64.intValue());
			Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0,
					MyGlobal.fivedp);
			// Only the own branch pins the avatar to the right edge; without this rule it would
			// sit at the left like other users' avatars.
			Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			addView(imAvatar, Params);

			this.tvUserName = new TextView(context);
			// Id that the bubble's BELOW rule refers to, so the bubble goes under the header.
			tvUserName.setId(54321);
			{
				Date d1 = new Date();
				// The message time is multiplied by 1000L to turn it into the milliseconds Date
				// expects, using long arithmetic.
				d1.setTime(message.getTime() * 1000L);
				// A resolution of 1000L shows nothing finer than seconds, and
				// FORMAT_ABBREV_RELATIVE gives a short phrase such as minutes ago for a time two
				// minutes before now.
				String time_ago = DateUtils.getRelativeTimeSpanString(
						d1.getTime(), new Date().getTime(), 1000L,
						DateUtils.FORMAT_ABBREV_RELATIVE).toString();
				// The header is set only when a reply list exists, and its size picks the suffix:
				// 1 gives "1 reply", 3 gives "3 replies", 0 gives no count.
				if (message.list_reply != null) {
					if (message.list_reply.size() == 1) {
						tvUserName.setText(Html.fromHtml("<b>" + "You"
								+ "</b>" + " (" + time_ago + ") "
								+ +message.list_reply.size() + " reply"));
					} else if (message.list_reply.size() > 1) {
						tvUserName.setText(Html
								.fromHtml("<b>"
										+ "You"
										+ "</b>"
										+ " ("
										+ time_ago
										+ ") "
										+ +message.list_reply.size()
										+ " replies"));
					} else {
						tvUserName.setText(Html.fromHtml("<b>" + "You" + "</b>"
								+ " (" + time_ago + ")"));
					}
				}
			}
			// getTextSize returns pixels, so dividing by scaledDensity gives sp before ScreenScale
			// scales it. For example, 28 px at scaledDensity 2.0 and ScreenScale 1.0 gives 14, the
			// header uses 0.75 of it (10.5), and the content uses the full value.
			float font_size = tvUserName.getTextSize()
					/ MyGlobal.scaledDensity * MyGlobal.ScreenScale;
			tvUserName.setTextSize(font_size * (float) 0.75);
			RelativeLayout.LayoutParams Params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The header sits to the left of the right-aligned avatar.
			Params1.addRule(RelativeLayout.LEFT_OF, imAvatar.getId());

			addView(tvUserName, Params1);

			// A non-empty location string is parsed as a JSON MLearningfeed and shown as a card;
			// otherwise the HTML content is shown as text.
			if (message.getLocation() != null
					&& !message.getLocation().equals("")) {
				MyFunc myFunc = new MyFunc(context);
				Gson gson = new Gson();
				MLearningfeed mLearningfeed = gson.fromJson(
						message.getLocation(), MLearningfeed.class);
				// These fields are set before createCard so the card is built with them; only this
				// branch sets own to true.
				mLearningfeed.displayOn = 2;
				mLearningfeed.own = true;

				CardLayout cardLayout = myFunc.createCard(mLearningfeed, null);
				// Blank or whitespace-only share messages are skipped, so no empty line is
				// appended to the card.
				if (mLearningfeed.shareMessage != null
						&& !mLearningfeed.shareMessage.trim().equals("")) {
					TextView textView = new TextView(context);
					textView.setTextSize(font_size);
					textView.setPadding(0, MyGlobal.fivedp, 0, 0);
					textView.setText(mLearningfeed.shareMessage);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					cardLayout.addView(textView, layoutParams);
					// Admin rows get white text and others dark gray. Testing the viewer's id here
					// is the same as testing the sender's, because this branch runs only when they
					// are equal.
					if (MyGlobal.user_id.equals("quizadmin")) {
						textView.setTextColor(Color.WHITE);
					} else {
						textView.setTextColor(Color.DKGRAY);
					}
				}

				// Cards use the fixed width MyGlobal.cardWidth, while text bubbles wrap their
				// content.
				RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(
						MyGlobal.cardWidth.intValue(),
						LayoutParams.WRAP_CONTENT);
				Params2.addRule(RelativeLayout.LEFT_OF, imAvatar.getId());
				Params2.addRule(RelativeLayout.BELOW, tvUserName.getId());
				if (MyGlobal.user_id.equals("quizadmin")) {
					cardLayout
							.setBackgroundResource(R.drawable.bubble_green_admin);
				} else {
					cardLayout.setBackgroundResource(R.drawable.bubble_green);
				}

				addView(cardLayout, Params2);

			} else {
				tvContent = new TextView(context);
				if (MyGlobal.user_id.equals("quizadmin")) {
					tvContent.setBackgroundResource(R.drawable.bubble_green_admin);
					tvContent.setTextColor(Color.WHITE);
				} else {
					tvContent.setBackgroundResource(R.drawable.bubble_green);
					tvContent.setTextColor(Color.DKGRAY);
				}
				// The content is parsed as HTML, so tags in the message render as formatting.
				tvContent.setText(Html.fromHtml(message.getContent()));
				tvContent.setTextSize(font_size);
				MyFunc myFunc = new MyFunc(context);
				myFunc.setToolforTextView(tvContent);

				RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				Params2.addRule(RelativeLayout.LEFT_OF, imAvatar.getId());
				Params2.addRule(RelativeLayout.BELOW, tvUserName.getId());

				addView(tvContent, Params2);
				// Only the text bubble gets a click listener; the card branch adds none.
				tvContent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						item_click(message);
					}

				});
			}
		} else {
			// Other users' avatars are handed to downloadAvatar together with the sender's id
			// instead of using the cached bitmap.
			this.imAvatar = new ImageView(context);
			// download avatar
			{
				String uid = message.getUserID();
				MyFunc myFunc = new MyFunc(context);

				myFunc.downloadAvatar(uid, imAvatar);
			}

			imAvatar.setId(AVATAR_ID);
			RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
					MyGlobal.dimension64.intValue(),
					MyGlobal.dimension64.intValue());
			Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0,
					MyGlobal.fivedp);
			// There is no ALIGN_PARENT_RIGHT rule here, so the avatar stays at the left edge.
			addView(imAvatar, Params);
			
			this.tvUserName = new TextView(context);
			tvUserName.setId(54321);
			
			float font_size = tvUserName.getTextSize()
				/ MyGlobal.scaledDensity * MyGlobal.ScreenScale;
		{
			
			Date d1 = new Date();
			String time_ago = "";
			
			// With no time, time_ago stays empty and the header drops the parenthesised part, e.g.
			// "<name> 2 replies".
			if(message.getTime() != null){
				d1.setTime(message.getTime() * 1000L);
				time_ago = "("+DateUtils.getRelativeTimeSpanString(
						d1.getTime(), new Date().getTime(), 1000L,
						DateUtils.FORMAT_ABBREV_RELATIVE).toString()+") ";
			}
			if (message.list_reply.size() == 1) {
				tvUserName.setText(Html.fromHtml("<b>"
						+ message.getUserName() + "</b> " + time_ago
						+ message.list_reply.size() + " reply"));
			} else if (message.list_reply.size() > 1) {
				tvUserName.setText(Html.fromHtml("<b>"
						+ message.getUserName() + "</b> " + time_ago
						+ message.list_reply.size() + " replies"));
			} else {
				tvUserName.setText(Html.fromHtml("<b>"
						+ message.getUserName() + "</b> " + time_ago));
			}

		}
			
			tvUserName.setTextSize(font_size * (float) 0.75);
			RelativeLayout.LayoutParams Params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The header goes to the right of the avatar, mirroring the own branch.
			Params1.addRule(RelativeLayout.RIGHT_OF, imAvatar.getId());
			Params1.setMargins(MyGlobal.fivedp, MyGlobal.fivedp,
					MyGlobal.fivedp, 0);

			addView(tvUserName, Params1);

			if (message.getLocation() != null
					&& !message.getLocation().equals("")) {
				MyFunc myFunc = new MyFunc(context);
				Gson gson = new Gson();
				MLearningfeed mLearningfeed = gson.fromJson(
						message.getLocation(), MLearningfeed.class);
				// own is left unset here, unlike in the own-user branch.
				mLearningfeed.displayOn = 2;

				CardLayout cardLayout = myFunc.createCard(mLearningfeed, null);
				if (mLearningfeed.shareMessage != null
						&& !mLearningfeed.shareMessage.trim().equals("")) {
					TextView textView = new TextView(context);
					textView.setPadding(0, MyGlobal.fivedp, 0, 0);
					textView.setTextSize(font_size);
					textView.setText(mLearningfeed.shareMessage);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					cardLayout.addView(textView, layoutParams);
					// Here the admin test must use the sender's id, since the viewer is someone
					// else.
					if (message.getUserID().equals("quizadmin")) {
						textView.setTextColor(Color.WHITE);
					} else {
						textView.setTextColor(Color.DKGRAY);
					}
				}

				RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(
						MyGlobal.cardWidth.intValue(),
						LayoutParams.WRAP_CONTENT);
				Params2.addRule(RelativeLayout.RIGHT_OF, imAvatar.getId());
				Params2.addRule(RelativeLayout.BELOW, tvUserName.getId());
				cardLayout.setBackgroundResource(R.drawable.bubble_yellow);
				if (message.getUserID().equals("quizadmin")) {
					cardLayout.setBackgroundResource(R.drawable.bubble_yellow_admin);
				} else {
					cardLayout.setBackgroundResource(R.drawable.bubble_yellow);
				}

				addView(cardLayout, Params2);

			} else {
				tvContent = new TextView(context);
				if (message.getUserID().equals("quizadmin")) {
					tvContent.setBackgroundResource(R.drawable.bubble_yellow_admin);
					tvContent.setTextColor(Color.WHITE);
				} else {
					tvContent.setBackgroundResource(R.drawable.bubble_yellow);
					tvContent.setTextColor(Color.DKGRAY);
				}
				tvContent.setText(Html.fromHtml(message.getContent()));
				tvContent.setTextSize(font_size);
				MyFunc myFunc = new MyFunc(context);
				myFunc.setToolforTextView(tvContent);

				RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				Params2.addRule(RelativeLayout.RIGHT_OF, imAvatar.getId());
				Params2.addRule(RelativeLayout.BELOW, tvUserName.getId());
				Params2.setMargins(0, 0, MyGlobal.fivedp, MyGlobal.fivedp);

				addView(tvContent, Params2);
				tvContent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						item_click(message);
					}

				});
			}

		}
		

		// The avatar and header are clickable in both branches, and every listener passes the same
		// message to item_click.
		imAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				item_click(message);
			}

		});

		tvUserName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				item_click(message);
			}

		});

	}
	/**
	 * Shows a two-item chooser: index 0 opens the sender's profile with the avatar bitmap, and any
	 * other index opens a reply dialog keyed by MyGlobal.end_name plus "_shoutbox". It requires
	 * context to be a ParentActivity, and for View profile the avatar's drawable must be a
	 * BitmapDrawable, or the casts throw ClassCastException.
	 */
	public void item_click(final Message message) {
		CharSequence[] items = { "View profile", "Reply this" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("What do you want to do?");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					((ParentActivity) context).getAppengine()
							.ShowDialogUserInformation(
									((BitmapDrawable) imAvatar.getDrawable())
											.getBitmap(),
									message.getUserID(), context).show();
				} else {
					((ParentActivity) context)
							.getAppengine()
							.ShowDialogReply(
									MyGlobal.end_name + "_shoutbox", message,
									context).show();
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
