package com.mellatro.data.packendpoint;

/**
 * Packendpoint request initializer, for {@link Packendpoint.Builder#setPackendpointRequestInitializer}.
 */
public class PackendpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
