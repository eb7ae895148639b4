/*
 * Carries one pack's data between the database layer and the rest of the app: eight descriptive
 * fields and eight integer weights, each reached only through its own getter and setter, which
 * store or return the value with no checks or derived values. With no constructor declared, a new
 * Pack starts with every String null and every int 0 until the setters fill it.
 */
package com.mellatro.entity;

/**
 * A content pack (row of the Packs table).
 * Type: 0 quiz, 1 flashcard, 2 article, 3 news.
 */
public class Pack {
	private String ID;
	private String Name;
	/**
	 * Stored as given; the setter does not limit it to the four codes above, so any int is kept.
	 */
	private int Type;
	private String Description;
	private String More;
	private String AuthorName;
	/**
	 * A stored count set by the caller, not computed from any item list in this class.
	 */
	private int NumberOfItems;
	private String Keyword;

	/**
	 * The weights come in two groups of four, Auto and Manual, each with a Random, Bookmarked,
	 * Suggest and Comment entry; all start at 0, and nothing here relates one group to the other.
	 */
	private int RandomWeightAuto;
	private int BookmarkedWeightAuto;
	private int SuggestWeightAuto;
	private int CommentWeightAuto;
	private int RandomWeightManual;
	private int BookmarkedWeightManual;
	private int SuggestWeightManual;
	private int CommentWeightManual;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getMore() {
		return More;
	}

	public void setMore(String more) {
		More = more;
	}

	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public int getNumberOfItems() {
		return NumberOfItems;
	}

	public void setNumberOfItems(int numberOfItems) {
		NumberOfItems = numberOfItems;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	public int getRandomWeightAuto() {
		return RandomWeightAuto;
	}

	public void setRandomWeightAuto(int w) {
		RandomWeightAuto = w;
	}

	public int getBookmarkedWeightAuto() {
		return BookmarkedWeightAuto;
	}

	public void setBookmarkedWeightAuto(int w) {
		BookmarkedWeightAuto = w;
	}

	public int getSuggestWeightAuto() {
		return SuggestWeightAuto;
	}

	public void setSuggestWeightAuto(int w) {
		SuggestWeightAuto = w;
	}

	public int getCommentWeightAuto() {
		return CommentWeightAuto;
	}

	public void setCommentWeightAuto(int w) {
		CommentWeightAuto = w;
	}

	public int getRandomWeightManual() {
		return RandomWeightManual;
	}

	public void setRandomWeightManual(int w) {
		RandomWeightManual = w;
	}

	public int getBookmarkedWeightManual() {
		return BookmarkedWeightManual;
	}

	public void setBookmarkedWeightManual(int w) {
		BookmarkedWeightManual = w;
	}

	public int getSuggestWeightManual() {
		return SuggestWeightManual;
	}

	public void setSuggestWeightManual(int w) {
		SuggestWeightManual = w;
	}

	public int getCommentWeightManual() {
		return CommentWeightManual;
	}

	public void setCommentWeightManual(int w) {
		CommentWeightManual = w;
	}
}
