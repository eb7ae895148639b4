package com.mellatro.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.corequiz.R;
import com.mellatro.entity.userdataendpoint.Userdataendpoint;
import com.mellatro.entity.userdataendpoint.model.Text;
import com.mellatro.entity.userdataendpoint.model.UserData;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackActivity extends BaseFeedbackActivity {
	// UserData.type1 of a feedback (2: TAM survey, 3: learning-feed stats, 4: tests)
	private static final int TYPE_FEEDBACK = 1;

	@Override
	void send_feedback() {
		pb.setVisibility(View.VISIBLE);
		SendFeedback task = new SendFeedback(etName.getText().toString(),
				etEmail.getText().toString(), etComment.getText().toString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	@Override
	void get_comments() {
		pb.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new GetComments().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new GetComments().execute();
		}
	}

	private static Userdataendpoint getEndpoint() {
		Userdataendpoint.Builder endpointBuilder_userdata = new Userdataendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() 
		{public void initialize(HttpRequest httpRequest) {}});
		return CloudEndpointUtils.updateBuilder(endpointBuilder_userdata).build();
	}

	private class SendFeedback extends AsyncTask<Void, Void, Boolean> {
		private final String name, email, comment;

		SendFeedback(String name, String email, String comment) {
			this.name = name;
			this.email = email;
			this.comment = comment;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			UserData userData = new UserData();
			userData.setId(new Date().toString());
			userData.setUserID(MyGlobal.user_id);
			userData.setAppID(MyGlobal.end_name);
			userData.setUserName(name);
			userData.setString1(email);
			Text t = new Text();
			t.setValue(comment);
			userData.setText1(t);
			userData.setTime(System.currentTimeMillis() / 1000L);
			userData.setType1(TYPE_FEEDBACK);
			userData.setUserType(0);
			userData.setAppVer(MyGlobal.Appver);
			try {
				getEndpoint().insertUserData(userData).execute();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			pb.setVisibility(View.INVISIBLE);
			if (success) {
				tvThank.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(context, "Feedback sent unsuccessfully, please check your internet connection!", Toast.LENGTH_LONG).show();
				findViewById(R.id.btnFeedback).setVisibility(View.VISIBLE);
			}
		}
	}

	private class GetComments extends AsyncTask<Void, Void, List<String>> {
		@Override
		protected List<String> doInBackground(Void... params) {
			try {
				List<UserData> items = getEndpoint().listUserData().execute().getItems();
				List<String> comments = new ArrayList<String>();
				if (items != null) {
					for (UserData userData : items) {
						if (userData.getType1() == null || userData.getType1() != TYPE_FEEDBACK
								|| !MyGlobal.end_name.equals(userData.getAppID()))
							continue;
						String comment = userData.getText1() == null ? "" : (String) userData.getText1().get("value");
						comments.add(userData.getUserName() + " <" + userData.getString1() + ">\n" + comment);
					}
				}
				return comments;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<String> comments) {
			pb.setVisibility(View.INVISIBLE);
			if (comments == null) {
				Toast.makeText(context, "There was a Problem connecting to the Server", Toast.LENGTH_LONG).show();
				return;
			}
			ListView lvItem = (ListView) findViewById(R.id.lvItem);
			lvItem.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, comments));
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
}
