package com.mellatro.json;

import java.util.ArrayList;

/**
 * A shoutbox or private message (Gson), with its replies. location holds the
 * country code, or the JSON of a shared card.
 */
public class Message extends Reply {
	private String location;
	private int status;

	/**
	 * Public and null when the JSON has no list_reply key; the key is the field name.
	 */
	public ArrayList<Reply> list_reply;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
