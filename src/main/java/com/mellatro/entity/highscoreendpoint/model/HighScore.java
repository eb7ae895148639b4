/*
 * Maps one high-score record to and from JSON through @Key fields named as in Java, with fluent
 * setters that return this so calls can be chained. All fields are boxed, so a JSON key that is
 * absent leaves its field null rather than zero, and callers that unbox getScore, getScore2 or
 * getTime must check for null first.
 */
package com.mellatro.entity.highscoreendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

@SuppressWarnings("javadoc")
public final class HighScore extends GenericJson {

  @Key
  private String appID;

  @Key
  private String date;

  @Key
  private String key;

  @Key
  private String packID;

  @Key
  private Integer score;

  @Key
  private Integer score2;

  @JsonString
  @Key
  private Long time;

  @Key
  private String userID;

  @Key
  private String userName;

  public String getAppID() {
    return this.appID;
  }

  public HighScore setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  public String getDate() {
    return this.date;
  }

  public HighScore setDate(String date) {
    this.date = date;
    return this;
  }

  public String getKey() {
    return this.key;
  }

  public HighScore setKey(String key) {
    this.key = key;
    return this;
  }

  public String getPackID() {
    return this.packID;
  }

  public HighScore setPackID(String packID) {
    this.packID = packID;
    return this;
  }

  public Integer getScore() {
    return this.score;
  }

  public HighScore setScore(Integer score) {
    this.score = score;
    return this;
  }

  public Integer getScore2() {
    return this.score2;
  }

  public HighScore setScore2(Integer score2) {
    this.score2 = score2;
    return this;
  }

  public Long getTime() {
    return this.time;
  }

  public HighScore setTime(Long time) {
    this.time = time;
    return this;
  }

  public String getUserID() {
    return this.userID;
  }

  public HighScore setUserID(String userID) {
    this.userID = userID;
    return this;
  }

  public String getUserName() {
    return this.userName;
  }

  public HighScore setUserName(String userName) {
    this.userName = userName;
    return this;
  }

  @Override
  public HighScore set(String fieldName, Object value) {
    return (HighScore) super.set(fieldName, value);
  }

  @Override
  public HighScore clone() {
    // The cast is valid because GenericJson.clone yields an object of the runtime class, which is
    // always HighScore since the class is final.
    return (HighScore) super.clone();
  }

}
