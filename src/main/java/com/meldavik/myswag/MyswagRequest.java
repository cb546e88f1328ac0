package com.meldavik.myswag;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;

/**
 * Myswag request.
 *
 * This class implements the request which will be sent to the server.
 * @param <T> type of the response
 */
abstract public class MyswagRequest<T> extends AbstractGoogleJsonClientRequest<T> {

	  /**
	   * Constructor.
	   *
	   * @param client Google client
	   * @param method HTTP Method
	   * @param uriTemplate URI template for the path relative to the base URL
	   * @param content A POJO that can be serialized into JSON or {@code null} for none
	   * @param responseClass response class to parse into
	   */
	  public MyswagRequest(Myswag client, String method, String uriTemplate, Object content,
	      Class<T> responseClass) {
	    // When content is non-null it becomes the JSON body. The uriTemplate is expanded against
	    // this request's @Key fields.
	    super(client, method, uriTemplate, content, responseClass);
	  }

	  /**
	   * The cast always holds because the constructor accepts only a Myswag client. Being final,
	   * subclasses cannot widen the type again.
	   */
	  @Override
	  public final Myswag getAbstractGoogleClient() {
	    return (Myswag) super.getAbstractGoogleClient();
	  }

	  /**
	   * This and the two overrides below only narrow the return type, so chained calls stay on
	   * MyswagRequest<T>.
	   */
	  @Override
	  public MyswagRequest<T> setDisableGZipContent(boolean disableGZipContent) {
	    return (MyswagRequest<T>) super.setDisableGZipContent(disableGZipContent);
	  }

	  @Override
	  public MyswagRequest<T> setRequestHeaders(HttpHeaders headers) {
	    return (MyswagRequest<T>) super.setRequestHeaders(headers);
	  }

	  @Override
	  public MyswagRequest<T> set(String parameterName, Object value) {
	    // A name that matches no @Key field is kept as an extra entry and still sent as a query
	    // parameter.
	    return (MyswagRequest<T>) super.set(parameterName, value);
	  }

	  /** Data format for the response. */
	  @com.google.api.client.util.Key
	  private String alt;

	  /**
	   * Selector specifying which fields to include in a partial response.
	   */
	  @com.google.api.client.util.Key
	  private String fields;

	  /** API key. */
	  @com.google.api.client.util.Key
	  private String key;

	  /** OAuth 2.0 token for the current user. */
	  @com.google.api.client.util.Key("oauth_token")
	  private String oauthToken;

	  /** Returns response with indentations and line breaks. */
	  @com.google.api.client.util.Key
	  private Boolean prettyPrint;

	  /**
	   * Available to use for quota purposes. Can be any arbitrary string assigned to a user.
	   */
	  @com.google.api.client.util.Key
	  private String quotaUser;

	  /**
	   * IP address of the site where the request originates.
	   */
	  @com.google.api.client.util.Key
	  private String userIp;

	  /** Data format for the response.
	   */
	  public String getAlt() {
	    return alt;
	  }

	  public MyswagRequest<T> setAlt(String alt) {
	    this.alt = alt;
	    return this;
	  }

	  /** Selector specifying which fields to include in a partial response.
	   */
	  public String getFields() {
	    return fields;
	  }

	  public MyswagRequest<T> setFields(String fields) {
	    this.fields = fields;
	    return this;
	  }

	  /** API key.
	   */
	  public String getKey() {
	    return key;
	  }

	  public MyswagRequest<T> setKey(String key) {
	    this.key = key;
	    return this;
	  }

	  /** OAuth 2.0 token for the current user.
	   */
	  public String getOauthToken() {
	    return oauthToken;
	  }

	  public MyswagRequest<T> setOauthToken(String oauthToken) {
	    this.oauthToken = oauthToken;
	    return this;
	  }

	  /** Returns response with indentations and line breaks.
	   */
	  public Boolean getPrettyPrint() {
	    return prettyPrint;
	  }

	  /**
	   * Boolean rather than boolean, so null can mean the parameter is not sent at all, which is
	   * different from false.
	   */
	  public MyswagRequest<T> setPrettyPrint(Boolean prettyPrint) {
	    this.prettyPrint = prettyPrint;
	    return this;
	  }

	  /** Available to use for quota purposes. Can be any arbitrary string assigned to a user.
	   */
	  public String getQuotaUser() {
	    return quotaUser;
	  }

	  public MyswagRequest<T> setQuotaUser(String quotaUser) {
	    this.quotaUser = quotaUser;
	    return this;
	  }

	  /** IP address of the site where the request originates.
	   */
	  public String getUserIp() {
	    return userIp;
	  }

	  public MyswagRequest<T> setUserIp(String userIp) {
	    this.userIp = userIp;
	    return this;
	  }

}
