package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.json.Reply;

import java.util.List;

public class BaseReplyAdapter extends BaseAdapter {

	private Context context;
	private List<Reply> flashcardsetList;
 
	public BaseReplyAdapter(Context context, List<Reply> deviceList) {
		this.context = context;
		this.flashcardsetList = deviceList;
	}
 
	@Override
	public int getCount() {
		return flashcardsetList.size();
	}
 
	@Override
	public Object getItem(int position) {
		return flashcardsetList.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Reply flashcardset = flashcardsetList.get(position);
 
		BaseReplyAdapterView flashcardsetView = new BaseReplyAdapterView(context, flashcardset);
 
		return flashcardsetView;
	}
 
}
