package com.mellatro.entity.userdataendpoint;

/**
 * Userdataendpoint request initializer, for {@link Userdataendpoint.Builder#setUserdataendpointRequestInitializer}.
 */
public class UserdataendpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
