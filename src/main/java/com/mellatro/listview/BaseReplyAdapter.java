/*
 * Supplies a list view with one BaseReplyAdapterView per Reply in the given list, in list order;
 * the list is read on each call, so changes to it show after the next refresh.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.json.Reply;

import java.util.List;

public class BaseReplyAdapter extends BaseAdapter {

	private Context context;
	private List<Reply> replies;
 
	public BaseReplyAdapter(Context context, List<Reply> replies) {
		this.context = context;
		this.replies = replies;
	}
 
	@Override
	public int getCount() {
		return replies.size();
	}
 
	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids do not stay with a reply if the list is
		// reordered.
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Reply reply = replies.get(position);
 
		// convertView is never reused, so each call builds a new view for the reply.
		BaseReplyAdapterView replyView = new BaseReplyAdapterView(context, reply);
 
		return replyView;
	}
 
}
