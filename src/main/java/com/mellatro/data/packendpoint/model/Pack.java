package com.mellatro.data.packendpoint.model;

/**
 * Model definition for Pack.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP when working with the Pack.
 * </p>
 *
 */
public final class Pack extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("answer_times")
  private java.lang.Long answerTimes;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String appID;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("correct_rate")
  private java.lang.Float correctRate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("correct_times")
  private java.lang.Long correctTimes;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String id;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAnswerTimes() {
    // Because of the JsonString annotation, the JSON carries this count as a quoted string, e.g.
    // "42" rather than 42; the getter still returns a Long.
    return answerTimes;
  }

  /**
   * @param answerTimes answerTimes or {@code null} for none
   */
  public Pack setAnswerTimes(java.lang.Long answerTimes) {
    this.answerTimes = answerTimes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAppID() {
    return appID;
  }

  /**
   * @param appID appID or {@code null} for none
   */
  public Pack setAppID(java.lang.String appID) {
    this.appID = appID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Float getCorrectRate() {
    // Read and written as a plain JSON number, unlike the two Long counts, which travel as
    // strings.
    return correctRate;
  }

  /**
   * @param correctRate correctRate or {@code null} for none
   */
  public Pack setCorrectRate(java.lang.Float correctRate) {
    this.correctRate = correctRate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getCorrectTimes() {
    // Same quoted-string rule as answerTimes; null means the key was absent from the JSON.
    return correctTimes;
  }

  /**
   * @param correctTimes correctTimes or {@code null} for none
   */
  public Pack setCorrectTimes(java.lang.Long correctTimes) {
    this.correctTimes = correctTimes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Pack setId(java.lang.String id) {
    this.id = id;
    return this;
  }

  /**
   * Names such as "answer_times" are matched through the Key mapping to their field; any other
   * name is stored as an extra JSON key.
   */
  @Override
  public Pack set(String fieldName, Object value) {
    return (Pack) super.set(fieldName, value);
  }

  @Override
  public Pack clone() {
    return (Pack) super.clone();
  }

}
