/*
 * Extends Pack with a download-in-progress flag, a control integer set by the only constructor,
 * and a category ID defaulting to 0.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Pack;

public class MPack extends Pack {

	public boolean isDownloading = false;
	public int Controlvariable = 0;

	public MPack(int Controlvariable) {
		super();
		this.Controlvariable = Controlvariable;
	}

	public int CategoryID = 0;

	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

}
