package com.mellatro.entity.userendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

public abstract class UserendpointRequest<T> extends
		AbstractGoogleJsonClientRequest<T> {

	/**
	 * client must be the Userendpoint that owns this request, since getAbstractGoogleClient casts
	 * back to that type.
	 */
	public UserendpointRequest(Userendpoint client, String requestMethod,
			String uriTemplate, Object content, Class<T> responseClass) {
		super(client, requestMethod, uriTemplate, content, responseClass);

	}

	/** Data format for the response. */
	@Key
	private String alt;

	/** Selector specifying which fields to include in a partial response. */
	@Key
	private String fields;

	/**
	 * API key. Your API key identifies your project and provides you with API
	 * access, quota, and reports. Required unless you provide an OAuth 2.0
	 * token.
	 */
	@Key
	private String key;

	/** OAuth 2.0 token for the current user. */
	@Key("oauth_token")
	private String oauthToken;

	/** Returns response with indentations and line breaks. */
	@Key
	private Boolean prettyPrint;

	/** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided. */
	@Key
	private String quotaUser;

	/** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
	@Key
	private String userIp;

	/**
	 * Data format for the response.
	 *
	 * @return value or {@code null} for none
	 */
	public String getAlt() {
		return alt;
	}

	/** Data format for the response. */
	public UserendpointRequest<T> setAlt(String alt) {
		// Setters return this so parameters can be chained in one expression. Setting null removes
		// the parameter from the request.
		this.alt = alt;
		return this;
	}

	/**
	 * Selector specifying which fields to include in a partial response.
	 *
	 * @return value or {@code null} for none
	 */
	public String getFields() {
		return fields;
	}

	/** Selector specifying which fields to include in a partial response. */
	public UserendpointRequest<T> setFields(String fields) {
		this.fields = fields;
		return this;
	}

	/**
	 * API key. Your API key identifies your project and provides you with API
	 * access, quota, and reports. Required unless you provide an OAuth 2.0
	 * token.
	 *
	 * @return value or {@code null} for none
	 */
	public String getKey() {
		return key;
	}

	/**
	 * API key. Your API key identifies your project and provides you with API
	 * access, quota, and reports. Required unless you provide an OAuth 2.0
	 * token.
	 */
	public UserendpointRequest<T> setKey(String key) {
		this.key = key;
		return this;
	}

	/**
	 * OAuth 2.0 token for the current user.
	 *
	 * @return value or {@code null} for none
	 */
	public String getOauthToken() {
		return oauthToken;
	}

	/** OAuth 2.0 token for the current user. */
	public UserendpointRequest<T> setOauthToken(String oauthToken) {
		// This value is sent as oauth_token, the explicit @Key name, not as oauthToken.
		this.oauthToken = oauthToken;
		return this;
	}

	/**
	 * Returns response with indentations and line breaks.
	 *
	 * @return value or {@code null} for none
	 */
	public Boolean getPrettyPrint() {
		return prettyPrint;
	}

	/** Returns response with indentations and line breaks. */
	public UserendpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
		this.prettyPrint = prettyPrint;
		return this;
	}

	/**
	 * Available to use for quota purposes for server-side applications. Can be
	 * any arbitrary string assigned to a user, but should not exceed 40
	 * characters. Overrides userIp if both are provided.
	 *
	 * @return value or {@code null} for none
	 */
	public String getQuotaUser() {
		return quotaUser;
	}

	/**
	 * Available to use for quota purposes for server-side applications. Can be
	 * any arbitrary string assigned to a user, but should not exceed 40
	 * characters. Overrides userIp if both are provided.
	 */
	public UserendpointRequest<T> setQuotaUser(String quotaUser) {
		this.quotaUser = quotaUser;
		return this;
	}

	/**
	 * IP address of the site where the request originates. Use this if you want
	 * to enforce per-user limits.
	 *
	 * @return value or {@code null} for none
	 */
	public String getUserIp() {
		return userIp;
	}

	/**
	 * IP address of the site where the request originates. Use this if you want
	 * to enforce per-user limits.
	 */
	public UserendpointRequest<T> setUserIp(String userIp) {
		this.userIp = userIp;
		return this;
	}

	/**
	 * The cast cannot fail because the constructor only takes a Userendpoint. It is final so all
	 * subclasses return the same client type.
	 */
	@Override
	public final Userendpoint getAbstractGoogleClient() {
		return (Userendpoint) super.getAbstractGoogleClient();
	}

	/**
	 * The overrides below change only the return type, keeping chained calls on this request type.
	 * Each cast holds because the parent returns the same object.
	 */
	@Override
	public UserendpointRequest<T> setDisableGZipContent(
			boolean disableGZipContent) {
		return (UserendpointRequest<T>) super
				.setDisableGZipContent(disableGZipContent);
	}

	@Override
	public UserendpointRequest<T> setRequestHeaders(HttpHeaders headers) {
		return (UserendpointRequest<T>) super.setRequestHeaders(headers);
	}

	@Override
	public UserendpointRequest<T> set(String parameterName, Object value) {
		return (UserendpointRequest<T>) super.set(parameterName, value);
	}

}
