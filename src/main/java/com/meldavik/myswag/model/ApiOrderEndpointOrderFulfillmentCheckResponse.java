package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiOrderEndpointOrderFulfillmentCheckResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiOrderEndpointOrderFulfillmentCheckResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("can_fulfill")
  private Boolean canFulfill;

  /**
   * The value may be {@code null}.
   */
  @Key("cod_available")
  private Boolean codAvailable;

  /**
   * The value may be {@code null}.
   */
  @Key("delivery_charges")
  @JsonString
  private Long deliveryCharges;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getCanFulfill() {
    // Null means the response had no "can_fulfill" key; unboxing it to boolean throws
    // NullPointerException.
    return canFulfill;
  }

  /**
   * @param canFulfill canFulfill or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckResponse setCanFulfill(Boolean canFulfill) {
    this.canFulfill = canFulfill;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getCodAvailable() {
    // Same rule as can_fulfill: check for null before unboxing.
    return codAvailable;
  }

  /**
   * @param codAvailable codAvailable or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckResponse setCodAvailable(Boolean codAvailable) {
    this.codAvailable = codAvailable;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDeliveryCharges() {
    return deliveryCharges;
  }

  /**
   * @param deliveryCharges deliveryCharges or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckResponse setDeliveryCharges(Long deliveryCharges) {
    // "delivery_charges" arrives as a quoted string because of @JsonString and is read into a
    // Long, so "40" becomes 40.
    this.deliveryCharges = deliveryCharges;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    // @Key has no value here, so the JSON key is the field name "message".
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public ApiOrderEndpointOrderFulfillmentCheckResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiOrderEndpointOrderFulfillmentCheckResponse set(String fieldName, Object value) {
    return (ApiOrderEndpointOrderFulfillmentCheckResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiOrderEndpointOrderFulfillmentCheckResponse clone() {
    return (ApiOrderEndpointOrderFulfillmentCheckResponse) super.clone();
  }

}
