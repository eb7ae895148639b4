/*
 * Holds one comment as Gson reads or writes it: the text, the author's id and name, a numeric
 * type, a date string, a location and a time.
 */
package com.mellatro.json;

/**
 * A comment or hint on an item (Gson). time is in unix seconds.
 */
public class Comment {
	private String comment;
	private String userID;
	private String userName;
	/**
	 * type and time are primitives, so Gson leaves them at 0 when the JSON lacks them. They, like
	 * location, have setters but no getters.
	 */
	private int type;
	private String date;
	private String location;
	private long time;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
