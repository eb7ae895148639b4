/*
 * Loads one chat from the chat endpoint on a background thread and turns each stored message into
 * a Reply row. It then appends the rows to the list shared with the reply adapter, on the UI
 * thread, and notifies the adapter. Because of that hop, the context must be an Activity. An error
 * response from the server is dropped silently. Any other failure, including a JSON parse error or
 * missing content, shows a toast and prints the stack trace.
 */
package com.mellatro.others;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellatro.core.CloudEndpointUtils;
import com.mellatro.entity.chatendpoint.Chatendpoint;
import com.mellatro.entity.chatendpoint.model.Chat;
import com.mellatro.json.Message;
import com.mellatro.json.Reply;
import com.mellatro.listview.BaseReplyAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Meant to run off the UI thread, since run() makes a blocking network call before it touches any
 * view.
 */
class ChatLoader implements Runnable{
	private final String chat_id;
	private final ArrayList m_Objects;
	private final ListView listShoutbox;
	private final Context context;
	private final BaseReplyAdapter lv_Adapter;
	
	ChatLoader(String chat_id, ArrayList m_Objects, ListView listShoutbox, Context context, BaseReplyAdapter lv_Adapter){
		this.chat_id = chat_id;
		this.m_Objects = m_Objects;
		this.listShoutbox = listShoutbox;
		this.context = context;
		this.lv_Adapter = lv_Adapter;
	}

	@Override
	public void run() {
		// The request initializer does nothing, so the requests carry no extra headers or
		// credentials beyond what updateBuilder adds.
		Chatendpoint.Builder endpointBuilder_chat = new Chatendpoint.Builder(
				AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new HttpRequestInitializer() {
					public void initialize(HttpRequest httpRequest) {}
				});
		Chatendpoint endpoint_chat = CloudEndpointUtils.updateBuilder(endpointBuilder_chat).build();
		try {
			Chatendpoint.GetChat getChat = endpoint_chat.getChat(chat_id);
			Chat chat = getChat.execute();
			// A LinkedHashMap keeps the JSON keys in the order they were stored, so the replies
			// come out in the same order as the chat content; the keys themselves are discarded.
			Type listType = new TypeToken<LinkedHashMap<String, Message>>() {}.getType();
			LinkedHashMap<String,Message> m_Objects_temp = new Gson().fromJson(chat.getContent().getValue(), listType);
			Set<Map.Entry<String, Message>> set = m_Objects_temp.entrySet();
			Iterator<Map.Entry<String,Message>> i = set.iterator();
			// Replies are built into a local list first, so the shared list is only changed on the
			// UI thread, where the adapter reads it.
			final ArrayList<Reply> replies = new ArrayList<Reply>();
			while(i.hasNext())
			{
				Map.Entry<String,Message> me = i.next();
				Message message = me.getValue();
				Reply reply = new Reply();
				reply.setContent(message.getContent());
				reply.setDate(message.getDate());
				reply.setTime(message.getTime());
				reply.setUserID(message.getUserID());
				reply.setUserName(message.getUserName());
				replies.add(reply);
			}
			((Activity) context).runOnUiThread(new Runnable() {
			     public void run() {
		        	m_Objects.addAll(replies);
		        	// Checked after appending, so the list is hidden only when it is still empty
		        	// after the load, for example when the chat content is an empty JSON object
		        	// and nothing was there before.
		        	if (m_Objects == null || m_Objects.size() == 0){
		        		listShoutbox.setVisibility(View.GONE);
		        	}
		        	lv_Adapter.notifyDataSetChanged();
			     }
			});
		} catch (GoogleJsonResponseException e) {
		} catch  (Exception e) {
			((Activity) context).runOnUiThread(new Runnable() {
			     public void run() {
		        	Toast.makeText(context, "There was a problem connecting to the server" , Toast.LENGTH_LONG).show();
			     }
			});
			e.printStackTrace();
		}
	}
}
