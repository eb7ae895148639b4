/*
 * Runs one shared chat screen: it polls the server for the whole chat record, shows it in a list,
 * and sends new messages or shared cards. A one-second Timer drives polling by counting seconds in
 * second and starting a ChatTask every ten seconds, for four rounds after each send, then leaving
 * refresh to a menu item. sendChat shows a message at once, pushes it on a background thread and
 * then fetches. ChatTask checks that the message's key came back and resends it if not. The fields
 * second, refreshing, times and key_sent are shared by the timer thread, worker threads and the UI
 * thread.
 */
package com.mellatro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.core.R;
import com.mellatro.entity.chatendpoint.Chatendpoint;
import com.mellatro.entity.chatendpoint.model.Chat;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.json.Message;
import com.mellatro.listview.BaseMessageAdapter;
import com.mellatro.others.AppDialog;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.MyFunc;
import com.mellatro.pacard.BaseLearningFeedFragment;
import com.startapp.android.publish.banner.Banner;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ShoutboxActivity extends BaseShoutboxActivity implements
		BaseLearningFeedFragment.iSurvey {

	/**
	 * Seconds between automatic refreshes; the timer ticks once per second, so a fetch starts when
	 * the counter in second reaches this value.
	 */
	private static final int TIME_INTEVAL_REFRESH = 10;
	/**
	 * Server-side id of the one chat record that every send and fetch in this activity uses.
	 */
	private String chat_shout_box_id = MyGlobal.end_name + "_shoutbox";

	/**
	 * Backing list shared with the adapter; ChatTask replaces its contents on each changed fetch
	 * and sendChat appends pending messages.
	 */
	private ArrayList<Message> m_Objects;
	private BaseMessageAdapter lv_Adapter;
	private Button btnSend;
	private EditText etMessage;
	private Context context;
	private ListView listShoutbox;
	private Message sending_message;
	private Timer timer1;

	/**
	 * Position one past the last visible row, updated on scroll and checked after a refresh to
	 * decide whether to jump to the bottom.
	 */
	private int lastVisibleItem;
	private int scrollState;

	private SmoothProgressBar pb;
	private AppDialog mAppDialog;

	@Override
	protected void onStop() {
		// Cancelling on stop keeps polling from continuing while the activity is hidden.
		timer1.cancel();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A cancelled java.util.Timer cannot be scheduled again, so a new one is created; delay 0
		// makes the first tick immediate.
		timer1 = new Timer();
		timer1.scheduleAtFixedRate(new MyTimerTask(), 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_shoutbox_layout);

		mAppDialog = new AppDialog(context);
		mAppDialog.loadInterstitialAds();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Shoutbox");
		}
		listShoutbox = (ListView) findViewById(R.id.listShoutbox);
		btnSend = (Button) findViewById(R.id.btnSend);
		etMessage = (EditText) findViewById(R.id.etMessage);
		pb = (SmoothProgressBar) findViewById(R.id.pb);

		// The first tick fetches right away, because second starts at TIME_INTEVAL_REFRESH.
		TimerTask task = new MyTimerTask();
		timer1 = new Timer();
		timer1.scheduleAtFixedRate(task, 0, 1000);

		btnSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A send started by the user resets the automatic resend budget that ChatTask
				// uses.
				times_resend = 0;
				// The interstitial is shown only on the first send in this activity instance.
				if (!isAleardydisplayAd) {
					mAppDialog.showInterstitialAds();
					isAleardydisplayAd = true;
				}
				sendChat("", etMessage.getText().toString(), false);
			}
		});

		m_Objects = new ArrayList<Message>();
		lv_Adapter = new BaseMessageAdapter(context, m_Objects);
		listShoutbox.setAdapter(lv_Adapter);
		
		listShoutbox.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
			}
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, a first visible row of 5 with 8 visible rows gives 13.
				lastVisibleItem = firstVisibleItem + visibleItemCount;
			}
		});

		hasTool = true;
		if (hasTool) {
			mToolsFragment = (ToolsFragment) getSupportFragmentManager()
					.findFragmentById(R.id.tool_fragment);

			btnWhiteboard = (ImageButton) findViewById(R.id.btnWhiteboard);
			// On small screens the drawer icon is scaled to 60 percent, so a 100x50 bitmap becomes
			// 60x30.
			if (MyGlobal.screen_small) {
				Bitmap bm_drawer_big = BitmapFactory.decodeResource(
						getResources(), R.drawable.drawer_web);
				btnWhiteboard
						.setImageBitmap(Bitmap.createScaledBitmap(
								bm_drawer_big,
								(int) (bm_drawer_big.getWidth() * 0.6f),
								(int) (bm_drawer_big.getHeight() * 0.6f), false));
			} else {
				btnWhiteboard.setImageResource(R.drawable.drawer_web);
			}
			move_able = (RelativeLayout) findViewById(R.id.move_able);
			layoutParams = (RelativeLayout.LayoutParams) move_able
					.getLayoutParams();
		}

		hasTool1 = true;
		if (hasTool1) {
			mToolsFragment1 = (BaseLearningFeedFragment) getSupportFragmentManager()
					.findFragmentById(R.id.tool_fragment1);

			btnWhiteboard1 = (ImageButton) findViewById(R.id.btnWhiteboard1);
			if (MyGlobal.screen_small) {
				Bitmap bm_drawer_big = BitmapFactory.decodeResource(
						getResources(), R.drawable.drawer_cards);
				btnWhiteboard1
						.setImageBitmap(Bitmap.createScaledBitmap(
								bm_drawer_big,
								(int) (bm_drawer_big.getWidth() * 0.6f),
								(int) (bm_drawer_big.getHeight() * 0.6f), false));
			} else {
				btnWhiteboard1.setImageResource(R.drawable.drawer_cards);
			}
			move_able1 = (RelativeLayout) findViewById(R.id.move_able1);
			layoutParams1 = (RelativeLayout.LayoutParams) move_able1
					.getLayoutParams();
		}

		// When online, a banner is added at the top of tab_history and the list is re-anchored
		// between it and the bottom bar, so the banner does not cover messages.
		if (new MyFunc(context).isOnline()) {
			if (MyGlobal.show_admob) {
				AdView adView = new AdView(this);
				// The fixed id lets the list's BELOW rule refer to the banner.
				adView.setId(69);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(MyGlobal.Ad_ID_B);
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.tab_history);
				// create the parameters
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				// make it horizontal center in parent
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				rl.addView(adView, layoutParams);
				adView.loadAd(new AdRequest.Builder().build());

				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				rParam.addRule(RelativeLayout.BELOW, adView.getId());
				rParam.addRule(RelativeLayout.ABOVE, findViewById(R.id.llBottom).getId());
				listShoutbox.setLayoutParams(rParam);
			} else if (MyGlobal.show_airpush) {
				Banner adView = new Banner(this);
				adView.setId(69);
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.tab_history);
				// create the parameters
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				// make it horizontal center in parent
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				rl.addView(adView, layoutParams);

				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				rParam.addRule(RelativeLayout.BELOW, adView.getId());
				rParam.addRule(RelativeLayout.ABOVE, findViewById(R.id.llBottom).getId());
				listShoutbox.setLayoutParams(rParam);
			}
		}
	}

	String send_text_message;

	/**
	 * Sends text or, when location is non-empty, a location payload in place of the text. Clearing
	 * key_sent first drops any pending delivery check from an earlier send. Unless resend is true,
	 * a send is refused while fewer than SEND_MESSAGE_WAIT seconds have passed since the stored
	 * last send time. The message shows at once with status 0 and is pushed on a background
	 * thread; a ChatTask fetch follows a successful push.
	 */
	void sendChat(final String location, String text_message, boolean resend) {
		key_sent = "";
		last_location = "";
		last_message = "";
		// Blank means both inputs are empty after trimming; a payload with empty text still goes
		// through.
		if (text_message.trim().equals("") && location.trim().equals("")) {
			Toast.makeText(context, "Your message cannot be blank",
					Toast.LENGTH_SHORT).show();
		} else {
			send_text_message = text_message;
			Appengine.pushUsertoServer(false, context, false);
			long longNow = System.currentTimeMillis() / 1000;
			long longLastSendMessage = preferences.getLong(
					"longLastSendMessage", 0);
			// For example, with the last send at 1000 and now at 1003, a SEND_MESSAGE_WAIT of 10
			// makes the toast ask for 7 more seconds. Resends skip this check so ChatTask retries
			// are not blocked.
			if ((longNow - longLastSendMessage < MyGlobal.SEND_MESSAGE_WAIT)
					&& !resend) {
				Toast.makeText(
						context,
						"Please wait "
								+ (MyGlobal.SEND_MESSAGE_WAIT - longNow + longLastSendMessage)
								+ " seconds", Toast.LENGTH_SHORT).show();
			} else {
				// The time is stored before the push, so a failed push still starts the wait.
				preferences_edit.putLong("longLastSendMessage", longNow);
				preferences_edit.commit();

				final long time = System.currentTimeMillis() / 1000;
				sending_message = new Message();
				sending_message.setTime(time);
				sending_message.setUserID(MyGlobal.user_id);
				sending_message.setUserName(MyGlobal.user_name);
				sending_message.setStatus(0);
				sending_message.setLocation(location);
				// A non-empty location replaces the text, so the stored content is empty.
				if (location != null && !location.trim().equals("")) {
					send_text_message = "";
				}
				sending_message.setContent(send_text_message);

				listShoutbox.setSelection(listShoutbox.getCount() - 1);
				// Appended locally before the server confirms it; the next changed fetch clears
				// the list and rebuilds it from the server copy.
				m_Objects.add(sending_message);
				lv_Adapter.notifyDataSetChanged();

				Thread thread = new Thread(new Runnable() {
					public void run() {
						// ChatTask looks for this key among the server's map keys to confirm
						// delivery; last_location and last_message keep what a resend needs.
						key_sent = MyGlobal.user_id + "_" + time;
						last_location = location;
						last_message = send_text_message;
						if (Appengine.pushChattoServer(chat_shout_box_id,
								send_text_message, time, location)) {
							try {
								// The confirming fetch runs 3 seconds after the push returns true;
								// an interrupt only logs and the fetch starts sooner.
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// From API 11, executeOnExecutor lets this fetch run in parallel with
							// other AsyncTasks; older versions use execute.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								new ChatTask().executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new Void[0]);
							} else {
								new ChatTask().execute(new Void[0]);
							}
						} else {
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(context,
											"There was a problem connecting to the server",
											Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				});
				thread.start();
				// Resetting times restarts the budget of four automatic refreshes, so replies are
				// picked up without the manual menu item.
				times = 0;
				etMessage.setText("");
				// After an accepted send the input is cleared and the keyboard hidden.
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
			}
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}

	/**
	 * Uploads a card's media, then posts the card, serialized as JSON, into the shoutbox as a
	 * location payload. Only type 5 cards with noteType 1, 2 or 3 upload anything; other cards go
	 * straight to sending. The work runs on a background thread, and the finally block always
	 * posts the result handling to the UI thread through mHandler.
	 */
	@Override
	public void shareCard(final Bitmap b, final long longNow,
			final MLearningfeed mLearningfeed) {
		// These three flags are reset on each call and read by the UI runnable in finally.
		// Cancelling the dialog does not stop the upload; it only skips the dismiss and the chat
		// send.
		canceled = false;
		((ParentActivity) context).closeTools1();
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle("Please wait!");
		progress.setCancelable(true);
		progress.show();
		isTooBigtoShare = false;
		isShareFailed = false;
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				canceled = true;
			}
		});
		Thread savePicture = new Thread(new Runnable() {
			public void run() {
				try {
					if (mLearningfeed.type == 5) {
						if (mLearningfeed.noteType == 2
								|| mLearningfeed.noteType == 1) {
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							// WEBP at quality 80 is used from API 14 and JPEG at 70 on older
							// devices; either way the bytes go to share_folder plus longNow plus
							// .jpg.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								b.compress(Bitmap.CompressFormat.WEBP, 80, bytes);
							} else {
								b.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
							}
							File f = new File(MyGlobal.share_folder + longNow
									+ ".jpg");
							f.createNewFile();
							FileOutputStream fo = new FileOutputStream(f);
							fo.write(bytes.toByteArray());
							fo.close();
							String fileonServer = "";
							// The upload name is the item id plus .jpg for noteType 1 and the note
							// content for noteType 2.
							if (mLearningfeed.noteType == 1) {
								fileonServer = mLearningfeed.getItemID()
										+ ".jpg";
							} else if (mLearningfeed.noteType == 2) {
								fileonServer = mLearningfeed.noteContent;
							}

							// The GET comes first: its response body becomes the URL for the
							// multipart POST.
							String s = MyGlobal.appengine
									+ "/SaveAvatar?Action=add&Link="
									+ fileonServer;
							HttpClient httpclient = new DefaultHttpClient();
							HttpConnectionParams.setConnectionTimeout(
									httpclient.getParams(), 10000);
							HttpGet httpGet = new HttpGet(s);
							HttpResponse response = httpclient.execute(httpGet);
							s = EntityUtils.toString(response.getEntity());
							httpclient = new DefaultHttpClient();

							HttpPost httppost = new HttpPost(s);
							InputStreamBody isb = new InputStreamBody(
									new FileInputStream(f), "image/jpeg",
									fileonServer);
							MultipartEntityBuilder builder = MultipartEntityBuilder
									.create();
							// The my_file part carries the file under its upload name.
							builder.addPart("my_file", isb);
							HttpEntity entity = builder.build();
							httppost.setEntity(entity);
							response = httpclient.execute(httppost);
						} else if (mLearningfeed.noteType == 3) {
							String s = MyGlobal.appengine
									+ "/SaveAvatar?Action=add&Link="
									+ mLearningfeed.noteContent;
							HttpClient httpclient = new DefaultHttpClient();
							HttpConnectionParams.setConnectionTimeout(
									httpclient.getParams(), 10000);
							HttpGet httpGet = new HttpGet(s);
							HttpResponse response = httpclient.execute(httpGet);
							s = EntityUtils.toString(response.getEntity());
							httpclient = new DefaultHttpClient();

							HttpPost httppost = new HttpPost(s);
							File f = new File(MyGlobal.record_folder
									+ mLearningfeed.noteContent);
							// Recordings over 12800 bytes are not uploaded; the flag leads to a
							// toast and no chat send.
							if (f.length() <= 12800) {
								InputStreamBody isb = new InputStreamBody(
										new FileInputStream(f), "sound/3gp",
										mLearningfeed.noteContent);
								MultipartEntityBuilder builder = MultipartEntityBuilder
										.create();
								builder.addPart("my_file", isb);
								HttpEntity entity = builder.build();
								httppost.setEntity(entity);
								response = httpclient.execute(httppost);
							} else {
								isTooBigtoShare = true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					isShareFailed = true;
				} finally {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (!canceled) {
								progress.dismiss();
							}
							// Order of checks: too big, then failed, then send unless cancelled.
							if (isTooBigtoShare) {
								Toast.makeText(context,
										"Your record is too long, cannot share!",
										Toast.LENGTH_LONG).show();
							} else if (isShareFailed) {
								Toast.makeText(context,
										"Cannot share this card, please try again!",
										Toast.LENGTH_LONG).show();
							} else if (!canceled) {
								// The card JSON is passed as the location argument with empty
								// text, so sendChat sends the JSON in place of text.
								sendChat(new Gson().toJson(mLearningfeed), "",
										false);
							}
						}
					});
				}
			}
		});
		savePicture.start();
	}

	private static final int MENU_REFRESH = 0;
	private static final int MENU_NOTHING = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (manualfresh) {
				menu.add(0, MENU_REFRESH, 1, "Refresh").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case MENU_REFRESH:
			// Clearing the flag hides the item until the next round of automatic fetches runs out
			// again.
			manualfresh = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ChatTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			} else {
				new ChatTask().execute(new Void[0]);
			}
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public Intent getSurveyIntent() {
		return new Intent(context, ResearchSurvey.class);
	}

	/**
	 * Runs once per second on the Timer thread. The counter moves only while no fetch is in
	 * flight, and a fetch starts when it equals TIME_INTEVAL_REFRESH and times is at most 3. After
	 * a send, times is 0, so fetches run at four 10-second marks (times 1 to 4). At the next mark
	 * times is 4, so manualfresh turns on and second moves past 10, and no automatic fetch starts
	 * until a ChatTask resets second.
	 */
	class MyTimerTask extends TimerTask {
		public void run() {
			if (!refreshing) {
				second++;
				mHandler.post(new Runnable() {
					public void run() {
						// The menu must be rebuilt on the UI thread, hence the post.
						supportInvalidateOptionsMenu();
					}
				});
			}
			if (second == TIME_INTEVAL_REFRESH) {
				if (times <= 3) {
					refreshing = true;
					second = 0;
					times++;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new ChatTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
					} else {
						new ChatTask().execute(new Void[0]);
					}
				} else {
					manualfresh = true;
				}
			}
		}
	}

	/**
	 * second starts at the interval and refreshing starts true, so the first tick fetches at once
	 * without counting.
	 */
	private boolean isAleardydisplayAd = false;
	int second = TIME_INTEVAL_REFRESH;
	private boolean refreshing = true;
	boolean manualfresh = false;
	/**
	 * Server time of the last applied chat record; a fetch with an equal time leaves the list
	 * alone.
	 */
	long recenttime;
	/**
	 * Number of automatic fetches since the last send.
	 */
	int times = 0;
	/**
	 * Key of the message awaiting confirmation; empty means none.
	 */
	String key_sent = "";
	String last_location = "";
	String last_message = "";
	boolean canceled = false;
	boolean isTooBigtoShare = false;
	boolean isShareFailed = false;
	/**
	 * Number of automatic resends; ChatTask resends while it is at most 3, so up to four resends
	 * per user send.
	 */
	private int times_resend = 0;
	/**
	 * Created with the activity, this handler posts work from background threads to the UI thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * Fetches the whole shoutbox record, then on the UI thread rebuilds the list, confirms or
	 * resends the pending message and restarts the timer's count.
	 */
	class ChatTask extends AsyncTask<Void, Void, Chat> {

		@Override
		protected Chat doInBackground(Void... unused) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					pb.setVisibility(View.VISIBLE);
				}
			});
			Chat data;
			Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(
					AndroidHttp.newCompatibleTransport(), new JacksonFactory(),
					new HttpRequestInitializer() {
						public void initialize(HttpRequest httpRequest) {
						}
					});
			Chatendpoint endpoint_chat = CloudEndpointUtils
					.updateBuilder(endpointBuilder_chat).build();
			try {
				Chatendpoint.GetChat getchat = endpoint_chat
						.getChat(chat_shout_box_id);
				data = getchat.execute();
			} catch (Exception ex) {
				ex.printStackTrace();
				data = null;
			}
			return data;
		}

		@Override
		protected void onPostExecute(Chat result) {
			if (result != null) {
				if (result.getTime() != recenttime) {
					// The content is a JSON object keyed by message key; LinkedHashMap keeps the
					// server's order for the list.
					Type listType = new TypeToken<LinkedHashMap<String, Message>>() {
					}.getType();
					m_Objects.clear();
					LinkedHashMap<String, Message> m_Objects_temp = new Gson()
							.fromJson(result.getContent().getValue(), listType);
					Set<? extends Map.Entry<String, Message>> set = m_Objects_temp
							.entrySet();
					Iterator<? extends Map.Entry<String, Message>> i = set
							.iterator();
					boolean check_sent = false;
					while (i.hasNext()) {
						Map.Entry<String, Message> me = i.next();
						m_Objects.add(me.getValue());
						if (!key_sent.equals("")) {
							String key = me.getKey().toString();
							// Finding key_sent means the pending message arrived; clearing it
							// stops further resends.
							if (key.equals(key_sent)) {
								check_sent = true;
							}
						}
					}
					if (!key_sent.equals("")) {
						if (check_sent) {
							key_sent = "";
							last_location = "";
							last_message = "";
						} else if (times_resend <= 3) {
							times_resend++;
							sendChat(last_location, last_message, true);
						}
					}
					lv_Adapter.notifyDataSetChanged();
					recenttime = result.getTime();
					// The list scrolls to the newest row only when it is idle and lastVisibleItem
					// is at least 90.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= 90) {
						listShoutbox.setSelection(listShoutbox.getCount() - 1);
					}
				}
			} else {
				Toast.makeText(context,
						"There was a problem connecting to the server",
						Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
			pb.setVisibility(View.INVISIBLE);
			// Runs on success and on failure, restarting the 10-second count and letting the timer
			// count again.
			second = 0;
			refreshing = false;
		}
	}

}
