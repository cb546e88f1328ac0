package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiOrderEndpointOrderCreateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiOrderEndpointOrderCreateRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("address_key")
  private String addressKey;

  /**
   * The value may be {@code null}.
   */
  @Key("buyer_note")
  private String buyerNote;

  /**
   * The value may be {@code null}.
   */
  @Key("buyer_phone_no")
  private String buyerPhoneNo;

  /**
   * The value may be {@code null}.
   */
  @Key("is_pay_coins")
  private Boolean isPayCoins;

  /**
   * The value may be {@code null}.
   */
  @Key("is_self_fulfilled")
  private Boolean isSelfFulfilled;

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
  public ApiOrderEndpointOrderCreateRequest setAddressKey(String addressKey) {
    // The wire name "address_key" comes from @Key, so renaming this Java field does not change the
    // JSON.
    this.addressKey = addressKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuyerNote() {
    return buyerNote;
  }

  /**
   * @param buyerNote buyerNote or {@code null} for none
   */
  public ApiOrderEndpointOrderCreateRequest setBuyerNote(String buyerNote) {
    this.buyerNote = buyerNote;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuyerPhoneNo() {
    return buyerPhoneNo;
  }

  /**
   * @param buyerPhoneNo buyerPhoneNo or {@code null} for none
   */
  public ApiOrderEndpointOrderCreateRequest setBuyerPhoneNo(String buyerPhoneNo) {
    this.buyerPhoneNo = buyerPhoneNo;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsPayCoins() {
    return isPayCoins;
  }

  /**
   * @param isPayCoins isPayCoins or {@code null} for none
   */
  public ApiOrderEndpointOrderCreateRequest setIsPayCoins(Boolean isPayCoins) {
    // Boxed on purpose: null leaves "is_pay_coins" out of the body, which is not the same as
    // sending false.
    this.isPayCoins = isPayCoins;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsSelfFulfilled() {
    return isSelfFulfilled;
  }

  /**
   * @param isSelfFulfilled isSelfFulfilled or {@code null} for none
   */
  public ApiOrderEndpointOrderCreateRequest setIsSelfFulfilled(Boolean isSelfFulfilled) {
    // As with is_pay_coins, null omits the key rather than sending false.
    this.isSelfFulfilled = isSelfFulfilled;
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
  public ApiOrderEndpointOrderCreateRequest setListingId(Long listingId) {
    // Because of @JsonString the id goes out as a quoted string, so 42 is sent as "42"; this keeps
    // ids above 2^53 exact for readers that hold numbers as doubles.
    this.listingId = listingId;
    return this;
  }

  /**
   * Narrows the return type for chaining; unknown names are kept as extra JSON keys.
   */
  @Override
  public ApiOrderEndpointOrderCreateRequest set(String fieldName, Object value) {
    return (ApiOrderEndpointOrderCreateRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiOrderEndpointOrderCreateRequest clone() {
    return (ApiOrderEndpointOrderCreateRequest) super.clone();
  }

}
