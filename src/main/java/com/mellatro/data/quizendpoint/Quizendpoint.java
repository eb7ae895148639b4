package com.mellatro.data.quizendpoint;

/**
 * Service definition for Quizendpoint (v1).
 *
 * <p>
 * This service uses {@link QuizendpointRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 *
 */
public class Quizendpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Fails early when the google-api-client on the classpath is too old.
  static {
    // Runs when the class loads. A major version other than 1, or a minor version below 15, throws
    // here, so the class fails to initialize and cannot be used at all.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.18.0-rc of the quizendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   *
   */
  public static final String DEFAULT_ROOT_URL = "https://quiz-api.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   *
   */
  public static final String DEFAULT_SERVICE_PATH = "quizendpoint/v1/";

  /**
   * The default encoded base URI of the service.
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
  public Quizendpoint(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Same as building through the Builder with no optional settings.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Quizendpoint(Builder builder) {
    super(builder);
  }

  /**
   * Delegates unchanged; the base class applies any request initializer set on the Builder to each
   * new request.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "getQuiz".
   *
   * This request holds the parameters needed by the quizendpoint server.  After setting any optional
   * parameters, call the {@link GetQuiz#execute()} method to invoke the remote operation.
   *
   * @param id
   * @return the request
   */
  public GetQuiz getQuiz(String id) throws java.io.IOException {
    // Every factory method initializes the request straight after construction, as the
    // constructors require; creating a request any other way skips that step.
    GetQuiz result = new GetQuiz(id);
    initialize(result);
    return result;
  }

  public class GetQuiz extends QuizendpointRequest<com.mellatro.data.quizendpoint.model.Quiz> {

    /**
     * The {id} placeholder is filled from the Key-annotated id field when the URL is built.
     */
    private static final String REST_PATH = "quiz/{id}";

    /**
     * Create a request for the method "getQuiz".
     *
     * This request holds the parameters needed by the quizendpoint server.  After setting any
     * optional parameters, call the {@link GetQuiz#execute()} method to invoke the remote operation.
     * <p> {@link Quizendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected GetQuiz(String id) {
      super(Quizendpoint.this, "GET", REST_PATH, null, com.mellatro.data.quizendpoint.model.Quiz.class);
      // A null id fails here with NullPointerException, before any request is sent; an empty
      // string is not rejected.
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * HEAD variants are overridden only on the GET requests (GetQuiz and ListQuiz), not on the
     * write requests.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    /**
     * These overrides only narrow the return type, so chained setters keep the concrete request
     * class.
     */
    @Override
    public GetQuiz setAlt(String alt) {
      return (GetQuiz) super.setAlt(alt);
    }

    @Override
    public GetQuiz setFields(String fields) {
      return (GetQuiz) super.setFields(fields);
    }

    @Override
    public GetQuiz setKey(String key) {
      return (GetQuiz) super.setKey(key);
    }

    @Override
    public GetQuiz setOauthToken(String oauthToken) {
      return (GetQuiz) super.setOauthToken(oauthToken);
    }

    @Override
    public GetQuiz setPrettyPrint(Boolean prettyPrint) {
      return (GetQuiz) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetQuiz setQuotaUser(String quotaUser) {
      return (GetQuiz) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetQuiz setUserIp(String userIp) {
      return (GetQuiz) super.setUserIp(userIp);
    }

    /**
     * Bound to the {id} path segment rather than sent as a query parameter.
     */
    @com.google.api.client.util.Key
    private String id;

    public String getId() {
      return id;
    }

    /**
     * Replaces the path id after construction; unlike the constructor, this does not check for
     * null.
     */
    public GetQuiz setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public GetQuiz set(String parameterName, Object value) {
      return (GetQuiz) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "insertQuiz".
   *
   * This request holds the parameters needed by the quizendpoint server.  After setting any optional
   * parameters, call the {@link InsertQuiz#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.mellatro.data.quizendpoint.model.Quiz}
   * @return the request
   */
  public InsertQuiz insertQuiz(com.mellatro.data.quizendpoint.model.Quiz content) throws java.io.IOException {
    InsertQuiz result = new InsertQuiz(content);
    initialize(result);
    return result;
  }

  public class InsertQuiz extends QuizendpointRequest<com.mellatro.data.quizendpoint.model.Quiz> {

    private static final String REST_PATH = "quiz";

    /**
     * Create a request for the method "insertQuiz".
     *
     * This request holds the parameters needed by the quizendpoint server.  After setting any
     * optional parameters, call the {@link InsertQuiz#execute()} method to invoke the remote
     * operation. <p> {@link
     * Quizendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.data.quizendpoint.model.Quiz}
     */
    protected InsertQuiz(com.mellatro.data.quizendpoint.model.Quiz content) {
      // POST to the collection path; content is serialized to JSON as the body, and the response
      // is parsed into a Quiz.
      super(Quizendpoint.this, "POST", REST_PATH, content, com.mellatro.data.quizendpoint.model.Quiz.class);
    }

    @Override
    public InsertQuiz setAlt(String alt) {
      return (InsertQuiz) super.setAlt(alt);
    }

    @Override
    public InsertQuiz setFields(String fields) {
      return (InsertQuiz) super.setFields(fields);
    }

    @Override
    public InsertQuiz setKey(String key) {
      return (InsertQuiz) super.setKey(key);
    }

    @Override
    public InsertQuiz setOauthToken(String oauthToken) {
      return (InsertQuiz) super.setOauthToken(oauthToken);
    }

    @Override
    public InsertQuiz setPrettyPrint(Boolean prettyPrint) {
      return (InsertQuiz) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public InsertQuiz setQuotaUser(String quotaUser) {
      return (InsertQuiz) super.setQuotaUser(quotaUser);
    }

    @Override
    public InsertQuiz setUserIp(String userIp) {
      return (InsertQuiz) super.setUserIp(userIp);
    }

    @Override
    public InsertQuiz set(String parameterName, Object value) {
      return (InsertQuiz) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "listQuiz".
   *
   * This request holds the parameters needed by the quizendpoint server.  After setting any optional
   * parameters, call the {@link ListQuiz#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public ListQuiz listQuiz() throws java.io.IOException {
    ListQuiz result = new ListQuiz();
    initialize(result);
    return result;
  }

  public class ListQuiz extends QuizendpointRequest<com.mellatro.data.quizendpoint.model.CollectionResponseQuiz> {

    /**
     * Same path as insert and update; only the GET method selects the list operation.
     */
    private static final String REST_PATH = "quiz";

    /**
     * Create a request for the method "listQuiz".
     *
     * This request holds the parameters needed by the quizendpoint server.  After setting any
     * optional parameters, call the {@link ListQuiz#execute()} method to invoke the remote operation.
     * <p> {@link Quizendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     */
    protected ListQuiz() {
      // The response is parsed into the collection wrapper, not a single Quiz.
      super(Quizendpoint.this, "GET", REST_PATH, null, com.mellatro.data.quizendpoint.model.CollectionResponseQuiz.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ListQuiz setAlt(String alt) {
      return (ListQuiz) super.setAlt(alt);
    }

    @Override
    public ListQuiz setFields(String fields) {
      return (ListQuiz) super.setFields(fields);
    }

    @Override
    public ListQuiz setKey(String key) {
      return (ListQuiz) super.setKey(key);
    }

    @Override
    public ListQuiz setOauthToken(String oauthToken) {
      return (ListQuiz) super.setOauthToken(oauthToken);
    }

    @Override
    public ListQuiz setPrettyPrint(Boolean prettyPrint) {
      return (ListQuiz) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ListQuiz setQuotaUser(String quotaUser) {
      return (ListQuiz) super.setQuotaUser(quotaUser);
    }

    @Override
    public ListQuiz setUserIp(String userIp) {
      return (ListQuiz) super.setUserIp(userIp);
    }

    /**
     * Not in the path template, so it is sent as a query parameter; a null value is left out of
     * the URL.
     */
    @com.google.api.client.util.Key
    private String cursor;

    public String getCursor() {
      return cursor;
    }

    public ListQuiz setCursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    /**
     * Same rule as cursor: a null limit sends no limit parameter at all.
     */
    @com.google.api.client.util.Key
    private Integer limit;

    public Integer getLimit() {
      return limit;
    }

    public ListQuiz setLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ListQuiz set(String parameterName, Object value) {
      return (ListQuiz) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "removeQuiz".
   *
   * This request holds the parameters needed by the quizendpoint server.  After setting any optional
   * parameters, call the {@link RemoveQuiz#execute()} method to invoke the remote operation.
   *
   * @param id
   * @return the request
   */
  public RemoveQuiz removeQuiz(String id) throws java.io.IOException {
    RemoveQuiz result = new RemoveQuiz(id);
    initialize(result);
    return result;
  }

  /**
   * Void response type: execute returns no parsed body.
   */
  public class RemoveQuiz extends QuizendpointRequest<Void> {

    private static final String REST_PATH = "quiz/{id}";

    /**
     * Create a request for the method "removeQuiz".
     *
     * This request holds the parameters needed by the quizendpoint server.  After setting any
     * optional parameters, call the {@link RemoveQuiz#execute()} method to invoke the remote
     * operation. <p> {@link
     * Quizendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected RemoveQuiz(String id) {
      // DELETE on the same {id} path as GetQuiz, with the same null check on id.
      super(Quizendpoint.this, "DELETE", REST_PATH, null, Void.class);
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public RemoveQuiz setAlt(String alt) {
      return (RemoveQuiz) super.setAlt(alt);
    }

    @Override
    public RemoveQuiz setFields(String fields) {
      return (RemoveQuiz) super.setFields(fields);
    }

    @Override
    public RemoveQuiz setKey(String key) {
      return (RemoveQuiz) super.setKey(key);
    }

    @Override
    public RemoveQuiz setOauthToken(String oauthToken) {
      return (RemoveQuiz) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveQuiz setPrettyPrint(Boolean prettyPrint) {
      return (RemoveQuiz) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveQuiz setQuotaUser(String quotaUser) {
      return (RemoveQuiz) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveQuiz setUserIp(String userIp) {
      return (RemoveQuiz) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String id;

    public String getId() {
      return id;
    }

    public RemoveQuiz setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemoveQuiz set(String parameterName, Object value) {
      return (RemoveQuiz) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateQuiz".
   *
   * This request holds the parameters needed by the quizendpoint server.  After setting any optional
   * parameters, call the {@link UpdateQuiz#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.mellatro.data.quizendpoint.model.Quiz}
   * @return the request
   */
  public UpdateQuiz updateQuiz(com.mellatro.data.quizendpoint.model.Quiz content) throws java.io.IOException {
    UpdateQuiz result = new UpdateQuiz(content);
    initialize(result);
    return result;
  }

  public class UpdateQuiz extends QuizendpointRequest<com.mellatro.data.quizendpoint.model.Quiz> {

    private static final String REST_PATH = "quiz";

    /**
     * Create a request for the method "updateQuiz".
     *
     * This request holds the parameters needed by the quizendpoint server.  After setting any
     * optional parameters, call the {@link UpdateQuiz#execute()} method to invoke the remote
     * operation. <p> {@link
     * Quizendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.data.quizendpoint.model.Quiz}
     */
    protected UpdateQuiz(com.mellatro.data.quizendpoint.model.Quiz content) {
      // PUT to the bare collection path. There is no {id} placeholder, so the JSON body content is
      // the only thing sent with the request.
      super(Quizendpoint.this, "PUT", REST_PATH, content, com.mellatro.data.quizendpoint.model.Quiz.class);
    }

    @Override
    public UpdateQuiz setAlt(String alt) {
      return (UpdateQuiz) super.setAlt(alt);
    }

    @Override
    public UpdateQuiz setFields(String fields) {
      return (UpdateQuiz) super.setFields(fields);
    }

    @Override
    public UpdateQuiz setKey(String key) {
      return (UpdateQuiz) super.setKey(key);
    }

    @Override
    public UpdateQuiz setOauthToken(String oauthToken) {
      return (UpdateQuiz) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateQuiz setPrettyPrint(Boolean prettyPrint) {
      return (UpdateQuiz) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateQuiz setQuotaUser(String quotaUser) {
      return (UpdateQuiz) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateQuiz setUserIp(String userIp) {
      return (UpdateQuiz) super.setUserIp(userIp);
    }

    @Override
    public UpdateQuiz set(String parameterName, Object value) {
      return (UpdateQuiz) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Quizendpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The root URL ends with a slash and the service path has no leading one, so the joined base
      // URL has a single slash. The final false leaves responses parsed as they arrive, without
      // unwrapping a data envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Quizendpoint}. */
    @Override
    public Quizendpoint build() {
      // Hands this builder's current settings to the new client.
      return new Quizendpoint(this);
    }

    /**
     * Replaces the default root URL passed in the constructor; the service path is still appended
     * to it.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    /**
     * Turning checks off lets requests through that the base class would otherwise reject before
     * sending.
     */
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
     * Set the {@link QuizendpointRequestInitializer}.
     */
    public Builder setQuizendpointRequestInitializer(
        QuizendpointRequestInitializer quizendpointRequestInitializer) {
      // Fills the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(quizendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
