/*
 * JSON model for one page of Comment results, read and written by the google-api-client parser
 * through its @Key fields. items holds the page and nextPageToken holds a string token. Setters
 * return this so calls can be chained, and set and clone narrow the GenericJson results to this
 * type.
 */
package com.mellatro.entity.commentendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class CollectionResponseComment extends GenericJson {

  @Key
  private List<Comment> items;

  @Key
  private String nextPageToken;

public List<Comment> getItems() {
    return items;
  }


  public CollectionResponseComment setItems(List<Comment> items) {
    this.items = items;
    return this;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public CollectionResponseComment setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  @Override
  public CollectionResponseComment set(String fieldName, Object value) {
    return (CollectionResponseComment) super.set(fieldName, value);
  }

  @Override
  public CollectionResponseComment clone() {
    return (CollectionResponseComment) super.clone();
  }

  static {
    // Creates and caches the library's null placeholder instance for Comment when this class
    // loads.
    Data.nullOf(Comment.class);
  }

}
