/*
 * Holds one news row's ID, name, description and mark behind getters and setters; NewsHandler
 * copies these to and from the NewsID, NewsName, Description and Mark columns.
 */
package com.mellatro.entity;

/**
 * A bookmarked news item (row of the News table).
 */
public class News {
	private String ItemID;
	private String ItemName;
	private String Description;
	private int Mark;

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getMark() {
		return Mark;
	}

	public void setMark(int mark) {
		Mark = mark;
	}
}
