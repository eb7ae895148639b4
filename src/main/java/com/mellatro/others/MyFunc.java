/*
 * Gathers helpers the screens share, reached through an instance tied to a Context: unit
 * conversion, date formats, a connectivity check, plain HTTP GETs, a usage log in private storage,
 * and answer counters in the default preferences. It also moves answered items between review
 * boxes in the pack database, builds card views by item type, adds look-up tools to selected text,
 * and resolves default and downloaded avatars. Static members work without an instance: the avatar
 * tables and cache, two of the formats, getHttpConnection and the log. The name and drawable
 * avatar tables are read at the same hashed index.
 */
package com.mellatro.others;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Question;
import com.mellatro.entity_display.MLearningfeed;
import com.mellatro.entity_display.MTerms;
import com.mellatro.fragment.ToolsFragment;
import com.mellatro.pacard.BaseLearningFeedFragment;
import com.mellatro.pacard.CardLayout;
import com.mellatro.pacard.LFFeedback;
import com.mellatro.pacard.LFFlashcard;
import com.mellatro.pacard.LFNoCard;
import com.mellatro.pacard.LFNote;
import com.mellatro.pacard.LFQuestion;
import com.mellatro.pacard.LFQuestionTAM;
import com.mellatro.pacard.LFSubmitTAM;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MyFunc {
	private static final String USER_LOG = "userlog.txt";
	/**
	 * Item ids of the text-selection action mode; onActionItemClicked dispatches on them.
	 */
	private static final int TOOL_DICTIONARY = 1, TOOL_GOOGLE = 2, TOOL_SPEAK = 3;
	// default avatars: a user always gets the same one (drawable here, <name>.png on the server)
	private static final String[] AVATAR_NAMES = { "alien", "alligator", "angel", "ant", "baby", "bat", "bear", "bee",
			"bird", "boxer", "bull", "bulldog", "butterfly", "cat", "chef", "chicken", "clown", "cow", "crab",
			"crocodile", "dad", "deer", "devil", "doctor", "dog", "donkey", "dragon", "duck", "eagle", "elephant",
			"firefighter", "fish", "fox", "frog", "ghost", "giraffe", "girl", "gorilla", "hippo", "horse", "insect",
			"kid", "king", "knight", "lawyer", "leprechaun", "lion", "man", "mermaid", "monkey", "monster", "moose",
			"mouse", "ninja", "nurse", "owl", "panda", "penguin", "pig", "pirate", "policeman", "prince", "princess",
			"queen", "rabbit", "rhino", "robot", "rooster", "santa", "shark", "sheep", "snake", "snowman",
			"superhero", "teacher", "tiger", "troll", "turkey", "vampire", "werewolf", "witch", "wolf", "yurtle",
			"zombie" };
	/**
	 * Must match AVATAR_NAMES entry by entry and in length, since avatarIndex takes its modulus
	 * from this array and both tables are read at that index.
	 */
	private static final int[] AVATARS = { R.drawable.alien, R.drawable.alligator, R.drawable.angel, R.drawable.ant,
			R.drawable.baby, R.drawable.bat, R.drawable.bear, R.drawable.bee, R.drawable.bird, R.drawable.boxer,
			R.drawable.bull, R.drawable.bulldog, R.drawable.butterfly, R.drawable.cat, R.drawable.chef,
			R.drawable.chicken, R.drawable.clown, R.drawable.cow, R.drawable.crab, R.drawable.crocodile,
			R.drawable.dad, R.drawable.deer, R.drawable.devil, R.drawable.doctor, R.drawable.dog, R.drawable.donkey,
			R.drawable.dragon, R.drawable.duck, R.drawable.eagle, R.drawable.elephant, R.drawable.firefighter,
			R.drawable.fish, R.drawable.fox, R.drawable.frog, R.drawable.ghost, R.drawable.giraffe, R.drawable.girl,
			R.drawable.gorilla, R.drawable.hippo, R.drawable.horse, R.drawable.insect, R.drawable.kid,
			R.drawable.king, R.drawable.knight, R.drawable.lawyer, R.drawable.leprechaun, R.drawable.lion,
			R.drawable.man, R.drawable.mermaid, R.drawable.monkey, R.drawable.monster, R.drawable.moose,
			R.drawable.mouse, R.drawable.ninja, R.drawable.nurse, R.drawable.owl, R.drawable.panda,
			R.drawable.penguin, R.drawable.pig, R.drawable.pirate, R.drawable.policeman, R.drawable.prince,
			R.drawable.princess, R.drawable.queen, R.drawable.rabbit, R.drawable.rhino, R.drawable.robot,
			R.drawable.rooster, R.drawable.santa, R.drawable.shark, R.drawable.sheep, R.drawable.snake,
			R.drawable.snowman, R.drawable.superhero, R.drawable.teacher, R.drawable.tiger, R.drawable.troll,
			R.drawable.turkey, R.drawable.vampire, R.drawable.werewolf, R.drawable.witch, R.drawable.wolf,
			R.drawable.yurtle, R.drawable.zombie };
	// downloaded avatars (null: the user has none) so that lists do not fetch them again
	private static final Map<String, Bitmap> avatarCache = new HashMap<String, Bitmap>();

	/**
	 * Used for resources, system services, databases and starting activities. Some tool features
	 * also need it to be a ParentActivity.
	 */
	private final Context context;

	public MyFunc(Context context) {
		this.context = context;
	}

	// ------------------------------------------------------------ screen

	public int convertDpToPixel(int dp) {
		// Rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5, which becomes
		// 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public float convertPixelsToDp(int px) {
		// Not rounded. For example, 5 px at density 2 gives 2.5 dp.
		return px / context.getResources().getDisplayMetrics().density;
	}

	// undoes the pressed look of the tiles tagged tag when a touch ends outside them
	public void ResetAlpha(ViewGroup root, String tag) {
		// Recurses into every nested ViewGroup, so matching tiles at any depth are reset.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (tag.equals(child.getTag())) {
				// A zero-length animation from 1 to 1, kept with fillAfter, replaces any alpha
				// animation still held on the view and restores full opacity at once.
				AlphaAnimation alpha = new AlphaAnimation(1f, 1f);
				alpha.setDuration(0);
				alpha.setFillAfter(true);
				child.startAnimation(alpha);
			}
			if (child instanceof ViewGroup)
				ResetAlpha((ViewGroup) child, tag);
		}
	}

	// ------------------------------------------------------------ dates

	public static SimpleDateFormat getDateFormat() {
		// A new instance is made on each call, so threads never share one SimpleDateFormat.
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	// also read back with new Date(String) (LFQuestion.getHistory)
	public SimpleDateFormat getDateTimeFormat() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	}

	public static SimpleDateFormat getShortDateFormat() {
		return new SimpleDateFormat("MM/dd");
	}

	// ------------------------------------------------------------ network

	public boolean isOnline() {
		// A null NetworkInfo means no active network, which counts as offline. The result is also
		// stored in MyGlobal.online for other code to read.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		MyGlobal.online = info != null && info.isConnected();
		return MyGlobal.online;
	}

	/** The body of a GET of url, or null when the server does not answer 200. */
	public static InputStream getHttpConnection(String url) throws IOException {
		// Waits up to 10 s to connect and 20 s for each read. Failures to connect or read are
		// thrown as IOException. On a 200 answer the caller owns the returned stream and must
		// close it.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod("GET");
		connection.connect();
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			return connection.getInputStream();
		// Any answer other than 200 releases the connection here, so callers only need to check
		// for null.
		connection.disconnect();
		return null;
	}

	// ------------------------------------------------------------ usage log

	/** Appends "<unix time>:<action>;" to the usage log that is sent with the user's profile. */
	public static void writeUserLog(Context context, int action) {
		try {
			// MODE_APPEND creates the file on first use. On an IOException the stack trace is
			// printed and this entry is lost.
			FileOutputStream fos = context.openFileOutput(USER_LOG, Context.MODE_APPEND);
			// Time is in whole seconds. For example, action 3 adds "<seconds>:3;", so entries can
			// be split on ";" and then on ":".
			fos.write(((System.currentTimeMillis() / 1000L) + ":" + action + ";").getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readUserLog(Context context) {
		StringBuilder sb = new StringBuilder();
		// A missing log file lands in the catch, so the result is an empty string, never null.
		try {
			FileInputStream fis = context.openFileInput(USER_LOG);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fis.read(buffer)) > 0)
				sb.append(new String(buffer, 0, len, "UTF-8"));
			fis.close();
		} catch (IOException e) {
			// no log yet
		}
		return sb.toString();
	}

	// counters of what the user does with the cards (see BaseLearningFeedFragment.kethuctest)
	public void addPrefLF(String key, SharedPreferences preferences, SharedPreferences.Editor editor) {
		// Read, add one, write back: a key never set counts from 0. commit writes synchronously
		// before returning.
		editor.putInt(key, preferences.getInt(key, 0) + 1);
		editor.commit();
	}

	/** The counters addPrefLF keeps: num<What>_<type>_<cardType> -> count. */
	public Object getLFStat(Context context) {
		HashMap<String, Integer> stat = new HashMap<String, Integer>();
		Map<String, ?> all = PreferenceManager.getDefaultSharedPreferences(context).getAll();
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			// For example, "numRight_-1_4" matches, but "numRight_2" and non-integer values are
			// skipped.
			if (entry.getKey().matches("num[A-Za-z]+_-?\\d+_\\d+") && entry.getValue() instanceof Integer)
				stat.put(entry.getKey(), (Integer) entry.getValue());
		}
		return stat;
	}

	// the research survey runs only in research builds
	public boolean enableTAMSurvey() {
		// equals on Boolean.TRUE also gives false when MyGlobal.research is null.
		return Boolean.TRUE.equals(MyGlobal.research);
	}

	// ------------------------------------------------------------ answers

	/**
	 * Moves the answered item between the review boxes the cards page draws from:
	 * -1 never answered, 0 often missed, 1 sometimes missed, 2 seldom missed, 3 never missed.
	 * A first answer goes to 3 (right) or 0 (wrong); later a right answer moves it up one box
	 * (at most to 2: it has been missed), a wrong one down one box.
	 * source: 0 a question (Questions table), otherwise a flashcard term (Cards table).
	 */
	public void answer(boolean correct, String questionID, int source) {
		// Any source other than 0 is treated as a term, and questionID must then be a decimal long
		// or parseLong throws NumberFormatException.
		if (source == 0) {
			QuestionHandler mQuestionHandler = new QuestionHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			Question question = mQuestionHandler.getByID(questionID);
			question.box = nextBox(question.box, correct);
			mQuestionHandler.update(question);
		} else {
			TermsHandler mTermsHandler = new TermsHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
			MTerms term = mTermsHandler.getByID(Long.parseLong(questionID));
			term.box = nextBox(term.box, correct);
			mTermsHandler.update(term);
		}
	}

	/**
	 * Traces: -1 right gives 3, -1 wrong gives 0, 0 right gives 1, 1 right gives 2, 2 right stays
	 * 2, 3 right stays 3, 3 wrong gives 2, 0 wrong stays 0.
	 */
	private static int nextBox(int box, boolean correct) {
		if (box < 0)
			return correct ? 3 : 0;
		if (correct)
			return box >= 2 ? box : box + 1;
		return box > 0 ? box - 1 : 0;
	}

	public int getUserCorrect() {
		// Each call opens a new handler on the current pack's database, named from
		// MyGlobal.end_name.
		return new Test_QuestionHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getNumberCorrect();
	}

	public int getUserWrong() {
		return new Test_QuestionHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver).getNumberWrong();
	}

	// ------------------------------------------------------------ cards

	/** The card view of one learning-feed item (fragment is null for cards shown in a message). */
	public CardLayout createCard(MLearningfeed item, BaseLearningFeedFragment fragment) {
		// Types 4 to 8 map one-to-one to card classes. Only LFNoCard receives the fragment.
		switch (item.type) {
		case 4:
			return new LFFlashcard(item, context);
		case 5:
			return new LFNote(item, context);
		case 6:
			return new LFQuestionTAM(item, context);
		case 7:
			return new LFFeedback(item, context);
		case 8:
			return new LFSubmitTAM(item, context);
		}
		// A type-0 item without a choice list falls through to LFNoCard, as does any other
		// unmapped type.
		if (item.type == 0 && item.list_choice != null)
			return new LFQuestion(item, context);
		// the closing card of the list ("That's all", "No cards right now")
		return new LFNoCard(item, context, fragment);
	}

	/** Lets the user select words of tv and look them up or hear them with the tools panel. */
	public void setToolforTextView(final TextView tv) {
		// setTextIsSelectable and the action-mode callback need API 11, so older devices get plain
		// text.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			return;
		tv.setTextIsSelectable(true);
		tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				menu.add(0, TOOL_DICTIONARY, 0, "Dictionary").setIcon(R.drawable.btn_dictionary)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				menu.add(0, TOOL_GOOGLE, 0, "Google").setIcon(R.drawable.btn_google)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				// Speak is offered only when the hosting activity has a tools panel that can
				// speak.
				if (toolsFragment() != null)
					menu.add(0, TOOL_SPEAK, 0, "Speak").setIcon(R.drawable.btn_speaker)
							.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// false tells the framework the menu built in onCreateActionMode needs no update.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				// The selection ends are reversed when the user drags backwards. For example,
				// start 10 and end 4 give the range 4 to 10.
				int start = Math.max(0, Math.min(tv.getSelectionStart(), tv.getSelectionEnd()));
				int end = Math.max(tv.getSelectionStart(), tv.getSelectionEnd());
				String text = tv.getText().subSequence(start, end).toString().trim();
				// A blank selection returns false and leaves the action mode open.
				if (text.equals(""))
					return false;
				if (item.getItemId() == TOOL_DICTIONARY) {
					lookup("http://dictionary.reference.com/browse/" + ToolsFragment.encode(text));
				} else if (item.getItemId() == TOOL_GOOGLE) {
					lookup("https://www.google.com/search?q=" + ToolsFragment.encode(text));
				} else if (item.getItemId() == TOOL_SPEAK) {
					toolsFragment().speak(text);
				} else {
					return false;
				}
				// The selection mode closes only after a tool has handled the text.
				mode.finish();
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});
	}

	private ToolsFragment toolsFragment() {
		// Even a ParentActivity may hold a null mToolsFragment; callers check for null.
		if (context instanceof ParentActivity)
			return ((ParentActivity) context).mToolsFragment;
		return null;
	}

	// in the tools panel when the screen has one, else in the browser
	private void lookup(String url) {
		ToolsFragment tools = toolsFragment();
		if (tools != null) {
			// The panel loads the page first and is then opened by the activity; the cast holds
			// because toolsFragment returned non-null only for a ParentActivity.
			tools.lookup(url);
			((ParentActivity) context).openTools();
		} else {
			try {
				// With no activity able to view the URL, the error is printed and nothing opens.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	// ------------------------------------------------------------ avatars

	public int getDefaultAvatar(String userID) {
		// Uses the same index as getDefaultAvatarString, so the drawable and the server file name
		// agree for a user.
		return AVATARS[avatarIndex(userID)];
	}

	public static String getDefaultAvatarString(String userID) {
		return AVATAR_NAMES[avatarIndex(userID)];
	}

	private static int avatarIndex(String userID) {
		if (userID == null)
			return 0;
		// hashCode % length lies between -(length-1) and length-1, so abs cannot overflow and
		// gives 0 to length-1. For example, a remainder of -7 maps to 7. A null userID always maps
		// to entry 0.
		return Math.abs(userID.hashCode() % AVATARS.length);
	}

	/** Shows the default avatar of userID, then the one the user uploaded, if any. */
	public void downloadAvatar(final String userID, final ImageView imageView) {
		// A cached null means the server had no upload for this user, so the default is shown
		// without asking again.
		synchronized (avatarCache) {
			if (avatarCache.containsKey(userID)) {
				Bitmap b = avatarCache.get(userID);
				if (b != null)
					imageView.setImageBitmap(b);
				else
					imageView.setImageResource(getDefaultAvatar(userID));
				return;
			}
		}
		// The default is shown at once while the fetch runs. Two calls for the same uncached user
		// each start a fetch.
		imageView.setImageResource(getDefaultAvatar(userID));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// A non-200 answer leaves is null, so null is cached and no later call in this
					// process asks for that user again.
					InputStream is = getHttpConnection(MyGlobal.appengine + "/GetAvatar?Link=avatar64_" + userID + ".jpg");
					if (is != null) {
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					}
				} catch (IOException e) {
					// offline: try again next time
					return;
				}
				// Only reached when no IOException occurred; an IOException returns earlier
				// without caching, so the next call retries.
				synchronized (avatarCache) {
					avatarCache.put(userID, bitmap);
				}
				final Bitmap b = bitmap;
				if (b != null)
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(b);
						}
					});
			}
		}).start();
	}

	// ------------------------------------------------------------ files and media

	/** The picture at path, sampled down while both sides stay at least size pixels. */
	public Bitmap decodePic(String path, int size) {
		// The first decode reads only the bounds, so no pixels are allocated.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// Example: a 2000×1500 picture with size 400. At scale 1 the halves 1000 and 750 are both
		// at least 400, so scale becomes 2. At scale 2 the next halves are 500 and 375; 375 is
		// below 400, so scale stays 2 and the result is 1000×750. A size of 0 or less keeps full
		// size.
		if (size > 0)
			while (options.outWidth / (scale * 2) >= size && options.outHeight / (scale * 2) >= size)
				scale *= 2;
		// A fresh Options object has inJustDecodeBounds off, so this decode returns pixels.
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options2);
	}

	public void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		// FileOutputStream truncates dst, so an existing file is replaced, not appended to.
		OutputStream out = new FileOutputStream(dst);
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0)
			out.write(buffer, 0, len);
		in.close();
		out.close();
	}

	/** DES/ECB/PKCS5Padding decryption of in into out (the bundled packs); closes both. */
	public void decrypt(String key, InputStream in, OutputStream out) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException when fewer
		// are given.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// Decrypts as the bytes are read. With PKCS5Padding the padding is removed when the stream
		// reaches its end.
		CipherInputStream cis = new CipherInputStream(in, cipher);
		byte[] buffer = new byte[8192];
		int len;
		while ((len = cis.read(buffer)) != -1)
			out.write(buffer, 0, len);
		// Closing cis also closes in, so both streams given by the caller are closed here.
		out.flush();
		out.close();
		cis.close();
	}

	public void playsound(int rawResId) {
		// create returns null when the resource cannot be played, and then nothing happens.
		MediaPlayer player = MediaPlayer.create(context, rawResId);
		if (player == null)
			return;
		// Each call makes its own player, released when it completes, so sounds can overlap.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
