/*
 * Holds a category's ID, name and integer type, each read and written through its getter and
 * setter; a new instance has null strings and type 0.
 */
package com.mellatro.entity;

/**
 * A pack category (row of the Categories table).
 */
public class Category {
	private String CategoryID;
	private String CategoryName;
	private int Type;

	public String getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(String id) {
		CategoryID = id;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String name) {
		CategoryName = name;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
