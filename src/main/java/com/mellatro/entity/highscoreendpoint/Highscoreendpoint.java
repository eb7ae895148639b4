package com.mellatro.entity.highscoreendpoint;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.mellatro.entity.highscoreendpoint.model.CollectionResponseHighScore;
import com.mellatro.entity.highscoreendpoint.model.HighScore;

import java.io.IOException;

public class Highscoreendpoint extends AbstractGoogleJsonClient {
  static {
    // Runs when the class loads and throws IllegalStateException unless the runtime client library
    // reports major version 1 with minor version 15 or later. A version 2 library also fails this
    // check, because the major version must equal 1.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.18.0-rc of the highscoreendpoint library.", GoogleUtils.VERSION);
  }


  /**
   * The root URL and the service path are joined with no separator, so each has to keep its
   * trailing slash. Without it, the last segment of the root and the service path merge into one
   * path segment.
   */
  public static final String DEFAULT_ROOT_URL = "https://endpoints-host.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "highscoreendpoint/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Highscoreendpoint(HttpTransport transport, JsonFactory jsonFactory,
                      HttpRequestInitializer httpRequestInitializer) {
    // Goes through Builder so that this constructor and Builder.build share the same defaults.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
	 Highscoreendpoint(Builder builder) {
    // Package-private, so outside this package a client can only come from this constructor's
    // public overload or from Builder.build.
    super(builder);
  }

  /**
   * Every factory method below passes its new request through here before handing it out.
   * Per-request setup belongs here, after the call to super.
   */
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "getHighScore".
   *
   * This request holds the parameters needed by the the highscoreendpoint server.  After setting any
   * optional parameters, call the {@link GetHighScore#execute()} method to invoke the remote
   * operation.
   *
   * @param id
   * @return the request
   */
  public GetHighScore getHighScore(String id) throws IOException {
    GetHighScore result = new GetHighScore(id);
    // Runs before the request is returned, so anything a request initializer sets here can still
    // be overwritten by the caller's later setters.
    initialize(result);
    return result;
  }

  /**
   * GET on the id path. The response body is parsed into HighScore.
   */
  public class GetHighScore extends HighscoreendpointRequest<HighScore> {

    private static final String REST_PATH = "highscore/{id}";

    /**
     * Create a request for the method "getHighScore".
     *
     * This request holds the parameters needed by the the highscoreendpoint server.  After setting
     * any optional parameters, call the {@link GetHighScore#execute()} method to invoke the remote
     * operation. <p> {@link
     * Highscoreendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected GetHighScore(String id) {
      super(Highscoreendpoint.this, "GET", REST_PATH, null, HighScore.class);
      // Only the constructor rejects a null id, with a NullPointerException. setId stores whatever
      // value it is given.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * The base class keeps HEAD support protected. Only the GET requests here make it public, so
     * insert, remove and update cannot be sent as HEAD.
     */
    @Override
    public HttpResponse executeUsingHead() throws IOException {
      return super.executeUsingHead();
    }

    @Override
    public HttpRequest buildHttpRequestUsingHead() throws IOException {
      return super.buildHttpRequestUsingHead();
    }

    /**
     * These overrides only narrow the return type, so chained calls keep the GetHighScore type.
     * The base class holds the values.
     */
    @Override
    public GetHighScore setAlt(String alt) {
      return (GetHighScore) super.setAlt(alt);
    }

    @Override
    public GetHighScore setFields(String fields) {
      return (GetHighScore) super.setFields(fields);
    }

    @Override
    public GetHighScore setKey(String key) {
      return (GetHighScore) super.setKey(key);
    }

    @Override
    public GetHighScore setOauthToken(String oauthToken) {
      return (GetHighScore) super.setOauthToken(oauthToken);
    }

    @Override
    public GetHighScore setPrettyPrint(Boolean prettyPrint) {
      return (GetHighScore) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetHighScore setQuotaUser(String quotaUser) {
      return (GetHighScore) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetHighScore setUserIp(String userIp) {
      return (GetHighScore) super.setUserIp(userIp);
    }

    @Key
    private String id;

    public String getId() {
      return id;
    }

    public GetHighScore setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public GetHighScore set(String parameterName, Object value) {
      return (GetHighScore) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "insertHighScore".
   *
   * This request holds the parameters needed by the the highscoreendpoint server.  After setting any
   * optional parameters, call the {@link InsertHighScore#execute()} method to invoke the remote
   * operation.
   *
   * @param content the {@link com.mellatro.entity.highscoreendpoint.model.HighScore}
   * @return the request
   */
  public InsertHighScore insertHighScore(HighScore content) throws IOException {
    // POST to the bare collection path. The HighScore is sent as the JSON body and the stored
    // record comes back as HighScore.
    InsertHighScore result = new InsertHighScore(content);
    initialize(result);
    return result;
  }

  public class InsertHighScore extends HighscoreendpointRequest<HighScore> {

    private static final String REST_PATH = "highscore";

    /**
     * Create a request for the method "insertHighScore".
     *
     * This request holds the parameters needed by the the highscoreendpoint server.  After setting
     * any optional parameters, call the {@link InsertHighScore#execute()} method to invoke the
     * remote operation. <p> {@link Highscoreendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.entity.highscoreendpoint.model.HighScore}
     */
    protected InsertHighScore(HighScore content) {
      // The path has no {id}, so any identity travels only inside the content.
      super(Highscoreendpoint.this, "POST", REST_PATH, content, HighScore.class);
    }

    @Override
    public InsertHighScore setAlt(String alt) {
      return (InsertHighScore) super.setAlt(alt);
    }

    @Override
    public InsertHighScore setFields(String fields) {
      return (InsertHighScore) super.setFields(fields);
    }

    @Override
    public InsertHighScore setKey(String key) {
      return (InsertHighScore) super.setKey(key);
    }

    @Override
    public InsertHighScore setOauthToken(String oauthToken) {
      return (InsertHighScore) super.setOauthToken(oauthToken);
    }

    @Override
    public InsertHighScore setPrettyPrint(Boolean prettyPrint) {
      return (InsertHighScore) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public InsertHighScore setQuotaUser(String quotaUser) {
      return (InsertHighScore) super.setQuotaUser(quotaUser);
    }

    @Override
    public InsertHighScore setUserIp(String userIp) {
      return (InsertHighScore) super.setUserIp(userIp);
    }

    @Override
    public InsertHighScore set(String parameterName, Object value) {
      return (InsertHighScore) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "listHighScore".
   *
   * This request holds the parameters needed by the the highscoreendpoint server.  After setting any
   * optional parameters, call the {@link ListHighScore#execute()} method to invoke the remote
   * operation.
   *
   * @return the request
   */
  public ListHighScore listHighScore() throws IOException {
    ListHighScore result = new ListHighScore();
    initialize(result);
    return result;
  }

  /**
   * GET on the collection path. The body is parsed into CollectionResponseHighScore rather than
   * into a list.
   */
  public class ListHighScore extends HighscoreendpointRequest<CollectionResponseHighScore> {

    private static final String REST_PATH = "highscore";

    /**
     * Create a request for the method "listHighScore".
     *
     * This request holds the parameters needed by the the highscoreendpoint server.  After setting
     * any optional parameters, call the {@link ListHighScore#execute()} method to invoke the remote
     * operation. <p> {@link Highscoreendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected ListHighScore() {
      super(Highscoreendpoint.this, "GET", REST_PATH, null, CollectionResponseHighScore.class);
    }

    @Override
    public HttpResponse executeUsingHead() throws IOException {
      return super.executeUsingHead();
    }

    @Override
    public HttpRequest buildHttpRequestUsingHead() throws IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ListHighScore setAlt(String alt) {
      return (ListHighScore) super.setAlt(alt);
    }

    @Override
    public ListHighScore setFields(String fields) {
      return (ListHighScore) super.setFields(fields);
    }

    @Override
    public ListHighScore setKey(String key) {
      return (ListHighScore) super.setKey(key);
    }

    @Override
    public ListHighScore setOauthToken(String oauthToken) {
      return (ListHighScore) super.setOauthToken(oauthToken);
    }

    @Override
    public ListHighScore setPrettyPrint(Boolean prettyPrint) {
      return (ListHighScore) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ListHighScore setQuotaUser(String quotaUser) {
      return (ListHighScore) super.setQuotaUser(quotaUser);
    }

    @Override
    public ListHighScore setUserIp(String userIp) {
      return (ListHighScore) super.setUserIp(userIp);
    }

    /**
     * cursor, filter, from, limit and order have no placeholder in the path, so they are sent as
     * query parameters. Fields left null are not added to the URL.
     */
    @Key
    private String cursor;

    public String getCursor() {
      return cursor;
    }

    public ListHighScore setCursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    @Key
    private String filter;

    public String getFilter() {
      return filter;
    }

    public ListHighScore setFilter(String filter) {
      this.filter = filter;
      return this;
    }

    /**
     * from and limit are Integer rather than int, so null means "not sent", while 0 is sent as a
     * value.
     */
    @Key
    private Integer from;

    public Integer getFrom() {
      return from;
    }

    public ListHighScore setFrom(Integer from) {
      this.from = from;
      return this;
    }

    @Key
    private Integer limit;

    public Integer getLimit() {
      return limit;
    }

    public ListHighScore setLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Key
    private String order;

    public String getOrder() {
      return order;
    }

    public ListHighScore setOrder(String order) {
      this.order = order;
      return this;
    }

    @Override
    public ListHighScore set(String parameterName, Object value) {
      return (ListHighScore) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "removeHighScore".
   *
   * This request holds the parameters needed by the the highscoreendpoint server.  After setting any
   * optional parameters, call the {@link RemoveHighScore#execute()} method to invoke the remote
   * operation.
   *
   * @param id
   * @return the request
   */
  public RemoveHighScore removeHighScore(String id) throws IOException {
    RemoveHighScore result = new RemoveHighScore(id);
    initialize(result);
    return result;
  }

  /**
   * DELETE on the id path. Void.class means no response body is parsed, and execute yields no
   * object.
   */
  public class RemoveHighScore extends HighscoreendpointRequest<Void> {

    private static final String REST_PATH = "highscore/{id}";

    /**
     * Create a request for the method "removeHighScore".
     *
     * This request holds the parameters needed by the the highscoreendpoint server.  After setting
     * any optional parameters, call the {@link RemoveHighScore#execute()} method to invoke the
     * remote operation. <p> {@link
     * Highscoreendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected RemoveHighScore(String id) {
      super(Highscoreendpoint.this, "DELETE", REST_PATH, null, Void.class);
      // The same null rule applies as in GetHighScore: only this constructor checks, and setId
      // does not.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public RemoveHighScore setAlt(String alt) {
      return (RemoveHighScore) super.setAlt(alt);
    }

    @Override
    public RemoveHighScore setFields(String fields) {
      return (RemoveHighScore) super.setFields(fields);
    }

    @Override
    public RemoveHighScore setKey(String key) {
      return (RemoveHighScore) super.setKey(key);
    }

    @Override
    public RemoveHighScore setOauthToken(String oauthToken) {
      return (RemoveHighScore) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveHighScore setPrettyPrint(Boolean prettyPrint) {
      return (RemoveHighScore) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveHighScore setQuotaUser(String quotaUser) {
      return (RemoveHighScore) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveHighScore setUserIp(String userIp) {
      return (RemoveHighScore) super.setUserIp(userIp);
    }

    @Key
    private String id;

    public String getId() {
      return id;
    }

    public RemoveHighScore setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemoveHighScore set(String parameterName, Object value) {
      return (RemoveHighScore) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateHighScore".
   *
   * This request holds the parameters needed by the the highscoreendpoint server.  After setting any
   * optional parameters, call the {@link UpdateHighScore#execute()} method to invoke the remote
   * operation.
   *
   * @param content the {@link com.mellatro.entity.highscoreendpoint.model.HighScore}
   * @return the request
   */
  public UpdateHighScore updateHighScore(HighScore content) throws IOException {
    UpdateHighScore result = new UpdateHighScore(content);
    initialize(result);
    return result;
  }

  /**
   * Uses the same path as insert. Only the PUT method tells the server this is an update, so
   * changing the verb turns it into a different operation.
   */
  public class UpdateHighScore extends HighscoreendpointRequest<HighScore> {

    private static final String REST_PATH = "highscore";

    /**
     * Create a request for the method "updateHighScore".
     *
     * This request holds the parameters needed by the the highscoreendpoint server.  After setting
     * any optional parameters, call the {@link UpdateHighScore#execute()} method to invoke the
     * remote operation. <p> {@link Highscoreendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.entity.highscoreendpoint.model.HighScore}
     */
    protected UpdateHighScore(HighScore content) {
      super(Highscoreendpoint.this, "PUT", REST_PATH, content, HighScore.class);
    }

    @Override
    public UpdateHighScore setAlt(String alt) {
      return (UpdateHighScore) super.setAlt(alt);
    }

    @Override
    public UpdateHighScore setFields(String fields) {
      return (UpdateHighScore) super.setFields(fields);
    }

    @Override
    public UpdateHighScore setKey(String key) {
      return (UpdateHighScore) super.setKey(key);
    }

    @Override
    public UpdateHighScore setOauthToken(String oauthToken) {
      return (UpdateHighScore) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateHighScore setPrettyPrint(Boolean prettyPrint) {
      return (UpdateHighScore) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateHighScore setQuotaUser(String quotaUser) {
      return (UpdateHighScore) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateHighScore setUserIp(String userIp) {
      return (UpdateHighScore) super.setUserIp(userIp);
    }

    @Override
    public UpdateHighScore set(String parameterName, Object value) {
      return (UpdateHighScore) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Highscoreendpoint}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Constructor.
     *
     * <p>
     * Use {@link #build()} to build a {@link Highscoreendpoint}.
     * </p>
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the legacy data wrapper, so responses are parsed as plain JSON
      // objects rather than unwrapped from a "data" envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Highscoreendpoint}. */
    @Override
    public Highscoreendpoint build() {
      // Hands the whole builder to the package-private constructor, which takes every setting from
      // it.
      return new Highscoreendpoint(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // The base URL is rebuilt from the root URL and the service path, so a value passed here
      // needs the same trailing slash as the default.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link HighscoreendpointRequestInitializer}.
     */
    public Builder setHighscoreendpointRequestInitializer(
        HighscoreendpointRequestInitializer highscoreendpointRequestInitializer) {
      // Stores the value in the same slot as setGoogleClientRequestInitializer, so if both are
      // called, the last call wins.
      return (Builder) super.setGoogleClientRequestInitializer(highscoreendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
