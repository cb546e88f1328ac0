package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointWalletBalanceResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointWalletBalanceResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long coins;

  /**
   * @return value or {@code null} for none
   */
  public Long getCoins() {
    // Read from a quoted string because of @JsonString, so "0" gives 0; a missing key leaves null,
    // which throws when unboxed.
    return coins;
  }

  /**
   * @param coins coins or {@code null} for none
   */
  public ApiUserEndpointWalletBalanceResponse setCoins(Long coins) {
    this.coins = coins;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointWalletBalanceResponse set(String fieldName, Object value) {
    return (ApiUserEndpointWalletBalanceResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointWalletBalanceResponse clone() {
    return (ApiUserEndpointWalletBalanceResponse) super.clone();
  }

}
