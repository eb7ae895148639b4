/*
 * Serves as the base for Itemendpoint client requests, adding the common query options alt,
 * fields, key, oauth_token, prettyPrint, quotaUser and userIp as @Key fields. The request is
 * itself keyed data, so when the URL is built the library turns each non-null field into a query
 * parameter named by its @Key string and leaves null fields out. Setters and overrides return
 * this, narrowed to this type, so subclasses can narrow it again and callers can chain options
 * before execute.
 */
package com.mellatro.entity.itemendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;

public abstract class ItemendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * T is the class the JSON response is parsed into, content is the request body, and uriTemplate
   * is expanded against this object's keyed fields.
   */
  public ItemendpointRequest(Itemendpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  @com.google.api.client.util.Key("alt")
  private String alt;
  public String getAlt() {
    return alt;
  }

  public ItemendpointRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  @com.google.api.client.util.Key("fields")
  private String fields;
  public String getFields() {
    return fields;
  }

  public ItemendpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  @com.google.api.client.util.Key("key")
  private String key;
  public String getKey() {
    return key;
  }

  public ItemendpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * The Java name differs from the wire name, so the explicit key keeps the query parameter
   * spelled oauth_token.
   */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;
  public String getOauthToken() {
    return oauthToken;
  }

  public ItemendpointRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  @com.google.api.client.util.Key("prettyPrint")
  private java.lang.Boolean prettyPrint;
  public java.lang.Boolean getPrettyPrint() {
    return prettyPrint;
  }

  public ItemendpointRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  @com.google.api.client.util.Key("quotaUser")
  private String quotaUser;
  public String getQuotaUser() {
    return quotaUser;
  }

  public ItemendpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  @com.google.api.client.util.Key("userIp")
  private String userIp;
  public String getUserIp() {
    return userIp;
  }

  public ItemendpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final Itemendpoint getAbstractGoogleClient() {
    // The cast holds because the constructor takes its client typed as Itemendpoint; final stops
    // subclasses from replacing it.
    return (Itemendpoint) super.getAbstractGoogleClient();
  }

  @Override
  public ItemendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (ItemendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ItemendpointRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (ItemendpointRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ItemendpointRequest<T> set(String parameterName, Object value) {
    return (ItemendpointRequest<T>) super.set(parameterName, value);
  }
}
