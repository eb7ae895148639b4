/*
 * Loads the articles whose Mark is 0 or more, ordered by ArticleID, from the level's database and
 * pages through them in a ViewPager with one ArticleFragment each. The adapter hands each fragment
 * only its index, under ARG_POSITION, so pages refer to articles by their place in the public
 * list_article. That list is filled before the adapter is attached, and getCount reads its size.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.entity.Article;
import com.mellatro.fragment.ArticleFragment;

import java.util.ArrayList;

/*
 * Reader of the articles: one ArticleFragment page per article (off while MyGlobal.hasArticle is false)
 */
public abstract class BaseArticleActivity extends ParentActivity {
	public ArrayList<Article> list_article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articles_layout);
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle(MyGlobal.article_name);
		}

		// The file name is MyGlobal.end_name plus .db, opened at schema version MyGlobal.db_ver.
		ArticleHandler mArticleHandler = new ArticleHandler(context, MyGlobal.end_name + ".db", null, MyGlobal.db_ver);
		list_article = mArticleHandler.getAllBy("Mark>=?", new String[] {"0"}, "ArticleID asc");

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ArticlePagerAdapter(getSupportFragmentManager()));
	}

	/**
	 * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state,
	 * so each page carries just its index in arguments that come back with it.
	 */
	private class ArticlePagerAdapter extends FragmentStatePagerAdapter {
		public ArticlePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return list_article.size();
		}

		@Override
		public Fragment getItem(int position) {
			ArticleFragment fragment = new ArticleFragment();
			Bundle args = new Bundle();
			args.putInt(ArticleFragment.ARG_POSITION, position);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
