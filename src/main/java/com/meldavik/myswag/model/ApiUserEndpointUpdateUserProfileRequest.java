package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointUpdateUserProfileRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointUpdateUserProfileRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phone;

  /**
   * @return value or {@code null} for none
   */
  public String getPhone() {
    return phone;
  }

  /**
   * @param phone phone or {@code null} for none
   */
  public ApiUserEndpointUpdateUserProfileRequest setPhone(String phone) {
    // "phone" is the only field; null leaves it out of the body rather than sending an explicit
    // null.
    this.phone = phone;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointUpdateUserProfileRequest set(String fieldName, Object value) {
    return (ApiUserEndpointUpdateUserProfileRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointUpdateUserProfileRequest clone() {
    return (ApiUserEndpointUpdateUserProfileRequest) super.clone();
  }

}
