/*
 * Supplies a list of Comment objects to a list widget and turns each into a BaseCommentAdapterView
 * row. Counts and items are read from the list passed in, which is held and not copied.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.json.Comment;

import java.util.List;

public class BaseCommentAdapter extends BaseAdapter
{
	private final List<Comment> comments;
	private final Context context;

	public BaseCommentAdapter(Context c, List<Comment> comments)
	{
		this.context = c;
		this.comments = comments;
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Comment comment = comments.get(position);
		// A new row view is built on each call from the comment at this position.
		BaseCommentAdapterView v = new BaseCommentAdapterView(context, comment);
		return v;
	}
}
