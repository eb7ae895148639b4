/*
 * Extends Set with a download flag, control integer and category ID, and overrides the pack ID
 * accessors to use its own private field.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Set;

public class MSets extends Set {

	public boolean isDownloading = false;
	public int Controlvariable = 0;

	public int CategoryID = 0;

	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	private String PackID;

	@Override
	public String getPackID() {
		return PackID;
	}

	@Override
	public void setPackID(String packID) {
		PackID = packID;
	}

	/**
	 * Leaves PackID null until setPackID runs.
	 */
	public MSets(int Controlvariable) {
		super();
		this.Controlvariable = Controlvariable;
	}

}
