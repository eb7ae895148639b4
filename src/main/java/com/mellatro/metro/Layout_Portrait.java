/*
 * Builds a vertically scrolling stack of tile rows sized from the screen width w, all inside one
 * vertical LinearLayout. From top to bottom: a full-width header strip, category rows, an article
 * row or a single-tile row, a mixed row of half and quarter tiles, further strips, and an optional
 * ad banner. The category and article rows follow MyGlobal.pack_list, isCateCombine and
 * hasArticle. MyGlobal.cardfirst decides whether one extra strip appears, and show_airpush
 * together with connectivity decides the banner. All globals are read once in the constructor, so
 * they must be set before it runs.
 */
package com.mellatro.metro;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.others.MyFunc;
import com.startapp.android.publish.banner.Banner;

public class Layout_Portrait extends ScrollView{
	private int numCate=0;
	/**
	 * Lets the anonymous touch listener refer to this scroll view.
	 */
	Layout_Portrait me;
   	public Layout_Portrait(final Context context, int width){
	   	super(context);
	   	this.setVerticalScrollBarEnabled(false);
		this.setFadingEdgeLength(0);
	   	me=this;
		// Returning false keeps the event flowing to the scroll view so scrolling still works. On
		// finger lift, ResetAlpha is called on this view.
		this.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) new MyFunc(context).ResetAlpha(me,"inside1");
				return false;
			}	
		});
	            	
	   	// ScrollView takes a single direct child, so every row is stacked in this vertical layout
	   	// and attached at the end.
	   	LinearLayout mylayout_content=new LinearLayout(context);
	   	mylayout_content.setBackgroundColor(Color.parseColor("#eeeeee"));
	   	mylayout_content.setOrientation(LinearLayout.VERTICAL);
	   	
	   	//main block design
	   	int cate_number=MyGlobal.pack_list.length;
	   	LinearLayout row = new LinearLayout(context);
	   	row.setOrientation(LinearLayout.HORIZONTAL);
	   	LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	   	// The first row is tile 18 stretched across the full width with height w/4; with w 720
	   	// that is 720 by 180.
	   	SquareLayout col = new SquareLayout(context,18, width,width);
		LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/4);
		row.addView(col,lparamc);
		mylayout_content.addView(row,lparamr);
	   	
	   	if(MyGlobal.isCateCombine==false){
	    	// Each pass adds one row of two categories, numbered 2i+21 and 2i+22, each w/2 square.
	    	// Weight 1 splits any leftover width equally, so both halves stay the same size. With
	    	// three categories there is one row (21,22), and then the odd branch adds (23,12).
	    	for(int i=0;i<=cate_number/2-1;i++){
	    		LinearLayout row1 = new LinearLayout(context);
	    		row1.setOrientation(LinearLayout.HORIZONTAL);
				SquareLayout col1 = new SquareLayout(context,i*2+20+1, width,width);
				LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width/2, width/2);
				lparamc1.weight=1;
				row1.addView(col1,lparamc1);
	    		SquareLayout col2 = new SquareLayout(context,i*2+20+1+1, width,width);
	    		LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(width/2, width/2);
	    		lparamc2.weight=1;
	    		row1.addView(col2,lparamc2);
	    		LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
	    		mylayout_content.addView(row1,lparamr1);
	    	}
		    // An odd count pairs the last category, numbered cate_number+20, with tile 12 so the
		    // row still has two cells.
		    if(cate_number%2==1){
	    		LinearLayout row1 = new LinearLayout(context);
	    		row1.setOrientation(LinearLayout.HORIZONTAL);
	    		SquareLayout col1 = new SquareLayout(context,cate_number-1+20+1, width,width);
	    		LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width/2, width/2);
	    		lparamc1.weight=1;
				row1.addView(col1,lparamc1);
				SquareLayout col2 = new SquareLayout(context,12, width,width);
	    		LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(width/2, width/2);
	    		lparamc2.weight=1;
				row1.addView(col2,lparamc2);
				LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
	    		mylayout_content.addView(row1,lparamr1);
	    	}
	    	
		    // With articles the row holds tiles 6 and 10; otherwise tile 10 alone gets a w by w/2
		    // cell.
		    if(MyGlobal.hasArticle){
		    	LinearLayout row1 = new LinearLayout(context);
		    	row1.setOrientation(LinearLayout.HORIZONTAL);
		    	SquareLayout col1 = new SquareLayout(context,6, width,width);
		    	LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width/2, width/2);
		    	lparamc1.weight=1;
				row1.addView(col1,lparamc1);
				SquareLayout col2 = new SquareLayout(context,10, width,width);
	    		LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(width/2, width/2);
	    		lparamc2.weight=1;
				row1.addView(col2,lparamc2);
				LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
	    		mylayout_content.addView(row1,lparamr1);
		    }
		    else
		    {
		    	LinearLayout row1 = new LinearLayout(context);
		    	row1.setOrientation(LinearLayout.HORIZONTAL);
		    	SquareLayout col1 = new SquareLayout(context,10, width,width);
				LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width, width/2);
				lparamc1.weight=1;
				row1.addView(col1,lparamc1);
				LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
				mylayout_content.addView(row1,lparamr1);
		    }
		    	
	    }
	    else{
	    	//combined one column
	    	LinearLayout row1 = new LinearLayout(context);
	    	row1.setOrientation(LinearLayout.HORIZONTAL);
	    	// Combined mode shows only tile 21 beside tile 10, whatever the length of pack_list.
	    	// The article row below then uses tile 12 instead of 10 as its second tile.
	    	SquareLayout col1 = new SquareLayout(context,20+1, width,width);
			LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width/2, width/2);
			lparamc1.weight=1;
			row1.addView(col1,lparamc1);
			SquareLayout col2 = new SquareLayout(context,10, width,width);
    		LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(width/2, width/2);
    		lparamc2.weight=1;
			row1.addView(col2,lparamc2);
			
			LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
    		mylayout_content.addView(row1,lparamr1);
			
			if(MyGlobal.hasArticle){
				LinearLayout row2 = new LinearLayout(context);
		    	row2.setOrientation(LinearLayout.HORIZONTAL);
		    	SquareLayout col3 = new SquareLayout(context,6, width,width);
		    	LinearLayout.LayoutParams lparamc3 = new LinearLayout.LayoutParams(width/2, width/2);
		    	lparamc3.weight=1;
		    	row2.addView(col3,lparamc3);
				SquareLayout col4 = new SquareLayout(context,12, width,width);
	    		LinearLayout.LayoutParams lparamc4 = new LinearLayout.LayoutParams(width/2, width/2);
	    		lparamc4.weight=1;
				row2.addView(col4,lparamc4);
				LinearLayout.LayoutParams lparamr2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/2);
	    		mylayout_content.addView(row2,lparamr2);
			}
	    }
	    
	    LinearLayout row1 = new LinearLayout(context);
    	row1.setOrientation(LinearLayout.HORIZONTAL);
    	// This row puts the half-width square tile 9 on the left and, on the right, a w/2 block of
    	// quarter squares in two rows (3,2 then 0,8).
    	SquareLayout col1 = new SquareLayout(context,9, width,width);
		LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(width/2, width/2);
		lparamc1.weight=1;
		row1.addView(col1,lparamc1);
		
		LinearLayout col2 = new LinearLayout(context);
		col2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row11 = new LinearLayout(context);
		row11.setOrientation(LinearLayout.HORIZONTAL);
		SquareLayout smallest = new SquareLayout(context,3, width,width);
		LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(width/4, width/4);
		row11.addView(smallest,lparamc2);
		SquareLayout smallest1 = new SquareLayout(context,2, width,width);
		LinearLayout.LayoutParams lparamc3 = new LinearLayout.LayoutParams(width/4, width/4);
		row11.addView(smallest1,lparamc3);
		LinearLayout.LayoutParams lparamc4 = new LinearLayout.LayoutParams(width/2, width/4);
		col2.addView(row11,lparamc4);
		LinearLayout row2 = new LinearLayout(context);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		SquareLayout smallest2 = new SquareLayout(context,0, width,width);
		LinearLayout.LayoutParams lparamc5 = new LinearLayout.LayoutParams(width/4, width/4);
		row2.addView(smallest2,lparamc5);
		SquareLayout smallest3 = new SquareLayout(context,8, width,width);
		LinearLayout.LayoutParams lparamc6 = new LinearLayout.LayoutParams(width/4, width/4);
		row2.addView(smallest3,lparamc6);
		LinearLayout.LayoutParams lparamc7 = new LinearLayout.LayoutParams(width/2, width/2);
		col2.addView(row2,lparamc7);
		
    	LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(width/2, width/2);
    	row1.addView(col2,lparamr1);
    	
		LinearLayout.LayoutParams lparamr2 = new LinearLayout.LayoutParams(width, width/2);
		mylayout_content.addView(row1,lparamr2);
		
		// Only when cardfirst is false does this extra strip appear, holding tiles 5 and 14, each
		// w/2 wide and w/4 tall.
		if(MyGlobal.cardfirst==false){
			LinearLayout row3 = new LinearLayout(context);
		    row3.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lparamr3 = new LinearLayout.LayoutParams(width, width/4);
			SquareLayout col3 = new SquareLayout(context,5, width,width);
			LinearLayout.LayoutParams lparamc8 = new LinearLayout.LayoutParams(width/2, width/4);
			lparamc8.weight=1;
			row3.addView(col3,lparamc8);
			SquareLayout col4 = new SquareLayout(context,14, width,width);
			LinearLayout.LayoutParams lparamc9 = new LinearLayout.LayoutParams(width/2, width/4);
			lparamc9.weight=1;
			row3.addView(col4,lparamc9);
			mylayout_content.addView(row3,lparamr3);
		}
		
		LinearLayout row3 = new LinearLayout(context);
	    row3.setOrientation(LinearLayout.HORIZONTAL);
		// These params, WRAP_CONTENT wide and w/4 tall, serve this row and are passed again for
		// the quarter-tile row below.
		LinearLayout.LayoutParams lparamr3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width/4);
		SquareLayout col3 = new SquareLayout(context,13, width,width);
		// Tiles 13 and 7 each request width w with weight 1, so the row's width is divided between
		// them by weight rather than either taking it all.
		LinearLayout.LayoutParams lparamc8 = new LinearLayout.LayoutParams(width, width/4);
		lparamc8.weight=1;
		row3.addView(col3,lparamc8);
		SquareLayout col4 = new SquareLayout(context,7, width,width);
		LinearLayout.LayoutParams lparamc9 = new LinearLayout.LayoutParams(width, width/4);
		lparamc9.weight=1;
		row3.addView(col4,lparamc9);
		mylayout_content.addView(row3,lparamr3);
		
		LinearLayout row4 = new LinearLayout(context);
	    row4.setOrientation(LinearLayout.HORIZONTAL);
	    // Four w/4 squares (16, 17, 4 and 1) together span the full width w.
	    SquareLayout smallest4 = new SquareLayout(context,16, width,width);
		LinearLayout.LayoutParams lparamc10 = new LinearLayout.LayoutParams(width/4, width/4);
		row4.addView(smallest4,lparamc10);
		SquareLayout smallest5 = new SquareLayout(context,17, width,width);
		LinearLayout.LayoutParams lparamc11 = new LinearLayout.LayoutParams(width/4, width/4);
		row4.addView(smallest5,lparamc11);
		SquareLayout smallest6 = new SquareLayout(context,4, width,width);
		LinearLayout.LayoutParams lparamc12 = new LinearLayout.LayoutParams(width/4, width/4);
		row4.addView(smallest6,lparamc12);
		SquareLayout smallest7 = new SquareLayout(context,1, width,width);
		LinearLayout.LayoutParams lparamc13 = new LinearLayout.LayoutParams(width/4, width/4);
		row4.addView(smallest7,lparamc13);
		mylayout_content.addView(row4,lparamr3);
		
		LinearLayout row5 = new LinearLayout(context);
	    LinearLayout.LayoutParams lparamr4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    // Tile 15 is a full-width strip w/4 tall, matching the header strip at the top.
	    SquareLayout col5 = new SquareLayout(context,15, width,width);
		LinearLayout.LayoutParams lparamc14 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width/4);
		row5.addView(col5,lparamc14);
    	mylayout_content.addView(row5,lparamr4);
    	
    	// This row is always added, so any banner lands at the very bottom. When no banner goes
    	// in, its WRAP_CONTENT height leaves it with no visible height.
    	LinearLayout row6 = new LinearLayout(context);
    	// The Banner view is created only when MyFunc.isOnline reports a connection and
    	// show_airpush is set, and it is centered across the row.
    	if(new MyFunc(context).isOnline()&&MyGlobal.show_airpush)
    	{
    		Banner b = new Banner(context);
    		LinearLayout.LayoutParams lparamc15 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    		lparamc15.gravity = Gravity.CENTER;
    		row6.addView(b,lparamc15);
    	}
	    LinearLayout.LayoutParams lparamr5 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	mylayout_content.addView(row6,lparamr5);
    	
		FrameLayout.LayoutParams sparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// The content is attached last, once every row has been built.
		this.addView(mylayout_content,sparam);
	}
}
