/*
 * Holds one page of HighScore results parsed from or written to JSON: the items list plus the page
 * token that comes with it, each mapped by its Java field name through @Key.
 */
package com.mellatro.entity.highscoreendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings("javadoc")
public final class CollectionResponseHighScore extends GenericJson {

  @Key
  private List<HighScore> items;

  @Key
  private String nextPageToken;

  public List<HighScore> getItems() {
    return this.items;
  }

  public CollectionResponseHighScore setItems(List<HighScore> items) {
    this.items = items;
    return this;
  }

  public String getNextPageToken() {
    return this.nextPageToken;
  }

  public CollectionResponseHighScore setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  @Override
  public CollectionResponseHighScore set(String fieldName, Object value) {
    // The narrowed return type keeps chaining on this class; the cast holds because
    // GenericJson.set returns the same instance.
    return (CollectionResponseHighScore) super.set(fieldName, value);
  }

  @Override
  public CollectionResponseHighScore clone() {
    return (CollectionResponseHighScore) super.clone();
  }

}
