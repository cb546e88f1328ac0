package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for GeoPtMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class GeoPtMessage extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double lat;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double lon;

  /**
   * @return value or {@code null} for none
   */
  public Double getLat() {
    // "lat" and "lon" are plain JSON numbers, not @JsonString, so they travel unquoted; no range
    // check is made here.
    return lat;
  }

  /**
   * @param lat lat or {@code null} for none
   */
  public GeoPtMessage setLat(Double lat) {
    this.lat = lat;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLon() {
    return lon;
  }

  /**
   * @param lon lon or {@code null} for none
   */
  public GeoPtMessage setLon(Double lon) {
    this.lon = lon;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public GeoPtMessage set(String fieldName, Object value) {
    return (GeoPtMessage) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public GeoPtMessage clone() {
    return (GeoPtMessage) super.clone();
  }

}
