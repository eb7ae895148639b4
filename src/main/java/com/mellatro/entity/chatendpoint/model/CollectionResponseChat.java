package com.mellatro.entity.chatendpoint.model;

import com.google.api.client.json.GenericJson;

/**
 * Model of the chatendpoint's list response ({"items": [...], "nextPageToken": ...}); the app never lists chats,
 * so its keys are only kept as GenericJson data.
 */
@SuppressWarnings("javadoc")
public final class CollectionResponseChat extends GenericJson {
}
