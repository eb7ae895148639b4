/*
 * Lists the flashcard sets for the pack chosen in MyGlobal. Stored sets that match the pack's
 * keyword appear first; then a background download fetches the remote set list for that keyword,
 * saves new qualifying sets and their terms to the local database, and adds them to the list.
 * onCreateView must set the pack index, keyword, database handlers and language map before
 * start_search launches getSetTask. The task passes its results through the m_Objects_temp and
 * m_Objects_temp_online fields, which onProgressUpdate and onPostExecute copy into m_Objects on
 * the UI thread.
 */
package com.mellatro.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.SetsHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.database.Test_QuestionHandler;
import com.mellatro.entity.Set;
import com.mellatro.entity_display.MCardSet;
import com.mellatro.flashcard.Lang;
import com.mellatro.flashcard.Sets;
import com.mellatro.listview.SetsAdapter;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;

public class SetListFragment extends Fragment {
	protected ListView listView;
	public SetsAdapter lvAdapter;
	/**
	 * Set true while getSetTask runs and reset in onPostExecute; volatile because the worker
	 * thread writes it.
	 */
	protected volatile boolean loading;
	protected int spositon = 0;
	protected Handler mHandler = new Handler();
	protected boolean empty = true;
	protected ArrayList<MCardSet> m_Objects_temp_online, m_Objects_temp,
			m_Objects;
	/**
	 * Cleared when fewer than 30 local sets exist or the download yields no sets; start_search
	 * sets it back to true.
	 */
	protected boolean boolGetSet = true;
	private final Lang lang = new Lang();
	protected SetsHandler mSetsHandler;
	public String Keyword, PackID;
	protected Context context;
	protected TermsHandler mTermsHandler;
	protected Test_QuestionHandler mTest_QuestionHandler;
	private ProgressDialog progress;
	public boolean isOnline = true;
	private int packIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_packsetlist, container, false);

		listView = (ListView) rootView.findViewById(R.id.flashcardlist);
		// Throws NumberFormatException if doingPackID is not an integer; the index picks the
		// keyword here and the PackID suffix of downloaded sets.
		packIndex = Integer.parseInt(MyGlobal.doingPackID);
		this.mTermsHandler = new TermsHandler(context, MyGlobal.end_name
				+ ".db", null, MyGlobal.db_ver);

		this.Keyword = MyGlobal.flashcard_keyword[packIndex];

		this.mSetsHandler = new SetsHandler(context,

		MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		// Must run before start_search, because the task converts language codes to names through
		// lang.
		lang.initLanguageMap();
		spositon = 0;

		start_search();
		return rootView;
	}

	public void start_search() {
		boolGetSet = true;
		empty = true;
		loading = false;
		m_Objects = new ArrayList<MCardSet>();
		// The adapter is bound to this list, so later addAll calls plus notifyDataSetChanged are
		// enough to refresh the view.
		lvAdapter = new SetsAdapter(context, m_Objects, listView);
		listView.setAdapter(lvAdapter);
		progress = new ProgressDialog(context);
		progress.setTitle("Please wait!");
		progress.setMessage("Downloading...");
		progress.setProgress(0);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog can't be dismissed by back or outside taps; only the Cancel button closes it,
		// and that also finishes the host activity.
		progress.setCancelable(false);
		progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						progress.dismiss();
						((Activity) context).finish();
					}
				});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (!loading)
				new getSetTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			if (!loading)
				new getSetTask().execute();
		}

	}

	public class getSetTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			loading = true;
			m_Objects_temp = new ArrayList<MCardSet>();
			m_Objects_temp_online = new ArrayList<MCardSet>();
			List<Set> list_cardset;
			// A null keyword loads every stored set; either query is sorted by title ascending.
			if (Keyword == null)
				list_cardset = mSetsHandler.getAllBy(null, null,
						"SetTitle asc");

			else
				list_cardset = mSetsHandler.getAllBy(
						"SetKeyword=?", new String[] { Keyword },
						"SetTitle asc");
			if (list_cardset.size() < 30)
				boolGetSet = false;
			if (list_cardset.size() != 0)
				for (Set data : list_cardset) {
					final MCardSet data_card_set = new MCardSet(0);
					data_card_set.setItemName(data.getItemName());
					data_card_set.setItemID(data.getItemID());
					data_card_set.setItemDescription(data.getItemDescription());
					data_card_set.setCreated_by(data.getCreated_by());
					data_card_set.setTerm_count(data.getTerm_count());
					data_card_set.setHas_images(data.getHas_images());
					data_card_set.setLangterm(lang.codeToLanguage(data
							.getLang_terms()));
					data_card_set.setLangdef(lang.codeToLanguage(data
							.getLang_definitions()));
					data_card_set.setNum_mastered(data.getNum_mastered());
					data_card_set.mark = data.mark;
					data_card_set.type = 1;
					m_Objects_temp.add(data_card_set);
				}
			else
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is only shown when no local sets were found; it is posted
						// through mHandler because doInBackground runs off the main thread.
						progress.show();

					}
				});

			// send local content first then get set list!

			publishProgress(5);
			@SuppressWarnings("deprecation")
			HttpsURLConnection urlConnection = null;
			InputStream in = null;
			try {
				// The keyword is concatenated into the path unencoded, so it selects the remote
				// group whose sets are listed.
				URL website = new URL("https://api.quizlet.com/2.0/groups/"
						+ Keyword
						+ "/sets?client_id=YOUR_CLIENT_ID&whitespace=1");
				urlConnection = (HttpsURLConnection) website
						.openConnection();

				in = new BufferedInputStream(
						urlConnection.getInputStream());
				publishProgress(10);
				StringWriter writer = new StringWriter();
				IOUtils.copy(in, writer, "UTF-8");
				String json = writer.toString();
				publishProgress(15);

				final Sets[] list_sets = new Gson().fromJson(json,
						Sets[].class);
				publishProgress(20);
				// An empty or null array returns 5, which onPostExecute handles by dismissing the
				// dialog with no message.
				if ((list_sets == null) || (list_sets.length == 0)) {
					boolGetSet = false;
					return 5;
				}
				int done = 0;
				for (Sets data : list_sets) {
					done++;
					// Integer multiply before divide: with 4 sets, done=1 gives 1*80/4+20=40 and
					// done=4 gives 100, so values always fall between 20 and 100.
					publishProgress(done * 80 / list_sets.length + 20);
					final MCardSet data_card_set = new MCardSet(0);
					data_card_set.setItemName(data.getTitle());
					data_card_set.setItemID("" + data.getId().intValue());
					data_card_set.setItemDescription(data.getDescription());
					data_card_set.setCreated_by(data.getCreated_by());
					data_card_set.setTerm_count(data.getTerm_count());
					data_card_set.setHas_images(data.getHas_images());
					data_card_set.setKeyword(Keyword);
					// For packIndex 2 the suffix is "-3", because the ID numbers packs from 1.
					data_card_set.setPackID("flashcard-" + MyGlobal.end_name
							+ "-" + (packIndex + 1));
					data_card_set.type = 1;
					data_card_set.setLang_terms(data.getLang_terms());
					data_card_set.setLang_definitions(data
							.getLang_definitions());
					empty = false;
					Set cardset = mSetsHandler.getByID(data.getId());
					// Only sets not yet stored, with terms present and at least 6 terms, are saved
					// and shown; already stored ones were listed from the local query.
					if (cardset == null && data.getTerms() != null
							&& data.getTerm_count() >= 6) {
						mTermsHandler
								.addlist(data.getTerms(), data_card_set);
						mSetsHandler.add(data_card_set);
						// Language names are filled in only after the record is stored, for
						// display in the list.
						data_card_set.setLangterm(lang.codeToLanguage(data
								.getLang_terms()));
						data_card_set.setLangdef(lang.codeToLanguage(data
								.getLang_definitions()));

						m_Objects_temp_online.add(data_card_set);
					}
				}
			} catch (FileNotFoundException e) {
				// Result codes: 0 success, 1 FileNotFoundException, 2 any other IOException, 5 no
				// remote sets.
				return 1;
			} catch (IOException e) {
				return 2;
			} finally {
				// Runs on every exit path, including the early return 5, closing the stream and
				// connection.
				IOUtils.closeQuietly(in);
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return 0;
		}

		protected void onProgressUpdate(Integer... progress) {
			// Value 5 is the signal to show local sets; download progress never equals 5, since it
			// starts at 20.
			if (progress[0] == 5) {
				m_Objects.addAll(m_Objects_temp);
				lvAdapter.notifyDataSetChanged();
			}
			SetListFragment.this.progress.setProgress(progress[0]);
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(final Integer result) {
			SetListFragment.this.progress.dismiss();
			// Only code 0 appends the downloaded sets; codes 1 and 2 show a toast instead.
			if (result == 0) {
				m_Objects.addAll(m_Objects_temp_online);
				lvAdapter.notifyDataSetChanged();
			} else if (result == 1)
				Toast.makeText(context,
						"No result found, please try again with a different search",
						Toast.LENGTH_LONG).show();

			else if (result == 2)
				Toast.makeText(context,
						"Please check your internet connection",
						Toast.LENGTH_SHORT).show();

			loading = false;
			super.onPostExecute(result);
		}
	}

}
