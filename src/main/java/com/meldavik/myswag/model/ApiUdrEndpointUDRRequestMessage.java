package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUdrEndpointUDRRequestMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUdrEndpointUDRRequestMessage extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("android_device_id")
  private String androidDeviceId;

  /**
   * The value may be {@code null}.
   */
  @Key("android_reg_id")
  private String androidRegId;

  /**
   * @return value or {@code null} for none
   */
  public String getAndroidDeviceId() {
    return androidDeviceId;
  }

  /**
   * @param androidDeviceId androidDeviceId or {@code null} for none
   */
  public ApiUdrEndpointUDRRequestMessage setAndroidDeviceId(String androidDeviceId) {
    // Maps to "android_device_id"; stored as given with no validation, and null omits the key.
    this.androidDeviceId = androidDeviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAndroidRegId() {
    return androidRegId;
  }

  /**
   * @param androidRegId androidRegId or {@code null} for none
   */
  public ApiUdrEndpointUDRRequestMessage setAndroidRegId(String androidRegId) {
    // Maps to "android_reg_id"; like the device id, it is not checked here.
    this.androidRegId = androidRegId;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUdrEndpointUDRRequestMessage set(String fieldName, Object value) {
    return (ApiUdrEndpointUDRRequestMessage) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUdrEndpointUDRRequestMessage clone() {
    return (ApiUdrEndpointUDRRequestMessage) super.clone();
  }

}
