package com.mellatro.data.packendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Packendpoint request.
 */
public abstract class PackendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be an
   *        absolute URL.
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public PackendpointRequest(Packendpoint client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Every @Key field below is sent as a query parameter and left out while null. The parameter
    // is named after the field, or after the @Key value where one is given.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes for server-side applications. */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** Data format for the response.
   */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public PackendpointRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public PackendpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key.
   */
  public String getKey() {
    return key;
  }

  /** API key. */
  public PackendpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public PackendpointRequest<T> setOauthToken(String oauthToken) {
    // Sent under the query name "oauth_token" from its @Key annotation, not "oauthToken".
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public PackendpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. */
  public PackendpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public PackendpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * Final and narrowed to Packendpoint. The cast holds because the only constructor takes a
   * Packendpoint.
   */
  @Override
  public final Packendpoint getAbstractGoogleClient() {
    return (Packendpoint) super.getAbstractGoogleClient();
  }

  /**
   * Not narrowed again in the request subclasses, so chaining after this returns
   * PackendpointRequest<T> rather than GetPack or another concrete type.
   */
  @Override
  public PackendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (PackendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public PackendpointRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (PackendpointRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * Narrowed once more in each request subclass, so set() keeps the concrete request type there.
   */
  @Override
  public PackendpointRequest<T> set(String parameterName, Object value) {
    return (PackendpointRequest<T>) super.set(parameterName, value);
  }
}
