/*
 * Builds one row for an item, with its title on the left and a mark icon pinned to the right edge.
 * The title is kept left of the icon through the shared MARK_ID. Tapping the icon hands the item
 * and the icon to a mark dialog.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.MItem;
import com.mellatro.others.AppDialog;

public class ItemAdapterView extends RelativeLayout{
	private static final int MARK_ID = 1001;
    Context context;
    ImageView imMark;

    public ItemAdapterView(Context context,  final MItem item ) {
       super(context);
       this.context=context;
   	   TextView tvTitle= new TextView(context);
   	   RelativeLayout.LayoutParams Params;
   	   Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
   	   // RelativeLayout resolves this LEFT_OF rule at layout time, so it can name MARK_ID before
   	   // the icon is added, provided the icon gets that ID before layout.
   	   Params.addRule(RelativeLayout.LEFT_OF, MARK_ID);
   	   Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   	   Params.setMargins(MyGlobal.fivedp, 0, MyGlobal.fivedp, 0);
   	   Params.addRule(RelativeLayout.CENTER_VERTICAL);
   	   
       // Each opening or closing img tag is swapped for the text "[image]" before HTML parsing;
       // for example, "Q <img src='a.png'> end" becomes "Q [image] end".
       String itemName=item.getItemName().replaceAll("[<](/)?img[^>]*[>]", "[image]");
       tvTitle.setText(Html.fromHtml(itemName)); 
       tvTitle.setTextSize((MyGlobal.font_size*tvTitle.getTextSize())/MyGlobal.scaledDensity*MyGlobal.ScreenScale);
       
       this.addView(tvTitle, Params);
       
   	   imMark= new ImageView(context);   	   
   	   RelativeLayout.LayoutParams markParams;
   	   markParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
   	   markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   	   
		markParams.setMargins(0, 0, MyGlobal.fivedp, 0);
		// Marks 1, 2 and 3 select specific icons as the background, and any other value falls back
		// to mark_l.
		if(item.mark==1) 
			imMark.setBackgroundResource(R.drawable.mark_b);
		else if(item.mark==2) 
			imMark.setBackgroundResource(R.drawable.mark_m);
		else if(item.mark==3) 
     	 	imMark.setBackgroundResource(R.drawable.mark_u);
       	else 
       		imMark.setBackgroundResource(R.drawable.mark_l);
		imMark.setOnClickListener(
				new OnClickListener() {					
					@Override
					public void onClick(View v) {
						new AppDialog(context).mark_click_dialog(item,imMark);
					}
				});
		// The title's LEFT_OF rule depends on this ID.
		imMark.setId(MARK_ID);
		this.addView(imMark, markParams);
	   
   	   this.setPadding(0, MyGlobal.fivedp*2, 0, MyGlobal.fivedp*2 );
		
	}
}
