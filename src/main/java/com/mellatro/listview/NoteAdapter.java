package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity.Note;

import java.util.List;

public class NoteAdapter extends BaseAdapter {
	private Context context;
	private List<Note> flashcardsetList;

	public NoteAdapter(Context context, List<Note> deviceList) {
		this.context = context;
		flashcardsetList = deviceList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Note flashcardset = flashcardsetList.get(position);
        View v = new NoteAdapterView(context, flashcardset, position);
        return v; 
   }

}
