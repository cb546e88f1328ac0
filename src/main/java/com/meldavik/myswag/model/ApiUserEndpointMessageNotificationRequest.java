package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointMessageNotificationRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointMessageNotificationRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("conversation_id")
  private String conversationId;

  /**
   * The value may be {@code null}.
   */
  @Key("message_id")
  private String messageId;

  /**
   * The value may be {@code null}.
   */
  @Key("user_id")
  @JsonString
  private Long userId;

  /**
   * @return value or {@code null} for none
   */
  public String getConversationId() {
    return conversationId;
  }

  /**
   * @param conversationId conversationId or {@code null} for none
   */
  public ApiUserEndpointMessageNotificationRequest setConversationId(String conversationId) {
    // Unlike user_id, the conversation and message ids are Strings and are sent exactly as given.
    this.conversationId = conversationId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessageId() {
    return messageId;
  }

  /**
   * @param messageId messageId or {@code null} for none
   */
  public ApiUserEndpointMessageNotificationRequest setMessageId(String messageId) {
    this.messageId = messageId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public ApiUserEndpointMessageNotificationRequest setUserId(Long userId) {
    // "user_id" goes out as a quoted string because of @JsonString, so 1001 is sent as "1001";
    // this keeps large ids exact.
    this.userId = userId;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointMessageNotificationRequest set(String fieldName, Object value) {
    return (ApiUserEndpointMessageNotificationRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointMessageNotificationRequest clone() {
    return (ApiUserEndpointMessageNotificationRequest) super.clone();
  }

}
