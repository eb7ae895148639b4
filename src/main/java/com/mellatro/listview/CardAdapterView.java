/*
 * Builds one horizontal row for a study term, choosing its layout from the item's status. Status
 * -1 gives a single bold line of the term plus its mark in parentheses, on a background coloured
 * by the item's box value. Any other status gives three columns: a truncated term, a truncated
 * definition with an image marker when one applies, and a mark icon. Tapping the icon hands the
 * item and the icon to a mark dialog.
 */
package com.mellatro.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity_display.MTerms;
import com.mellatro.others.AppDialog;

public class CardAdapterView  extends LinearLayout{
	Context context;
	public CardAdapterView(final Context context, final MTerms item ) {
	   super(context);
	   this.context=context;
	   this.setOrientation(LinearLayout.HORIZONTAL);
	   
	   // In this branch the term view is the only child, so weight 1 gives it the whole width.
	   if(item.status==-1){
		   TextView tvTerm= new TextView(context);
		   LinearLayout.LayoutParams Params;
		   Params = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		   Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, 0);
		   Params.weight=1;
		   
		   tvTerm.setText(item.getTerm()+" ("+item.mark+")"); 		   
		   tvTerm.setTypeface(null,Typeface.BOLD);
		   
		   // The default pixel size is multiplied by the global font size and a 1.2 factor, then
		   // divided by scaledDensity and scaled by ScreenScale, making this line larger than the
		   // plain term column.
		   tvTerm.setTextSize((MyGlobal.font_size*1.2f*tvTerm.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		   
		   this.addView(tvTerm, Params);
		   
		    // Box 0 and 1 share one colour and box 2 and 3 share another, while -1 uses the black
		    // text colour as background; any other box value leaves the row's default background
		    // and text colour.
		    if(item.box==0){
		           tvTerm.setTextColor(Color.WHITE);
		           this.setBackgroundColor(this.getResources().getColor(R.color.mau_wrong));
		    }else 
		           if(item.box==1){
		           tvTerm.setTextColor(Color.WHITE);
		           this.setBackgroundColor(this.getResources().getColor(R.color.mau_wrong));
		    }else  		    	
		    	if(item.box==2){
			           tvTerm.setTextColor(Color.WHITE);
			           this.setBackgroundColor(this.getResources().getColor(R.color.mau_xanhlo));		    		
		    	}else
		    		if(item.box==3){
		    			tvTerm.setTextColor(Color.WHITE);
		   		        this.setBackgroundColor(this.getResources().getColor(R.color.mau_xanhlo));		    		
		    		}else
		    			if(item.box==-1){
		    				tvTerm.setTextColor(Color.WHITE);
		    				this.setBackgroundColor(this.getResources().getColor(R.color.blackText));		    					
		    			}
	   }else{
			TextView tvTerm= new TextView(context);
			LinearLayout.LayoutParams Params;
			Params = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
			Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, 0);
			Params.weight=1;
			
			String term=item.getTerm();
			// A term longer than 50 characters is cut to its first 45 plus "...", so a
			// 60-character term becomes 48 characters; a term of exactly 50 is kept whole.
			if(term.length()>50)
				term= term.substring(0, 45)+"...";
			tvTerm.setText(term);  
			tvTerm.setTextSize((MyGlobal.font_size*1.1f*tvTerm.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			this.addView(tvTerm, Params);
			
			TextView tvDef= new TextView(context);
			LinearLayout.LayoutParams Params1;
			Params1 = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
			Params1.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, 0);
			// Zero width with weights 1 and 2 splits the space left after the mark icon, giving
			// the definition two thirds of it.
			Params1.weight=2;		
			tvDef.setGravity(Gravity.CENTER_HORIZONTAL);
			
			// A blank or whitespace-only definition shows only the placeholder, even when an image
			// is present.
			if(item.getDefinition().trim().equals("")){
				tvDef.setText("[Image]");				
			}else{
				String def=item.getDefinition();
				// A definition longer than 100 characters keeps its first 95 plus "...".
				if(def.length()>100)
					def=def.substring(0, 95)+"...";
				// The image marker is appended only when both the image object and its URL are
				// non-null; only that case goes through HTML parsing, for the line break.
				if(item.getImage()!= null)
					if(item.getImage().getUrl()!= null)
						tvDef.setText(Html.fromHtml(def+"<br>[image]"));
					else  
						tvDef.setText(def);
				else
					tvDef.setText(def);
			}
			tvDef.setTextSize((MyGlobal.font_size*tvDef.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
			this.addView(tvDef, Params1);
				
			final ImageView imMark= new ImageView(context);
			LinearLayout.LayoutParams Params2;
			Params2= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);		
			imMark.setPadding(MyGlobal.fivedp, 0, MyGlobal.fivedp*2, 0);
			
			// Marks 1, 2 and 3 select specific icons, and any other value falls back to mark_l.
			if(item.mark==1) 
				imMark.setImageResource(R.drawable.mark_b);
			else if(item.mark==2) 
				imMark.setImageResource(R.drawable.mark_m);
			else if(item.mark==3) 
	     	 	imMark.setImageResource(R.drawable.mark_u);
	       	else 
	       		imMark.setImageResource(R.drawable.mark_l);
			
			imMark.setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new AppDialog(context).mark_click_dialog(item,imMark);
						}
					});
			this.addView(imMark, Params2);
	   }	   	   
	   	   	   
	   // Vertical padding applies to both layouts.
	   this.setPadding(0, MyGlobal.fivedp*2, 0, MyGlobal.fivedp*2 );
		
	}
}
