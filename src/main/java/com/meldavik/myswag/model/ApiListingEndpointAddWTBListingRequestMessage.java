package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointAddWTBListingRequestMessage. */
public final class ApiListingEndpointAddWTBListingRequestMessage extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String description;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("geo_location")
  private java.lang.String geoLocation;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long price;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String title;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescription() {
    // Null fields are left out of the JSON body, so an unset description or geoLocation is absent
    // rather than empty.
    return description;
  }

  /**
   * @param description description or {@code null} for none
   */
  public ApiListingEndpointAddWTBListingRequestMessage setDescription(java.lang.String description) {
    this.description = description;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGeoLocation() {
    return geoLocation;
  }

  /**
   * @param geoLocation geoLocation or {@code null} for none
   */
  public ApiListingEndpointAddWTBListingRequestMessage setGeoLocation(java.lang.String geoLocation) {
    this.geoLocation = geoLocation;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getPrice() {
    return price;
  }

  /**
   * @param price price or {@code null} for none
   */
  public ApiListingEndpointAddWTBListingRequestMessage setPrice(java.lang.Long price) {
    // Because of @JsonString, this Long is sent as a JSON string, e.g. 250 goes out as "250". Only
    // whole numbers fit.
    this.price = price;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * @param title title or {@code null} for none
   */
  public ApiListingEndpointAddWTBListingRequestMessage setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  @Override
  public ApiListingEndpointAddWTBListingRequestMessage set(String fieldName, Object value) {
    // Narrows the return type so chained calls keep this class.
    return (ApiListingEndpointAddWTBListingRequestMessage) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointAddWTBListingRequestMessage clone() {
    return (ApiListingEndpointAddWTBListingRequestMessage) super.clone();
  }

}
