package com.mellatro.data.quizendpoint;

/**
 * Quizendpoint request initializer, for {@link Quizendpoint.Builder#setQuizendpointRequestInitializer}.
 */
public class QuizendpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
