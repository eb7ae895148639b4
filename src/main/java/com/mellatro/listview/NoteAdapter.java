/*
 * A BaseAdapter over a list of notes. It reports the list's size as the count and each note's
 * position as its item ID. getView builds a new NoteAdapterView for every call from the note and
 * its position, ignoring convertView.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellatro.entity.Note;

import java.util.List;

public class NoteAdapter extends BaseAdapter {
	private Context context;
	private List<Note> notes;

	public NoteAdapter(Context context, List<Note> noteList) {
		this.context = context;
		// The list is kept by reference, so later changes to it show up in getCount and getView.
		notes = noteList;
	}
	    
	@Override
    public int getCount() {
        return notes.size();
    }
     
    @Override
    public Object getItem(int position) {
       return notes.get(position);
    }
     
    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so an ID refers to a different note once the list is reordered
        // or shortened.
        return position;
    }
	    
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Note note = notes.get(position);
        View v = new NoteAdapterView(context, note, position);
        return v; 
   }

}
