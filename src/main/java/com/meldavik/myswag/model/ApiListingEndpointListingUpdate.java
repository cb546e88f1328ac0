package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointListingUpdate. */
public final class ApiListingEndpointListingUpdate extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("geo_location")
  private String geoLocation;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("geo_location_place")
  private String geoLocationPlace;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_gs_path_sec_1")
  private String imageGsPathSec1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_gs_path_sec_2")
  private String imageGsPathSec2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_gs_path_sec_3")
  private String imageGsPathSec3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_sec_1")
  private String imageSec1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_sec_2")
  private String imageSec2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_sec_3")
  private String imageSec3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("is_coins_accepted")
  private Boolean isCoinsAccepted;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("new_description")
  private String newDescription;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("new_olx")
  private Boolean newOlx;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("new_price")
  private Double newPrice;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("new_title")
  private String newTitle;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGeoLocation() {
    // Every field left null is left out of the JSON body, so only the fields actually set appear
    // in the request.
    return geoLocation;
  }

  /**
   * @param geoLocation geoLocation or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setGeoLocation(java.lang.String geoLocation) {
    this.geoLocation = geoLocation;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGeoLocationPlace() {
    return geoLocationPlace;
  }

  /**
   * @param geoLocationPlace geoLocationPlace or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setGeoLocationPlace(java.lang.String geoLocationPlace) {
    this.geoLocationPlace = geoLocationPlace;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // Because of @JsonString, id is sent as a JSON string, e.g. 42 goes out as "42".
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageGsPathSec1() {
    // The secondary GS paths are plain strings with no Base64 helpers, unlike imageSec1 to
    // imageSec3 below.
    return imageGsPathSec1;
  }

  /**
   * @param imageGsPathSec1 imageGsPathSec1 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageGsPathSec1(String imageGsPathSec1) {
    this.imageGsPathSec1 = imageGsPathSec1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageGsPathSec2() {
    return imageGsPathSec2;
  }

  /**
   * @param imageGsPathSec2 imageGsPathSec2 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageGsPathSec2(String imageGsPathSec2) {
    this.imageGsPathSec2 = imageGsPathSec2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageGsPathSec3() {
    return imageGsPathSec3;
  }

  /**
   * @param imageGsPathSec3 imageGsPathSec3 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageGsPathSec3(String imageGsPathSec3) {
    this.imageGsPathSec3 = imageGsPathSec3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageSec1() {
    return imageSec1;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeImageSec1() {
    // Reads imageSec1 as Base64 text. A value set through setImageSec1 must already be encoded for
    // this to give the intended bytes.
    return com.google.api.client.util.Base64.decodeBase64(imageSec1);
  }

  /**
   * @param imageSec1 imageSec1 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageSec1(String imageSec1) {
    this.imageSec1 = imageSec1;
    return this;
  }

  /**
   * @param imageSec1 imageSec1 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate encodeImageSec1(byte[] imageSec1) {
    // URL-safe alphabet with no '=' padding. For example, 2 bytes become 3 characters and 3 bytes
    // become 4.
    this.imageSec1 = com.google.api.client.util.Base64.encodeBase64URLSafeString(imageSec1);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageSec2() {
    return imageSec2;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeImageSec2() {
    return com.google.api.client.util.Base64.decodeBase64(imageSec2);
  }

  /**
   * @param imageSec2 imageSec2 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageSec2(String imageSec2) {
    this.imageSec2 = imageSec2;
    return this;
  }

  /**
   * @param imageSec2 imageSec2 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate encodeImageSec2(byte[] imageSec2) {
    this.imageSec2 = com.google.api.client.util.Base64.encodeBase64URLSafeString(imageSec2);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageSec3() {
    return imageSec3;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeImageSec3() {
    return com.google.api.client.util.Base64.decodeBase64(imageSec3);
  }

  /**
   * @param imageSec3 imageSec3 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setImageSec3(String imageSec3) {
    this.imageSec3 = imageSec3;
    return this;
  }

  /**
   * @param imageSec3 imageSec3 or {@code null} for none
   */
  public ApiListingEndpointListingUpdate encodeImageSec3(byte[] imageSec3) {
    this.imageSec3 = com.google.api.client.util.Base64.encodeBase64URLSafeString(imageSec3);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getIsCoinsAccepted() {
    return isCoinsAccepted;
  }

  /**
   * @param isCoinsAccepted isCoinsAccepted or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setIsCoinsAccepted(java.lang.Boolean isCoinsAccepted) {
    this.isCoinsAccepted = isCoinsAccepted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNewDescription() {
    return newDescription;
  }

  /**
   * @param newDescription newDescription or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setNewDescription(java.lang.String newDescription) {
    this.newDescription = newDescription;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getNewOlx() {
    return newOlx;
  }

  /**
   * @param newOlx newOlx or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setNewOlx(java.lang.Boolean newOlx) {
    // Sent as new_olx, whereas the add-listing message uses the key post_OLX for its flag.
    this.newOlx = newOlx;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getNewPrice() {
    // A Double with no @JsonString, so it goes out as a plain JSON number and fractions such as
    // 9.99 pass through. It must be finite, since JSON cannot hold NaN or infinity.
    return newPrice;
  }

  /**
   * @param newPrice newPrice or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setNewPrice(java.lang.Double newPrice) {
    this.newPrice = newPrice;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNewTitle() {
    return newTitle;
  }

  /**
   * @param newTitle newTitle or {@code null} for none
   */
  public ApiListingEndpointListingUpdate setNewTitle(java.lang.String newTitle) {
    this.newTitle = newTitle;
    return this;
  }

  @Override
  public ApiListingEndpointListingUpdate set(String fieldName, Object value) {
    // A name matching no field is kept as an extra key and still serialized.
    return (ApiListingEndpointListingUpdate) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointListingUpdate clone() {
    // Narrows the return type of GenericJson.clone, so callers need no cast.
    return (ApiListingEndpointListingUpdate) super.clone();
  }

}
