package com.mellatro.data.quizendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Quiz.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the quizendpoint.
 * </p>
 *
 */
public final class Quiz extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key("answer_times")
  private Long answerTimes;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String appID;

  /**
   * The value may be {@code null}.
   */
  @Key("correct_rate")
  private Float correctRate;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key("correct_times")
  private Long correctTimes;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * @return value or {@code null} for none
   */
  public Long getAnswerTimes() {
    // Because of @JsonString, answer_times travels as a JSON string but is held here as a Long;
    // for example "12" on the wire becomes 12L.
    return answerTimes;
  }

  /**
   * @param answerTimes answerTimes or {@code null} for none
   */
  public Quiz setAnswerTimes(Long answerTimes) {
    this.answerTimes = answerTimes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAppID() {
    return appID;
  }

  /**
   * @param appID appID or {@code null} for none
   */
  public Quiz setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getCorrectRate() {
    // correct_rate is a plain JSON number, not a string, unlike the two counters.
    return correctRate;
  }

  /**
   * @param correctRate correctRate or {@code null} for none
   */
  public Quiz setCorrectRate(Float correctRate) {
    this.correctRate = correctRate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCorrectTimes() {
    // Like answer_times, correct_times is a JSON string on the wire and a Long here.
    return correctTimes;
  }

  /**
   * @param correctTimes correctTimes or {@code null} for none
   */
  public Quiz setCorrectTimes(Long correctTimes) {
    this.correctTimes = correctTimes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Quiz setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * Overridden only to narrow the return type, so chained set calls keep Quiz without a cast.
   */
  @Override
  public Quiz set(String fieldName, Object value) {
    return (Quiz) super.set(fieldName, value);
  }

  @Override
  public Quiz clone() {
    return (Quiz) super.clone();
  }

}
