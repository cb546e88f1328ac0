package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointAuthTokenRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointAuthTokenRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("referral_code")
  private String referralCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;

  /**
   * @return value or {@code null} for none
   */
  public String getReferralCode() {
    return referralCode;
  }

  /**
   * @param referralCode referralCode or {@code null} for none
   */
  public ApiUserEndpointAuthTokenRequest setReferralCode(String referralCode) {
    // Maps to "referral_code"; null leaves it out of the request.
    this.referralCode = referralCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ApiUserEndpointAuthTokenRequest setToken(String token) {
    // @Key has no value, so the JSON key is "token"; stored as given, and null omits it.
    this.token = token;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointAuthTokenRequest set(String fieldName, Object value) {
    return (ApiUserEndpointAuthTokenRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointAuthTokenRequest clone() {
    return (ApiUserEndpointAuthTokenRequest) super.clone();
  }

}
