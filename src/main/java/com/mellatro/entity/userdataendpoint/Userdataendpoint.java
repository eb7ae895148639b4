package com.mellatro.entity.userdataendpoint;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Client for the userdataendpoint service. Each factory method builds a request, initializes it
 * and returns it without sending it. Nothing goes over the network until execute or
 * executeUsingHead is called on the result.
 */
@SuppressWarnings("javadoc")
public class Userdataendpoint extends AbstractGoogleJsonClient {

  static {
    // Ensure a compatible google-api-client version
    com.google.api.client.util.Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 &&
        (GoogleUtils.MINOR_VERSION >= 15),
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version " +
        "1.18.0-rc of the userdataendpoint library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   *
   */
  public static final String DEFAULT_ROOT_URL = "https://app-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   *
   */
  public static final String DEFAULT_SERVICE_PATH = "userdataendpoint/v1/";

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
  public Userdataendpoint(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Delegates to a default Builder so both construction paths share one setup. Use the Builder
    // to change the root URL, service path or application name.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Userdataendpoint(Builder builder) {
    // Package-private, so outside code creates clients through Builder.build() or the public
    // constructor.
    super(builder);
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    // Adds nothing of its own. The superclass runs the GoogleClientRequestInitializer set on the
    // Builder, if any. Setup that every request needs belongs here.
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "get".
   *
   * This request holds the parameters needed by the userdataendpoint server.  After setting any
   * optional parameters, call the {@link GetUserData#execute()} method to invoke the remote
   * operation.
   *
   * @return the request
   */
  public GetUserData getUserData(String id) throws IOException {
    GetUserData result = new GetUserData(id);
    // Runs right after the constructor and before the caller sees the request. Parameters the
    // initializer sets can then be overwritten by the caller's own setters.
    initialize(result);
    return result;
  }

  public class GetUserData extends UserdataendpointRequest<com.mellatro.entity.userdataendpoint.model.UserData> {

    private static final String REST_PATH = "userdata/{id}";

    /**
     * Create a request for the method "get".
     *
     * This request holds the parameters needed by the userdataendpoint server.  After setting any
     * optional parameters, call the {@link GetUserData#execute()} method to invoke the remote
     * operation. <p> {@link
     * Userdataendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetUserData(String id) {
      // GET with no body. The response is parsed into UserData.
      super(Userdataendpoint.this, "GET", REST_PATH, null, com.mellatro.entity.userdataendpoint.model.UserData.class);
      // Only this constructor rejects null, throwing NullPointerException with this message. setId
      // below stores whatever it is given.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetUserData setAlt(String alt) {
      return (GetUserData) super.setAlt(alt);
    }

    @Override
    public GetUserData setFields(String fields) {
      return (GetUserData) super.setFields(fields);
    }

    @Override
    public GetUserData setKey(String key) {
      return (GetUserData) super.setKey(key);
    }

    @Override
    public GetUserData setOauthToken(String oauthToken) {
      return (GetUserData) super.setOauthToken(oauthToken);
    }

    @Override
    public GetUserData setPrettyPrint(Boolean prettyPrint) {
      return (GetUserData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetUserData setQuotaUser(String quotaUser) {
      return (GetUserData) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetUserData setUserIp(String userIp) {
      return (GetUserData) super.setUserIp(userIp);
    }

    /**
     * This value fills the {id} path variable. Because the path uses it, it is not sent again as a
     * query parameter.
     */
    @com.google.api.client.util.Key
    private String id;

    public String getId() {
      return id;
    }

    public GetUserData setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public GetUserData set(String parameterName, Object value) {
      return (GetUserData) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "insert".
   *
   * This request holds the parameters needed by the userdataendpoint server.  After setting any
   * optional parameters, call the {@link InsertUserData#execute()} method to invoke the remote
   * operation.
   *
   * @param content the {@link com.mellatro.entity.userdataendpoint.model.UserData}
   * @return the request
   */
  public InsertUserData insertUserData(com.mellatro.entity.userdataendpoint.model.UserData content) throws IOException {
    InsertUserData result = new InsertUserData(content);
    // Same order as getUserData: construct, then initialize, then return.
    initialize(result);
    return result;
  }

  public class InsertUserData extends UserdataendpointRequest<com.mellatro.entity.userdataendpoint.model.UserData> {

    /**
     * Insert and update use this same path, and only the HTTP method tells them apart. The record
     * travels in the body.
     */
    private static final String REST_PATH = "userdata";

    /**
     * Create a request for the method "insert".
     *
     * This request holds the parameters needed by the userdataendpoint server.  After setting any
     * optional parameters, call the {@link InsertUserData#execute()} method to invoke the remote
     * operation. <p> {@link
     * Userdataendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.entity.userdataendpoint.model.UserData}
     */
    protected InsertUserData(com.mellatro.entity.userdataendpoint.model.UserData content) {
      // POST with content as the JSON body. The response is parsed into UserData.
      super(Userdataendpoint.this, "POST", REST_PATH, content, com.mellatro.entity.userdataendpoint.model.UserData.class);
    }

    @Override
    public InsertUserData setAlt(String alt) {
      return (InsertUserData) super.setAlt(alt);
    }

    @Override
    public InsertUserData setFields(String fields) {
      return (InsertUserData) super.setFields(fields);
    }

    @Override
    public InsertUserData setKey(String key) {
      return (InsertUserData) super.setKey(key);
    }

    @Override
    public InsertUserData setOauthToken(String oauthToken) {
      return (InsertUserData) super.setOauthToken(oauthToken);
    }

    @Override
    public InsertUserData setPrettyPrint(Boolean prettyPrint) {
      return (InsertUserData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public InsertUserData setQuotaUser(String quotaUser) {
      return (InsertUserData) super.setQuotaUser(quotaUser);
    }

    @Override
    public InsertUserData setUserIp(String userIp) {
      return (InsertUserData) super.setUserIp(userIp);
    }

    @Override
    public InsertUserData set(String parameterName, Object value) {
      return (InsertUserData) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "list".
   *
   * This request holds the parameters needed by the userdataendpoint server.  After setting any
   * optional parameters, call the {@link ListUserData#execute()} method to invoke the remote
   * operation.
   *
   * @return the request
   */
  public ListUserData listUserData() throws IOException {
    ListUserData result = new ListUserData();
    // Same construct-then-initialize order as getUserData.
    initialize(result);
    return result;
  }

  public class ListUserData extends UserdataendpointRequest<com.mellatro.entity.userdataendpoint.model.CollectionResponseUserData> {

    private static final String REST_PATH = "userdata";

    /**
     * Create a request for the method "list".
     *
     * This request holds the parameters needed by the userdataendpoint server.  After setting any
     * optional parameters, call the {@link ListUserData#execute()} method to invoke the remote
     * operation. <p> {@link
     * Userdataendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected ListUserData() {
      // The response is a page wrapped in CollectionResponseUserData, not a bare list.
      super(Userdataendpoint.this, "GET", REST_PATH, null, com.mellatro.entity.userdataendpoint.model.CollectionResponseUserData.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ListUserData setAlt(String alt) {
      return (ListUserData) super.setAlt(alt);
    }

    @Override
    public ListUserData setFields(String fields) {
      return (ListUserData) super.setFields(fields);
    }

    @Override
    public ListUserData setKey(String key) {
      return (ListUserData) super.setKey(key);
    }

    @Override
    public ListUserData setOauthToken(String oauthToken) {
      return (ListUserData) super.setOauthToken(oauthToken);
    }

    @Override
    public ListUserData setPrettyPrint(Boolean prettyPrint) {
      return (ListUserData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ListUserData setQuotaUser(String quotaUser) {
      return (ListUserData) super.setQuotaUser(quotaUser);
    }

    @Override
    public ListUserData setUserIp(String userIp) {
      return (ListUserData) super.setUserIp(userIp);
    }

    /**
     * REST_PATH has no placeholder for cursor or limit, so both go in the query string. When null,
     * they are left out.
     */
    @com.google.api.client.util.Key
    private String cursor;

    public String getCursor() {
      return cursor;
    }

    public ListUserData setCursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    /**
     * Integer rather than int, so null means not sent, which is different from sending 0.
     */
    @com.google.api.client.util.Key
    private Integer limit;

    public Integer getLimit() {
      return limit;
    }

    public ListUserData setLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ListUserData set(String parameterName, Object value) {
      return (ListUserData) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "remove".
   *
   * This request holds the parameters needed by the userdataendpoint server.  After setting any
   * optional parameters, call the {@link RemoveUserData#execute()} method to invoke the remote
   * operation.
   *
   * @return the request
   */
  public RemoveUserData removeUserData(String id) throws IOException {
    RemoveUserData result = new RemoveUserData(id);
    // Same construct-then-initialize order as getUserData.
    initialize(result);
    return result;
  }

  /**
   * With response type Void, no body is parsed and execute returns null.
   */
  public class RemoveUserData extends UserdataendpointRequest<Void> {

    private static final String REST_PATH = "userdata/{id}";

    /**
     * Create a request for the method "remove".
     *
     * This request holds the parameters needed by the userdataendpoint server.  After setting any
     * optional parameters, call the {@link RemoveUserData#execute()} method to invoke the remote
     * operation. <p> {@link
     * Userdataendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected RemoveUserData(String id) {
      // DELETE with no body. The id fills {id} in the path.
      super(Userdataendpoint.this, "DELETE", REST_PATH, null, Void.class);
      // Same null rule as GetUserData: the constructor rejects null, but setId does not.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public RemoveUserData setAlt(String alt) {
      return (RemoveUserData) super.setAlt(alt);
    }

    @Override
    public RemoveUserData setFields(String fields) {
      return (RemoveUserData) super.setFields(fields);
    }

    @Override
    public RemoveUserData setKey(String key) {
      return (RemoveUserData) super.setKey(key);
    }

    @Override
    public RemoveUserData setOauthToken(String oauthToken) {
      return (RemoveUserData) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveUserData setPrettyPrint(Boolean prettyPrint) {
      return (RemoveUserData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveUserData setQuotaUser(String quotaUser) {
      return (RemoveUserData) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveUserData setUserIp(String userIp) {
      return (RemoveUserData) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String id;

    public String getId() {
      return id;
    }

    public RemoveUserData setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemoveUserData set(String parameterName, Object value) {
      return (RemoveUserData) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "update".
   *
   * This request holds the parameters needed by the userdataendpoint server.  After setting any
   * optional parameters, call the {@link UpdateUserData#execute()} method to invoke the remote
   * operation.
   *
   * @param content the {@link com.mellatro.entity.userdataendpoint.model.UserData}
   * @return the request
   */
  public UpdateUserData updateUserData(com.mellatro.entity.userdataendpoint.model.UserData content) throws IOException {
    UpdateUserData result = new UpdateUserData(content);
    // Same construct-then-initialize order as getUserData.
    initialize(result);
    return result;
  }

  public class UpdateUserData extends UserdataendpointRequest<com.mellatro.entity.userdataendpoint.model.UserData> {

    /**
     * Same path as insert, and nothing in the URL names the record. Only the content sent in the
     * body identifies it.
     */
    private static final String REST_PATH = "userdata";

    /**
     * Create a request for the method "update".
     *
     * This request holds the parameters needed by the userdataendpoint server.  After setting any
     * optional parameters, call the {@link UpdateUserData#execute()} method to invoke the remote
     * operation. <p> {@link
     * Userdataendpoint#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.entity.userdataendpoint.model.UserData}
     */
    protected UpdateUserData(com.mellatro.entity.userdataendpoint.model.UserData content) {
      // PUT with content as the JSON body. The response is parsed into UserData.
      super(Userdataendpoint.this, "PUT", REST_PATH, content, com.mellatro.entity.userdataendpoint.model.UserData.class);
    }

    @Override
    public UpdateUserData setAlt(String alt) {
      return (UpdateUserData) super.setAlt(alt);
    }

    @Override
    public UpdateUserData setFields(String fields) {
      return (UpdateUserData) super.setFields(fields);
    }

    @Override
    public UpdateUserData setKey(String key) {
      return (UpdateUserData) super.setKey(key);
    }

    @Override
    public UpdateUserData setOauthToken(String oauthToken) {
      return (UpdateUserData) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateUserData setPrettyPrint(Boolean prettyPrint) {
      return (UpdateUserData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateUserData setQuotaUser(String quotaUser) {
      return (UpdateUserData) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateUserData setUserIp(String userIp) {
      return (UpdateUserData) super.setUserIp(userIp);
    }

    @Override
    public UpdateUserData set(String parameterName, Object value) {
      return (UpdateUserData) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Userdataendpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the legacy data wrapper, so a response is parsed from the
      // top-level JSON object rather than unwrapped from a "data" field.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Userdataendpoint}. */
    @Override
    public Userdataendpoint build() {
      // Each call returns a new client built from the builder's current settings.
      return new Userdataendpoint(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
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
      // The null id checks in the request constructors call Preconditions directly. This flag, and
      // setSuppressAllChecks, do not turn them off.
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
     * Set the {@link UserdataendpointRequestInitializer}.
     */
    public Builder setUserdataendpointRequestInitializer(
        UserdataendpointRequestInitializer userdataendpointRequestInitializer) {
      // Writes the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(userdataendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
