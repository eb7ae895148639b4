/*
 * Hosts an address field with a WebView, plus a TextToSpeech engine that is created on the first
 * speak call. go turns the typed text into an address or a search and hands it to lookup, which
 * shows the final URL in the field and loads it. speak keeps the latest text until the engine
 * reports ready, and onDestroy shuts the engine down.
 */
package com.mellatro.fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellatro.core.R;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * The slide-out tools panel: a small browser to look words up, and the
 * voice that reads selected text aloud (see MyFunc.setToolforTextView).
 */
public class ToolsFragment extends Fragment {
	private EditText etAddress;
	private WebView webview;
	private TextToSpeech tts;
	/**
	 * Holds only the latest text asked for before the engine is ready; any earlier request is
	 * replaced.
	 */
	private String pendingSpeech;
	private boolean ttsReady;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tools, container, false);
		etAddress = (EditText) rootView.findViewById(R.id.etAddress);
		Button btGo = (Button) rootView.findViewById(R.id.btGo);
		webview = (WebView) rootView.findViewById(R.id.webview);
		// A plain WebViewClient makes links load inside this WebView rather than handing them to
		// another app.
		webview.setWebViewClient(new WebViewClient());

		btGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				go();
			}
		});
		etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's Go action submits; any other action returns false so default
				// handling goes on.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					go();
					return true;
				}
				return false;
			}
		});
		return rootView;
	}

	// an address is opened, anything else is searched for
	private void go() {
		String text = etAddress.getText().toString().trim();
		// Blank or whitespace-only input does nothing.
		if (text.equals(""))
			return;
		if (text.contains("://"))
			lookup(text);
		else if (!text.contains(" ") && text.contains("."))
			lookup("http://" + text);
		else
			lookup("https://www.google.com/search?q=" + encode(text));
	}

	public void lookup(String url) {
		etAddress.setText(url);
		webview.loadUrl(url);
	}

	public static String encode(String text) {
		try {
			// URLEncoder turns spaces into '+' and escapes other reserved characters.
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			// Falls back to the raw text if encoding throws.
			return text;
		}
	}

	public void speak(String text) {
		if (tts == null) {
			pendingSpeech = text;
			// The engine is built with the application context rather than the fragment's
			// activity.
			tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// On failure ttsReady stays false, so later calls only overwrite
					// pendingSpeech.
					if (status == TextToSpeech.SUCCESS) {
						ttsReady = true;
						tts.setLanguage(Locale.US);
						if (pendingSpeech != null)
							tts.speak(pendingSpeech, TextToSpeech.QUEUE_FLUSH, null);
						pendingSpeech = null;
					}
				}
			});
		} else if (!ttsReady) {
			pendingSpeech = text;
		} else {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onDestroy() {
		// tts is still null if speak was never called.
		if (tts != null)
			tts.shutdown();
		super.onDestroy();
	}
}
