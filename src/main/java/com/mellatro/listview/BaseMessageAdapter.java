/*
 * Presents a list of Message objects to a list widget. Size and items come from the held list, and
 * the position serves as the item id. Each row is a new BaseMessageAdapterView built from the
 * message at that position.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.json.Message;

import java.util.List;

public class BaseMessageAdapter extends BaseAdapter 
{
	private List<Message> messages;
	private Context context;

	public BaseMessageAdapter(Context c, List<Message> messages) {
		this.context= c;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message message = messages.get(position);
		BaseMessageAdapterView v = new BaseMessageAdapterView(context,message);
		return v;
	}
}
