/*
 * Shapes one chat for JSON transfer: the GenericJson base serializes each @Key field under its own
 * name, and the setters return this so calls can be chained.
 */
package com.mellatro.entity.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model of a chat (the shoutbox or a private conversation), as the chatendpoint sends and receives it.
 */
@SuppressWarnings("javadoc")
public final class Chat extends GenericJson {

  @Key
  private String appID;

  /**
   * A nested Text object, so the body travels as {"value": ...} inside the chat.
   */
  @Key
  private Text content;

  @Key
  private String date;

  @Key
  private String id;

  /**
   * Boxed Integer and Long fields can stay null when unset, which an int could not.
   */
  @Key
  private Integer numberChat;

  @JsonString
  @Key
  private Long time;

  @Key
  private Integer type;

  @Key
  private String userID1;

  @Key
  private String userID2;

  public Chat setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  public Text getContent() {
    return this.content;
  }

  public Chat setContent(Text content) {
    this.content = content;
    return this;
  }

  public String getDate() {
    return this.date;
  }

  public Chat setDate(String date) {
    this.date = date;
    return this;
  }

  public Chat setId(String id) {
    this.id = id;
    return this;
  }

  public Chat setNumberChat(Integer numberChat) {
    this.numberChat = numberChat;
    return this;
  }

  public Long getTime() {
    return this.time;
  }

  public Chat setTime(Long time) {
    this.time = time;
    return this;
  }

  public Chat setType(Integer type) {
    this.type = type;
    return this;
  }

  public Chat setUserID1(String userID1) {
    this.userID1 = userID1;
    return this;
  }

  public Chat setUserID2(String userID2) {
    this.userID2 = userID2;
    return this;
  }
}
