package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointListingOfferActionRequest. */
public final class ApiListingEndpointListingOfferActionRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String action;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("offer_key")
  private String offerKey;

  /**
   * @return value or {@code null} for none
   */
  public String getAction() {
    return action;
  }

  /**
   * @param action action or {@code null} for none
   */
  public ApiListingEndpointListingOfferActionRequest setAction(String action) {
    // action is a free-form string; nothing in this class restricts which values it may take.
    this.action = action;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOfferKey() {
    return offerKey;
  }

  /**
   * @param offerKey offerKey or {@code null} for none
   */
  public ApiListingEndpointListingOfferActionRequest setOfferKey(String offerKey) {
    // Sent under the JSON key offer_key rather than offerKey.
    this.offerKey = offerKey;
    return this;
  }

  @Override
  public ApiListingEndpointListingOfferActionRequest set(String fieldName, Object value) {
    return (ApiListingEndpointListingOfferActionRequest) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointListingOfferActionRequest clone() {
    return (ApiListingEndpointListingOfferActionRequest) super.clone();
  }

}
