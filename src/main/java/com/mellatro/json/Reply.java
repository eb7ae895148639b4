/*
 * Holds one chat reply as Gson reads or writes it. Message extends it with a location, a status
 * and its own list of replies.
 */
package com.mellatro.json;

/**
 * A reply in a chat (Gson). time is in unix seconds.
 */
public class Reply {
	private String content;
	private String date;
	/**
	 * A Long, unlike Comment's long, so it is null when the JSON has no time.
	 */
	private Long time;
	private String userID;
	private String userName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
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
}
