package com.mellatro.entity.commentendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.mellatro.entity.commentendpoint.model.Comment;

import java.io.IOException;

/**
 * Service definition for Commentendpoint (v1).
 */
@SuppressWarnings("javadoc")
public class Commentendpoint extends AbstractGoogleJsonClient {

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://quiz-api.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "commentendpoint/v1/";

  /**
   * @param builder builder
   */
  Commentendpoint(Builder builder) {
    // The parent takes transport, JSON factory, root URL and service path from the builder.
    super(builder);
  }

  /**
   * Create a request for the method "comment.insert".
   *
   * @param content the {@link Comment}
   * @return the request
   */
  public InsertComment insertComment(Comment content) throws IOException {
    // initialize applies the client's request initializers. The request is only built here and is
    // not sent until it is executed.
    InsertComment result = new InsertComment(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link Commentendpoint}.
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
      // The final false is the legacy data-wrapping flag, so bodies are not wrapped in a "data"
      // object.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Commentendpoint}. */
    @Override
    public Commentendpoint build() {
      return new Commentendpoint(this);
    }
  }

  /**
   * This is an inner class, not static, so each request is bound to the Commentendpoint instance
   * that made it.
   */
  public class InsertComment extends CommentendpointRequest<Comment> {

    private static final String REST_PATH = "comment";

    /**
     * Create a request for the method "comment.insert".
     *
     * @param content the {@link Comment}
     */
    protected InsertComment(Comment content) {
      // This sends a POST to the root URL plus "commentendpoint/v1/comment", and the reply is
      // parsed into a Comment.
      super(Commentendpoint.this, "POST", REST_PATH, content, Comment.class);
    }
  }
}
