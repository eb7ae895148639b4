/*
 * Shapes one comment for JSON transfer: fourteen @Key fields, all Strings except the Integer
 * itemType, which the GenericJson base writes under their own names. Only setters are declared,
 * each returning this so a caller can chain them, for example new
 * Comment().setItemID(id).setComment(text); reading goes through GenericJson's map access.
 */
package com.mellatro.entity.commentendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model of a comment on an item, as the commentendpoint receives it.
 */
@SuppressWarnings("javadoc")
public final class Comment extends GenericJson {

  @Key
  private String appID;

  @Key
  private String comment;

  /**
   * The date is a plain String with no format enforced here.
   */
  @Key
  private String date;

  @Key
  private String id;

  @Key
  private String itemID;

  @Key
  private String itemName;

  /**
   * Boxed so an unset type stays null instead of 0.
   */
  @Key
  private Integer itemType;

  @Key
  private String location;

  /**
   * parentID and parentName, like type1 and type2, are separate plain Strings; nothing here links
   * or checks one against the other.
   */
  @Key
  private String parentID;

  @Key
  private String parentName;

  @Key
  private String type1;

  @Key
  private String type2;

  @Key
  private String userID;

  @Key
  private String userName;

  public Comment setAppID(String appID) {
    this.appID = appID;
    return this;
  }

  public Comment setComment(String comment) {
    this.comment = comment;
    return this;
  }

  public Comment setDate(String date) {
    this.date = date;
    return this;
  }

  public Comment setId(String id) {
    this.id = id;
    return this;
  }

  public Comment setItemID(String itemID) {
    this.itemID = itemID;
    return this;
  }

  public Comment setItemName(String itemName) {
    this.itemName = itemName;
    return this;
  }

  public Comment setItemType(Integer itemType) {
    this.itemType = itemType;
    return this;
  }

  public Comment setLocation(String location) {
    this.location = location;
    return this;
  }

  public Comment setParentID(String parentID) {
    this.parentID = parentID;
    return this;
  }

  public Comment setParentName(String parentName) {
    this.parentName = parentName;
    return this;
  }

  public Comment setType1(String type1) {
    this.type1 = type1;
    return this;
  }

  public Comment setType2(String type2) {
    this.type2 = type2;
    return this;
  }

  public Comment setUserID(String userID) {
    this.userID = userID;
    return this;
  }

  public Comment setUserName(String userName) {
    this.userName = userName;
    return this;
  }
}
