/*
 * Holds one article as getters and setters over private fields, plus three public int fields that
 * callers read and write directly.
 */
package com.mellatro.entity;

/**
 * A reading article (row of the Articles table).
 */
public class Article {
	private String ItemID;
	private String ItemName;
	private String Description;
	private String Media;
	private String BaseUrl;
	private String PackID;
	/**
	 * Stays 0 until setLastRead is called.
	 */
	private long LastRead;

	/**
	 * These three have no accessors and start at 0.
	 */
	public int mark;
	public int type;
	public int bookmarkTime;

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

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public String getBaseUrl() {
		return BaseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		BaseUrl = baseUrl;
	}

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}

	public long getLastRead() {
		return LastRead;
	}

	public void setLastRead(long lastRead) {
		LastRead = lastRead;
	}
}
