package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointListingOfferRequest. */
public final class ApiListingEndpointListingOfferRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long price;

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public ApiListingEndpointListingOfferRequest setId(Long id) {
    // Both id and price are Longs sent as JSON strings because of @JsonString, e.g. id 7 goes out
    // as "7".
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPrice() {
    return price;
  }

  /**
   * @param price price or {@code null} for none
   */
  public ApiListingEndpointListingOfferRequest setPrice(Long price) {
    // A Long, so fractional amounts cannot be represented here, unlike newPrice in the
    // price-update messages.
    this.price = price;
    return this;
  }

  @Override
  public ApiListingEndpointListingOfferRequest set(String fieldName, Object value) {
    return (ApiListingEndpointListingOfferRequest) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointListingOfferRequest clone() {
    return (ApiListingEndpointListingOfferRequest) super.clone();
  }

}
