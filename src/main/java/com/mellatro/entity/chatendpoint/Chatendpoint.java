package com.mellatro.entity.chatendpoint;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for Chatendpoint (v1).
 *
 * <p>
 * This service uses {@link ChatendpointRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class Chatendpoint extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads and throws IllegalStateException unless google-api-client
    // reports major version 1 and minor 15 or later, so a mismatched library fails at first use of
    // this class rather than partway through a request.
    com.google.api.client.util.Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.18.0-rc of the chatendpoint library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://quiz-api.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "chatendpoint/v1/";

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
  public Chatendpoint(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
                  com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Going through Builder picks up DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH; use Builder
    // directly to point at another host.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Chatendpoint(Builder builder) {
    super(builder);
  }

  /**
   * Pure delegation; the superclass applies the GoogleClientRequestInitializer from the Builder,
   * if one was set, to every request created here.
   */
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "chat.get".
   *
   * After setting any optional parameters, call the {@link GetChat#execute()} method to invoke the
   * remote operation.
   *
   * @param id
   * @return the request
   */
  public GetChat getChat(String id) throws java.io.IOException {
    GetChat result = new GetChat(id);
    // The request initializer runs here, before the caller sees the request, so values the caller
    // sets afterwards replace any it set.
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "chat.insert".
   *
   * After setting any optional parameters, call the {@link InsertChat#execute()} method to invoke the
   * remote operation.
   *
   * @param content the {@link com.mellatro.entity.chatendpoint.model.Chat}
   * @return the request
   */
  public InsertChat insertChat(com.mellatro.entity.chatendpoint.model.Chat content) throws java.io.IOException {
    InsertChat result = new InsertChat(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "chat.list".
   *
   * After setting any optional parameters, call the {@link ListChat#execute()} method to invoke the
   * remote operation.
   *
   * @return the request
   */
  public ListChat listChat() throws java.io.IOException {
    ListChat result = new ListChat();
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "chat.remove".
   *
   * After setting any optional parameters, call the {@link RemoveChat#execute()} method to invoke the
   * remote operation.
   *
   * @param id
   * @return the request
   */
  public RemoveChat removeChat(String id) throws java.io.IOException {
    RemoveChat result = new RemoveChat(id);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "chat.update".
   *
   * After setting any optional parameters, call the {@link UpdateChat#execute()} method to invoke the
   * remote operation.
   *
   * @param content the {@link com.mellatro.entity.chatendpoint.model.Chat}
   * @return the request
   */
  public UpdateChat updateChat(com.mellatro.entity.chatendpoint.model.Chat content) throws java.io.IOException {
    UpdateChat result = new UpdateChat(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link Chatendpoint}.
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
      // The final false turns off the legacy data wrapper, so JSON bodies are sent and parsed as
      // the bare object with no enclosing "data" envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Chatendpoint}. */
    @Override
    public Chatendpoint build() {
      return new Chatendpoint(this);
    }

    /**
     * Each Builder override only narrows the return type so chained calls keep Builder; the cast
     * holds because the superclass setter returns this.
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
     * Set the {@link ChatendpointRequestInitializer}.
     */
    public Builder setChatendpointRequestInitializer(
        ChatendpointRequestInitializer chatendpointRequestInitializer) {
      // This and setGoogleClientRequestInitializer fill the same slot, so whichever is called last
      // wins.
      return (Builder) super.setGoogleClientRequestInitializer(chatendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }

  /**
   * GET on chat/{id}, parsed into a Chat.
   */
  public class GetChat extends ChatendpointRequest<com.mellatro.entity.chatendpoint.model.Chat> {

    private static final String REST_PATH = "chat/{id}";

    /**
     * Create a request for the method "chat.get".
     *
     * @param id
     */
    protected GetChat(String id) {
      super(Chatendpoint.this, "GET", REST_PATH, null, com.mellatro.entity.chatendpoint.model.Chat.class);
      // Only the constructor rejects a null id, with a NullPointerException carrying this message.
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * Only the GET requests override the HEAD variants, which send the same URL as HEAD and return
     * the raw response without parsing a Chat.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetChat setAlt(java.lang.String alt) {
      return (GetChat) super.setAlt(alt);
    }

    @Override
    public GetChat setFields(java.lang.String fields) {
      return (GetChat) super.setFields(fields);
    }

    @Override
    public GetChat setKey(java.lang.String key) {
      return (GetChat) super.setKey(key);
    }

    @Override
    public GetChat setOauthToken(java.lang.String oauthToken) {
      return (GetChat) super.setOauthToken(oauthToken);
    }

    @Override
    public GetChat setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetChat setQuotaUser(java.lang.String quotaUser) {
      return (GetChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetChat setUserIp(java.lang.String userIp) {
      return (GetChat) super.setUserIp(userIp);
    }

    /**
     * The field name doubles as the URI template variable, so it must stay "id" for {id} in
     * REST_PATH to expand.
     */
    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public GetChat setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @Override
    public GetChat set(String parameterName, Object value) {
      return (GetChat) super.set(parameterName, value);
    }
  }

  /**
   * POST of the given Chat to "chat"; the response body is parsed back into a Chat.
   */
  public class InsertChat extends ChatendpointRequest<com.mellatro.entity.chatendpoint.model.Chat> {

    private static final String REST_PATH = "chat";

    /**
     * Create a request for the method "chat.insert".
     *
     * @param content the {@link com.mellatro.entity.chatendpoint.model.Chat}
     */
    protected InsertChat(com.mellatro.entity.chatendpoint.model.Chat content) {
      super(Chatendpoint.this, "POST", REST_PATH, content, com.mellatro.entity.chatendpoint.model.Chat.class);
    }

    @Override
    public InsertChat setAlt(java.lang.String alt) {
      return (InsertChat) super.setAlt(alt);
    }

    @Override
    public InsertChat setFields(java.lang.String fields) {
      return (InsertChat) super.setFields(fields);
    }

    @Override
    public InsertChat setKey(java.lang.String key) {
      return (InsertChat) super.setKey(key);
    }

    @Override
    public InsertChat setOauthToken(java.lang.String oauthToken) {
      return (InsertChat) super.setOauthToken(oauthToken);
    }

    @Override
    public InsertChat setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (InsertChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public InsertChat setQuotaUser(java.lang.String quotaUser) {
      return (InsertChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public InsertChat setUserIp(java.lang.String userIp) {
      return (InsertChat) super.setUserIp(userIp);
    }

    @Override
    public InsertChat set(String parameterName, Object value) {
      return (InsertChat) super.set(parameterName, value);
    }
  }

  public class ListChat extends ChatendpointRequest<com.mellatro.entity.chatendpoint.model.CollectionResponseChat> {

    private static final String REST_PATH = "chat";

    /**
     * Create a request for the method "chat.list".
     */
    protected ListChat() {
      super(Chatendpoint.this, "GET", REST_PATH, null, com.mellatro.entity.chatendpoint.model.CollectionResponseChat.class);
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
    public ListChat setAlt(java.lang.String alt) {
      return (ListChat) super.setAlt(alt);
    }

    @Override
    public ListChat setFields(java.lang.String fields) {
      return (ListChat) super.setFields(fields);
    }

    @Override
    public ListChat setKey(java.lang.String key) {
      return (ListChat) super.setKey(key);
    }

    @Override
    public ListChat setOauthToken(java.lang.String oauthToken) {
      return (ListChat) super.setOauthToken(oauthToken);
    }

    @Override
    public ListChat setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ListChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ListChat setQuotaUser(java.lang.String quotaUser) {
      return (ListChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public ListChat setUserIp(java.lang.String userIp) {
      return (ListChat) super.setUserIp(userIp);
    }

    /**
     * Pass the cursor from a previous response to fetch the next page; null starts from the first.
     */
    @com.google.api.client.util.Key
    private java.lang.String cursor;

    /**
     * Cursor to use for pagination
     */
    public java.lang.String getCursor() {
      return cursor;
    }

    public ListChat setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String filter;

    /**
     * Filter to apply to the query.
     */
    public java.lang.String getFilter() {
      return filter;
    }

    public ListChat setFilter(java.lang.String filter) {
      this.filter = filter;
      return this;
    }

    /**
     * Boxed so that null means the parameter is not sent at all.
     */
    @com.google.api.client.util.Key
    private java.lang.Integer limit;

    /**
     * Maximum number of results by page.
     */
    public java.lang.Integer getLimit() {
      return limit;
    }

    public ListChat setLimit(java.lang.Integer limit) {
      this.limit = limit;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String order;

    /**
     * Order of the result list
     */
    public java.lang.String getOrder() {
      return order;
    }

    public ListChat setOrder(java.lang.String order) {
      this.order = order;
      return this;
    }

    @Override
    public ListChat set(String parameterName, Object value) {
      return (ListChat) super.set(parameterName, value);
    }
  }

  /**
   * DELETE on chat/{id}; Void means no response body is parsed.
   */
  public class RemoveChat extends ChatendpointRequest<Void> {

    private static final String REST_PATH = "chat/{id}";

    /**
     * Create a request for the method "chat.remove".
     *
     * @param id
     */
    protected RemoveChat(String id) {
      super(Chatendpoint.this, "DELETE", REST_PATH, null, Void.class);
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public RemoveChat setAlt(java.lang.String alt) {
      return (RemoveChat) super.setAlt(alt);
    }

    @Override
    public RemoveChat setFields(java.lang.String fields) {
      return (RemoveChat) super.setFields(fields);
    }

    @Override
    public RemoveChat setKey(java.lang.String key) {
      return (RemoveChat) super.setKey(key);
    }

    @Override
    public RemoveChat setOauthToken(java.lang.String oauthToken) {
      return (RemoveChat) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveChat setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (RemoveChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveChat setQuotaUser(java.lang.String quotaUser) {
      return (RemoveChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveChat setUserIp(java.lang.String userIp) {
      return (RemoveChat) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public RemoveChat setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemoveChat set(String parameterName, Object value) {
      return (RemoveChat) super.set(parameterName, value);
    }
  }

  /**
   * PUT goes to the fixed path "chat" with no id in it, so the record to replace is identified
   * only by the Chat body.
   */
  public class UpdateChat extends ChatendpointRequest<com.mellatro.entity.chatendpoint.model.Chat> {

    private static final String REST_PATH = "chat";

    /**
     * Create a request for the method "chat.update".
     *
     * @param content the {@link com.mellatro.entity.chatendpoint.model.Chat}
     */
    protected UpdateChat(com.mellatro.entity.chatendpoint.model.Chat content) {
      super(Chatendpoint.this, "PUT", REST_PATH, content, com.mellatro.entity.chatendpoint.model.Chat.class);
    }

    @Override
    public UpdateChat setAlt(java.lang.String alt) {
      return (UpdateChat) super.setAlt(alt);
    }

    @Override
    public UpdateChat setFields(java.lang.String fields) {
      return (UpdateChat) super.setFields(fields);
    }

    @Override
    public UpdateChat setKey(java.lang.String key) {
      return (UpdateChat) super.setKey(key);
    }

    @Override
    public UpdateChat setOauthToken(java.lang.String oauthToken) {
      return (UpdateChat) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateChat setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateChat setQuotaUser(java.lang.String quotaUser) {
      return (UpdateChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateChat setUserIp(java.lang.String userIp) {
      return (UpdateChat) super.setUserIp(userIp);
    }

    @Override
    public UpdateChat set(String parameterName, Object value) {
      return (UpdateChat) super.set(parameterName, value);
    }
  }
}
