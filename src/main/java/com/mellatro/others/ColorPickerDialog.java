/*
 * Builds a dialog holding a four-column grid of twelve colour squares, each 48 dp wide with 6 dp
 * margins. A tap passes that square's colour to the target's setPenColor and closes the dialog.
 */
package com.mellatro.others;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Lets the user pick the pen colour of a drawing memo from a grid of colours;
 * the one in use is ringed. The pick goes to the DrawNote.
 */
public class ColorPickerDialog extends Dialog {
	/**
	 * Four greys then eight colours; they fill the grid in this order, row by row.
	 */
	private static final int[] COLORS = { Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
			0xFFC62828, 0xFFEF6C00, 0xFFF9A825, 0xFF2E7D32,
			0xFF0868C3, 0xFF283593, 0xFF6A1B9A, 0xFF795548 };
	private static final int COLUMNS = 4;

	public ColorPickerDialog(Context context, int initialColor, final DrawNote target) {
		super(context);
		setTitle("Pen colour");
		float density = context.getResources().getDisplayMetrics().density;
		// E.g. at density 2.0 a square is 96 px with 12 px margins.
		int size = (int) (48 * density);
		int margin = (int) (6 * density);

		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(COLUMNS);
		grid.setPadding(margin, margin, margin, margin);
		for (final int color : COLORS) {
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// The square that exactly equals initialColor, alpha included, gets a 4 dp ring in a
			// highlight colour, and the others get a 1 dp light-grey border. A colour not in the
			// list rings none.
			swatch.setStroke(color == initialColor ? (int) (4 * density) : (int) density,
					color == initialColor ? 0xFF00BCD4 : Color.LTGRAY);
			View view = new View(context);
			view.setBackgroundDrawable(swatch);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// color is a per-iteration final, so each listener sends its own square's
					// value.
					target.setPenColor(color);
					dismiss();
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(margin, margin, margin, margin);
			grid.addView(view, lp);
		}
		setContentView(grid);
	}
}
