package com.mellatro.entity.highscoreendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Abstract Google Highscoreendpoint request compatible with {@link HighscoreendpointRequestInitializer}.
 */
public abstract class HighscoreendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client the google client
   * @param method request method
   * @param uriTemplate uri template for the path
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public HighscoreendpointRequest(Highscoreendpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    // uriTemplate is relative to the client's service path. Content may be null for requests that
    // send no body.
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

  /** Available to use for quota purposes. */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public HighscoreendpointRequest<T> setAlt(String alt) {
    // These setters return the base type. Each concrete request overrides them with a cast so that
    // chained calls keep the subtype.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public HighscoreendpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public HighscoreendpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public HighscoreendpointRequest<T> setOauthToken(String oauthToken) {
    // On the wire this parameter is named oauth_token by its @Key annotation, not by the field
    // name. Renaming the field has no effect on the request, but changing the key does.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public HighscoreendpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. */
  public HighscoreendpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public HighscoreendpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final Highscoreendpoint getAbstractGoogleClient() {
    // The cast always holds, because the only constructor accepts nothing but a Highscoreendpoint.
    // The method is final so subclasses cannot break that.
    return (Highscoreendpoint) super.getAbstractGoogleClient();
  }

  @Override
  public HighscoreendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // The unchecked cast holds because the superclass returns this instance.
    return (HighscoreendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public HighscoreendpointRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (HighscoreendpointRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public HighscoreendpointRequest<T> set(String parameterName, Object value) {
    // Unknown parameter names are kept and sent as query parameters, as with the per-request set
    // overrides.
    return (HighscoreendpointRequest<T>) super.set(parameterName, value);
  }

}
