/*
 * Maps one item record to and from JSON, with most counters and the time stored as Long values
 * that travel as quoted strings through @JsonString. Several fields carry an explicit @Key naming
 * a snake_case JSON key: answerTimes, for example, is read from and written to "answer_times",
 * while appID, id, parentID and time use their Java names. Setters return this so a record can be
 * filled in one chained expression, and set and clone narrow their return type to Item.
 */
package com.mellatro.entity.itemendpoint.model;

/**
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the item endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Item extends com.google.api.client.json.GenericJson {

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("answer_times")
  private Long answerTimes;
  public Long getAnswerTimes() {
    return answerTimes;
  }

  public Item setAnswerTimes(Long answerTimes) {
    this.answerTimes = answerTimes;
    return this;
  }

  @com.google.api.client.util.Key
  private String appID;
  public String getAppID() {
    return appID;
  }

  public Item setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  /**
   * Typed as the package's Text model class, so the comment_content value is parsed into that
   * class rather than kept as a String.
   */
  @com.google.api.client.util.Key("comment_content")
  private com.mellatro.entity.itemendpoint.model.Text commentContent;
  public com.mellatro.entity.itemendpoint.model.Text getCommentContent() {
    return commentContent;
  }

  public Item setCommentContent(com.mellatro.entity.itemendpoint.model.Text commentContent) {
    this.commentContent = commentContent;
    return this;
  }

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("comment_number_error")
  private Long commentNumberError;
  public Long getCommentNumberError() {
    return commentNumberError;
  }

  public Item setCommentNumberError(Long commentNumberError) {
    this.commentNumberError = commentNumberError;
    return this;
  }

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("comment_number_total")
  private Long commentNumberTotal;
  public Long getCommentNumberTotal() {
    return commentNumberTotal;
  }

  public Item setCommentNumberTotal(Long commentNumberTotal) {
    this.commentNumberTotal = commentNumberTotal;
    return this;
  }

  @com.google.api.client.util.Key("correct_rate")
  private Float correctRate;
  public Float getCorrectRate() {
    return correctRate;
  }

  public Item setCorrectRate(Float correctRate) {
    this.correctRate = correctRate;
    return this;
  }

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("correct_times")
  private Long correctTimes;
  public Long getCorrectTimes() {
    return correctTimes;
  }

  public Item setCorrectTimes(Long correctTimes) {
    this.correctTimes = correctTimes;
    return this;
  }

  @com.google.api.client.util.Key("hint_content")
  private com.mellatro.entity.itemendpoint.model.Text hintContent;
  public com.mellatro.entity.itemendpoint.model.Text getHintContent() {
    return hintContent;
  }

  public Item setHintContent(com.mellatro.entity.itemendpoint.model.Text hintContent) {
    this.hintContent = hintContent;
    return this;
  }

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("hint_number")
  private Long hintNumber;
  public Long getHintNumber() {
    return hintNumber;
  }

  public Item setHintNumber(Long hintNumber) {
    this.hintNumber = hintNumber;
    return this;
  }

  @com.google.api.client.util.Key
  private String id;
  public String getId() {
    return id;
  }

  public Item setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * Unlike the Long counters, this is a plain JSON number; an absent item_type leaves it null.
   */
  @com.google.api.client.util.Key("item_type")
  private Integer itemType;
  public Integer getItemType() {
    return itemType;
  }

  public Item setItemType(Integer itemType) {
    this.itemType = itemType;
    return this;
  }

  @com.google.api.client.util.Key
  private String parentID;
  public String getParentID() {
    return parentID;
  }

  public Item setParentID(String parentID) {
    this.parentID = parentID;
    return this;
  }

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long time;
  public Long getTime() {
    return time;
  }

  public Item setTime(Long time) {
    this.time = time;
    return this;
  }

  @Override
  public Item set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns the same instance; a fieldName that matches a
    // @Key name such as "hint_number" sets that field, and other names are kept as extra JSON
    // keys.
    return (Item) super.set(fieldName, value);
  }

  @Override
  public Item clone() {
    return (Item) super.clone();
  }

}
