package com.mellatro.others;

/**
 * A finger drawing as it is saved: a list of HV points (see DrawNote).
 */
public class DrawView {

	/**
	 * One point of a stroke. x and y are fractions of the width of the view it
	 * was drawn on, so a drawing fits any view; start begins a new stroke, drawn
	 * in color.
	 */
	public static class HV {
		public float x, y;
		public boolean start;
		public int color;

		/**
		 * Field names are the keys of the saved JSON; renaming one breaks drawings already saved.
		 */
		public HV(float x, float y, boolean start, int color) {
			this.x = x;
			this.y = y;
			this.start = start;
			this.color = color;
		}
	}
}
