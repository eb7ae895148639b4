package com.mellatro.json;

/**
 * The answers of the research survey (Technology Acceptance Model).
 */
public class TAM {
	private String userID;
	/**
	 * Declared as Object, so Gson picks the shape from the JSON: a map, list, number or string.
	 */
	private Object choices;
	private String feedback;

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public Object getChoices() {
		return choices;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
}
