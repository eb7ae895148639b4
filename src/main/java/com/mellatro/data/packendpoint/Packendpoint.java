package com.mellatro.data.packendpoint;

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
import com.mellatro.data.packendpoint.model.CollectionResponsePack;
import com.mellatro.data.packendpoint.model.Pack;

import java.io.IOException;

/**
 * Service definition for Packendpoint (v1).
 *
 * <p>
 * This service uses {@link PackendpointRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class Packendpoint extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads and throws IllegalStateException unless the google-api-client
    // in use is major version 1 with minor at least 15. For example, 1.14 and 2.0 both fail, while
    // 1.15 and 1.22 pass.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 &&
        GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.18.0-rc of the packendpoint library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://endpoints-host.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "packendpoint/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport
   *          HTTP transport, which should normally be:
   *          <ul>
   *          <li>Google App Engine:
   *          {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *          <li>Android: {@code newCompatibleTransport} from
   *          {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *          <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *          </li>
   *          </ul>
   * @param jsonFactory
   *          JSON factory, which may be:
   *          <ul>
   *          <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *          <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *          <li>Android Honeycomb or higher:
   *          {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *          </ul>
   * @param httpRequestInitializer
   *          HTTP request initializer or {@code null} for none
   */
  public Packendpoint(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Goes through Builder so both constructors get DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. A
    // null httpRequestInitializer means none.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Packendpoint(Builder builder) {
    super(builder);
  }

  /**
   * Kept as the shared hook that every factory method calls. The superclass applies the client
   * request initializer set on the Builder, if any, to each new request.
   */
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "getPack".
   *
   * This request holds the parameters needed by the packendpoint server.  After setting any optional
   * parameters, call the {@link GetPack#execute()} method to invoke the remote operation.
   *
   * @param id
   * @return the request
   */
  public GetPack getPack(String id) throws IOException {
    // Initialize right after construction and before returning, so the caller's setters can still
    // override values applied by the client request initializer. A null id fails here with
    // NullPointerException.
    GetPack result = new GetPack(id);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "insertPack".
   *
   * This request holds the parameters needed by the packendpoint server.  After setting any optional
   * parameters, call the {@link InsertPack#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.mellatro.data.packendpoint.model.Pack}
   * @return the request
   */
  public InsertPack insertPack(Pack content) throws IOException {
    // Same construct-then-initialize order as getPack, for the same reason.
    InsertPack result = new InsertPack(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "listPack".
   *
   * This request holds the parameters needed by the packendpoint server.  After setting any optional
   * parameters, call the {@link ListPack#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public ListPack listPack() throws IOException {
    ListPack result = new ListPack();
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "removePack".
   *
   * This request holds the parameters needed by the packendpoint server.  After setting any optional
   * parameters, call the {@link RemovePack#execute()} method to invoke the remote operation.
   *
   * @param id
   * @return the request
   */
  public RemovePack removePack(String id) throws IOException {
    RemovePack result = new RemovePack(id);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "updatePack".
   *
   * This request holds the parameters needed by the packendpoint server.  After setting any optional
   * parameters, call the {@link UpdatePack#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.mellatro.data.packendpoint.model.Pack}
   * @return the request
   */
  public UpdatePack updatePack(Pack content) throws IOException {
    UpdatePack result = new UpdatePack(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link Packendpoint}.
   *
   * <p>
   * Implementation is not thread-safe.
   * </p>
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the legacy data wrapper, so JSON responses are parsed as they
      // arrive rather than unwrapped from a "data" field. Base URL is the root URL plus
      // "packendpoint/v1/".
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Packendpoint}. */
    @Override
    public Packendpoint build() {
      return new Packendpoint(this);
    }

    /**
     * The setter overrides below only narrow the return type to Builder so calls can be chained.
     * The casts hold because the superclass setters return this.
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
     * Set the {@link PackendpointRequestInitializer}.
     */
    public Builder setPackendpointRequestInitializer(
        PackendpointRequestInitializer packendpointRequestInitializer) {
      // Writes the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(packendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }

  /**
   * Inner, not static, so each request is bound to the enclosing Packendpoint through
   * Packendpoint.this and shares its transport, JSON factory and URLs.
   */
  public class GetPack extends PackendpointRequest<Pack> {

    private static final String REST_PATH = "pack/{id}";

    /**
     * Create a request for the method "getPack".
     *
     * This request holds the parameters needed by the packendpoint server.  After setting any optional
     * parameters, call the {@link GetPack#execute()} method to invoke the remote operation. <p>
     * {@link Packendpoint#initialize(AbstractGoogleClientRequest)} must
     * be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected GetPack(String id) {
      super(Packendpoint.this, "GET", REST_PATH, null, Pack.class);
      // id is required: null throws NullPointerException with this message while the request is
      // being built.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * Made public only on GET requests. The library rejects HEAD for any other method, which is
     * why InsertPack, RemovePack and UpdatePack do not expose these.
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
     * The parameter setters below only narrow the return type to GetPack so chained calls keep it.
     */
    @Override
    public GetPack setAlt(String alt) {
      return (GetPack) super.setAlt(alt);
    }

    @Override
    public GetPack setFields(String fields) {
      return (GetPack) super.setFields(fields);
    }

    @Override
    public GetPack setKey(String key) {
      return (GetPack) super.setKey(key);
    }

    @Override
    public GetPack setOauthToken(String oauthToken) {
      return (GetPack) super.setOauthToken(oauthToken);
    }

    @Override
    public GetPack setPrettyPrint(Boolean prettyPrint) {
      return (GetPack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetPack setQuotaUser(String quotaUser) {
      return (GetPack) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetPack setUserIp(String userIp) {
      return (GetPack) super.setUserIp(userIp);
    }

    /**
     * The field name must stay "id" to match the {id} placeholder in REST_PATH.
     */
    @Key
    private String id;

    public String getId() {
      return id;
    }

    public GetPack setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public GetPack set(String parameterName, Object value) {
      return (GetPack) super.set(parameterName, value);
    }

  }

  /**
   * POST to "pack" with the Pack serialized as the JSON body. The response is parsed back into a
   * Pack.
   */
  public class InsertPack extends PackendpointRequest<Pack> {

    private static final String REST_PATH = "pack";

    /**
     * Create a request for the method "insertPack".
     *
     * This request holds the parameters needed by the packendpoint server.  After setting any optional
     * parameters, call the {@link InsertPack#execute()} method to invoke the remote operation. <p>
     * {@link Packendpoint#initialize(AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.data.packendpoint.model.Pack}
     */
    protected InsertPack(Pack content) {
      super(Packendpoint.this, "POST", REST_PATH, content, Pack.class);
    }

    @Override
    public InsertPack setAlt(String alt) {
      return (InsertPack) super.setAlt(alt);
    }

    @Override
    public InsertPack setFields(String fields) {
      return (InsertPack) super.setFields(fields);
    }

    @Override
    public InsertPack setKey(String key) {
      return (InsertPack) super.setKey(key);
    }

    @Override
    public InsertPack setOauthToken(String oauthToken) {
      return (InsertPack) super.setOauthToken(oauthToken);
    }

    @Override
    public InsertPack setPrettyPrint(Boolean prettyPrint) {
      return (InsertPack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public InsertPack setQuotaUser(String quotaUser) {
      return (InsertPack) super.setQuotaUser(quotaUser);
    }

    @Override
    public InsertPack setUserIp(String userIp) {
      return (InsertPack) super.setUserIp(userIp);
    }

    @Override
    public InsertPack set(String parameterName, Object value) {
      return (InsertPack) super.set(parameterName, value);
    }

  }

  /**
   * Neither cursor nor limit appears in REST_PATH, so set ones become query parameters and null
   * ones are left out. With only setLimit(10), the path is "pack?limit=10".
   */
  public class ListPack extends PackendpointRequest<CollectionResponsePack> {

    private static final String REST_PATH = "pack";

    /**
     * Create a request for the method "listPack".
     *
     * This request holds the parameters needed by the packendpoint server.  After setting any optional
     * parameters, call the {@link ListPack#execute()} method to invoke the remote operation. <p>
     * {@link Packendpoint#initialize(AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected ListPack() {
      super(Packendpoint.this, "GET", REST_PATH, null, CollectionResponsePack.class);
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
    public ListPack setAlt(String alt) {
      return (ListPack) super.setAlt(alt);
    }

    @Override
    public ListPack setFields(String fields) {
      return (ListPack) super.setFields(fields);
    }

    @Override
    public ListPack setKey(String key) {
      return (ListPack) super.setKey(key);
    }

    @Override
    public ListPack setOauthToken(String oauthToken) {
      return (ListPack) super.setOauthToken(oauthToken);
    }

    @Override
    public ListPack setPrettyPrint(Boolean prettyPrint) {
      return (ListPack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ListPack setQuotaUser(String quotaUser) {
      return (ListPack) super.setQuotaUser(quotaUser);
    }

    @Override
    public ListPack setUserIp(String userIp) {
      return (ListPack) super.setUserIp(userIp);
    }

    @Key
    private String cursor;

    public String getCursor() {
      return cursor;
    }

    public ListPack setCursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    @Key
    private Integer limit;

    public Integer getLimit() {
      return limit;
    }

    public ListPack setLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ListPack set(String parameterName, Object value) {
      return (ListPack) super.set(parameterName, value);
    }

  }

  /**
   * DELETE with no body. The response type is Void, so execute() yields no Pack.
   */
  public class RemovePack extends PackendpointRequest<Void> {

    private static final String REST_PATH = "pack/{id}";

    /**
     * Create a request for the method "removePack".
     *
     * This request holds the parameters needed by the packendpoint server.  After setting any optional
     * parameters, call the {@link RemovePack#execute()} method to invoke the remote operation. <p>
     * {@link Packendpoint#initialize(AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param id
     */
    protected RemovePack(String id) {
      super(Packendpoint.this, "DELETE", REST_PATH, null, Void.class);
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public RemovePack setAlt(String alt) {
      return (RemovePack) super.setAlt(alt);
    }

    @Override
    public RemovePack setFields(String fields) {
      return (RemovePack) super.setFields(fields);
    }

    @Override
    public RemovePack setKey(String key) {
      return (RemovePack) super.setKey(key);
    }

    @Override
    public RemovePack setOauthToken(String oauthToken) {
      return (RemovePack) super.setOauthToken(oauthToken);
    }

    @Override
    public RemovePack setPrettyPrint(Boolean prettyPrint) {
      return (RemovePack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemovePack setQuotaUser(String quotaUser) {
      return (RemovePack) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemovePack setUserIp(String userIp) {
      return (RemovePack) super.setUserIp(userIp);
    }

    @Key
    private String id;

    public String getId() {
      return id;
    }

    public RemovePack setId(String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemovePack set(String parameterName, Object value) {
      return (RemovePack) super.set(parameterName, value);
    }

  }

  /**
   * PUT to "pack" with the Pack as body. Unlike GetPack and RemovePack, the path carries no {id}.
   */
  public class UpdatePack extends PackendpointRequest<Pack> {

    private static final String REST_PATH = "pack";

    /**
     * Create a request for the method "updatePack".
     *
     * This request holds the parameters needed by the packendpoint server.  After setting any optional
     * parameters, call the {@link UpdatePack#execute()} method to invoke the remote operation. <p>
     * {@link Packendpoint#initialize(AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.mellatro.data.packendpoint.model.Pack}
     */
    protected UpdatePack(Pack content) {
      super(Packendpoint.this, "PUT", REST_PATH, content, Pack.class);
    }

    @Override
    public UpdatePack setAlt(String alt) {
      return (UpdatePack) super.setAlt(alt);
    }

    @Override
    public UpdatePack setFields(String fields) {
      return (UpdatePack) super.setFields(fields);
    }

    @Override
    public UpdatePack setKey(String key) {
      return (UpdatePack) super.setKey(key);
    }

    @Override
    public UpdatePack setOauthToken(String oauthToken) {
      return (UpdatePack) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdatePack setPrettyPrint(Boolean prettyPrint) {
      return (UpdatePack) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdatePack setQuotaUser(String quotaUser) {
      return (UpdatePack) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdatePack setUserIp(String userIp) {
      return (UpdatePack) super.setUserIp(userIp);
    }

    @Override
    public UpdatePack set(String parameterName, Object value) {
      return (UpdatePack) super.set(parameterName, value);
    }

  }

}
