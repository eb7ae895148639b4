/*
 * Holds a learning item's ID, name, description and pack ID behind accessors, with mark, type and
 * bookmarkTime as public fields that start at 0.
 */
package com.mellatro.entity;

/**
 * A learning item (question, flashcard set, article, news, term, memo).
 * mark: 0 none, 1 bookmarked, 2 mastered, 3 unuseful.
 * type: 0 question, 1 set, 2 article, 3 news, 4 term, 5 memo.
 */
public class MItem {
	private String ItemID;
	private String ItemName;
	private String ItemDescription;
	private String PackID;

	public int mark = 0;
	public int type = 0;
	public int bookmarkTime = 0;

	public MItem() {
	}

	public MItem(String itemID, String itemName, String packID) {
		ItemID = itemID;
		ItemName = itemName;
		PackID = packID;
	}

	/**
	 * The overloads differ only in the third argument: a String picks the one above and sets
	 * PackID, while an int picks this one and sets mark. For example, new MItem(id, name, 1)
	 * leaves PackID null.
	 */
	public MItem(String itemID, String itemName, int mark) {
		ItemID = itemID;
		ItemName = itemName;
		this.mark = mark;
	}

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

	public String getItemDescription() {
		return ItemDescription;
	}

	public void setItemDescription(String itemDescription) {
		ItemDescription = itemDescription;
	}

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}
}
