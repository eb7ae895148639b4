/*
 * Holds one flashcard set's data on top of MItem: eight fields in the table's snake_case names,
 * with accessors named after them, each storing or returning the value unchanged.
 */
package com.mellatro.entity;

/**
 * A flashcard set (row of the Sets table).
 */
public class Set extends MItem {
	private String created_by;
	private int term_count;
	/**
	 * Stored unparsed as a String.
	 */
	private String url;
	/**
	 * Its getter is getHas_images rather than isHas_images; the value is false until set.
	 */
	private boolean has_images;
	private String lang_terms;
	private String lang_definitions;
	/**
	 * Stored as given, 0 by default, and not derived from term_count or any card list.
	 */
	private int num_mastered;
	private String keyword;

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String createdBy) {
		created_by = createdBy;
	}

	public int getTerm_count() {
		return term_count;
	}

	public void setTerm_count(int termCount) {
		term_count = termCount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getHas_images() {
		return has_images;
	}

	public void setHas_images(boolean hasImages) {
		has_images = hasImages;
	}

	public String getLang_terms() {
		return lang_terms;
	}

	public void setLang_terms(String langTerms) {
		lang_terms = langTerms;
	}

	public String getLang_definitions() {
		return lang_definitions;
	}

	public void setLang_definitions(String langDefinitions) {
		lang_definitions = langDefinitions;
	}

	public int getNum_mastered() {
		return num_mastered;
	}

	public void setNum_mastered(int numMastered) {
		num_mastered = numMastered;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
