package com.mellatro.entity.highscoreendpoint;

/**
 * Highscoreendpoint request initializer, for {@link Highscoreendpoint.Builder#setHighscoreendpointRequestInitializer}.
 */
public class HighscoreendpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
