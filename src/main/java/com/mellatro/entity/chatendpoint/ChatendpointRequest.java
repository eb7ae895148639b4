package com.mellatro.entity.chatendpoint;

/**
 * Chatendpoint request base class.
 */
public abstract class ChatendpointRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ChatendpointRequest(Chatendpoint client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // content is null for methods without a body; responseClass decides what the response is
    // parsed into.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private String alt;

  public String getAlt() {
    return alt;
  }

  /**
   * Subclasses override each of these setters only to narrow the return type for chaining.
   */
  public ChatendpointRequest<T> setAlt(java.lang.String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  public String getFields() {
    return fields;
  }

  public ChatendpointRequest<T> setFields(java.lang.String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  public String getKey() {
    return key;
  }

  public ChatendpointRequest<T> setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  public String getOauthToken() {
    return oauthToken;
  }

  /**
   * Sent as the query parameter "oauth_token", not under the field name, because of the explicit
   * key.
   */
  public ChatendpointRequest<T> setOauthToken(java.lang.String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  public ChatendpointRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  @com.google.api.client.util.Key
  private String quotaUser;

  public String getQuotaUser() {
    return quotaUser;
  }

  public ChatendpointRequest<T> setQuotaUser(java.lang.String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  public String getUserIp() {
    return userIp;
  }

  public ChatendpointRequest<T> setUserIp(java.lang.String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * final, and the cast cannot fail, since the only constructor takes a Chatendpoint.
   */
  @Override
  public final Chatendpoint getAbstractGoogleClient() {
    return (Chatendpoint) super.getAbstractGoogleClient();
  }

  @Override
  public ChatendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Narrowed so the call can be chained with the other setters.
    return (ChatendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ChatendpointRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (ChatendpointRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ChatendpointRequest<T> set(String parameterName, Object value) {
    return (ChatendpointRequest<T>) super.set(parameterName, value);
  }
}
