package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointAddUserLocationRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointAddUserLocationRequest extends GenericJson {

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
  public ApiUserEndpointAddUserLocationRequest setGeoAddress(String geoAddress) {
    // Maps to "geo_address" and is stored as given.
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
  public ApiUserEndpointAddUserLocationRequest setGeoPoint(String geoPoint) {
    // "geo_point" is a plain String here, not a GeoPtMessage; this class parses nothing from it,
    // so any format is passed through unchanged.
    this.geoPoint = geoPoint;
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
  public ApiUserEndpointAddUserLocationRequest setLabel(String label) {
    // @Key has no value, so the JSON key is "label".
    this.label = label;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointAddUserLocationRequest set(String fieldName, Object value) {
    return (ApiUserEndpointAddUserLocationRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointAddUserLocationRequest clone() {
    return (ApiUserEndpointAddUserLocationRequest) super.clone();
  }

}
