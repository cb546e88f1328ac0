package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiUserEndpointAuthTokenResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiUserEndpointAuthTokenResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long coins;

  /**
   * The value may be {@code null}.
   */
  @Key("firebase_token")
  private String firebaseToken;

  /**
   * The value may be {@code null}.
   */
  @Key
  private UserToken token;

  /**
   * The value may be {@code null}.
   */
  @Key("user_locations")
  private java.util.List<UserLocation> userLocations;

  /**
   * The value may be {@code null}.
   */
  @Key("user_obj")
  private User userObj;

  /**
   * @return value or {@code null} for none
   */
  public Long getCoins() {
    return coins;
  }

  /**
   * @param coins coins or {@code null} for none
   */
  public ApiUserEndpointAuthTokenResponse setCoins(Long coins) {
    // "coins" arrives as a quoted string because of @JsonString and is read into a Long, so "150"
    // becomes 150.
    this.coins = coins;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFirebaseToken() {
    return firebaseToken;
  }

  /**
   * @param firebaseToken firebaseToken or {@code null} for none
   */
  public ApiUserEndpointAuthTokenResponse setFirebaseToken(String firebaseToken) {
    this.firebaseToken = firebaseToken;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public UserToken getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ApiUserEndpointAuthTokenResponse setToken(UserToken token) {
    // Unlike the request, this token is a nested UserToken object rather than a String.
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<UserLocation> getUserLocations() {
    return userLocations;
  }

  /**
   * @param userLocations userLocations or {@code null} for none
   */
  public ApiUserEndpointAuthTokenResponse setUserLocations(java.util.List<UserLocation> userLocations) {
    // Elements are built as UserLocation from the list's generic type; the setter keeps the
    // caller's reference, so later changes to that list show through here.
    this.userLocations = userLocations;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public User getUserObj() {
    return userObj;
  }

  /**
   * @param userObj userObj or {@code null} for none
   */
  public ApiUserEndpointAuthTokenResponse setUserObj(User userObj) {
    // "user_obj" is parsed as a nested User object; it is null if the key is absent.
    this.userObj = userObj;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public ApiUserEndpointAuthTokenResponse set(String fieldName, Object value) {
    return (ApiUserEndpointAuthTokenResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public ApiUserEndpointAuthTokenResponse clone() {
    return (ApiUserEndpointAuthTokenResponse) super.clone();
  }

}
