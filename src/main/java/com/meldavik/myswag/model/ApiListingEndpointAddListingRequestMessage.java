package com.meldavik.myswag.model;

/** Model definition for ApiListingEndpointAddListingRequestMessage. */
public final class ApiListingEndpointAddListingRequestMessage extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String description;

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
  @com.google.api.client.util.Key
  private String image;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("image_gs_path")
  private String imageGsPath;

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
  @com.google.api.client.util.Key("image_mime_type")
  private String imageMimeType;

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
  @com.google.api.client.util.Key("post_OLX")
  private Boolean postOLX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long price;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("price_currency")
  private String priceCurrency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("product_link")
  private String productLink;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("target_user")
  private Long targetUser;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String title;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescription() {
    // Every field left null is left out of the JSON body, so only the values actually set are
    // sent. Each setter returns this so calls can chain.
    return description;
  }

  /**
   * @param description description or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setDescription(java.lang.String description) {
    this.description = description;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGeoLocation() {
    // Sent under geo_location. geoLocationPlace is a separate key, geo_location_place, and both
    // are free-form strings here.
    return geoLocation;
  }

  /**
   * @param geoLocation geoLocation or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setGeoLocation(java.lang.String geoLocation) {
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
  public ApiListingEndpointAddListingRequestMessage setGeoLocationPlace(java.lang.String geoLocationPlace) {
    this.geoLocationPlace = geoLocationPlace;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImage() {
    // Returns the Base64 text as stored, not image bytes; use decodeImage for the bytes.
    return image;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeImage() {
    return com.google.api.client.util.Base64.decodeBase64(image);
  }

  /**
   * @param image image or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImage(String image) {
    // Stores the string unchanged. Pass text that is already Base64, because decodeImage reads it
    // as encoded bytes.
    this.image = image;
    return this;
  }

  /**
   * @param image image or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage encodeImage(byte[] image) {
    // Uses the URL-safe alphabet ('-' and '_' in place of '+' and '/') with no '=' padding. For
    // example, 3 bytes become 4 characters and 4 bytes become 6.
    this.image = com.google.api.client.util.Base64.encodeBase64URLSafeString(image);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageGsPath() {
    return imageGsPath;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeImageGsPath() {
    // imageGsPath gets the same Base64 treatment as image, so its getter returns encoded text.
    return com.google.api.client.util.Base64.decodeBase64(imageGsPath);
  }

  /**
   * @param imageGsPath imageGsPath or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageGsPath(String imageGsPath) {
    this.imageGsPath = imageGsPath;
    return this;
  }

  /**
   * @param imageGsPath imageGsPath or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage encodeImageGsPath(byte[] imageGsPath) {
    this.imageGsPath = com.google.api.client.util.Base64.encodeBase64URLSafeString(imageGsPath);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getImageGsPathSec1() {
    // Unlike imageGsPath, the three secondary GS path fields are plain strings with no Base64
    // helpers, so set them as text.
    return imageGsPathSec1;
  }

  /**
   * @param imageGsPathSec1 imageGsPathSec1 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageGsPathSec1(java.lang.String imageGsPathSec1) {
    this.imageGsPathSec1 = imageGsPathSec1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getImageGsPathSec2() {
    return imageGsPathSec2;
  }

  /**
   * @param imageGsPathSec2 imageGsPathSec2 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageGsPathSec2(java.lang.String imageGsPathSec2) {
    this.imageGsPathSec2 = imageGsPathSec2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getImageGsPathSec3() {
    return imageGsPathSec3;
  }

  /**
   * @param imageGsPathSec3 imageGsPathSec3 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageGsPathSec3(java.lang.String imageGsPathSec3) {
    this.imageGsPathSec3 = imageGsPathSec3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getImageMimeType() {
    return imageMimeType;
  }

  /**
   * @param imageMimeType imageMimeType or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageMimeType(java.lang.String imageMimeType) {
    this.imageMimeType = imageMimeType;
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
    return com.google.api.client.util.Base64.decodeBase64(imageSec1);
  }

  /**
   * @param imageSec1 imageSec1 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setImageSec1(String imageSec1) {
    this.imageSec1 = imageSec1;
    return this;
  }

  /**
   * @param imageSec1 imageSec1 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage encodeImageSec1(byte[] imageSec1) {
    // Same URL-safe, unpadded encoding as encodeImage. Each secondary image travels under its own
    // key, image_sec_N.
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
  public ApiListingEndpointAddListingRequestMessage setImageSec2(String imageSec2) {
    this.imageSec2 = imageSec2;
    return this;
  }

  /**
   * @param imageSec2 imageSec2 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage encodeImageSec2(byte[] imageSec2) {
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
  public ApiListingEndpointAddListingRequestMessage setImageSec3(String imageSec3) {
    this.imageSec3 = imageSec3;
    return this;
  }

  /**
   * @param imageSec3 imageSec3 or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage encodeImageSec3(byte[] imageSec3) {
    this.imageSec3 = com.google.api.client.util.Base64.encodeBase64URLSafeString(imageSec3);
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getIsCoinsAccepted() {
    // Boolean rather than boolean, so an unset flag is left out of the JSON and is distinguishable
    // from false.
    return isCoinsAccepted;
  }

  /**
   * @param isCoinsAccepted isCoinsAccepted or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setIsCoinsAccepted(java.lang.Boolean isCoinsAccepted) {
    this.isCoinsAccepted = isCoinsAccepted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getPostOLX() {
    // Serialized under the key post_OLX. JSON keys are case-sensitive, so the mixed case must stay
    // exactly as written.
    return postOLX;
  }

  /**
   * @param postOLX postOLX or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setPostOLX(java.lang.Boolean postOLX) {
    this.postOLX = postOLX;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getPrice() {
    // Because of @JsonString, this Long is written and read as a JSON string, e.g. 1500 goes out
    // as "1500".
    return price;
  }

  /**
   * @param price price or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setPrice(java.lang.Long price) {
    this.price = price;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPriceCurrency() {
    // price has no currency of its own. priceCurrency is a separate string, and nothing here
    // checks it against price.
    return priceCurrency;
  }

  /**
   * @param priceCurrency priceCurrency or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setPriceCurrency(java.lang.String priceCurrency) {
    this.priceCurrency = priceCurrency;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProductLink() {
    return productLink;
  }

  /**
   * @param productLink productLink or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setProductLink(java.lang.String productLink) {
    this.productLink = productLink;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTargetUser() {
    // targetUser is also a Long quoted as a JSON string, e.g. 42 travels as "42".
    return targetUser;
  }

  /**
   * @param targetUser targetUser or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setTargetUser(java.lang.Long targetUser) {
    this.targetUser = targetUser;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * @param title title or {@code null} for none
   */
  public ApiListingEndpointAddListingRequestMessage setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  @Override
  public ApiListingEndpointAddListingRequestMessage set(String fieldName, Object value) {
    // Sets a field by its JSON key name. A name matching no field is kept as an extra key and
    // still serialized.
    return (ApiListingEndpointAddListingRequestMessage) super.set(fieldName, value);
  }

  @Override
  public ApiListingEndpointAddListingRequestMessage clone() {
    // Narrows the return type of GenericJson.clone, so callers need no cast.
    return (ApiListingEndpointAddListingRequestMessage) super.clone();
  }

}
