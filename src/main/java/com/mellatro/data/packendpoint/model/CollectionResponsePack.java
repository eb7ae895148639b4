package com.mellatro.data.packendpoint.model;

/**
 * Model definition for CollectionResponsePack.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP when working with the Pack.
 * </p>
 *
 */
public final class CollectionResponsePack extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Pack> items;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Pack> getItems() {
    // Stays null when the parsed JSON had no items key, so callers must handle null as well as an
    // empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponsePack setItems(java.util.List<Pack> items) {
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextPageToken() {
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponsePack setNextPageToken(java.lang.String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep this class; a name that matches no field is kept
   * as an extra JSON key.
   */
  @Override
  public CollectionResponsePack set(String fieldName, Object value) {
    return (CollectionResponsePack) super.set(fieldName, value);
  }

  @Override
  public CollectionResponsePack clone() {
    return (CollectionResponsePack) super.clone();
  }

}
