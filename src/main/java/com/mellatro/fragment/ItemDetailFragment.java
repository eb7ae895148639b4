/*
 * Shows the details of one collection item in a dialog whose ViewPager holds one page per entry.
 * The caller sets the public fields type and mItem before showing it. onSaveInstanceState stores
 * type and mItem's fields, and onCreateView rebuilds mItem from them after recreation.
 * onCreateView fills list_item by type: a question with its lettered choices, the terms of a set,
 * or a single article or news item. ItemPagerAdapter then builds a text view, a flashcard view or
 * a WebView for each entry, and for sets gposition follows the selected page so the mark icon acts
 * on the term shown.
 */
package com.mellatro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ChoiceHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.TermsHandler;
import com.mellatro.entity.Choice;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Question;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.AppDialog;
import com.mellatro.others.MyImageGetter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailFragment extends DialogFragment{
    
    private ViewPager pager;
    private PagerTabStrip pager_tab_strip;
    private ItemPagerAdapter adapter;
    /**
     * Set by the caller before show, or rebuilt from the saved Bundle; for type 0 its description
     * is overwritten with the question HTML.
     */
    public MItem mItem;
    public int type;
    Context context;

    /**
     * Backs the pager: one entry per term for sets, otherwise just mItem.
     */
    private final List<MItem> list_item= new ArrayList<MItem>();
    /**
     * Set only for questions, from the question row, and handed to MyImageGetter when the question
     * HTML is rendered.
     */
    String PackID;

    ImageView imMark;
    TextView tvTitle;

    public static ItemDetailFragment newInstance() {
        ItemDetailFragment f = new ItemDetailFragment();
        return f;
    }
    
    /**
     * Index of the page shown, kept in step by onPageSelected; it starts at 0 to match the pager's
     * first page.
     */
    int gposition=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context=getActivity();
        // After recreation the caller's field assignments are gone, so type and mItem are read
        // back from the keys written in onSaveInstanceState.
        if(savedInstanceState!=null){
            type=savedInstanceState.getInt("type");
            mItem=new MItem(savedInstanceState.getString("ItemID"),savedInstanceState.getString("ItemName"),savedInstanceState.getInt("mark"));
            mItem.setItemDescription(savedInstanceState.getString("ItemDescription"));
        }
        
        // getDialog is null when the fragment is used as a plain fragment rather than shown as a
        // dialog. The no-title feature must be requested before the dialog's content is set.
        if(getDialog()!=null){
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        View rootview = inflater.inflate(R.layout.fragment_itemdetail, container, false);

        pager_tab_strip=(PagerTabStrip) rootview.findViewById(R.id.pager_tab_strip);

        tvTitle=(TextView) rootview.findViewById(R.id.tvTitle);
        // getTextSize returns pixels; dividing by scaledDensity turns that into sp, which
        // setTextSize expects, and ScreenScale then scales it. Example: 28px at scaledDensity 2 is
        // 14sp, and a ScreenScale of 1.2 makes it 16.8sp.
        tvTitle.setTextSize(tvTitle.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
        
        imMark=(ImageView) rootview.findViewById(R.id.imMark);
        
        if(type==0){
            
            ChoiceHandler mChoiceHandler = new ChoiceHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
            QuestionHandler mQuestionHandler = new QuestionHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
            Question question=mQuestionHandler.getByID(mItem.getItemID());
            List<Choice> list_choice = mChoiceHandler.getAllBy("QuestionID=?",new String[] {mItem.getItemID()}, null);
            // Choices are labelled A to H in the order getAllBy returns them, so a question can
            // have at most eight. Each choice goes on its own HTML line under the question text.
            String[] index={"A","B","C","D","E","F","G","H"};
            int i=0;
            
            String s=mItem.getItemName()+"<br>";
            for (Choice m : list_choice) {
                s+=index[i]+". "+m.getChoiceName()+"<br>";
                i++;
            }
            
            PackID=question.getPackID();
            
            // The HTML replaces mItem's description, and this single entry becomes the only pager
            // page.
            mItem.setItemDescription(s);
            list_item.add(mItem);
            
            tvTitle.setText("Question");
            
        }else if(type==1){
            TermsHandler mTermsHandler= new TermsHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
            tvTitle.setText(mItem.getItemName());
            
            for(MTerms mTerms:mTermsHandler.getAllBy("SetsID=?",new String[] {mItem.getItemID()}, null)){
                // Each term becomes an entry of type 4 with its own ID and mark, so a mark set
                // here applies to the term, not the set. A term with an image gets an [Image] line
                // after its definition.
                MItem item=new MItem();
                item.setItemName(mTerms.getTerm());
                if (mTerms.getImage()!=null) {
                    item.setItemDescription(mTerms.getDefinition()+"<br>[Image]");
                }else{
                    item.setItemDescription(mTerms.getDefinition());
                }

                item.setItemID(mTerms.getItemID());
                item.mark=mTerms.mark;
                item.type=4;
                list_item.add(item);
            }
            
            // The icon is shown and set only when the set has terms, because change_mark_icon and
            // the click handler read list_item at gposition.
            if(!list_item.isEmpty()) imMark.setVisibility(View.VISIBLE);
            imMark.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the mark dialog for the term on the current page, passing imMark along
                    // with it.
                    new AppDialog(context).mark_click_dialog(list_item.get(gposition),imMark);
                }
            });
            if(!list_item.isEmpty()) change_mark_icon(gposition);
            
            // The tab strip shows the page counter from getPageTitle; only sets, which can have
            // many pages, make it visible.
            pager_tab_strip.setVisibility(View.VISIBLE);
            
        }else if(type==2){
            list_item.add(mItem);
            tvTitle.setText(mItem.getItemName());
        }else if(type==3){
            list_item.add(mItem);
            tvTitle.setText("News");
        }

        pager = (ViewPager) rootview.findViewById(R.id.pager);
        adapter = new ItemPagerAdapter();
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int postion) {
                // Tracks the selected page and refreshes the icon to that entry's mark.
                gposition=postion;
                change_mark_icon(gposition);
            }
            
        });
        
        return rootview;
    }
    
    /**
     * Maps marks 1, 2 and 3 to their own drawables, and any other value, including 0, to the plain
     * icon.
     */
    void change_mark_icon(int postion){
        int mark=list_item.get(postion).mark;
        if (mark==1) {
            imMark.setImageResource(R.drawable.mark_b);
        }else if (mark==2) {
            imMark.setImageResource(R.drawable.mark_m);
        }else if (mark==3) {
            imMark.setImageResource(R.drawable.mark_u);
        }else{
            imMark.setImageResource(R.drawable.mark);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt("type",type);
        outState.putString("ItemID",mItem.getItemID());
        outState.putString("ItemName",mItem.getItemName());
        outState.putString("ItemDescription",mItem.getItemDescription());
        outState.putInt("mark",mItem.mark);
    }
    
    @Override
    public void onStart(){
        super.onStart();
        
        if(getDialog()!=null){

            // The window's current height attribute is passed back unchanged, so only the width is
            // altered.
            int w = getDialog().getWindow().getAttributes().width;
            int dw =0;
            
            // Display.getSize exists from API 13; older devices fall back to getWidth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display display = getActivity().getWindowManager().getDefaultDisplay(); 
                Point size = new Point();
                display.getSize(size);
                dw = size.x;
             } else {
                  Display display = getActivity().getWindowManager().getDefaultDisplay(); 
                  dw = display.getWidth();
             }

            // Dialog spans the screen width minus a 24dp margin
            int p=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24, getResources().getDisplayMetrics());
            // Example: a 1080px-wide screen at density 3 gives p = 72px, so the dialog is 1008px
            // wide.
            w=dw-p;
            int h = getDialog().getWindow().getAttributes().height;
            getDialog().getWindow().setLayout(w,h);
        }
    }
    
    @SuppressWarnings("deprecation")
    public class ItemPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per entry of list_item, which onCreateView fills before the adapter is set.
            return list_item.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            
            // Each branch adds its view to container and returns that same view, because
            // isViewFromObject matches pages by identity and destroyItem removes whatever object
            // it is handed. A type outside 0 to 3 adds nothing and returns null.
            View v= null;
            Spanned spanned;
            
            if(type==0){
                TextView tv= new TextView(context);
                v=tv;
                tv.setTextSize(tv.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
                container.addView(v, 0);
                
                tv.setPadding(MyGlobal.fivedp*2, MyGlobal.fivedp, 0, 0);
                // Html.fromHtml passes each img source to MyImageGetter, which is given PackID.
                // ScrollingMovementMethod lets a long question scroll inside its page.
                spanned = Html.fromHtml(list_item.get(position).getItemDescription(), new MyImageGetter(3.5f,PackID,context), null);
                
                tv.setText(spanned);
                tv.setMovementMethod(new ScrollingMovementMethod());
                tv.setBackgroundColor(Color.WHITE);
            }else if(type==1){
                
                // Term and definition fill the flashcard layout, and Html.fromHtml renders the
                // definition, including any [Image] line.
                v = LayoutInflater.from(context).inflate(R.layout.view_flashcard_manager, null);
                
                TextView tvterm=(TextView) v.findViewById(R.id.tvTerm);
                tvterm.setText(list_item.get(position).getItemName());
                tvterm.setTextSize(tvterm.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
                tvterm.setVisibility(View.VISIBLE);
                
                v.findViewById(R.id.layoutterm).setBackgroundColor(Color.WHITE);
                
                TextView tvdefinitation=(TextView) v.findViewById(R.id.tvDef);
                tvdefinitation.setTextSize(tvdefinitation.getTextSize()/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
                tvdefinitation.setText(Html.fromHtml(list_item.get(position).getItemDescription()));
                container.addView(v, 0);
                tvdefinitation.setVisibility(View.VISIBLE);
                
            }else if(type==2||type==3){
                // Articles and news show a WebView under an indeterminate progress bar in a
                // vertical layout; the bar is hidden when the page finishes loading.
                WebView wb=new WebView(context);
                
                LinearLayout layout =new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                final SmoothProgressBar pb =new SmoothProgressBar(context);
                pb.setIndeterminate(true);
                pb.setSmoothProgressDrawableColors(context.getResources().getIntArray(R.array.colors));
                layout.addView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                
                wb.getSettings().setJavaScriptEnabled(true);
                
                // Articles load the URL held in the description, which CollectionFragment builds;
                // news items use their ID as the URL.
                if(type==2){
                    wb.loadUrl(list_item.get(position).getItemDescription());
                }else{
                    wb.loadUrl(list_item.get(position).getItemID());
                }
                
                wb.getSettings().setBuiltInZoomControls(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    wb.getSettings().setDisplayZoomControls(false);
                }
                
                wb.setWebViewClient(new WebViewClient() {
                    
                    // mp3 links play in an audio dialog instead of the WebView
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the WebView from loading the mp3 URL itself; any
                        // other URL returns false and loads in place.
                        boolean result=false;
                        if (url.endsWith(".mp3")) {
                            result=true;
                            new AppDialog(context).ShowDialogAudio(url).show();
                        }
                        return result;
                    }
                    
                    public void onPageFinished(WebView view, String url) {
                        pb.setVisibility(View.GONE);
                    }
                    
                });
                
                layout.addView(wb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                
                container.addView(layout, 0);
                v=layout;
            }
            
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives a 1-based counter such as 2/5 for the tab strip.
            return  (position + 1)+"/"+list_item.size();
        }
    }
}
