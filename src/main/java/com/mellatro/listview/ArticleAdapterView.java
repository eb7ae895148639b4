/*
 * Builds one list row for an article: a bold number, coloured by the article's mark, followed by
 * the article name, inside a RelativeLayout wrapped in this LinearLayout.
 */
package com.mellatro.listview;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.entity.Article;

public class ArticleAdapterView extends LinearLayout
{
	private final RelativeLayout rl;

	public ArticleAdapterView(Context context, Article article, int position)
	{
		super(context);
		
		rl = new RelativeLayout(context);
		
		String prefix = "";
		int mark = article.mark;
		if (mark == 1)
		{
			// Marks 1 to 3 wrap the number in a font tag. substring(3) drops the leading # and the
			// two alpha digits of the colour string, so #ff336699 becomes 336699. Any other mark
			// leaves the number plain.
			prefix = "<font color='#" + this.getResources().getString(R.color.mau_bookmark).substring(3) + "'>" + (position+1) + "</font>";
		}
		else if (mark == 2)
		{
			prefix = "<font color='#" + this.getResources().getString(R.color.mau_mastered).substring(3) + "'>" + (position+1) + "</font>";
		}
		else if (mark == 3)
		{
			prefix = "<font color='#" + this.getResources().getString(R.color.mau_unuseful).substring(3) + "'>" + (position+1) + "</font>";
		}
		else
			prefix = (position + 1) + "";
		TextView tvText = new TextView(context);
		
		tvText.setText(Html.fromHtml("<b>" + prefix + "</b>. " + article.getItemName()));
		
		// getTextSize is in pixels, so dividing by scaledDensity turns it back into sp before
		// ScreenScale and 1.2 enlarge it. For example, 28px at density 2 and scale 1 gives 16.8sp.
		tvText.setTextSize(1.2f *tvText.getTextSize() / MyGlobal.scaledDensity*MyGlobal.ScreenScale);
		
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addView(tvText, Params);
		Params.setMargins(MyGlobal.fivedp, MyGlobal.fivedp * 2, MyGlobal.fivedp, MyGlobal.fivedp * 2);
		
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.setMargins(MyGlobal.fivedp, MyGlobal.fivedp, 0, MyGlobal.fivedp);
		addView(rl, lParams);
	}
}
