/*
 * Pairs a user id with a name; both are set only by the constructor, and no setters exist.
 */
package com.mellatro.entity;

/**
 * A followed user: id and name.
 */
public class User {
	private String UserID;
	private String UserName;

	public User(String userID, String userName) {
		UserID = userID;
		UserName = userName;
	}

	public String getUserID() {
		return UserID;
	}

	public String getUserName() {
		return UserName;
	}
}
