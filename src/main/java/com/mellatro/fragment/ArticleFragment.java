/*
 * Shows one article in a WebView, taking it from the host activity's article list by position, and
 * stamps that article's last-read time in the local database. onCreateView finds the views and,
 * when online, pins an ad banner to the bottom with the WebView laid out above it. onStart picks
 * the position from the fragment arguments, or else from the restored state, and calls
 * updateArticleView. updateArticleView loads either inline HTML or a built URL, turns .mp3 links
 * into an audio dialog, and records the position that onSaveInstanceState writes back out.
 */
package com.mellatro.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mellatro.activity.BaseArticleActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.entity.Article;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyFunc;
import com.startapp.android.publish.banner.Banner;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ArticleFragment extends Fragment {
	public static final String ARG_POSITION = "position";
	/**
	 * Stays -1 until an article has been shown or a saved position is restored; onStart reloads
	 * only when it is not -1.
	 */
	int mCurrentPosition = -1;
	WebView wb;
	SmoothProgressBar pb;
	Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=getActivity();
        // Restores the position that onSaveInstanceState put under ARG_POSITION.
        if (savedInstanceState != null) { mCurrentPosition = savedInstanceState.getInt(ARG_POSITION); } 
        View rootView = inflater.inflate(R.layout.fragment_article, container, false);
		// Article webview.
		wb=(WebView) rootView.findViewById(R.id.wb);
		pb=(SmoothProgressBar) rootView.findViewById(R.id.pb);
		
		//UPDATE ARTICLE VIEW (a page made with its position loads it at onStart).
		if (getArguments() == null) updateArticleView(0);

    	// Banners are added only when online; with both flags off, no banner is added and the
    	// WebView keeps its layout from the XML.
    	if (new MyFunc(context).isOnline()){
			if (MyGlobal.show_admob){
			    AdView adView = new AdView(context);
			    // The fixed id 69 is what the WebView's ABOVE rule points to, so the banner must
			    // have this id before the rules are built.
			    adView.setId(69);
			    adView.setAdSize(AdSize.SMART_BANNER);
			    adView.setAdUnitId(MyGlobal.Ad_ID_B);
			    RelativeLayout rl=(RelativeLayout) rootView.findViewById(R.id.llArticle);
			    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			    rl.addView(adView, layoutParams);
			    adView.loadAd(new AdRequest.Builder().build());
                
	        	RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		rParam.addRule(RelativeLayout.ABOVE,adView.getId());
	    		wb.setLayoutParams(rParam);
	    		
	    		RelativeLayout.LayoutParams rParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    		rParam1.addRule(RelativeLayout.ABOVE,adView.getId());
	    		// This second set of params replaces the one set just above, so the WebView ends
	    		// up filling the parent above the banner.
	    		wb.setLayoutParams(rParam1);
				}
		else if (MyGlobal.show_airpush){
		    // Same layout as the AdMob branch, using the StartApp Banner, which needs no explicit
		    // load call here.
		    Banner adView = new Banner(context);
		    adView.setId(69);
		    RelativeLayout rl=(RelativeLayout) rootView.findViewById(R.id.llArticle);
		    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		    rl.addView(adView, layoutParams);
            
        	RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		rParam.addRule(RelativeLayout.ABOVE,adView.getId());
    		wb.setLayoutParams(rParam);
    		
    		RelativeLayout.LayoutParams rParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    		rParam1.addRule(RelativeLayout.ABOVE,adView.getId());
    		wb.setLayoutParams(rParam1);
		}
    	}

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onStart()
	{
	   super.onStart(); 
	   // Arguments take priority over a restored position; a fragment with neither shows nothing
	   // new here.
	   Bundle args = getArguments();
	        if (args != null) {
	            updateArticleView(args.getInt(ARG_POSITION));
	    } else if (mCurrentPosition != -1) {
	        updateArticleView(mCurrentPosition);
	    }
	}
	
	/**
	 * The context must be a BaseArticleActivity, and position must be a valid index into its
	 * list_article.
	 */
	public void updateArticleView(int position) {
		String name=((BaseArticleActivity) context).list_article.get(position).getItemName();
		String description=((BaseArticleActivity) context).list_article.get(position).getDescription();
		String baseUrl=((BaseArticleActivity) context).list_article.get(position).getBaseUrl();
		// A description of exactly "s" means baseUrl holds the HTML itself rather than a URL, and
		// zoom settings are not applied.
		if (description.equals("s")) wb.loadData(baseUrl, "text/html; charset=UTF-8", null);
		else {
			// Spaces become underscores, so baseUrl B with description "Wild Animals" and name
			// "Big Cat" loads B/articles/Wild_Animals/Big_Cat.html.
			wb.loadUrl(baseUrl+"/articles/"+description.replace(" ", "_")+"/"+name.replace(" ", "_")+".html");
	        wb.getSettings().setBuiltInZoomControls(true);
	        // setDisplayZoomControls exists only from Honeycomb on; pinch zoom stays enabled while
	        // the on-screen buttons are hidden.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) wb.getSettings().setDisplayZoomControls(false);
			}
        wb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url){
                pb.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean check = false;//false: để webview xử lý.
                //link điều hướng đến file audio,(chú ý, là, không có khả năng phân biệt link audio trong 1 page, hàm này chỉ dùng cho điều hướng trong page.)
                if(url.endsWith(".mp3"))//có thể thay bật cứ đuôi file nào mình muốn dùng ứng dụng khác để mở.
                {
                    // Returning true stops the WebView from navigating, so the mp3 opens in the
                    // audio dialog instead; any other link loads in place.
                    check = true;
                    AppDialog adialog=new AppDialog(context);
                    Dialog dialog= adialog.ShowDialogAudio(url);
                    dialog.show();
                }
                return check;
            }
        });
	    mCurrentPosition = position;
	    //SAVE LAST READ TIME.
        String articleID=((BaseArticleActivity) context).list_article.get(position).getItemID();
        // The record is fetched by the article's item id and must exist, because setLastRead is
        // called on it without a null check.
        ArticleHandler mArticleHandler=new ArticleHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
        Article article=mArticleHandler.getByID(articleID);
    	// Stored in whole seconds since the epoch, not milliseconds.
    	article.setLastRead(System.currentTimeMillis()/1000L);
    	mArticleHandler.update(article);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	      // Save the current article selection in case we need to recreate the fragment
	        outState.putInt(ARG_POSITION, mCurrentPosition);
	}
    
}
