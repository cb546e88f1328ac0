package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for FeedItem.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class FeedItem extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String created;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String entityKey;

  /**
   * The value may be {@code null}.
   */
  @Key("feed_user_id")
  @JsonString
  private Long feedUserId;

  /**
   * The value may be {@code null}.
   */
  @Key("geo_hash")
  private String geoHash;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key("is_saved")
  private Boolean isSaved;

  /**
   * The value may be {@code null}.
   */
  @Key("is_seen")
  private Boolean isSeen;

  /**
   * The value may be {@code null}.
   */
  @Key("item_id")
  @JsonString
  private Long itemId;

  /**
   * The value may be {@code null}.
   */
  @Key("item_listing")
  private Listing itemListing;

  /**
   * The value may be {@code null}.
   */
  @Key("item_type")
  private String itemType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String text;

  /**
   * @return value or {@code null} for none
   */
  public String getCreated() {
    // "created" is kept as the raw String from the JSON, and no date parsing happens here.
    return created;
  }

  /**
   * @param created created or {@code null} for none
   */
  public FeedItem setCreated(String created) {
    this.created = created;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEntityKey() {
    // @Key has no value, so the JSON key stays camelCase "entityKey" while most keys here are
    // snake_case; renaming this field changes the wire name.
    return entityKey;
  }

  /**
   * @param entityKey entityKey or {@code null} for none
   */
  public FeedItem setEntityKey(String entityKey) {
    this.entityKey = entityKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFeedUserId() {
    return feedUserId;
  }

  /**
   * @param feedUserId feedUserId or {@code null} for none
   */
  public FeedItem setFeedUserId(Long feedUserId) {
    this.feedUserId = feedUserId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGeoHash() {
    return geoHash;
  }

  /**
   * @param geoHash geoHash or {@code null} for none
   */
  public FeedItem setGeoHash(String geoHash) {
    this.geoHash = geoHash;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // id, feed_user_id and item_id are all @JsonString Longs, read from quoted strings such as
    // "123".
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public FeedItem setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsSaved() {
    // Boxed: a missing "is_saved" or "is_seen" key gives null, which throws NullPointerException
    // when unboxed.
    return isSaved;
  }

  /**
   * @param isSaved isSaved or {@code null} for none
   */
  public FeedItem setIsSaved(Boolean isSaved) {
    this.isSaved = isSaved;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsSeen() {
    return isSeen;
  }

  /**
   * @param isSeen isSeen or {@code null} for none
   */
  public FeedItem setIsSeen(Boolean isSeen) {
    this.isSeen = isSeen;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getItemId() {
    return itemId;
  }

  /**
   * @param itemId itemId or {@code null} for none
   */
  public FeedItem setItemId(Long itemId) {
    this.itemId = itemId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Listing getItemListing() {
    // "item_listing" is parsed as a nested Listing; nothing here ties it to item_id, so either can
    // be null on its own.
    return itemListing;
  }

  /**
   * @param itemListing itemListing or {@code null} for none
   */
  public FeedItem setItemListing(Listing itemListing) {
    this.itemListing = itemListing;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getItemType() {
    // "item_type" is a free String; no set of allowed values is checked here.
    return itemType;
  }

  /**
   * @param itemType itemType or {@code null} for none
   */
  public FeedItem setItemType(String itemType) {
    this.itemType = itemType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getText() {
    return text;
  }

  /**
   * @param text text or {@code null} for none
   */
  public FeedItem setText(String text) {
    this.text = text;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public FeedItem set(String fieldName, Object value) {
    return (FeedItem) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public FeedItem clone() {
    return (FeedItem) super.clone();
  }

}
