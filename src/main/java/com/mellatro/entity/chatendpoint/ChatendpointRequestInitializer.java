package com.mellatro.entity.chatendpoint;

/**
 * Chatendpoint request initializer, for {@link Chatendpoint.Builder#setChatendpointRequestInitializer}.
 */
public class ChatendpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
