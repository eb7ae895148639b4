package com.mellatro.entity.userdataendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

@SuppressWarnings("javadoc")
public final class UserData extends GenericJson {

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String appID;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer appVer;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String choiceID;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String id;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer1;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer2;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer3;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer4;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer5;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer6;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer7;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer8;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer integer9;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String packID;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String quizID;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string1;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string2;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string3;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string4;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string5;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string6;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string7;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string8;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String string9;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Text text1;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Text text2;

	/**
	 * The value may be {@code null}.
	 */
	@JsonString
	@Key
	private Long time;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer type1;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer type2;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String userID;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String userName;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private Integer userType;

	/**
	 * @return value or {@code null} for none
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * @param appID
	 *            appID or {@code null} for none
	 */
	public UserData setAppID(String appID) {
		// Every setter returns this so calls can be chained. Passing null removes the key from the
		// serialized form.
		this.appID = appID;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getAppVer() {
		return appVer;
	}

	/**
	 * @param appVer
	 *            appVer or {@code null} for none
	 */
	public UserData setAppVer(Integer appVer) {
		// Integer fields keep null apart from 0. Code reading them must check for null before
		// unboxing, or a missing key throws a NullPointerException.
		this.appVer = appVer;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getChoiceID() {
		return choiceID;
	}

	/**
	 * @param choiceID
	 *            choiceID or {@code null} for none
	 */
	public UserData setChoiceID(String choiceID) {
		this.choiceID = choiceID;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            id or {@code null} for none
	 */
	public UserData setId(String id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger1() {
		return integer1;
	}

	/**
	 * @param integer1
	 *            integer1 or {@code null} for none
	 */
	public UserData setInteger1(Integer integer1) {
		// Same rule for integer1 to integer9: an unset value is null, never 0.
		this.integer1 = integer1;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger2() {
		return integer2;
	}

	/**
	 * @param integer2
	 *            integer2 or {@code null} for none
	 */
	public UserData setInteger2(Integer integer2) {
		this.integer2 = integer2;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger3() {
		return integer3;
	}

	/**
	 * @param integer3
	 *            integer3 or {@code null} for none
	 */
	public UserData setInteger3(Integer integer3) {
		this.integer3 = integer3;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger4() {
		return integer4;
	}

	/**
	 * @param integer4
	 *            integer4 or {@code null} for none
	 */
	public UserData setInteger4(Integer integer4) {
		this.integer4 = integer4;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger5() {
		return integer5;
	}

	/**
	 * @param integer5
	 *            integer5 or {@code null} for none
	 */
	public UserData setInteger5(Integer integer5) {
		this.integer5 = integer5;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger6() {
		return integer6;
	}

	/**
	 * @param integer6
	 *            integer6 or {@code null} for none
	 */
	public UserData setInteger6(Integer integer6) {
		this.integer6 = integer6;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger7() {
		return integer7;
	}

	/**
	 * @param integer7
	 *            integer7 or {@code null} for none
	 */
	public UserData setInteger7(Integer integer7) {
		this.integer7 = integer7;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger8() {
		return integer8;
	}

	/**
	 * @param integer8
	 *            integer8 or {@code null} for none
	 */
	public UserData setInteger8(Integer integer8) {
		this.integer8 = integer8;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getInteger9() {
		return integer9;
	}

	/**
	 * @param integer9
	 *            integer9 or {@code null} for none
	 */
	public UserData setInteger9(Integer integer9) {
		this.integer9 = integer9;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getPackID() {
		return packID;
	}

	/**
	 * @param packID
	 *            packID or {@code null} for none
	 */
	public UserData setPackID(String packID) {
		this.packID = packID;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getQuizID() {
		return quizID;
	}

	/**
	 * @param quizID
	 *            quizID or {@code null} for none
	 */
	public UserData setQuizID(String quizID) {
		this.quizID = quizID;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString1() {
		return string1;
	}

	/**
	 * @param string1
	 *            string1 or {@code null} for none
	 */
	public UserData setString1(String string1) {
		this.string1 = string1;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString2() {
		return string2;
	}

	/**
	 * @param string2
	 *            string2 or {@code null} for none
	 */
	public UserData setString2(String string2) {
		this.string2 = string2;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString3() {
		return string3;
	}

	/**
	 * @param string3
	 *            string3 or {@code null} for none
	 */
	public UserData setString3(String string3) {
		this.string3 = string3;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString4() {
		return string4;
	}

	/**
	 * @param string4
	 *            string4 or {@code null} for none
	 */
	public UserData setString4(String string4) {
		this.string4 = string4;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString5() {
		return string5;
	}

	/**
	 * @param string5
	 *            string5 or {@code null} for none
	 */
	public UserData setString5(String string5) {
		this.string5 = string5;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString6() {
		return string6;
	}

	/**
	 * @param string6
	 *            string6 or {@code null} for none
	 */
	public UserData setString6(String string6) {
		this.string6 = string6;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString7() {
		return string7;
	}

	/**
	 * @param string7
	 *            string7 or {@code null} for none
	 */
	public UserData setString7(String string7) {
		this.string7 = string7;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString8() {
		return string8;
	}

	/**
	 * @param string8
	 *            string8 or {@code null} for none
	 */
	public UserData setString8(String string8) {
		this.string8 = string8;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getString9() {
		return string9;
	}

	/**
	 * @param string9
	 *            string9 or {@code null} for none
	 */
	public UserData setString9(String string9) {
		this.string9 = string9;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Text getText1() {
		return text1;
	}

	/**
	 * @param text1
	 *            text1 or {@code null} for none
	 */
	public UserData setText1(Text text1) {
		this.text1 = text1;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Text getText2() {
		return text2;
	}

	/**
	 * @param text2
	 *            text2 or {@code null} for none
	 */
	public UserData setText2(Text text2) {
		this.text2 = text2;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getTime() {
		// Because of @JsonString, time travels as a quoted string, not a JSON number. A 64-bit
		// value can exceed 2^53 (9007199254740992), beyond which JavaScript-based JSON readers
		// lose precision. On parsing, a bare number for this key is rejected; only the quoted
		// form, such as "1234", is accepted.
		return time;
	}

	/**
	 * @param time
	 *            time or {@code null} for none
	 */
	public UserData setTime(Long time) {
		// The value is written as quoted digits, so 1234 is sent as "1234". Null leaves the key
		// out.
		this.time = time;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getType1() {
		return type1;
	}

	/**
	 * @param type1
	 *            type1 or {@code null} for none
	 */
	public UserData setType1(Integer type1) {
		this.type1 = type1;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getType2() {
		return type2;
	}

	/**
	 * @param type2
	 *            type2 or {@code null} for none
	 */
	public UserData setType2(Integer type2) {
		this.type2 = type2;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            userID or {@code null} for none
	 */
	public UserData setUserID(String userID) {
		this.userID = userID;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            userName or {@code null} for none
	 */
	public UserData setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 *            userType or {@code null} for none
	 */
	public UserData setUserType(Integer userType) {
		this.userType = userType;
		return this;
	}

	/**
	 * fieldName is the JSON key. A declared key sets the typed field, and any other key is stored
	 * as an extra entry. The cast holds because the parent returns this same object.
	 */
	@Override
	public UserData set(String fieldName, Object value) {
		return (UserData) super.set(fieldName, value);
	}

	/**
	 * The cast holds because the copy has the same runtime class as this object.
	 */
	@Override
	public UserData clone() {
		return (UserData) super.clone();
	}

}
