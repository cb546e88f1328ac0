package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointUpdateLocationRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointUpdateLocationRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("geo_address")
  private String geoAddress;

  /**
   * The value may be {@code null}.
   */
  @Key("geo_point")
  private String geoPoint;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String key;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String label;

  /**
   * @return value or {@code null} for none
   */
  public String getGeoAddress() {
    return geoAddress;
  }

  /**
   * @param geoAddress geoAddress or {@code null} for none
   */
  public ApiUserEndpointUpdateLocationRequest setGeoAddress(String geoAddress) {
    // Maps to "geo_address"; null omits it.
    this.geoAddress = geoAddress;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGeoPoint() {
    return geoPoint;
  }

  /**
   * @param geoPoint geoPoint or {@code null} for none
   */
  public ApiUserEndpointUpdateLocationRequest setGeoPoint(String geoPoint) {
    // As in the add-location request, "geo_point" is a String and is not parsed here.
    this.geoPoint = geoPoint;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getKey() {
    return key;
  }

  /**
   * @param key key or {@code null} for none
   */
  public ApiUserEndpointUpdateLocationRequest setKey(String key) {
    // Unlike the add-location request, this class carries a "key" alongside the same geo_address,
    // geo_point and label fields.
    this.key = key;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLabel() {
    return label;
  }

  /**
   * @param label label or {@code null} for none
   */
  public ApiUserEndpointUpdateLocationRequest setLabel(String label) {
    this.label = label;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointUpdateLocationRequest set(String fieldName, Object value) {
    return (ApiUserEndpointUpdateLocationRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointUpdateLocationRequest clone() {
    return (ApiUserEndpointUpdateLocationRequest) super.clone();
  }

}
