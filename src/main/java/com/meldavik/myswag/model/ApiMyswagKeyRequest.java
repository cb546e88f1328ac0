package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMyswagKeyRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMyswagKeyRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String key;

  /**
   * @return value or {@code null} for none
   */
  public String getKey() {
    return key;
  }

  /**
   * @param key key or {@code null} for none
   */
  public ApiMyswagKeyRequest setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * Narrows the return type for chaining; a name matching a declared JSON key sets that field, and
   * any other name is kept as an unknown key.
   */
  @Override
  public ApiMyswagKeyRequest set(String fieldName, Object value) {
    return (ApiMyswagKeyRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiMyswagKeyRequest clone() {
    return (ApiMyswagKeyRequest) super.clone();
  }

}
