/*
 * Fills in the profile screen parts that BaseProfileFragment leaves open: the list adapters, the
 * camera and gallery intents, the user information dialog, the following list and the notification
 * text. The following list is rebuilt from a JSON map of ids to names kept in default shared
 * preferences under "list_following". The notification adapter starts empty and a
 * getUserNotification task is started right after it is attached. get_notification_string_json
 * fetches the current user through a cloud endpoint and returns that user's notification value, or
 * null. Several methods cast context to ProfileActivity, so that activity must host this fragment.
 */
package com.mellatro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.activity.ProfileActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.entity.User;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.listview.NotificationAdapter;
import com.mellatro.listview.ProfileAdapter;
import com.mellatro.others.Appengine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProfileFragment extends BaseProfileFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Runs after the base view is built, so it relies on context being set by then.
		m_Objects = new ArrayList<>();
		lv_AdapterActivity = new ProfileAdapter(context, m_Objects);

		return v;
	}

	@Override
	protected void setupNotificationAdapter() {
		m_ObjectsNotification = new ArrayList<>();
		lv_AdapterNotification = new NotificationAdapter(context,
				m_ObjectsNotification);
		listNotification.setAdapter(lv_AdapterNotification);

		// From Honeycomb on, the task runs on the shared thread pool instead of the default serial
		// executor, so it can run alongside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new getUserNotification().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			new getUserNotification().execute(new Void[0]);
		}
	}

	@Override
	protected Intent intent_MainActivity_camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		((ProfileActivity) context).mImageCaptureUri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "tmp_avatar_"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				((ProfileActivity) context).mImageCaptureUri);
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	protected Intent intent_MainActivity_file() {
		Intent intent = new Intent();
		intent.setType("image/*");
		// Lets the user pick any image type from any app that provides content.
		intent.setAction(Intent.ACTION_GET_CONTENT);
		return intent;
	}

	@Override
	protected Dialog ShowDialogUserInformation(Bitmap bmAvatar, String userID) {
		return (new Appengine(context).ShowDialogUserInformation(bmAvatar,
				userID, context));
	}

	@Override
	protected void updateFollowingList() {
		// The existing list is cleared in place rather than replaced, so any holder of this list
		// sees the new entries.
		if (m_ObjectsFollowing != null)
			m_ObjectsFollowing.clear();
		else
			m_ObjectsFollowing = new ArrayList<User>();

		String strList = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("list_following", "");

		Gson gson = new Gson();
		Type list_type = new TypeToken<LinkedHashMap<String, String>>() {}
				.getType();
		LinkedHashMap<String, String> list_following = gson.fromJson(strList,
				list_type);
		// Nothing is added when no JSON is stored or it parses to null, which leaves the list
		// empty.
		if (list_following != null) {
			Set<Map.Entry<String, String>> set = list_following.entrySet();
			Iterator<Map.Entry<String, String>> i = set.iterator();
			
			// LinkedHashMap keeps the stored order, so each key and value pair becomes one User in
			// the same order as the JSON.
			while (i.hasNext()) {
				Map.Entry<String, String> me = i.next();
				m_ObjectsFollowing.add(new User(me.getKey(), me.getValue()));
			}

		}
		// The adapter is refreshed only when one exists; the list is filled either way.
		if (lv_AdapterFollowing != null)
			lv_AdapterFollowing.notifyDataSetChanged();
	}

	@Override
	protected String get_notification_string_json() {
		com.mellatro.entity.userendpoint.model.User user = null;
		// The request initializer does nothing, so requests go out as the builder makes them,
		// after CloudEndpointUtils.updateBuilder has adjusted the builder.
		Userendpoint.Builder endpointBuilder = new Userendpoint.Builder(
				AndroidHttp.newCompatibleTransport(), new JacksonFactory(),
				new HttpRequestInitializer() {
					public void initialize(HttpRequest httpRequest) {
					}
				}

		);
		Userendpoint endpoint = CloudEndpointUtils.updateBuilder(
				endpointBuilder).build();

		try {
			Userendpoint.GetUser getUser = endpoint
					.getUser(MyGlobal.user_id);
			// This blocks until the endpoint replies, so it belongs on a background thread.
			user = getUser.execute();
		} catch (IOException e) {
			// On an IOException the stack trace is printed, user stays null and the method returns
			// null.
			e.printStackTrace();
		}

		// Null is returned when there is no user or no notification; otherwise the notification's
		// string value is returned.
		if (user != null)
			if (user.getNotification() != null)
				return user.getNotification().getValue();

		return null;
	}

}
