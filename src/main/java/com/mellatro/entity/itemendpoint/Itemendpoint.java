package com.mellatro.entity.itemendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.mellatro.entity.itemendpoint.model.Item;

import java.io.IOException;

/**
 * Service definition for Itemendpoint (v1).
 */
@SuppressWarnings("javadoc")
public class Itemendpoint extends AbstractGoogleJsonClient {

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://endpoints-host.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "itemendpoint/v1/";

  /**
   * @param builder builder
   */
  Itemendpoint(Builder builder) {
    super(builder);
  }

  /**
   * Create a request for the method "item.get".
   *
   * @param id
   * @return the request
   */
  public GetItem getItem(String id) throws IOException {
    // The request is built and initialized but not sent. The caller must execute it.
    GetItem result = new GetItem(id);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "item.insert".
   *
   * @param content the {@link Item}
   * @return the request
   */
  public InsertItem insertItem(Item content) throws IOException {
    // This uses the same "item" path as update, and only POST tells it apart.
    InsertItem result = new InsertItem(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "item.update".
   *
   * @param content the {@link Item}
   * @return the request
   */
  public UpdateItem updateItem(Item content) throws IOException {
    // This uses the same "item" path as insert, and only PUT tells it apart.
    UpdateItem result = new UpdateItem(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link Itemendpoint}.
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
      // The final false turns off legacy data wrapping of request and response bodies.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Itemendpoint}. */
    @Override
    public Itemendpoint build() {
      return new Itemendpoint(this);
    }
  }

  public class GetItem extends ItemendpointRequest<Item> {

    private static final String REST_PATH = "item/{id}";

    /**
     * Create a request for the method "item.get".
     *
     * @param id
     */
    protected GetItem(String id) {
      // A GET carries no body, so content is null.
      super(Itemendpoint.this, "GET", REST_PATH, null, Item.class);
      // A null id throws a NullPointerException with this message right away, before any network
      // call.
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Key
    private String id;
  }

  public class InsertItem extends ItemendpointRequest<Item> {

    private static final String REST_PATH = "item";

    /**
     * Create a request for the method "item.insert".
     *
     * @param content the {@link Item}
     */
    protected InsertItem(Item content) {
      // POST on "item" is the insert call.
      super(Itemendpoint.this, "POST", REST_PATH, content, Item.class);
    }
  }

  public class UpdateItem extends ItemendpointRequest<Item> {

    private static final String REST_PATH = "item";

    /**
     * Create a request for the method "item.update".
     *
     * @param content the {@link Item}
     */
    protected UpdateItem(Item content) {
      // PUT on "item" is the update call. Its path matches insert's exactly.
      super(Itemendpoint.this, "PUT", REST_PATH, content, Item.class);
    }
  }
}
