/*
 * A list adapter for high-score rows that builds a fresh HighScoreAdapterView for each getView
 * call, ignoring convertView. It uses the context and scores held by BaseHighScoreAdapter.
 */
package com.mellatro.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mellatro.entity_display.MHighScore;

import java.util.List;

public class HighScoreAdapter extends BaseHighScoreAdapter{

	public HighScoreAdapter(Context context, List<MHighScore> scores) {
		super(context, scores);
	}
	    
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MHighScore highScore = scores.get(position);
        View v = new  HighScoreAdapterView(context,highScore);
        return v; 
   }

}
