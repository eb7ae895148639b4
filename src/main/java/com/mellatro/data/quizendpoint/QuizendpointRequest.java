package com.mellatro.data.quizendpoint;

/**
 * Abstract base class for Quizendpoint requests.
 */
public abstract class QuizendpointRequest<T>
    extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public QuizendpointRequest(Quizendpoint client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // The client is typed as Quizendpoint here, which is what makes the cast in
    // getAbstractGoogleClient hold.
    super(
        client, method, uriTemplate, content, responseClass);
  }

  /**
   * Key fields not named in the path template are sent as query parameters; fields left null are
   * omitted.
   */
  @com.google.api.client.util.Key
  private String alt;

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public QuizendpointRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  @com.google.api.client.util.Key
  private String fields;

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public QuizendpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  @com.google.api.client.util.Key
  private String key;

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public QuizendpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * Sent under the query name oauth_token, not the Java field name.
   */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public QuizendpointRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public QuizendpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  @com.google.api.client.util.Key
  private String quotaUser;

  /** Arbitrary string assigned to a user, used for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Arbitrary string assigned to a user, used for quota purposes. */
  public QuizendpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  @com.google.api.client.util.Key
  private String userIp;

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public QuizendpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * Final, so subclasses cannot change which client type is returned.
   */
  @Override
  public final Quizendpoint getAbstractGoogleClient() {
    return (Quizendpoint) super.getAbstractGoogleClient();
  }

  /**
   * Narrows the return type for chaining; the flag itself is handled by the base class.
   */
  @Override
  public QuizendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (QuizendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public QuizendpointRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (QuizendpointRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * A name matching no declared field is still sent, as an extra query parameter.
   */
  @Override
  public QuizendpointRequest<T> set(String parameterName, Object value) {
    return (QuizendpointRequest<T>) super.set(parameterName, value);
  }
}
