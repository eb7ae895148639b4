/*
 * Shows the packs of one chosen type as pages of a ViewPager, with a QuestionTabStrip as the title
 * bar. On Honeycomb and later, the action bar's list navigation sets type and the options menu
 * sets mark. Both then call updatedisplay, which recolors the header, reloads the packs of that
 * type from PackHandler into items, and rebuilds the pager adapter. The adapter's count and titles
 * read items, so items must be filled before any pager setup. Each page is a CollectionFragment
 * made from its position alone.
 */
package com.mellatro.activity;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mellatro.ViewPager.QuestionTabStrip;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.PackHandler;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Pack;
import com.mellatro.fragment.CollectionFragment;
import com.mellatro.others.BaseAppengine;

import java.util.ArrayList;
import java.util.List;

public class BaseCollectionActivity extends ParentActivity{
	public static final int GROUP1 = 1;
	public static final int MENU_MARK = 2;
	/**
	 * Labels for the navigation dropdown; when a choice is made, entries are matched by their
	 * text, not their index.
	 */
	private final ArrayList<String> list=new ArrayList<String>();
	public ArrayList<MItem> items;// store pack name and pack status

	private QuestionTabStrip tabs; // View pager title
	private ViewPager pager;

	private MyPagerAdapter adapter;
	public int mark=0;// 0: all, 1:bookmark, 2:mastered, 3: unuseful
	public int type=0;//  0: quiz, 1: fc, 2: read, 3: news
	Context context;
	private PackHandler mPackHandler;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_layout);	
		context=this;
		
		// Opens the pack database named from MyGlobal.end_name plus the .db suffix, at version
		// MyGlobal.db_ver.
		mPackHandler= new PackHandler(context, MyGlobal.end_name+".db", null, MyGlobal.db_ver);
		// MyGlobal.pack_list must have at least one entry, or this throws.
		MyGlobal.doingPackID=MyGlobal.pack_list[0];
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("All");
	    }		
		list.add("Quizzes");  
		list.add("Flashcard sets");  
		if (MyGlobal.hasArticle) list.add(MyGlobal.article_name);  
		if (MyGlobal.isShowNews) list.add("News"); 
		// pager
		tabs = (QuestionTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		changeColorHeader(currentColor);
		
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.view_spinner_navigation, list);
        
		dataAdapter.setDropDownViewResource(R.layout.view_spinner_navigation_padding);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			ActionBar.OnNavigationListener navigationListener = new ActionBar.OnNavigationListener() {
				@Override
				public boolean onNavigationItemSelected(int itemPosition,
						long itemId) {
					// Optional entries shift positions, so the label decides the type: with no
					// article entry but news shown, position 2 is "News" and gives type 3. Each
					// navigation change reopens the pager at page 0.
					if(list.get(itemPosition).equals("Quizzes")) type=0;
					else if(list.get(itemPosition).equals("Flashcard sets")) type=1;
					else if(list.get(itemPosition).equals(MyGlobal.article_name)) type=2;
					else if(list.get(itemPosition).equals("News")) type=3;
					updatedisplay(0);
					return false;
				}
			};      
			getActionBar().setListNavigationCallbacks(dataAdapter, navigationListener);
		}
		// restored pages make their views at onStart, before the navigation calls updatedisplay
		if (savedInstanceState != null) updatedisplay(0);
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getItemName();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Fragment getItem(int position) {
			return CollectionFragment.newInstance(position);
		}
	}
	
	/**
	 * Here mark picks only the title and the header color; the pack query filters on type alone.
	 */
	private void updatedisplay(int pagerPosition){
		int iSelectedColor=0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if(mark==1){
				getActionBar().setTitle("Bookmarked");
				iSelectedColor = this.getResources().getColor(R.color.mau_bookmark);
			}else if(mark==2){
				getActionBar().setTitle("Mastered");
				iSelectedColor = this.getResources().getColor(R.color.mau_mastered);
			}else if(mark==3){
				getActionBar().setTitle("Unuseful");
				iSelectedColor = this.getResources().getColor(R.color.mau_unuseful);
			}else{
				getActionBar().setTitle("All");
				iSelectedColor = this.getResources().getColor(R.color.mau_header_default);
			}
		}
		tabs.setIndicatorColor(iSelectedColor);
		changeColorHeader(iSelectedColor);
		items=new ArrayList<MItem>();
		// type is passed as text, so flashcards run PackType=? with "1".
		List<Pack> list_pack= mPackHandler.getAllBy("PackType=?", new String[]{type+""}, null);
		for(Pack pack: list_pack){
			items.add(new MItem(pack.getID(), pack.getName(), 0));
		}
		
		// A single pack needs no tabs; zero packs or several keep the tabs visible.
		if(items.size()==1){
			tabs.setVisibility(View.GONE);
		}else{
			tabs.setVisibility(View.VISIBLE);
		}
		
		// A new adapter is built on every call, so getCount and the page titles read the newly
		// built items list.
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels; at a display density of 2.0 this gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		adapter.notifyDataSetChanged();
		pager.invalidate();
		tabs.setViewPager(pager);
		pager.setCurrentItem(pagerPosition);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu subMenu1 = menu.addSubMenu(GROUP1, GROUP1, 1, "View");
  		// The submenu orders 0, 1 and 2 become mark values 0 (all), 1 (bookmarked) and 2
  		// (mastered) through getOrder in onOptionsItemSelected.
  		subMenu1.add(GROUP1, MENU_MARK, 0, "All").setChecked(true);
  		subMenu1.add(GROUP1, MENU_MARK, 1, "Bookmarked");
  		subMenu1.add(GROUP1, MENU_MARK, 2, "Mastered");					
  		
  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
  			subMenu1.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
  		}  
  		subMenu1.setGroupCheckable(GROUP1, true, true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		int pagerPosition=0;
		if (item.getItemId() == MENU_MARK) {
  			if (item.isChecked()){
            	item.setChecked(false);             	
            }else{
            	item.setChecked(true); 
            }
  			// Keeps the current page across a filter change, whereas navigation changes always
  			// start at page 0.
  			pagerPosition=pager.getCurrentItem();
  			mark=item.getOrder();
  			updatedisplay(pagerPosition);
  		}else if (item.getItemId() == GROUP1) {			
		} else {
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the header color is saved; after recreation, mark and type start again from their
		// field defaults of 0.
		outState.putInt("currentColor", currentColor);
	}


	@Override
	public BaseAppengine getAppengine() {
		return null;
	}
}
