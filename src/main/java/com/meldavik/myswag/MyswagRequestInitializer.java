package com.meldavik.myswag;

/**
 * Myswag request initializer for setting properties like key and userIp.
 *
 * <p>Subclasses override {@link #initializeMyswagRequest(MyswagRequest)} to change every request
 * that the client builds.
 */
public class MyswagRequestInitializer extends
    com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public MyswagRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public MyswagRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public MyswagRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(
      com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request)
      throws java.io.IOException {
    super.initializeJsonRequest(request);
    initializeMyswagRequest((MyswagRequest<?>) request);
  }

  /**
   * Initializes a Myswag request. Default implementation does nothing.
   */
  protected void initializeMyswagRequest(MyswagRequest<?> request) throws java.io.IOException {
  }

}
