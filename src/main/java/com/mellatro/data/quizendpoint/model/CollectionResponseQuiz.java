package com.mellatro.data.quizendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CollectionResponseQuiz.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the quizendpoint.
 * </p>
 *
 */
public final class CollectionResponseQuiz extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Quiz> items;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Quiz> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponseQuiz setItems(java.util.List<Quiz> items) {
    // Setters return this so calls can be chained.
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNextPageToken() {
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponseQuiz setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  /**
   * Overridden only to narrow the return type, so chained set calls keep CollectionResponseQuiz
   * without a cast.
   */
  @Override
  public CollectionResponseQuiz set(String fieldName, Object value) {
    return (CollectionResponseQuiz) super.set(fieldName, value);
  }

  /**
   * Narrows GenericJson.clone to this type so callers need no cast.
   */
  @Override
  public CollectionResponseQuiz clone() {
    return (CollectionResponseQuiz) super.clone();
  }

}
