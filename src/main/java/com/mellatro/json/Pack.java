/*
 * Holds a pack's metadata: names, three-part IDs, descriptions, types, statuses, media, tags,
 * author, language and two category levels, each exposed through a getter and setter. The
 * no-argument constructor leaves every field at its default, so strings are null, numbers are zero
 * and ID is null. The full constructor sets only the core fields and derives ID from the first
 * three pack IDs. Fields from PackID4 onward are declared after the accessors but behave the same.
 */
package com.mellatro.json;

public class Pack {
	private String Name;
	private String PackID1;
	private String PackID2;
	private int PackID3;
	private String Description1;
	private int Type1;
	private int Type2;
	private String Description2;
	private String Description3;
	private String AuthorName;
	private String CategoryNameLevel1;
	private String CategoryNameLevel2;
	private int CategoryIDLevel1;
	private int CategoryIDLevel2;
	private String ID;
	public String getGoogleServer() {
		return GoogleServer;
	}

	public void setGoogleServer(String googleServer) {
		GoogleServer = googleServer;
	}

	/**
	 * Leaves all fields unset, so getID returns null until setID is called.
	 */
	public Pack() {
		
	}

	/**
	 * Parameter names differ from fields: packName goes to Name, description to Description1, more
	 * to Description2. Description3, media, tags, statuses, languages, author IDs, Type3, PackID4
	 * and GoogleServer stay at their defaults.
	 */
	public Pack(String packID1, String packID2, int packID3, String packName,
			String description, int type1, int type2, String more,
			String authorName, int categoryIDLevel1, String categoryNameLevel1,
			int categoryIDLevel2, String categoryNameLevel2) {
		super();
		PackID1 = packID1;
		PackID2 = packID2;
		PackID3 = packID3;
		Name = packName;
		Description1 = description;
		Type1 = type1;
		Type2 = type2;
		Description2 = more;
		AuthorName = authorName;
		CategoryNameLevel1 = categoryNameLevel1;
		CategoryNameLevel2 = categoryNameLevel2;
		CategoryIDLevel1 = categoryIDLevel1;
		CategoryIDLevel2 = categoryIDLevel2;
		// Joins the three IDs with hyphens: "a", "b" and 7 give "a-b-7". A null packID1 becomes
		// the text "null" through string concatenation.
		this.ID = PackID1 + "-" + PackID2 + "-" + PackID3;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Overwrites the derived ID; the PackID setters never recompute it, so changing them later
	 * leaves ID stale.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getCategoryNameLevel1() {
		return CategoryNameLevel1;
	}

	public void setCategoryNameLevel1(String categoryNameLevel1) {
		CategoryNameLevel1 = categoryNameLevel1;
	}

	public String getCategoryNameLevel2() {
		return CategoryNameLevel2;
	}

	public void setCategoryNameLevel2(String categoryNameLevel2) {
		CategoryNameLevel2 = categoryNameLevel2;
	}

	public int getCategoryIDLevel1() {
		return CategoryIDLevel1;
	}

	public void setCategoryIDLevel1(int categoryIDLevel1) {
		CategoryIDLevel1 = categoryIDLevel1;
	}

	public int getCategoryIDLevel2() {
		return CategoryIDLevel2;
	}

	public void setCategoryIDLevel2(int categoryIDLevel2) {
		CategoryIDLevel2 = categoryIDLevel2;
	}

	public String getPackID1() {
		return PackID1;
	}

	public void setPackID1(String packID1) {
		PackID1 = packID1;
	}

	public String getPackID2() {
		return PackID2;
	}

	public void setPackID2(String packID2) {
		PackID2 = packID2;
	}

	public int getPackID3() {
		return PackID3;
	}

	public void setPackID3(int packID3) {
		PackID3 = packID3;
	}

	public int getPackID4() {
		return PackID4;
	}

	public void setPackID4(int packID4) {
		PackID4 = packID4;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription1() {
		return Description1;
	}

	public void setDescription1(String description1) {
		Description1 = description1;
	}

	public String getDescription2() {
		return Description2;
	}

	public void setDescription2(String description2) {
		Description2 = description2;
	}

	public String getDescription3() {
		return Description3;
	}

	public void setDescription3(String description3) {
		Description3 = description3;
	}

	public String getMedia1() {
		return Media1;
	}

	public void setMedia1(String media1) {
		Media1 = media1;
	}

	public String getMedia2() {
		return Media2;
	}

	public void setMedia2(String media2) {
		Media2 = media2;
	}

	public String getMedia3() {
		return Media3;
	}

	public void setMedia3(String media3) {
		Media3 = media3;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public int getNumberOfItems() {
		return NumberOfItems;
	}

	public void setNumberOfItems(int numberOfItems) {
		NumberOfItems = numberOfItems;
	}

	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public String getAuthorID1() {
		return AuthorID1;
	}

	public void setAuthorID1(String authorID1) {
		AuthorID1 = authorID1;
	}

	/**
	 * AuthorID2 is a long, while AuthorID1 is a String.
	 */
	public long getAuthorID2() {
		return AuthorID2;
	}

	public void setAuthorID2(long authorID2) {
		AuthorID2 = authorID2;
	}

	public int getType1() {
		return Type1;
	}

	public void setType1(int type1) {
		Type1 = type1;
	}

	public int getType2() {
		return Type2;
	}

	public void setType2(int type2) {
		Type2 = type2;
	}

	public int getType3() {
		return Type3;
	}

	public void setType3(int type3) {
		Type3 = type3;
	}

	public int getStatus1() {
		return Status1;
	}

	public void setStatus1(int status1) {
		Status1 = status1;
	}

	public int getStatus2() {
		return Status2;
	}

	public void setStatus2(int status2) {
		Status2 = status2;
	}

	public int getStatus3() {
		return Status3;
	}

	public void setStatus3(int status3) {
		Status3 = status3;
	}

	public String getLanguage1() {
		return Language1;
	}

	public void setLanguage1(String language1) {
		Language1 = language1;
	}

	/**
	 * Language2 is an int, while Language1 is a String.
	 */
	public int getLanguage2() {
		return Language2;
	}

	public void setLanguage2(int language2) {
		Language2 = language2;
	}

	private int PackID4;
	private String Media1;
	private String Media2;
	private String Media3;
	private String Tags;
	private int NumberOfItems;
	private String AuthorID1;
	private long AuthorID2;
	private int Type3;
	private int Status1;
	private int Status2;
	private int Status3;
	private String Language1;
	private int Language2;
	private String GoogleServer;
}
