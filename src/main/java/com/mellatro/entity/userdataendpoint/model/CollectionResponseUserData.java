package com.mellatro.entity.userdataendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * One page of UserData results. Either field can be null, so callers must check items before
 * iterating. They must also check nextPageToken before using it.
 */
@SuppressWarnings("javadoc")
public final class CollectionResponseUserData extends GenericJson {
	/**
	 * The value may be {@code null}.
	 */
	@Key
	private List<UserData> items;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private String nextPageToken;

	/**
	 * @return value or {@code null} for none
	 */
	public List<UserData> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            items or {@code null} for none
	 */
	public CollectionResponseUserData setItems(List<UserData> items) {
		this.items = items;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getNextPageToken() {
		return nextPageToken;
	}

	/**
	 * @param nextPageToken
	 *            nextPageToken or {@code null} for none
	 */
	public CollectionResponseUserData setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
		return this;
	}

	/**
	 * The cast holds because the parent returns this same object.
	 */
	@Override
	public CollectionResponseUserData set(String fieldName, Object value) {
		return (CollectionResponseUserData) super.set(fieldName, value);
	}

	/**
	 * The cast holds because the copy has the same runtime class as this object.
	 */
	@Override
	public CollectionResponseUserData clone() {
		return (CollectionResponseUserData) super.clone();
	}

}
