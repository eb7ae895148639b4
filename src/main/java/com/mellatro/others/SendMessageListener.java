/*
 * Handles a send click in a chat. It enforces a wait between messages per device, kept in shared
 * preferences, and shows the new reply in the list at once. Then, on a new thread, it pushes the
 * text to the server and adds a notification to the user identified by userID. The list and
 * adapter are shared with the chat screen, and the local append happens on the click's UI thread
 * before any network work starts.
 */
package com.mellatro.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.entity.userendpoint.Userendpoint;
import com.mellatro.entity.userendpoint.model.Text;
import com.mellatro.entity.userendpoint.model.User;
import com.mellatro.json.Reply;
import com.mellatro.json.UserNotification;
import com.mellatro.listview.BaseReplyAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

class SendMessageListener implements View.OnClickListener{
	private final Context context;
	private final EditText etMessage;
	private final ArrayList m_Objects;
	private final BaseReplyAdapter lv_Adapter;
	private final ListView listShoutbox;
	private final String chat_id;
	private final String userID;
	
	SendMessageListener(Context context, EditText etMessage, ArrayList m_Objects,
			BaseReplyAdapter lv_Adapter, ListView listShoutbox, String chat_id, String userID){
		this.context = context;
		this.etMessage = etMessage;
		this.m_Objects = m_Objects;
		this.lv_Adapter = lv_Adapter;
		this.listShoutbox = listShoutbox;
		this.chat_id = chat_id;
		this.userID = userID;
	}

	@Override
	public void onClick(View v) {
		// Epoch seconds, the same unit as the stored last-send time and SEND_MESSAGE_WAIT.
		final long longNow = System.currentTimeMillis()/1000;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preferences_edit = preferences.edit();
		// Defaults to 0 when nothing has been sent yet, so the first send passes the wait check.
		long longLastSendMessage = preferences.getLong("longLastSendMessage", 0);
		if(longNow - longLastSendMessage < MyGlobal.SEND_MESSAGE_WAIT)
		{
			// Shows the seconds left: with a wait of 30, a last send at 100 and now at 110, it
			// reads "Please wait 20 seconds".
			Toast.makeText(context, "Please wait " + (MyGlobal.SEND_MESSAGE_WAIT-longNow+longLastSendMessage) + " seconds", Toast.LENGTH_SHORT).show();
		}
		else
		{
			final String text_reply = etMessage.getText().toString();
			// Only the exact empty string is rejected; text made only of spaces is sent.
			if(!text_reply.equals(""))
			{
				// The time is stored only when a message actually goes out, so a blank attempt
				// does not restart the wait.
				preferences_edit.putLong("longLastSendMessage", longNow);
				preferences_edit.commit();
				Reply reply = new Reply();
				reply.setContent(text_reply);
				final String date = new Date().toGMTString();
				// This seconds value is shared by the local reply, the server push and the
				// notification, so all three carry the same timestamp.
				final Long time = System.currentTimeMillis()/1000;
				reply.setDate(date);
				reply.setTime(time);
				reply.setUserID(MyGlobal.user_id);
				reply.setUserName(MyGlobal.user_name);
				// The reply is shown before the server confirms it, and the list scrolls to the
				// last row. If the push later fails, the row is not removed.
				m_Objects.add(reply);
				lv_Adapter.notifyDataSetChanged();
				listShoutbox.setVisibility(View.VISIBLE);
				listShoutbox.setSelection(listShoutbox.getCount()-1);
				new Thread(new Runnable() {
					public void run() {
						Appengine.pushChattoServer(chat_id, text_reply, time, "");
						Userendpoint.Builder endpointBuilder = new Userendpoint.Builder(
								AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() {
									public void initialize(HttpRequest httpRequest) throws IOException {}
								});
						Userendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();
						try {
							Userendpoint.GetUser getUser = endpoint.getUser(userID);
							User user = getUser.execute();
							// A user with no notification field, or one whose JSON parses to null,
							// starts from an empty list.
							ArrayList<UserNotification> list = null;
							if(user.getNotification()!=null)
							{
								Type listType = new TypeToken<ArrayList<UserNotification>>() {}.getType();
								list = new Gson().fromJson(user.getNotification().getValue(), listType);
							}
							if(list == null)
								list = new ArrayList<UserNotification>();
							UserNotification userNotification = new UserNotification();
							userNotification.setContent(text_reply);
							userNotification.setDate(date);
							userNotification.setTime(time);
							userNotification.setStatus(0);
							userNotification.setType(0);
							userNotification.setString1(MyGlobal.user_id);
							userNotification.setString2(MyGlobal.user_name);
							// Drops the oldest entries from the front until at most
							// MAX_NOTIFICATION remain, then appends one. With MAX_NOTIFICATION 10
							// and 12 stored, two are removed and the list is saved with 11.
							while(list.size()>Appengine.MAX_NOTIFICATION)
								list.remove(0);
							list.add(userNotification);
							Text t = new Text();
							t.setValue(new Gson().toJson(list));
							user.setNotification(t);
							// Writes the whole user record back with the new notification list;
							// any failure is only printed, and the chat push above has already
							// been made.
							endpoint.updateUser(user).execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				// Cleared after the thread starts; the thread uses text_reply, captured earlier,
				// so clearing the field does not change what is sent.
				etMessage.setText("");
			}
			else
			{
				Toast.makeText(context, "Your message cannot be blank", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
