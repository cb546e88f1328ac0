package com.meldavik.myswag.model;

/** Model definition for ApiFeedEndpointMarkAsSeenRequest. */
public final class ApiFeedEndpointMarkAsSeenRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<String> keys;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getKeys() {
    return keys;
  }

  /**
   * @param keys keys or {@code null} for none
   */
  public ApiFeedEndpointMarkAsSeenRequest setKeys(java.util.List<String> keys) {
    // The list is stored as given and not copied, so later changes to the caller's list appear in
    // the serialized request.
    this.keys = keys;
    return this;
  }

  @Override
  public ApiFeedEndpointMarkAsSeenRequest set(String fieldName, Object value) {
    return (ApiFeedEndpointMarkAsSeenRequest) super.set(fieldName, value);
  }

  @Override
  public ApiFeedEndpointMarkAsSeenRequest clone() {
    return (ApiFeedEndpointMarkAsSeenRequest) super.clone();
  }

}
