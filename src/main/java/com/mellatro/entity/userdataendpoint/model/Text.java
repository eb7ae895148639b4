package com.mellatro.entity.userdataendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model of a datastore Text: a long string sent as {"value": ...}.
 */
@SuppressWarnings("javadoc")
public final class Text extends GenericJson {

  /**
   * There is a setter only, with no getter, so the value is read back only through GenericJson.
   */
  @Key
  private String value;

  public Text setValue(String value) {
    this.value = value;
    return this;
  }
}
