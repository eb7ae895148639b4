package com.mellatro.entity.userendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.mellatro.entity.userendpoint.model.CollectionResponseUser;
import com.mellatro.entity.userendpoint.model.User;

import java.io.IOException;

/**
 * Service definition for Userendpoint (v1).
 */
@SuppressWarnings("javadoc")
public class Userendpoint extends AbstractGoogleJsonClient {

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://app-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "userendpoint/v1/";

  /**
   * @param builder builder
   */
  Userendpoint(Builder builder) {
    // The parent takes transport, JSON factory, root URL and service path from the builder.
    super(builder);
  }

  /**
   * Create a request for the method "user.get".
   *
   * @param id
   * @return the request
   */
  public GetUser getUser(String id) throws IOException {
    // The request is only built and initialized here. The caller must execute it.
    GetUser result = new GetUser(id);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "user.insert".
   *
   * @param content the {@link User}
   * @return the request
   */
  public InsertUser insertUser(User content) throws IOException {
    InsertUser result = new InsertUser(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "user.list".
   *
   * @return the request
   */
  public ListUser listUser() throws IOException {
    // No query parameters are set here. The caller adds filter, order, from and limit through
    // set(name, value) before executing.
    ListUser result = new ListUser();
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "user.update".
   *
   * @param content the {@link User}
   * @return the request
   */
  public UpdateUser updateUser(User content) throws IOException {
    // This is sent as a PUT to the same "user" path that insert uses with POST.
    UpdateUser result = new UpdateUser(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link Userendpoint}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off legacy data wrapping of bodies.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Userendpoint}. */
    @Override
    public Userendpoint build() {
      return new Userendpoint(this);
    }
  }

  public class GetUser extends UserendpointRequest<User> {

    private static final String REST_PATH = "user/{id}";

    /**
     * Create a request for the method "user.get".
     *
     * @param id
     */
    protected GetUser(String id) {
      super(Userendpoint.this, "GET", REST_PATH, null, User.class);
      // A null id throws a NullPointerException with this message before any request is sent.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Key
    private String id;
  }

  public class InsertUser extends UserendpointRequest<User> {

    private static final String REST_PATH = "user";

    /**
     * Create a request for the method "user.insert".
     *
     * @param content the {@link User}
     */
    protected InsertUser(User content) {
      super(Userendpoint.this, "POST", REST_PATH, content, User.class);
    }
  }

  /**
   * The reply is parsed as CollectionResponseUser, not User.
   */
  public class ListUser extends UserendpointRequest<CollectionResponseUser> {

    /**
     * The same "user" path serves list (GET), insert (POST) and update (PUT), so only the HTTP
     * method separates them.
     */
    private static final String REST_PATH = "user";

    /**
     * Create a request for the method "user.list".
     * The callers fill the query parameters below with {@code set(name, value)}.
     */
    protected ListUser() {
      // A GET carries no body, so content is null. The @Key fields below become query parameters.
      super(Userendpoint.this, "GET", REST_PATH, null, CollectionResponseUser.class);
    }

    /** Filter to apply to the query. */
    @Key
    private String filter;

    /** Order of the result list. */
    @Key
    private String order;

    /** Offset of the first result. */
    @Key
    private Integer from;

    /** Maximum number of results. */
    @Key
    private Integer limit;
  }

  /**
   * An update sends the whole User as the PUT body.
   */
  public class UpdateUser extends UserendpointRequest<User> {

    private static final String REST_PATH = "user";

    /**
     * Create a request for the method "user.update".
     *
     * @param content the {@link User}
     */
    protected UpdateUser(User content) {
      super(Userendpoint.this, "PUT", REST_PATH, content, User.class);
    }
  }
}
