package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointListingPriceUpdate. */
public final class ApiListingEndpointListingPriceUpdate extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("new_price")
  private Double newPrice;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // id is a Long quoted as a JSON string, while newPrice below is a Double written as a plain
    // JSON number.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public ApiListingEndpointListingPriceUpdate setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getNewPrice() {
    return newPrice;
  }

  /**
   * @param newPrice newPrice or {@code null} for none
   */
  public ApiListingEndpointListingPriceUpdate setNewPrice(java.lang.Double newPrice) {
    // Sent under new_price. JSON has no form for NaN or infinity, so pass a finite value.
    this.newPrice = newPrice;
    return this;
  }

  @Override
  public ApiListingEndpointListingPriceUpdate set(String fieldName, Object value) {
    return (ApiListingEndpointListingPriceUpdate) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointListingPriceUpdate clone() {
    return (ApiListingEndpointListingPriceUpdate) super.clone();
  }

}
