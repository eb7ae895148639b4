/*
 * Holds the list of users that the userendpoint's list call returns; the Google JSON parser fills
 * items through its @Key field.
 */
package com.mellatro.entity.userendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model of the userendpoint's list response.
 */
@SuppressWarnings("javadoc")
public final class CollectionResponseUser extends GenericJson {

  @Key
  private List<User> items;

  public List<User> getItems() {
    return this.items;
  }
}
