/*
 * Shows one tab of a collection as a list that fills itself 30 rows at a time from the local
 * database. The host BaseCollectionActivity supplies the item kind (type), a mark filter and a
 * list of packs, and the fragment's position argument picks which pack's ID filters the query.
 * start_search resets the paging state and binds an adapter over m_Objects with a scroll listener.
 * The listener starts getItemTask: its background step reads one page into m_Objects_temp, and its
 * UI-thread step appends that page to m_Objects. Tapping a row opens ItemDetailFragment for that
 * row's item.
 */
package com.mellatro.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellatro.activity.BaseCollectionActivity;
import com.mellatro.activity.ParentActivity;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.database.ArticleHandler;
import com.mellatro.database.NewsHandler;
import com.mellatro.database.QuestionHandler;
import com.mellatro.database.SetsHandler;
import com.mellatro.entity.Article;
import com.mellatro.entity.MItem;
import com.mellatro.entity.News;
import com.mellatro.entity.Question;
import com.mellatro.entity.Set;
import com.mellatro.listview.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment{
    
    private static final String ARG_POSITION = "position";

    private int position;
    private int mark=0;
    private int type=0;

    /**
     * Keeps the tab index in the arguments Bundle rather than in a field, so it survives the
     * system recreating the fragment; onCreate reads it back.
     */
    public static CollectionFragment newInstance(int position) {
        CollectionFragment f = new CollectionFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }
    
    protected ListView listView;
    
    protected ArrayList<MItem> m_Objects;
    protected ArrayList<MItem> m_Objects_temp;

    /**
     * Set on the UI thread when a load starts and cleared in onPostExecute; while it is true the
     * scroll listener does not start another task.
     */
    protected volatile boolean loading;
    /**
     * Stays true until a page with at least one row has loaded, so the first scroll callback can
     * load page 1 even though the list has nothing to scroll.
     */
    protected boolean empty = true;
    /**
     * One-based page number. The next query skips (page-1)*30 rows, and the number only advances
     * after a non-empty page.
     */
    protected int page = 1;
    
    private ItemAdapter lvAdapter;
    private Context context;
    
    /**
     * Cleared once a query returns fewer than 30 rows, which ends loading until start_search runs
     * again.
     */
    private boolean boolGetItem = true;
    private String PackID;

    private SetsHandler mSetsHandler;
    private QuestionHandler mQuestionHandler;
    private ArticleHandler mArticleHandler;
    private NewsHandler mNewsHandler;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        // The host activity must be a BaseCollectionActivity. type picks the handler used in
        // getItemTask (0 questions, 1 sets, 2 articles, 3 news), and mark picks the filter.
        mark = ((BaseCollectionActivity)context).mark;
        type = ((BaseCollectionActivity)context).type;

        // position indexes the activity's items list, so that list must hold an entry for this
        // tab's index.
        PackID=((BaseCollectionActivity) context).items.get(position).getItemID();
        
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_collection, container, false);
        listView = (ListView) rootView.findViewById(R.id.lvItem);
        start_search();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemDetailFragment dialog =new ItemDetailFragment();
                dialog.type=type;
                // The clicked row's MItem and the current type reach the dialog through its public
                // fields, and must be set before show.
                dialog.mItem=m_Objects.get(position);
                dialog.show(((ParentActivity) context).getSupportFragmentManager(),"ItemDetailFragment");
            }
        });
        return rootView;
    }
    
    /**
     * Resets paging to page 1 and clears the end flag. Binding a fresh empty list drops rows from
     * any earlier search, and the new scroll listener then loads page 1.
     */
    public void start_search(){
        page=1;
        empty=true;
        boolGetItem = true;
        m_Objects = new ArrayList<MItem>();
        lvAdapter = new ItemAdapter(context,m_Objects);
        listView.setAdapter(lvAdapter);
        listView.setOnScrollListener(new EndlessScrollListener());
    }
    
    // Loads the next page when the list is empty or scrolled near its end
    private class EndlessScrollListener implements AbsListView.OnScrollListener{
        
        public EndlessScrollListener(){
        }
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState){
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
            // Starts a load only when nothing is loading and more data may exist, and either no
            // page has arrived yet or the rows beyond the visible window number at most
            // firstVisibleItem+10. Example: 30 rows, 10 visible and a first visible row of 10
            // gives 20 <= 20, so page 2 is requested.
            if(((empty&&!loading)||(!loading && (totalItemCount-visibleItemCount)<=(firstVisibleItem+10)))&&boolGetItem){
                loading = true;
                // From Honeycomb on, execute runs tasks one after another on a single serial
                // executor; the thread pool lets this task run without queuing behind other
                // AsyncTasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new getItemTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    new getItemTask().execute();
                }
            }
        }
    }

    public class getItemTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // Runs off the UI thread, so results are collected in m_Objects_temp and the adapter's
            // list is only changed later, in onPostExecute.
            m_Objects_temp =new ArrayList<MItem>();
            List<MItem> list_item =new ArrayList<MItem>();
            
            if(type==0){
                mQuestionHandler= new QuestionHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
                List<Question> list_question;
                // A mark of 1 or more keeps only rows with exactly that mark; otherwise every row
                // with mark 0 or above is kept. The LIMIT/OFFSET appended to the order clause
                // yields 30 rows per page, so page 3 skips 60.
                if(mark>=1){
                    list_question=mQuestionHandler.getAllBy("PackID=? and Mark=?",new String[] {PackID,""+mark},"QuestionName asc Limit 30 offset "+((page-1)*30));
                }else{
                    list_question=mQuestionHandler.getAllBy("PackID=? and Mark>=?",new String[] {PackID,"0"},"QuestionName asc Limit 30 offset "+((page-1)*30));
                }
                for (Question m : list_question) {
                    MItem item = new MItem(m.getItemID(),m.getItemName(),m.mark);
                    item.type=type;
                    list_item.add(item);
                }
            }else if(type==1){
                mSetsHandler= new SetsHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
                List<Set> list_set;
                
                if(mark>=1){
                    list_set=mSetsHandler.getAllBy("PackID=? and Mark=?",new String[] {PackID,""+mark},"SetTitle asc Limit 30 offset "+((page-1)*30));
                }else{
                    list_set=mSetsHandler.getAllBy("PackID=? and Mark>=?",new String[] {PackID,"0"},"SetTitle asc Limit 30 offset "+((page-1)*30));
                }
                for (Set m : list_set) {
                    MItem item = new MItem(m.getItemID().toString(),m.getItemName(),m.mark);
                    item.type=type;
                    list_item.add(item);
                }
            }else if(type==2){
                mArticleHandler= new ArticleHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
                List<Article> list_article;
                // Articles and news are filtered only by mark, not by PackID.
                if(mark>=1){
                    list_article=mArticleHandler.getAllBy("Mark=?",new String[] {""+mark},"ArticleID asc Limit 30 offset "+((page-1)*30));
                }else{
                    list_article=mArticleHandler.getAllBy("Mark>=?",new String[] {"0"},"ArticleID asc Limit 30 offset "+((page-1)*30));
                }
                for (Article m : list_article) {
                    MItem item = new MItem(m.getItemID(),m.getItemName(),m.mark);
                    // Builds the article page URL from the base URL, the description and the name,
                    // with spaces turned into underscores. A description of Unit One and a name of
                    // Past Tense give base/articles/Unit_One/Past_Tense.html.
                    item.setItemDescription(m.getBaseUrl()+"/articles/"+m.getDescription().replace(" ", "_")+"/"+m.getItemName().replace(" ","_")+".html");
                    item.type=type;
                    list_item.add(item);
                }
            }else if(type==3){
                mNewsHandler= new NewsHandler(context,MyGlobal.end_name+".db",null,MyGlobal.db_ver);
                List<News> list_news;
                
                if(mark>=1){
                    list_news=mNewsHandler.getAllBy("Mark=?",new String[] {""+mark},"NewsID asc Limit 30 offset "+((page-1)*30));
                }else{
                    list_news=mNewsHandler.getAllBy("Mark>=?",new String[] {"0"},"NewsID asc Limit 30 offset "+((page-1)*30));
                }
                for (News m : list_news) {
                    MItem item = new MItem(m.getItemID(),m.getItemName(),m.getMark());
                    item.type=type;
                    list_item.add(item);
                }
            }
            // A short page means the data is exhausted, so boolGetItem stops further loads. An
            // empty page returns 0 without advancing page or clearing empty.
            if(list_item.size()<30){
                boolGetItem = false;
                if (list_item.size()==0) {
                    return 0;
                }
            }
            page++;
            m_Objects_temp.addAll(list_item);
            empty = false;
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, where the adapter's backing list may be changed and the
            // adapter notified; a result of 0 adds nothing.
            if (result==1) {
                m_Objects.addAll(m_Objects_temp);
                lvAdapter.notifyDataSetChanged();
            }
            // Clearing loading after the append lets the next scroll callback request the
            // following page.
            loading = false;
            super.onPostExecute(result);
        }
    }

}
