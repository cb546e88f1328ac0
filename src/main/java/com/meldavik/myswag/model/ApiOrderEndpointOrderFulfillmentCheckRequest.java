package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiOrderEndpointOrderFulfillmentCheckRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiOrderEndpointOrderFulfillmentCheckRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("address_key")
  private String addressKey;

  /**
   * The value may be {@code null}.
   */
  @Key("listing_id")
  @JsonString
  private Long listingId;

  /**
   * @return value or {@code null} for none
   */
  public String getAddressKey() {
    return addressKey;
  }

  /**
   * @param addressKey addressKey or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckRequest setAddressKey(String addressKey) {
    // Stored with no check; null leaves "address_key" out of the request.
    this.addressKey = addressKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getListingId() {
    return listingId;
  }

  /**
   * @param listingId listingId or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckRequest setListingId(Long listingId) {
    // @JsonString puts the id on the wire as a quoted string, so 7 becomes "7".
    this.listingId = listingId;
    return this;
  }

  /**
   * Narrows the return type for chaining; names not declared here become extra keys.
   */
  @Override
  public ApiOrderEndpointOrderFulfillmentCheckRequest set(String fieldName, Object value) {
    return (ApiOrderEndpointOrderFulfillmentCheckRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiOrderEndpointOrderFulfillmentCheckRequest clone() {
    return (ApiOrderEndpointOrderFulfillmentCheckRequest) super.clone();
  }

}
