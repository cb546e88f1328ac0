package com.meldavik.myswag.model;

/** Model definition for ApiMyswagIdRequest. */
public final class ApiMyswagIdRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public ApiMyswagIdRequest setId(Long id) {
    // Because of @JsonString, id is sent as a JSON string, e.g. 12 as "12". A null id drops the
    // key from the body.
    this.id = id;
    return this;
  }

  @Override
  public ApiMyswagIdRequest set(String fieldName, Object value) {
    return (ApiMyswagIdRequest) super.set(fieldName, value);
  }

  @Override
  public ApiMyswagIdRequest clone() {
    return (ApiMyswagIdRequest) super.clone();
  }

}
