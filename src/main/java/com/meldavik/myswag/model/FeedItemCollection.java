package com.meldavik.myswag.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for FeedItemCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the myswag.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class FeedItemCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<FeedItem> items;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  static {
    // keeps an explicit reference to the FeedItem class
    com.google.api.client.util.Data.nullOf(FeedItem.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FeedItem> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public FeedItemCollection setItems(java.util.List<FeedItem> items) {
    // Keeps the caller's list reference as is; both null and empty lists are accepted.
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNextPageToken() {
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public FeedItemCollection setNextPageToken(String nextPageToken) {
    // @Key has no value, so the JSON key is camelCase "nextPageToken"; nothing here reads its
    // content.
    this.nextPageToken = nextPageToken;
    return this;
  }

  /**
   * Narrows the return type for chaining; undeclared names become extra keys.
   */
  @Override
  public FeedItemCollection set(String fieldName, Object value) {
    return (FeedItemCollection) super.set(fieldName, value);
  }

  /**
   * The cast holds because the copy keeps this runtime class.
   */
  @Override
  public FeedItemCollection clone() {
    return (FeedItemCollection) super.clone();
  }

}
