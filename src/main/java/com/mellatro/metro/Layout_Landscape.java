/*
 * Builds a horizontally scrolling grid of square tiles sized from the given height h. The tiles
 * sit in columns inside one horizontal LinearLayout, in a fixed order: category columns, an
 * optional article column, a column of quarter and half tiles, and a final column h wide. Which
 * tiles fill the first columns depends on MyGlobal.pack_list, isCateCombine and hasArticle. These
 * globals are read once here, so they must be set before construction, and later changes don't
 * rebuild the view. Each tile is a SquareLayout given a number and h for both size arguments, but
 * its real cell size comes from the LayoutParams it is added with.
 */
package com.mellatro.metro;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.others.MyFunc;

public class Layout_Landscape extends HorizontalScrollView{
	/**
	 * Holds this view so the anonymous touch listener can pass the scroll view itself to
	 * ResetAlpha.
	 */
	Layout_Landscape me;
   	public Layout_Landscape(final Context context, int height){
	   	super(context);
	   	this.setHorizontalScrollBarEnabled(false);
		this.setFadingEdgeLength(0);
	   	me=this;
	   	// Returning false leaves the event unconsumed, so the scroll view still scrolls and flings
	   	// as usual. On finger lift, MyFunc.ResetAlpha is called with this view and the string
	   	// "inside1".
	   	this.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) new MyFunc(context).ResetAlpha(me,"inside1");
				return false;
			}	
		});
	            	
	   	// HorizontalScrollView accepts only one direct child, so every column is added to this
	   	// single row, and the row is added to the scroll view at the end.
	   	LinearLayout mylayout_content_row=new LinearLayout(context);
	   	mylayout_content_row.setBackgroundColor(Color.parseColor("#eeeeee"));
	   	mylayout_content_row.setOrientation(LinearLayout.HORIZONTAL);
	   	
	   	//main block design
	   	int cate_number=MyGlobal.pack_list.length;
    	// In separate mode there is one column per pair of categories, with tile numbers starting
    	// at 21. Example with five entries in pack_list: the loop runs for i 0 and 1, giving
    	// columns (21,22) and (23,24), and the odd remainder adds (25,12).
    	if(MyGlobal.isCateCombine==false){
    		// The bound cate_number/2-1 uses integer division, so with zero or one category the
    		// loop body never runs.
    		for(int i=0;i<=cate_number/2-1;i++){
    			LinearLayout col = new LinearLayout(context);
    			col.setOrientation(LinearLayout.VERTICAL);
    			SquareLayout row1 = new SquareLayout(context,i*2+20+1, height,height);
    	    	// Each column is h/2 wide and h tall and holds two stacked h/2 squares; with h
    	    	// 400, each tile is 200 by 200.
    	    	LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(height/2, height/2);
    	    	col.addView(row1,lparamr);
    	    	SquareLayout row2 = new SquareLayout(context,i*2+20+1+1, height,height);
    	    	LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(height/2, height/2);
    	    	col.addView(row2,lparamr1);
    	    	
    			LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/2, height);
    			mylayout_content_row.addView(col,lparamc);
    		}
    		// An odd count leaves the last category, numbered cate_number+20, without a partner,
    		// so it is paired with tile 12 to keep the column full.
    		if(cate_number%2==1){
    			LinearLayout col = new LinearLayout(context);
    			col.setOrientation(LinearLayout.VERTICAL);
    			SquareLayout row1 = new SquareLayout(context,cate_number-1+20+1, height,height);
        	    LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(height/2, height/2);
    	    	col.addView(row1,lparamr);
    	    	SquareLayout row2 = new SquareLayout(context,12, height,height);
    	    	LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(height/2, height/2);
    	    	col.addView(row2,lparamr1);
    	    	
    			LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/2, height);
    			mylayout_content_row.addView(col,lparamc);
    		}
    		// With articles, a two-tile column holds tiles 6 and 10; without them, tile 10 alone
    		// takes a whole column.
    		if(MyGlobal.hasArticle){
    			LinearLayout col = new LinearLayout(context);
    			col.setOrientation(LinearLayout.VERTICAL);
    			SquareLayout row1 = new SquareLayout(context,6, height,height);
    			LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(height/2, height/2);
            	col.addView(row1,lparamr);
    			SquareLayout row2 = new SquareLayout(context,10, height,height);
    			if(MyGlobal.isCateCombine) row2 = new SquareLayout(context,12, height,height);
    			LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(height/2, height/2);
            	col.addView(row2,lparamr1);
            	
    			LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/2, height);
    			mylayout_content_row.addView(col,lparamc);
    		}
    		else{
    			// Tile 10 is added directly with h/2 by h params, so it fills the full height of a
    			// column instead of half of it.
    			SquareLayout row1 = new SquareLayout(context,10, height,height);
    			LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/2, height);
    			mylayout_content_row.addView(row1,lparamc);
    		}
    	}
    	else{
    		//combined one column
    		LinearLayout col = new LinearLayout(context);
	    	col.setOrientation(LinearLayout.VERTICAL);
	    	// Combined mode shows a single category tile, 21, over tile 10, however many entries
	    	// pack_list has.
	    	SquareLayout row1 = new SquareLayout(context,20+1, height,height);
    		LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(height/2, height/2);
	    	col.addView(row1,lparamr);
	    	SquareLayout row2 = new SquareLayout(context,10, height,height);
	    	LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(height/2, height/2);
	    	col.addView(row2,lparamr1);
	    	
	    	LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/2, height);
	    	mylayout_content_row.addView(col,lparamc);
	    	
	    	//For article
	    	if(MyGlobal.hasArticle){
	    		// On this path isCateCombine is true, so the article column ends up pairing tile 6
	    		// with tile 12 rather than 10.
	    		LinearLayout col1 = new LinearLayout(context);
	    		col1.setOrientation(LinearLayout.VERTICAL);
	    		SquareLayout row11 = new SquareLayout(context,6, height,height);
	    		LinearLayout.LayoutParams lparamr2 = new LinearLayout.LayoutParams(height/2, height/2);
	    		col1.addView(row11,lparamr2);
	    		SquareLayout row21 = new SquareLayout(context,10, height,height);
	    		if(MyGlobal.isCateCombine) row21 = new SquareLayout(context,12, height,height);
    			LinearLayout.LayoutParams lparamr3 = new LinearLayout.LayoutParams(height/2, height/2);
    			col1.addView(row21,lparamr3);
            	
    			LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(height/2, height);
    			mylayout_content_row.addView(col1,lparamc1);
	    	}
    	}
    	//column 2
    	LinearLayout col = new LinearLayout(context);
    	// Column 2 is h/2 wide: two rows of h/4 squares (3,2 then 0,8) above one h/2 square, tile
    	// 9. The heights h/4+h/4+h/2 add up to h when h divides by 4.
    	col.setOrientation(LinearLayout.VERTICAL);
    	LinearLayout row = new LinearLayout(context);
    	SquareLayout smallest = new SquareLayout(context,3, height,height);
    	LinearLayout.LayoutParams lparamc = new LinearLayout.LayoutParams(height/4, height/4);
    	row.addView(smallest,lparamc);
    	SquareLayout smallest1 = new SquareLayout(context,2, height,height);
    	LinearLayout.LayoutParams lparamc1 = new LinearLayout.LayoutParams(height/4, height/4);
    	row.addView(smallest1,lparamc1);
    	LinearLayout.LayoutParams lparamr = new LinearLayout.LayoutParams(height/2, height/4);
    	col.addView(row,lparamr);
    	
    	LinearLayout row1 = new LinearLayout(context);
    	SquareLayout smallest2 = new SquareLayout(context,0, height,height);
    	LinearLayout.LayoutParams lparamc2 = new LinearLayout.LayoutParams(height/4, height/4);
    	row1.addView(smallest2,lparamc2);
    	SquareLayout smallest3 = new SquareLayout(context,8, height,height);
    	LinearLayout.LayoutParams lparamc3 = new LinearLayout.LayoutParams(height/4, height/4);
    	row1.addView(smallest3,lparamc3);
    	LinearLayout.LayoutParams lparamr1 = new LinearLayout.LayoutParams(height/2, height/4);
    	col.addView(row1,lparamr1);
    	
    	SquareLayout row2 = new SquareLayout(context,9, height,height);
    	LinearLayout.LayoutParams lparamc4 = new LinearLayout.LayoutParams(height/2, height/2);
    	col.addView(row2,lparamc4);
    	
    	LinearLayout.LayoutParams lparamc5 = new LinearLayout.LayoutParams(height/2, height);
    	mylayout_content_row.addView(col,lparamc5);
    	//column 3
    	LinearLayout col1 = new LinearLayout(context);
    	// Column 3 is h wide, twice the width of the others, and is built from four rows each h/4
    	// tall. These are two rows of half-width tiles, one row of four quarter squares, and a
    	// full-width strip.
    	col1.setOrientation(LinearLayout.VERTICAL);
    	LinearLayout row3 = new LinearLayout(context);
    	SquareLayout smallest4 = new SquareLayout(context,5, height,height);
    	LinearLayout.LayoutParams lparamc6 = new LinearLayout.LayoutParams(height/2, height/4);
    	row3.addView(smallest4,lparamc6);
    	SquareLayout smallest5 = new SquareLayout(context,13, height,height);
    	LinearLayout.LayoutParams lparamc7 = new LinearLayout.LayoutParams(height/2, height/4);
    	row3.addView(smallest5,lparamc7);
    	LinearLayout.LayoutParams lparamr2 = new LinearLayout.LayoutParams(height, height/4);
    	col1.addView(row3,lparamr2);
    	
    	LinearLayout row4 = new LinearLayout(context);
    	SquareLayout smallest6 = new SquareLayout(context,14, height,height);
    	LinearLayout.LayoutParams lparamc8 = new LinearLayout.LayoutParams(height/2, height/4);
    	row4.addView(smallest6,lparamc8);
    	SquareLayout smallest7 = new SquareLayout(context,7, height,height);
    	LinearLayout.LayoutParams lparamc9 = new LinearLayout.LayoutParams(height/2, height/4);
    	row4.addView(smallest7,lparamc9);
    	LinearLayout.LayoutParams lparamr3 = new LinearLayout.LayoutParams(height, height/4);
    	col1.addView(row4,lparamr3);
    	
    	LinearLayout row5 = new LinearLayout(context);
    	// Four h/4 tiles make this row h wide; with h 402 each tile is 100 pixels, leaving 2
    	// pixels of the row empty.
    	SquareLayout smallest8 = new SquareLayout(context,16, height,height);
    	LinearLayout.LayoutParams lparamc10 = new LinearLayout.LayoutParams(height/4, height/4);
    	row5.addView(smallest8,lparamc10);
    	SquareLayout smallest9 = new SquareLayout(context,17, height,height);
    	LinearLayout.LayoutParams lparamc11 = new LinearLayout.LayoutParams(height/4, height/4);
    	row5.addView(smallest9,lparamc11);
    	SquareLayout smallest10 = new SquareLayout(context,4, height,height);
    	LinearLayout.LayoutParams lparamc12 = new LinearLayout.LayoutParams(height/4, height/4);
    	row5.addView(smallest10,lparamc12);
    	
    	SquareLayout smallest11 = new SquareLayout(context,1, height,height);
    	LinearLayout.LayoutParams lparamc13 = new LinearLayout.LayoutParams(height/4, height/4);
    	row5.addView(smallest11,lparamc13);
    	
    	LinearLayout.LayoutParams lparamr4 = new LinearLayout.LayoutParams(height, height/4);
    	col1.addView(row5,lparamr4);
    	
    	// Tile 15 spans the full column width h but only h/4 of height, so it is a strip rather
    	// than a square.
    	SquareLayout row6 = new SquareLayout(context,15, height,height);
    	LinearLayout.LayoutParams lparamr5 = new LinearLayout.LayoutParams(height, height/4);
    	col1.addView(row6,lparamr5);
    	
    	LinearLayout.LayoutParams lparamc14 = new LinearLayout.LayoutParams(height, height);
    	mylayout_content_row.addView(col1,lparamc14);
		FrameLayout.LayoutParams sparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// The row is attached only after every column has been added, and the scroll view lets it
		// extend past the screen width.
		this.addView(mylayout_content_row,sparam);
	}
}
