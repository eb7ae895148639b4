/*
 * Carries one user's profile, device and score data to and from the userendpoint. The Google JSON
 * library maps each @Key field to the JSON key of the same name, and GenericJson keeps any keys
 * that have no field. Setters return this so calls can be chained. Only some fields have getters,
 * so values such as appID, country or userType can be set here but not read back through this
 * class.
 */
package com.mellatro.entity.userendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model of a user, as the userendpoint sends and receives it.
 */
@SuppressWarnings("javadoc")
public final class User extends GenericJson {

  @Key
  private String about;

  @Key
  private String appID;

  @Key
  private Integer appVer;

  @Key
  private String country;

  @Key
  private String id;

  @Key
  private Integer intFilter;

  @Key
  private String liveIn;

  @Key
  private Integer mHeightPixels;

  @Key
  private Integer mWidthPixels;

  /**
   * A nested Text object, so it travels as {"value": ...} rather than as a bare string.
   */
  @Key
  private Text notification;

  @JsonString
  @Key
  private Long score;

  @Key
  private Integer sizeInchx10;

  /**
   * Sent and read as a JSON string, the same way as score.
   */
  @JsonString
  @Key
  private Long totalAnswered;

  /**
   * Also a nested Text, so it takes the {"value": ...} form.
   */
  @Key
  private Text userLog;

  @Key
  private String userName;

  @Key
  private Integer userType;

  public String getAbout() {
    return this.about;
  }

  public User setAbout(String about) {
    this.about = about;
    return this;
  }

  public User setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  public User setAppVer(Integer appVer) {
    this.appVer = appVer;
    return this;
  }

  public User setCountry(String country) {
    this.country = country;
    return this;
  }

  public String getId() {
    return this.id;
  }

  public User setId(String id) {
    this.id = id;
    return this;
  }

  public User setIntFilter(Integer intFilter) {
    this.intFilter = intFilter;
    return this;
  }

  public String getLiveIn() {
    return this.liveIn;
  }

  public User setLiveIn(String liveIn) {
    this.liveIn = liveIn;
    return this;
  }

  public User setMHeightPixels(Integer mHeightPixels) {
    this.mHeightPixels = mHeightPixels;
    return this;
  }

  public User setMWidthPixels(Integer mWidthPixels) {
    this.mWidthPixels = mWidthPixels;
    return this;
  }

  public Text getNotification() {
    return this.notification;
  }

  public User setNotification(Text notification) {
    this.notification = notification;
    return this;
  }

  public Long getScore() {
    return this.score;
  }

  public User setScore(Long score) {
    this.score = score;
    return this;
  }

  public User setSizeInchx10(Integer sizeInchx10) {
    this.sizeInchx10 = sizeInchx10;
    return this;
  }

  public Long getTotalAnswered() {
    return this.totalAnswered;
  }

  public User setTotalAnswered(Long totalAnswered) {
    this.totalAnswered = totalAnswered;
    return this;
  }

  public User setUserLog(Text userLog) {
    this.userLog = userLog;
    return this;
  }

  public String getUserName() {
    return this.userName;
  }

  public User setUserName(String userName) {
    this.userName = userName;
    return this;
  }

  public User setUserType(Integer userType) {
    this.userType = userType;
    return this;
  }
}
