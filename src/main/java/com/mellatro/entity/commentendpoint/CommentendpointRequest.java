package com.mellatro.entity.commentendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Commentendpoint request base class.
 */
public abstract class CommentendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public CommentendpointRequest(Commentendpoint client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Values pass through unchanged. Each subclass fixes its own HTTP method, path and response
    // type.
    super(client, method, uriTemplate, content, responseClass);
  }
}
