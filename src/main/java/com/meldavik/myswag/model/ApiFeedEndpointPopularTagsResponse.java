package com.meldavik.myswag.model;

/** Model definition for ApiFeedEndpointPopularTagsResponse. */
public final class ApiFeedEndpointPopularTagsResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<String> tags;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getTags() {
    // Null when the response had no tags key. An empty JSON array gives an empty list instead, so
    // callers need to check both cases.
    return tags;
  }

  /**
   * @param tags tags or {@code null} for none
   */
  public ApiFeedEndpointPopularTagsResponse setTags(java.util.List<String> tags) {
    this.tags = tags;
    return this;
  }

  @Override
  public ApiFeedEndpointPopularTagsResponse set(String fieldName, Object value) {
    return (ApiFeedEndpointPopularTagsResponse) super.set(fieldName, value);
  }

  @Override
  public ApiFeedEndpointPopularTagsResponse clone() {
    return (ApiFeedEndpointPopularTagsResponse) super.clone();
  }

}
