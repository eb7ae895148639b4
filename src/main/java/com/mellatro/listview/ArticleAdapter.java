/*
 * Exposes a list of Article items to a list widget. Count and items are read from the list passed
 * in, which is held and not copied, so later changes to it show on the next redraw.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity.Article;

import java.util.List;

public class ArticleAdapter extends BaseAdapter 
{
	private List<Article> articles;
	private Context context;
	
	
	public ArticleAdapter(Context context, List<Article> articles) {
		this.context = context;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Article article = articles.get(position);
		
		// Each call builds a new row from the article at this position, passing the position on
		// for the row's one-based number.
		ArticleAdapterView v =  new ArticleAdapterView(context, article, position);
		return v;
	}
}
