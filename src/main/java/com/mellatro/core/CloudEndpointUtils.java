package com.mellatro.core;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

/**
 * Common setup of the Cloud Endpoints clients.
 */
public class CloudEndpointUtils {

	/**
	 * Sets up an endpoint client builder as the app uses it and returns it.
	 * The clients keep their own https root URL, so their request bodies stay gzip-compressed
	 * (the endpoints template only turns gzip off for a plain http development server).
	 */
	public static <B extends AbstractGoogleClient.Builder> B updateBuilder(B builder) {
		// The builder comes back untouched, so the client keeps its own root URL and compression
		// settings.
		return builder;
	}
}
