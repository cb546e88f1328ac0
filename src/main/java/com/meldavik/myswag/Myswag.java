package com.meldavik.myswag;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;

public class Myswag extends AbstractGoogleJsonClient {

  // Refuses to load with an incompatible google-api-client version.
  static {
    // This check runs once, when the class is first loaded, so a mismatched library fails before
    // any client or request exists. The major version must be exactly 1 and the minor version at
    // least 15. For example, 1.15 and 1.22 pass, while 1.14 and 2.0 fail. On failure,
    // Preconditions.checkState throws IllegalStateException with the message below, with %s filled
    // from GoogleUtils.VERSION. The JVM then marks the class as failed, so later uses report
    // NoClassDefFoundError instead of this message.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 &&
            GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.21.0 of the myswag library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   *
   */
  public static final String DEFAULT_ROOT_URL = "https://api-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   *
   */
  public static final String DEFAULT_SERVICE_PATH = "myswag/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Myswag(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This constructor always uses DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. A different server,
    // application name or request initializer has to go through Builder.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Myswag(Builder builder) {
    // This constructor is package-private. It is reached only through the public constructor above
    // and Builder.build(), so every client starts from a Builder.
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // The base class applies the GoogleClientRequestInitializer set on the Builder, if one was
    // set. Every factory method in the collections below calls this right after constructing a
    // request, so each request passes through the initializer exactly once.
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the Feed collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Myswag myswag = new Myswag(...);}
   *   {@code Myswag.Feed.Fetch request = myswag.feed().fetch();}
   * </pre>
   *
   * @return the resource collection
   */
  public Feed feed() {
    // Each call returns a new Feed. It has no fields of its own and reaches the client through the
    // enclosing instance, so it can be kept or discarded freely.
    return new Feed();
  }

  /**
   * The "feed" collection of methods.
   */
  public class Feed {

    /**
     * Create a request for the method "feed.fetch".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Fetch#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Fetch fetch() throws java.io.IOException {
      Fetch result = new Fetch();
      // Initialization happens before the request is handed back. Anything the caller sets
      // afterwards overwrites a value the initializer set for the same parameter. A request built
      // with new Fetch() directly skips this step. The IOException in the factory's signature
      // comes from this call.
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to feed/fetch with the optional cursor and show_seen query
     * parameters. The response body is parsed into FeedItemCollection.
     */
    public class Fetch extends MyswagRequest<com.meldavik.myswag.model.FeedItemCollection> {

      /**
       * The path has no leading slash, so it is appended to the base URL. With the defaults the
       * request goes to the root URL followed by myswag/v1/feed/fetch. A path starting with a
       * slash would instead resolve against the host root and drop the service path.
       */
      private static final String REST_PATH = "feed/fetch";

      /**
       * Create a request for the method "feed.fetch".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link Fetch#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Fetch() {
        // A GET carries no body, so content is null. The parameters reach the server only through
        // the query string built from the @Key fields and any extra entries added with set().
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.FeedItemCollection.class);
      }

      /**
       * The base request class keeps the HEAD variants protected, and this override only widens
       * them to public. Only the GET requests in this file do this, so the POST and PUT requests
       * offer no public HEAD call. A HEAD call uses the same URL and query parameters and gets
       * back only the response headers.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      /**
       * This is the same widening for building the HEAD request without sending it. It is useful
       * for inspecting the final URL or headers before execution.
       */
      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      /**
       * The setters from here through setUserIp only narrow the return type to Fetch, so calls
       * chain without casts, e.g. fetch().setFields(...).setCursor(...). Every request class below
       * repeats this block for its own type.
       */
      @Override
      public Fetch setAlt(java.lang.String alt) {
        return (Fetch) super.setAlt(alt);
      }

      @Override
      public Fetch setFields(java.lang.String fields) {
        return (Fetch) super.setFields(fields);
      }

      @Override
      public Fetch setKey(java.lang.String key) {
        return (Fetch) super.setKey(key);
      }

      @Override
      public Fetch setOauthToken(java.lang.String oauthToken) {
        return (Fetch) super.setOauthToken(oauthToken);
      }

      @Override
      public Fetch setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Fetch) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Fetch setQuotaUser(java.lang.String quotaUser) {
        return (Fetch) super.setQuotaUser(quotaUser);
      }

      @Override
      public Fetch setUserIp(java.lang.String userIp) {
        return (Fetch) super.setUserIp(userIp);
      }

      /**
       * With no annotation value, the field name is the wire name, so this is sent as cursor.
       * While it is null, the parameter is left out of the query string.
       */
      @com.google.api.client.util.Key
      private java.lang.String cursor;

      public java.lang.String getCursor() {
        return cursor;
      }

      /**
       * This returns this so it chains with the other setters. Any string, including null, is
       * accepted without checks.
       */
      public Fetch setCursor(java.lang.String cursor) {
        this.cursor = cursor;
        return this;
      }

      /**
       * The annotation value, not the field name, is the wire name, so this field travels as
       * show_seen. Renaming the Java field leaves the request unchanged, but editing the string
       * changes what the server receives.
       */
      @com.google.api.client.util.Key("show_seen")
      private java.lang.Boolean showSeen;

      public java.lang.Boolean getShowSeen() {
        return showSeen;
      }

      /**
       * A null value leaves show_seen out of the request entirely, which is not the same as
       * sending false.
       */
      public Fetch setShowSeen(java.lang.Boolean showSeen) {
        this.showSeen = showSeen;
        return this;
      }

      @Override
      public Fetch set(String parameterName, Object value) {
        return (Fetch) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "feed.fetchPopularTags".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link FetchPopularTags#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public FetchPopularTags fetchPopularTags() throws java.io.IOException {
      FetchPopularTags result = new FetchPopularTags();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to feed/fetchPopularTags. It has no parameters of its own beyond the
     * common ones, and the response is parsed into ApiFeedEndpointPopularTagsResponse.
     */
    public class FetchPopularTags extends MyswagRequest<com.meldavik.myswag.model.ApiFeedEndpointPopularTagsResponse> {

      private static final String REST_PATH = "feed/fetchPopularTags";

      /**
       * Create a request for the method "feed.fetchPopularTags".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link FetchPopularTags#execute()} method to invoke the remote
       * operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected FetchPopularTags() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.ApiFeedEndpointPopularTagsResponse.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public FetchPopularTags setAlt(java.lang.String alt) {
        return (FetchPopularTags) super.setAlt(alt);
      }

      @Override
      public FetchPopularTags setFields(java.lang.String fields) {
        return (FetchPopularTags) super.setFields(fields);
      }

      @Override
      public FetchPopularTags setKey(java.lang.String key) {
        return (FetchPopularTags) super.setKey(key);
      }

      @Override
      public FetchPopularTags setOauthToken(java.lang.String oauthToken) {
        return (FetchPopularTags) super.setOauthToken(oauthToken);
      }

      @Override
      public FetchPopularTags setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (FetchPopularTags) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public FetchPopularTags setQuotaUser(java.lang.String quotaUser) {
        return (FetchPopularTags) super.setQuotaUser(quotaUser);
      }

      @Override
      public FetchPopularTags setUserIp(java.lang.String userIp) {
        return (FetchPopularTags) super.setUserIp(userIp);
      }

      @Override
      public FetchPopularTags set(String parameterName, Object value) {
        return (FetchPopularTags) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "feed.markItemAsSeen".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link MarkItemAsSeen#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiFeedEndpointMarkAsSeenRequest}
     * @return the request
     */
    public MarkItemAsSeen markItemAsSeen(com.meldavik.myswag.model.ApiFeedEndpointMarkAsSeenRequest content) throws java.io.IOException {
      // The content object becomes the JSON request body. It is handed to the constructor before
      // initialize runs.
      MarkItemAsSeen result = new MarkItemAsSeen(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to feed/mark_item_as_seen with the content as its JSON body. The
     * Void response type means no result object is produced. It is not a GET, so it has no public
     * HEAD variant.
     */
    public class MarkItemAsSeen extends MyswagRequest<Void> {

      private static final String REST_PATH = "feed/mark_item_as_seen";

      /**
       * Create a request for the method "feed.markItemAsSeen".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link MarkItemAsSeen#execute()} method to invoke the remote
       * operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiFeedEndpointMarkAsSeenRequest}
       */
      protected MarkItemAsSeen(com.meldavik.myswag.model.ApiFeedEndpointMarkAsSeenRequest content) {
        // The body goes in the fourth argument, and Void.class tells the library there is no
        // result type to parse.
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public MarkItemAsSeen setAlt(java.lang.String alt) {
        return (MarkItemAsSeen) super.setAlt(alt);
      }

      @Override
      public MarkItemAsSeen setFields(java.lang.String fields) {
        return (MarkItemAsSeen) super.setFields(fields);
      }

      @Override
      public MarkItemAsSeen setKey(java.lang.String key) {
        return (MarkItemAsSeen) super.setKey(key);
      }

      @Override
      public MarkItemAsSeen setOauthToken(java.lang.String oauthToken) {
        return (MarkItemAsSeen) super.setOauthToken(oauthToken);
      }

      @Override
      public MarkItemAsSeen setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MarkItemAsSeen) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MarkItemAsSeen setQuotaUser(java.lang.String quotaUser) {
        return (MarkItemAsSeen) super.setQuotaUser(quotaUser);
      }

      @Override
      public MarkItemAsSeen setUserIp(java.lang.String userIp) {
        return (MarkItemAsSeen) super.setUserIp(userIp);
      }

      @Override
      public MarkItemAsSeen set(String parameterName, Object value) {
        return (MarkItemAsSeen) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Listing collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Myswag myswag = new Myswag(...);}
   *   {@code Myswag.Listing.Search request = myswag.listing().search();}
   * </pre>
   *
   * @return the resource collection
   */
  public Listing listing() {
    // Each call returns a new, stateless Listing collection bound to this client.
    return new Listing();
  }

  /**
   * The "listing" collection of methods.
   */
  public class Listing {

    /**
     * Create a request for the method "listing.getBestOfferForListing".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetBestOfferForListing#execute()} method to invoke the remote
     * operation.
     *
     * @param id
     * @return the request
     */
    public GetBestOfferForListing getBestOfferForListing(java.lang.Long id) throws java.io.IOException {
      // A null id throws from the constructor, so initialize is never called and nothing is
      // returned.
      GetBestOfferForListing result = new GetBestOfferForListing(id);
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to listing/getBestOfferForListing. The required id travels as a query
     * parameter, and the response is parsed into OfferCollection.
     */
    public class GetBestOfferForListing extends MyswagRequest<com.meldavik.myswag.model.OfferCollection> {

      private static final String REST_PATH = "listing/getBestOfferForListing";

      /**
       * Create a request for the method "listing.getBestOfferForListing".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link GetBestOfferForListing#execute()} method to invoke the
       * remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param id
       */
      protected GetBestOfferForListing(java.lang.Long id) {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.OfferCollection.class);
        // A constructor must call super first, so the id check runs second. Assignment and check
        // share one statement. A null id throws NullPointerException with this message, and the
        // field is never assigned. The value travels as the "id" query parameter.
        this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetBestOfferForListing setAlt(java.lang.String alt) {
        return (GetBestOfferForListing) super.setAlt(alt);
      }

      @Override
      public GetBestOfferForListing setFields(java.lang.String fields) {
        return (GetBestOfferForListing) super.setFields(fields);
      }

      @Override
      public GetBestOfferForListing setKey(java.lang.String key) {
        return (GetBestOfferForListing) super.setKey(key);
      }

      @Override
      public GetBestOfferForListing setOauthToken(java.lang.String oauthToken) {
        return (GetBestOfferForListing) super.setOauthToken(oauthToken);
      }

      @Override
      public GetBestOfferForListing setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetBestOfferForListing) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetBestOfferForListing setQuotaUser(java.lang.String quotaUser) {
        return (GetBestOfferForListing) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetBestOfferForListing setUserIp(java.lang.String userIp) {
        return (GetBestOfferForListing) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      /**
       * This replaces the id given to the factory, returning this for chaining.
       */
      public GetBestOfferForListing setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public GetBestOfferForListing set(String parameterName, Object value) {
        return (GetBestOfferForListing) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.getOffersForListing".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetOffersForListing#execute()} method to invoke the remote
     * operation.
     *
     * @param id
     * @return the request
     */
    public GetOffersForListing getOffersForListing(java.lang.Long id) throws java.io.IOException {
      // A null id throws from the constructor, so initialize is never called and nothing is
      // returned.
      GetOffersForListing result = new GetOffersForListing(id);
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to listing/getOffersForListing. It has the same required id and
     * OfferCollection response as GetBestOfferForListing and differs only in its path.
     */
    public class GetOffersForListing extends MyswagRequest<com.meldavik.myswag.model.OfferCollection> {

      private static final String REST_PATH = "listing/getOffersForListing";

      /**
       * Create a request for the method "listing.getOffersForListing".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link GetOffersForListing#execute()} method to invoke the remote
       * operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param id
       */
      protected GetOffersForListing(java.lang.Long id) {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.OfferCollection.class);
        // This is the same required-id rule as GetBestOfferForListing. A null id throws
        // NullPointerException with this message before the request can be initialized or
        // returned.
        this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetOffersForListing setAlt(java.lang.String alt) {
        return (GetOffersForListing) super.setAlt(alt);
      }

      @Override
      public GetOffersForListing setFields(java.lang.String fields) {
        return (GetOffersForListing) super.setFields(fields);
      }

      @Override
      public GetOffersForListing setKey(java.lang.String key) {
        return (GetOffersForListing) super.setKey(key);
      }

      @Override
      public GetOffersForListing setOauthToken(java.lang.String oauthToken) {
        return (GetOffersForListing) super.setOauthToken(oauthToken);
      }

      @Override
      public GetOffersForListing setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetOffersForListing) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetOffersForListing setQuotaUser(java.lang.String quotaUser) {
        return (GetOffersForListing) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetOffersForListing setUserIp(java.lang.String userIp) {
        return (GetOffersForListing) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      /**
       * This replaces the id given to the factory, returning this for chaining.
       */
      public GetOffersForListing setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public GetOffersForListing set(String parameterName, Object value) {
        return (GetOffersForListing) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.getById".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetById#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetById getById() throws java.io.IOException {
      GetById result = new GetById();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to listing/get_by_id. Unlike the offer lookups, the id is optional:
     * the factory takes no argument and the id is set through setId. While the id is null, no id
     * parameter is sent.
     */
    public class GetById extends MyswagRequest<com.meldavik.myswag.model.Listing> {

      private static final String REST_PATH = "listing/get_by_id";

      /**
       * Create a request for the method "listing.getById".
       *
       * This request holds the parameters needed by the myswag server.  After setting any
       * optional parameters, call the {@link GetById#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetById() {
        // The model type is written in full because a bare Listing here would mean the enclosing
        // Myswag.Listing collection class, not the response model.
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.Listing.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetById setAlt(java.lang.String alt) {
        return (GetById) super.setAlt(alt);
      }

      @Override
      public GetById setFields(java.lang.String fields) {
        return (GetById) super.setFields(fields);
      }

      @Override
      public GetById setKey(java.lang.String key) {
        return (GetById) super.setKey(key);
      }

      @Override
      public GetById setOauthToken(java.lang.String oauthToken) {
        return (GetById) super.setOauthToken(oauthToken);
      }

      @Override
      public GetById setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetById) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetById setQuotaUser(java.lang.String quotaUser) {
        return (GetById) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetById setUserIp(java.lang.String userIp) {
        return (GetById) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      public GetById setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public GetById set(String parameterName, Object value) {
        return (GetById) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.makeOffer".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link MakeOffer#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest}
     * @return the request
     */
    public MakeOffer makeOffer(com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest content) throws java.io.IOException {
      MakeOffer result = new MakeOffer(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to listing/makeOffer with ApiListingEndpointListingOfferRequest as
     * its body. The Offer the server returns is parsed as the result.
     */
    public class MakeOffer extends MyswagRequest<com.meldavik.myswag.model.Offer> {

      private static final String REST_PATH = "listing/makeOffer";

      /**
       * Create a request for the method "listing.makeOffer".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link MakeOffer#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest}
       */
      protected MakeOffer(com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.Offer.class);
      }

      @Override
      public MakeOffer setAlt(java.lang.String alt) {
        return (MakeOffer) super.setAlt(alt);
      }

      @Override
      public MakeOffer setFields(java.lang.String fields) {
        return (MakeOffer) super.setFields(fields);
      }

      @Override
      public MakeOffer setKey(java.lang.String key) {
        return (MakeOffer) super.setKey(key);
      }

      @Override
      public MakeOffer setOauthToken(java.lang.String oauthToken) {
        return (MakeOffer) super.setOauthToken(oauthToken);
      }

      @Override
      public MakeOffer setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MakeOffer) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MakeOffer setQuotaUser(java.lang.String quotaUser) {
        return (MakeOffer) super.setQuotaUser(quotaUser);
      }

      @Override
      public MakeOffer setUserIp(java.lang.String userIp) {
        return (MakeOffer) super.setUserIp(userIp);
      }

      @Override
      public MakeOffer set(String parameterName, Object value) {
        return (MakeOffer) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.makeDeliverable".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link MakeDeliverable#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
     * @return the request
     */
    public MakeDeliverable makeDeliverable(com.meldavik.myswag.model.ApiMyswagIdRequest content) throws java.io.IOException {
      MakeDeliverable result = new MakeDeliverable(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to listing/make_deliverable with an ApiMyswagIdRequest body. Its
     * response type is Void.
     */
    public class MakeDeliverable extends MyswagRequest<Void> {

      private static final String REST_PATH = "listing/make_deliverable";

      /**
       * Create a request for the method "listing.makeDeliverable".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link MakeDeliverable#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
       */
      protected MakeDeliverable(com.meldavik.myswag.model.ApiMyswagIdRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public MakeDeliverable setAlt(java.lang.String alt) {
        return (MakeDeliverable) super.setAlt(alt);
      }

      @Override
      public MakeDeliverable setFields(java.lang.String fields) {
        return (MakeDeliverable) super.setFields(fields);
      }

      @Override
      public MakeDeliverable setKey(java.lang.String key) {
        return (MakeDeliverable) super.setKey(key);
      }

      @Override
      public MakeDeliverable setOauthToken(java.lang.String oauthToken) {
        return (MakeDeliverable) super.setOauthToken(oauthToken);
      }

      @Override
      public MakeDeliverable setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MakeDeliverable) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MakeDeliverable setQuotaUser(java.lang.String quotaUser) {
        return (MakeDeliverable) super.setQuotaUser(quotaUser);
      }

      @Override
      public MakeDeliverable setUserIp(java.lang.String userIp) {
        return (MakeDeliverable) super.setUserIp(userIp);
      }

      @Override
      public MakeDeliverable set(String parameterName, Object value) {
        return (MakeDeliverable) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.markOfferAcceptReject".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link MarkOfferAcceptReject#execute()} method to invoke the remote
     * operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest}
     * @return the request
     */
    public MarkOfferAcceptReject markOfferAcceptReject(com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest content) throws java.io.IOException {
      MarkOfferAcceptReject result = new MarkOfferAcceptReject(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to listing/markOfferAcceptReject with an
     * ApiListingEndpointListingOfferActionRequest body. The response is parsed into Offer.
     */
    public class MarkOfferAcceptReject extends MyswagRequest<com.meldavik.myswag.model.Offer> {

      private static final String REST_PATH = "listing/markOfferAcceptReject";

      /**
       * Create a request for the method "listing.markOfferAcceptReject".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link MarkOfferAcceptReject#execute()} method to invoke the remote
       * operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest}
       */
      protected MarkOfferAcceptReject(com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.Offer.class);
      }

      @Override
      public MarkOfferAcceptReject setAlt(java.lang.String alt) {
        return (MarkOfferAcceptReject) super.setAlt(alt);
      }

      @Override
      public MarkOfferAcceptReject setFields(java.lang.String fields) {
        return (MarkOfferAcceptReject) super.setFields(fields);
      }

      @Override
      public MarkOfferAcceptReject setKey(java.lang.String key) {
        return (MarkOfferAcceptReject) super.setKey(key);
      }

      @Override
      public MarkOfferAcceptReject setOauthToken(java.lang.String oauthToken) {
        return (MarkOfferAcceptReject) super.setOauthToken(oauthToken);
      }

      @Override
      public MarkOfferAcceptReject setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MarkOfferAcceptReject) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MarkOfferAcceptReject setQuotaUser(java.lang.String quotaUser) {
        return (MarkOfferAcceptReject) super.setQuotaUser(quotaUser);
      }

      @Override
      public MarkOfferAcceptReject setUserIp(java.lang.String userIp) {
        return (MarkOfferAcceptReject) super.setUserIp(userIp);
      }

      @Override
      public MarkOfferAcceptReject set(String parameterName, Object value) {
        return (MarkOfferAcceptReject) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.put".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Put#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage}
     * @return the request
     */
    public Put put(com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage content) throws java.io.IOException {
      Put result = new Put(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to listing/put. It shares its body type with PutFeed but parses a
     * Listing where PutFeed parses a FeedItem.
     */
    public class Put extends MyswagRequest<com.meldavik.myswag.model.Listing> {

      private static final String REST_PATH = "listing/put";

      /**
       * Create a request for the method "listing.put".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Put#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must be
       * called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage}
       */
      protected Put(com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.Listing.class);
      }

      @Override
      public Put setAlt(java.lang.String alt) {
        return (Put) super.setAlt(alt);
      }

      @Override
      public Put setFields(java.lang.String fields) {
        return (Put) super.setFields(fields);
      }

      @Override
      public Put setKey(java.lang.String key) {
        return (Put) super.setKey(key);
      }

      @Override
      public Put setOauthToken(java.lang.String oauthToken) {
        return (Put) super.setOauthToken(oauthToken);
      }

      @Override
      public Put setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Put) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Put setQuotaUser(java.lang.String quotaUser) {
        return (Put) super.setQuotaUser(quotaUser);
      }

      @Override
      public Put setUserIp(java.lang.String userIp) {
        return (Put) super.setUserIp(userIp);
      }

      @Override
      public Put set(String parameterName, Object value) {
        return (Put) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.putWTB".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link PutWTB#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage}
     * @return the request
     */
    public PutWTB putWTB(com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage content) throws java.io.IOException {
      PutWTB result = new PutWTB(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to listing/putWTB with an
     * ApiListingEndpointAddWTBListingRequestMessage body and parses a Listing. PutWTBFeed takes
     * the same body type.
     */
    public class PutWTB extends MyswagRequest<com.meldavik.myswag.model.Listing> {

      private static final String REST_PATH = "listing/putWTB";

      /**
       * Create a request for the method "listing.putWTB".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link PutWTB#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage}
       */
      protected PutWTB(com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.Listing.class);
      }

      @Override
      public PutWTB setAlt(java.lang.String alt) {
        return (PutWTB) super.setAlt(alt);
      }

      @Override
      public PutWTB setFields(java.lang.String fields) {
        return (PutWTB) super.setFields(fields);
      }

      @Override
      public PutWTB setKey(java.lang.String key) {
        return (PutWTB) super.setKey(key);
      }

      @Override
      public PutWTB setOauthToken(java.lang.String oauthToken) {
        return (PutWTB) super.setOauthToken(oauthToken);
      }

      @Override
      public PutWTB setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (PutWTB) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public PutWTB setQuotaUser(java.lang.String quotaUser) {
        return (PutWTB) super.setQuotaUser(quotaUser);
      }

      @Override
      public PutWTB setUserIp(java.lang.String userIp) {
        return (PutWTB) super.setUserIp(userIp);
      }

      @Override
      public PutWTB set(String parameterName, Object value) {
        return (PutWTB) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.putWTBFeed".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link PutWTBFeed#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage}
     * @return the request
     */
    public PutWTBFeed putWTBFeed(com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage content) throws java.io.IOException {
      PutWTBFeed result = new PutWTBFeed(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to listing/putWTB_feed. It takes the same body type as PutWTB but
     * parses a FeedItem instead of a Listing.
     */
    public class PutWTBFeed extends MyswagRequest<com.meldavik.myswag.model.FeedItem> {

      /**
       * The wire path mixes camel case and an underscore and has to match the server exactly. It
       * is not derived from the method name putWTBFeed, so renaming the class or method leaves it
       * unchanged.
       */
      private static final String REST_PATH = "listing/putWTB_feed";

      /**
       * Create a request for the method "listing.putWTBFeed".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link PutWTBFeed#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage}
       */
      protected PutWTBFeed(com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.FeedItem.class);
      }

      @Override
      public PutWTBFeed setAlt(java.lang.String alt) {
        return (PutWTBFeed) super.setAlt(alt);
      }

      @Override
      public PutWTBFeed setFields(java.lang.String fields) {
        return (PutWTBFeed) super.setFields(fields);
      }

      @Override
      public PutWTBFeed setKey(java.lang.String key) {
        return (PutWTBFeed) super.setKey(key);
      }

      @Override
      public PutWTBFeed setOauthToken(java.lang.String oauthToken) {
        return (PutWTBFeed) super.setOauthToken(oauthToken);
      }

      @Override
      public PutWTBFeed setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (PutWTBFeed) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public PutWTBFeed setQuotaUser(java.lang.String quotaUser) {
        return (PutWTBFeed) super.setQuotaUser(quotaUser);
      }

      @Override
      public PutWTBFeed setUserIp(java.lang.String userIp) {
        return (PutWTBFeed) super.setUserIp(userIp);
      }

      @Override
      public PutWTBFeed set(String parameterName, Object value) {
        return (PutWTBFeed) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.putFeed".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link PutFeed#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage}
     * @return the request
     */
    public PutFeed putFeed(com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage content) throws java.io.IOException {
      PutFeed result = new PutFeed(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to listing/put_feed. It takes the same body type as Put but parses a
     * FeedItem instead of a Listing.
     */
    public class PutFeed extends MyswagRequest<com.meldavik.myswag.model.FeedItem> {

      private static final String REST_PATH = "listing/put_feed";

      /**
       * Create a request for the method "listing.putFeed".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link PutFeed#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage}
       */
      protected PutFeed(com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.FeedItem.class);
      }

      @Override
      public PutFeed setAlt(java.lang.String alt) {
        return (PutFeed) super.setAlt(alt);
      }

      @Override
      public PutFeed setFields(java.lang.String fields) {
        return (PutFeed) super.setFields(fields);
      }

      @Override
      public PutFeed setKey(java.lang.String key) {
        return (PutFeed) super.setKey(key);
      }

      @Override
      public PutFeed setOauthToken(java.lang.String oauthToken) {
        return (PutFeed) super.setOauthToken(oauthToken);
      }

      @Override
      public PutFeed setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (PutFeed) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public PutFeed setQuotaUser(java.lang.String quotaUser) {
        return (PutFeed) super.setQuotaUser(quotaUser);
      }

      @Override
      public PutFeed setUserIp(java.lang.String userIp) {
        return (PutFeed) super.setUserIp(userIp);
      }

      @Override
      public PutFeed set(String parameterName, Object value) {
        return (PutFeed) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.search".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Search#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Search search() throws java.io.IOException {
      Search result = new Search();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to listing/search. Its three string parameters, cursor, query and
     * near, are all optional, and the response is parsed into ListingCollection.
     */
    public class Search extends MyswagRequest<com.meldavik.myswag.model.ListingCollection> {

      private static final String REST_PATH = "listing/search";

      /**
       * Create a request for the method "listing.search".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Search#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Search() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.ListingCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Search setAlt(java.lang.String alt) {
        return (Search) super.setAlt(alt);
      }

      @Override
      public Search setFields(java.lang.String fields) {
        return (Search) super.setFields(fields);
      }

      @Override
      public Search setKey(java.lang.String key) {
        return (Search) super.setKey(key);
      }

      @Override
      public Search setOauthToken(java.lang.String oauthToken) {
        return (Search) super.setOauthToken(oauthToken);
      }

      @Override
      public Search setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Search) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Search setQuotaUser(java.lang.String quotaUser) {
        return (Search) super.setQuotaUser(quotaUser);
      }

      @Override
      public Search setUserIp(java.lang.String userIp) {
        return (Search) super.setUserIp(userIp);
      }

      /**
       * This is sent as the cursor parameter and is omitted while null.
       */
      @com.google.api.client.util.Key
      private java.lang.String cursor;

      public java.lang.String getCursor() {
        return cursor;
      }

      public Search setCursor(java.lang.String cursor) {
        this.cursor = cursor;
        return this;
      }

      /**
       * This is sent as the query parameter and is omitted while null. No length or format check
       * is applied here.
       */
      @com.google.api.client.util.Key
      private java.lang.String query;

      public java.lang.String getQuery() {
        return query;
      }

      public Search setQuery(java.lang.String query) {
        this.query = query;
        return this;
      }

      /**
       * This is sent as the near parameter and is omitted while null. The string is passed through
       * unchanged, without any format check.
       */
      @com.google.api.client.util.Key
      private java.lang.String near;

      public java.lang.String getNear() {
        return near;
      }

      public Search setNear(java.lang.String near) {
        this.near = near;
        return this;
      }

      @Override
      public Search set(String parameterName, Object value) {
        return (Search) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.takedown".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Takedown#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
     * @return the request
     */
    public Takedown takedown(com.meldavik.myswag.model.ApiMyswagIdRequest content) throws java.io.IOException {
      Takedown result = new Takedown(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to listing/takedown with an ApiMyswagIdRequest body. Its response
     * type is Void.
     */
    public class Takedown extends MyswagRequest<Void> {

      private static final String REST_PATH = "listing/takedown";

      /**
       * Create a request for the method "listing.takedown".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Takedown#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
       */
      protected Takedown(com.meldavik.myswag.model.ApiMyswagIdRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public Takedown setAlt(java.lang.String alt) {
        return (Takedown) super.setAlt(alt);
      }

      @Override
      public Takedown setFields(java.lang.String fields) {
        return (Takedown) super.setFields(fields);
      }

      @Override
      public Takedown setKey(java.lang.String key) {
        return (Takedown) super.setKey(key);
      }

      @Override
      public Takedown setOauthToken(java.lang.String oauthToken) {
        return (Takedown) super.setOauthToken(oauthToken);
      }

      @Override
      public Takedown setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Takedown) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Takedown setQuotaUser(java.lang.String quotaUser) {
        return (Takedown) super.setQuotaUser(quotaUser);
      }

      @Override
      public Takedown setUserIp(java.lang.String userIp) {
        return (Takedown) super.setUserIp(userIp);
      }

      @Override
      public Takedown set(String parameterName, Object value) {
        return (Takedown) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.updateListing".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link UpdateListing#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingUpdate}
     * @return the request
     */
    public UpdateListing updateListing(com.meldavik.myswag.model.ApiListingEndpointListingUpdate content) throws java.io.IOException {
      UpdateListing result = new UpdateListing(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to listing/update_listing with an ApiListingEndpointListingUpdate
     * body. The updated Listing is parsed as the result.
     */
    public class UpdateListing extends MyswagRequest<com.meldavik.myswag.model.Listing> {

      private static final String REST_PATH = "listing/update_listing";

      /**
       * Create a request for the method "listing.updateListing".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link UpdateListing#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingUpdate}
       */
      protected UpdateListing(com.meldavik.myswag.model.ApiListingEndpointListingUpdate content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.Listing.class);
      }

      @Override
      public UpdateListing setAlt(java.lang.String alt) {
        return (UpdateListing) super.setAlt(alt);
      }

      @Override
      public UpdateListing setFields(java.lang.String fields) {
        return (UpdateListing) super.setFields(fields);
      }

      @Override
      public UpdateListing setKey(java.lang.String key) {
        return (UpdateListing) super.setKey(key);
      }

      @Override
      public UpdateListing setOauthToken(java.lang.String oauthToken) {
        return (UpdateListing) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateListing setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateListing) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateListing setQuotaUser(java.lang.String quotaUser) {
        return (UpdateListing) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateListing setUserIp(java.lang.String userIp) {
        return (UpdateListing) super.setUserIp(userIp);
      }

      @Override
      public UpdateListing set(String parameterName, Object value) {
        return (UpdateListing) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "listing.updatePrice".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link UpdatePrice#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingPriceUpdate}
     * @return the request
     */
    public UpdatePrice updatePrice(com.meldavik.myswag.model.ApiListingEndpointListingPriceUpdate content) throws java.io.IOException {
      UpdatePrice result = new UpdatePrice(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to listing/update_price with an ApiListingEndpointListingPriceUpdate
     * body. Its response type is Void, unlike UpdateListing, which returns a Listing.
     */
    public class UpdatePrice extends MyswagRequest<Void> {

      private static final String REST_PATH = "listing/update_price";

      /**
       * Create a request for the method "listing.updatePrice".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link UpdatePrice#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiListingEndpointListingPriceUpdate}
       */
      protected UpdatePrice(com.meldavik.myswag.model.ApiListingEndpointListingPriceUpdate content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public UpdatePrice setAlt(java.lang.String alt) {
        return (UpdatePrice) super.setAlt(alt);
      }

      @Override
      public UpdatePrice setFields(java.lang.String fields) {
        return (UpdatePrice) super.setFields(fields);
      }

      @Override
      public UpdatePrice setKey(java.lang.String key) {
        return (UpdatePrice) super.setKey(key);
      }

      @Override
      public UpdatePrice setOauthToken(java.lang.String oauthToken) {
        return (UpdatePrice) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdatePrice setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdatePrice) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdatePrice setQuotaUser(java.lang.String quotaUser) {
        return (UpdatePrice) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdatePrice setUserIp(java.lang.String userIp) {
        return (UpdatePrice) super.setUserIp(userIp);
      }

      @Override
      public UpdatePrice set(String parameterName, Object value) {
        return (UpdatePrice) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Order collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Myswag myswag = new Myswag(...);}
   *   {@code Myswag.Order.Create request = myswag.order().create(content);}
   * </pre>
   *
   * @return the resource collection
   */
  public Order order() {
    // Each call returns a new, stateless Order collection bound to this client.
    return new Order();
  }

  /**
   * The "order" collection of methods.
   */
  public class Order {

    /**
     * Create a request for the method "order.checkFulfillment".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link CheckFulfillment#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckRequest}
     * @return the request
     */
    public CheckFulfillment checkFulfillment(com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckRequest content) throws java.io.IOException {
      CheckFulfillment result = new CheckFulfillment(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to order/checkFulfillment. Both the body and the response use the
     * ApiOrderEndpointOrderFulfillmentCheck request and response types.
     */
    public class CheckFulfillment extends MyswagRequest<com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckResponse> {

      private static final String REST_PATH = "order/checkFulfillment";

      /**
       * Create a request for the method "order.checkFulfillment".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link CheckFulfillment#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckRequest}
       */
      protected CheckFulfillment(com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckResponse.class);
      }

      @Override
      public CheckFulfillment setAlt(java.lang.String alt) {
        return (CheckFulfillment) super.setAlt(alt);
      }

      @Override
      public CheckFulfillment setFields(java.lang.String fields) {
        return (CheckFulfillment) super.setFields(fields);
      }

      @Override
      public CheckFulfillment setKey(java.lang.String key) {
        return (CheckFulfillment) super.setKey(key);
      }

      @Override
      public CheckFulfillment setOauthToken(java.lang.String oauthToken) {
        return (CheckFulfillment) super.setOauthToken(oauthToken);
      }

      @Override
      public CheckFulfillment setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (CheckFulfillment) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public CheckFulfillment setQuotaUser(java.lang.String quotaUser) {
        return (CheckFulfillment) super.setQuotaUser(quotaUser);
      }

      @Override
      public CheckFulfillment setUserIp(java.lang.String userIp) {
        return (CheckFulfillment) super.setUserIp(userIp);
      }

      @Override
      public CheckFulfillment set(String parameterName, Object value) {
        return (CheckFulfillment) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "order.create".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Create#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiOrderEndpointOrderCreateRequest}
     * @return the request
     */
    public Create create(com.meldavik.myswag.model.ApiOrderEndpointOrderCreateRequest content) throws java.io.IOException {
      Create result = new Create(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to order/create with an ApiOrderEndpointOrderCreateRequest body. The
     * response is parsed into the Order model.
     */
    public class Create extends MyswagRequest<com.meldavik.myswag.model.Order> {

      private static final String REST_PATH = "order/create";

      /**
       * Create a request for the method "order.create".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Create#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiOrderEndpointOrderCreateRequest}
       */
      protected Create(com.meldavik.myswag.model.ApiOrderEndpointOrderCreateRequest content) {
        // The model type is written in full because a bare Order here would mean the enclosing
        // Myswag.Order collection class.
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.Order.class);
      }

      @Override
      public Create setAlt(java.lang.String alt) {
        return (Create) super.setAlt(alt);
      }

      @Override
      public Create setFields(java.lang.String fields) {
        return (Create) super.setFields(fields);
      }

      @Override
      public Create setKey(java.lang.String key) {
        return (Create) super.setKey(key);
      }

      @Override
      public Create setOauthToken(java.lang.String oauthToken) {
        return (Create) super.setOauthToken(oauthToken);
      }

      @Override
      public Create setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Create) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Create setQuotaUser(java.lang.String quotaUser) {
        return (Create) super.setQuotaUser(quotaUser);
      }

      @Override
      public Create setUserIp(java.lang.String userIp) {
        return (Create) super.setUserIp(userIp);
      }

      @Override
      public Create set(String parameterName, Object value) {
        return (Create) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Udr collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Myswag myswag = new Myswag(...);}
   *   {@code Myswag.Udr.UdrAdd request = myswag.udr().udrAdd(content);}
   * </pre>
   *
   * @return the resource collection
   */
  public Udr udr() {
    // Each call returns a new, stateless Udr collection bound to this client.
    return new Udr();
  }

  /**
   * The "udr" collection of methods.
   */
  public class Udr {

    /**
     * Create a request for the method "udr.udrAdd".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link UdrAdd#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUdrEndpointUDRRequestMessage}
     * @return the request
     */
    public UdrAdd udrAdd(com.meldavik.myswag.model.ApiUdrEndpointUDRRequestMessage content) throws java.io.IOException {
      UdrAdd result = new UdrAdd(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to udr/udr_add with an ApiUdrEndpointUDRRequestMessage body. Its
     * response type is Void.
     */
    public class UdrAdd extends MyswagRequest<Void> {

      private static final String REST_PATH = "udr/udr_add";

      /**
       * Create a request for the method "udr.udrAdd".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link UdrAdd#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUdrEndpointUDRRequestMessage}
       */
      protected UdrAdd(com.meldavik.myswag.model.ApiUdrEndpointUDRRequestMessage content) {
        super(Myswag.this, "PUT", REST_PATH, content, Void.class);
      }

      @Override
      public UdrAdd setAlt(java.lang.String alt) {
        return (UdrAdd) super.setAlt(alt);
      }

      @Override
      public UdrAdd setFields(java.lang.String fields) {
        return (UdrAdd) super.setFields(fields);
      }

      @Override
      public UdrAdd setKey(java.lang.String key) {
        return (UdrAdd) super.setKey(key);
      }

      @Override
      public UdrAdd setOauthToken(java.lang.String oauthToken) {
        return (UdrAdd) super.setOauthToken(oauthToken);
      }

      @Override
      public UdrAdd setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UdrAdd) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UdrAdd setQuotaUser(java.lang.String quotaUser) {
        return (UdrAdd) super.setQuotaUser(quotaUser);
      }

      @Override
      public UdrAdd setUserIp(java.lang.String userIp) {
        return (UdrAdd) super.setUserIp(userIp);
      }

      @Override
      public UdrAdd set(String parameterName, Object value) {
        return (UdrAdd) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the User collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Myswag myswag = new Myswag(...);}
   *   {@code Myswag.User.Current request = myswag.user().current();}
   * </pre>
   *
   * @return the resource collection
   */
  public User user() {
    // Each call returns a new, stateless User collection bound to this client.
    return new User();
  }

  /**
   * The "user" collection of methods.
   */
  public class User {

    /**
     * Create a request for the method "user.addLocation".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link AddLocation#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest}
     * @return the request
     */
    public AddLocation addLocation(com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest content) throws java.io.IOException {
      AddLocation result = new AddLocation(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to user/add_location and parses a UserLocation. UpdateLocation
     * returns the same type but uses POST.
     */
    public class AddLocation extends MyswagRequest<com.meldavik.myswag.model.UserLocation> {

      private static final String REST_PATH = "user/add_location";

      /**
       * Create a request for the method "user.addLocation".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link AddLocation#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest}
       */
      protected AddLocation(com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest content) {
        super(Myswag.this, "PUT", REST_PATH, content, com.meldavik.myswag.model.UserLocation.class);
      }

      @Override
      public AddLocation setAlt(java.lang.String alt) {
        return (AddLocation) super.setAlt(alt);
      }

      @Override
      public AddLocation setFields(java.lang.String fields) {
        return (AddLocation) super.setFields(fields);
      }

      @Override
      public AddLocation setKey(java.lang.String key) {
        return (AddLocation) super.setKey(key);
      }

      @Override
      public AddLocation setOauthToken(java.lang.String oauthToken) {
        return (AddLocation) super.setOauthToken(oauthToken);
      }

      @Override
      public AddLocation setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (AddLocation) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public AddLocation setQuotaUser(java.lang.String quotaUser) {
        return (AddLocation) super.setQuotaUser(quotaUser);
      }

      @Override
      public AddLocation setUserIp(java.lang.String userIp) {
        return (AddLocation) super.setUserIp(userIp);
      }

      @Override
      public AddLocation set(String parameterName, Object value) {
        return (AddLocation) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.addSaveListing".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link AddSaveListing#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
     * @return the request
     */
    public AddSaveListing addSaveListing(com.meldavik.myswag.model.ApiMyswagIdRequest content) throws java.io.IOException {
      AddSaveListing result = new AddSaveListing(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends PUT to user/add_save_listing with an ApiMyswagIdRequest body and a Void
     * response. Its counterpart, RemoveSaveListing, uses POST with the same body type.
     */
    public class AddSaveListing extends MyswagRequest<Void> {

      private static final String REST_PATH = "user/add_save_listing";

      /**
       * Create a request for the method "user.addSaveListing".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link AddSaveListing#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
       */
      protected AddSaveListing(com.meldavik.myswag.model.ApiMyswagIdRequest content) {
        super(Myswag.this, "PUT", REST_PATH, content, Void.class);
      }

      @Override
      public AddSaveListing setAlt(java.lang.String alt) {
        return (AddSaveListing) super.setAlt(alt);
      }

      @Override
      public AddSaveListing setFields(java.lang.String fields) {
        return (AddSaveListing) super.setFields(fields);
      }

      @Override
      public AddSaveListing setKey(java.lang.String key) {
        return (AddSaveListing) super.setKey(key);
      }

      @Override
      public AddSaveListing setOauthToken(java.lang.String oauthToken) {
        return (AddSaveListing) super.setOauthToken(oauthToken);
      }

      @Override
      public AddSaveListing setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (AddSaveListing) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public AddSaveListing setQuotaUser(java.lang.String quotaUser) {
        return (AddSaveListing) super.setQuotaUser(quotaUser);
      }

      @Override
      public AddSaveListing setUserIp(java.lang.String userIp) {
        return (AddSaveListing) super.setUserIp(userIp);
      }

      @Override
      public AddSaveListing set(String parameterName, Object value) {
        return (AddSaveListing) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.authTokenFb".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link AuthTokenFb#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest}
     * @return the request
     */
    public AuthTokenFb authTokenFb(com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest content) throws java.io.IOException {
      AuthTokenFb result = new AuthTokenFb(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/auth_token/fb with an ApiUserEndpointAuthTokenRequest body.
     * The response is parsed into ApiUserEndpointAuthTokenResponse.
     */
    public class AuthTokenFb extends MyswagRequest<com.meldavik.myswag.model.ApiUserEndpointAuthTokenResponse> {

      /**
       * A path may hold several segments, and the slashes go through as written. With the defaults
       * this gives myswag/v1/user/auth_token/fb under the root URL.
       */
      private static final String REST_PATH = "user/auth_token/fb";

      /**
       * Create a request for the method "user.authTokenFb".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link AuthTokenFb#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest}
       */
      protected AuthTokenFb(com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.ApiUserEndpointAuthTokenResponse.class);
      }

      @Override
      public AuthTokenFb setAlt(java.lang.String alt) {
        return (AuthTokenFb) super.setAlt(alt);
      }

      @Override
      public AuthTokenFb setFields(java.lang.String fields) {
        return (AuthTokenFb) super.setFields(fields);
      }

      @Override
      public AuthTokenFb setKey(java.lang.String key) {
        return (AuthTokenFb) super.setKey(key);
      }

      @Override
      public AuthTokenFb setOauthToken(java.lang.String oauthToken) {
        return (AuthTokenFb) super.setOauthToken(oauthToken);
      }

      @Override
      public AuthTokenFb setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (AuthTokenFb) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public AuthTokenFb setQuotaUser(java.lang.String quotaUser) {
        return (AuthTokenFb) super.setQuotaUser(quotaUser);
      }

      @Override
      public AuthTokenFb setUserIp(java.lang.String userIp) {
        return (AuthTokenFb) super.setUserIp(userIp);
      }

      @Override
      public AuthTokenFb set(String parameterName, Object value) {
        return (AuthTokenFb) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.current".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Current#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Current current() throws java.io.IOException {
      Current result = new Current();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/current. It has no parameters of its own, and the response is
     * parsed into the User model.
     */
    public class Current extends MyswagRequest<com.meldavik.myswag.model.User> {

      private static final String REST_PATH = "user/current";

      /**
       * Create a request for the method "user.current".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Current#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Current() {
        // The model type is spelled out in full because, inside this file, the bare name User
        // means the enclosing Myswag.User collection class.
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.User.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Current setAlt(java.lang.String alt) {
        return (Current) super.setAlt(alt);
      }

      @Override
      public Current setFields(java.lang.String fields) {
        return (Current) super.setFields(fields);
      }

      @Override
      public Current setKey(java.lang.String key) {
        return (Current) super.setKey(key);
      }

      @Override
      public Current setOauthToken(java.lang.String oauthToken) {
        return (Current) super.setOauthToken(oauthToken);
      }

      @Override
      public Current setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Current) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Current setQuotaUser(java.lang.String quotaUser) {
        return (Current) super.setQuotaUser(quotaUser);
      }

      @Override
      public Current setUserIp(java.lang.String userIp) {
        return (Current) super.setUserIp(userIp);
      }

      @Override
      public Current set(String parameterName, Object value) {
        return (Current) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.devices".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Devices#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Devices devices() throws java.io.IOException {
      Devices result = new Devices();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/devices with an optional id. The response is parsed into
     * UserDeviceRegistrationCollection.
     */
    public class Devices extends MyswagRequest<com.meldavik.myswag.model.UserDeviceRegistrationCollection> {

      private static final String REST_PATH = "user/devices";

      /**
       * Create a request for the method "user.devices".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Devices#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Devices() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.UserDeviceRegistrationCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Devices setAlt(java.lang.String alt) {
        return (Devices) super.setAlt(alt);
      }

      @Override
      public Devices setFields(java.lang.String fields) {
        return (Devices) super.setFields(fields);
      }

      @Override
      public Devices setKey(java.lang.String key) {
        return (Devices) super.setKey(key);
      }

      @Override
      public Devices setOauthToken(java.lang.String oauthToken) {
        return (Devices) super.setOauthToken(oauthToken);
      }

      @Override
      public Devices setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Devices) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Devices setQuotaUser(java.lang.String quotaUser) {
        return (Devices) super.setQuotaUser(quotaUser);
      }

      @Override
      public Devices setUserIp(java.lang.String userIp) {
        return (Devices) super.setUserIp(userIp);
      }

      /**
       * This is sent as the id parameter and is omitted while null. No check is applied.
       */
      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      public Devices setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public Devices set(String parameterName, Object value) {
        return (Devices) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.followers".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Followers#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Followers followers() throws java.io.IOException {
      Followers result = new Followers();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/followers with an optional id. The response is parsed into
     * UserCollection.
     */
    public class Followers extends MyswagRequest<com.meldavik.myswag.model.UserCollection> {

      private static final String REST_PATH = "user/followers";

      /**
       * Create a request for the method "user.followers".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Followers#execute()} method to invoke the remote operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Followers() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.UserCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Followers setAlt(java.lang.String alt) {
        return (Followers) super.setAlt(alt);
      }

      @Override
      public Followers setFields(java.lang.String fields) {
        return (Followers) super.setFields(fields);
      }

      @Override
      public Followers setKey(java.lang.String key) {
        return (Followers) super.setKey(key);
      }

      @Override
      public Followers setOauthToken(java.lang.String oauthToken) {
        return (Followers) super.setOauthToken(oauthToken);
      }

      @Override
      public Followers setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Followers) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Followers setQuotaUser(java.lang.String quotaUser) {
        return (Followers) super.setQuotaUser(quotaUser);
      }

      @Override
      public Followers setUserIp(java.lang.String userIp) {
        return (Followers) super.setUserIp(userIp);
      }

      /**
       * This is sent as the id parameter and is omitted while null. No check is applied.
       */
      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      public Followers setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public Followers set(String parameterName, Object value) {
        return (Followers) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.getSavedListings".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetSavedListings#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetSavedListings getSavedListings() throws java.io.IOException {
      GetSavedListings result = new GetSavedListings();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/getSavedListings. It parses the same ListingCollection type
     * as listing.search.
     */
    public class GetSavedListings extends MyswagRequest<com.meldavik.myswag.model.ListingCollection> {

      private static final String REST_PATH = "user/getSavedListings";

      /**
       * Create a request for the method "user.getSavedListings".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link GetSavedListings#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetSavedListings() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.ListingCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetSavedListings setAlt(java.lang.String alt) {
        return (GetSavedListings) super.setAlt(alt);
      }

      @Override
      public GetSavedListings setFields(java.lang.String fields) {
        return (GetSavedListings) super.setFields(fields);
      }

      @Override
      public GetSavedListings setKey(java.lang.String key) {
        return (GetSavedListings) super.setKey(key);
      }

      @Override
      public GetSavedListings setOauthToken(java.lang.String oauthToken) {
        return (GetSavedListings) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSavedListings setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetSavedListings) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSavedListings setQuotaUser(java.lang.String quotaUser) {
        return (GetSavedListings) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSavedListings setUserIp(java.lang.String userIp) {
        return (GetSavedListings) super.setUserIp(userIp);
      }

      @Override
      public GetSavedListings set(String parameterName, Object value) {
        return (GetSavedListings) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.getUserOffers".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetUserOffers#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetUserOffers getUserOffers() throws java.io.IOException {
      GetUserOffers result = new GetUserOffers();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/getUserOffers. It parses the same OfferCollection type as the
     * listing offer lookups.
     */
    public class GetUserOffers extends MyswagRequest<com.meldavik.myswag.model.OfferCollection> {

      private static final String REST_PATH = "user/getUserOffers";

      /**
       * Create a request for the method "user.getUserOffers".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link GetUserOffers#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetUserOffers() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.OfferCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetUserOffers setAlt(java.lang.String alt) {
        return (GetUserOffers) super.setAlt(alt);
      }

      @Override
      public GetUserOffers setFields(java.lang.String fields) {
        return (GetUserOffers) super.setFields(fields);
      }

      @Override
      public GetUserOffers setKey(java.lang.String key) {
        return (GetUserOffers) super.setKey(key);
      }

      @Override
      public GetUserOffers setOauthToken(java.lang.String oauthToken) {
        return (GetUserOffers) super.setOauthToken(oauthToken);
      }

      @Override
      public GetUserOffers setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetUserOffers) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetUserOffers setQuotaUser(java.lang.String quotaUser) {
        return (GetUserOffers) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetUserOffers setUserIp(java.lang.String userIp) {
        return (GetUserOffers) super.setUserIp(userIp);
      }

      @Override
      public GetUserOffers set(String parameterName, Object value) {
        return (GetUserOffers) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.getWalletBalance".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetWalletBalance#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetWalletBalance getWalletBalance() throws java.io.IOException {
      GetWalletBalance result = new GetWalletBalance();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/getWalletBalance. The response is parsed into
     * ApiUserEndpointWalletBalanceResponse.
     */
    public class GetWalletBalance extends MyswagRequest<com.meldavik.myswag.model.ApiUserEndpointWalletBalanceResponse> {

      private static final String REST_PATH = "user/getWalletBalance";

      /**
       * Create a request for the method "user.getWalletBalance".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link GetWalletBalance#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetWalletBalance() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.ApiUserEndpointWalletBalanceResponse.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetWalletBalance setAlt(java.lang.String alt) {
        return (GetWalletBalance) super.setAlt(alt);
      }

      @Override
      public GetWalletBalance setFields(java.lang.String fields) {
        return (GetWalletBalance) super.setFields(fields);
      }

      @Override
      public GetWalletBalance setKey(java.lang.String key) {
        return (GetWalletBalance) super.setKey(key);
      }

      @Override
      public GetWalletBalance setOauthToken(java.lang.String oauthToken) {
        return (GetWalletBalance) super.setOauthToken(oauthToken);
      }

      @Override
      public GetWalletBalance setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetWalletBalance) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetWalletBalance setQuotaUser(java.lang.String quotaUser) {
        return (GetWalletBalance) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetWalletBalance setUserIp(java.lang.String userIp) {
        return (GetWalletBalance) super.setUserIp(userIp);
      }

      @Override
      public GetWalletBalance set(String parameterName, Object value) {
        return (GetWalletBalance) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.getById".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link GetById#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetById getById() throws java.io.IOException {
      GetById result = new GetById();
      initialize(result);
      return result;
    }

    /**
     * This GetById is a separate class from Listing.GetById. Both have an optional id and the same
     * path shape, but this one parses a User. Code that imports both has to qualify them as
     * Myswag.User.GetById and Myswag.Listing.GetById.
     */
    public class GetById extends MyswagRequest<com.meldavik.myswag.model.User> {

      private static final String REST_PATH = "user/get_by_id";

      /**
       * Create a request for the method "user.getById".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link GetById#execute()} method to invoke the remote operation. <p>
       * {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetById() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.User.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetById setAlt(java.lang.String alt) {
        return (GetById) super.setAlt(alt);
      }

      @Override
      public GetById setFields(java.lang.String fields) {
        return (GetById) super.setFields(fields);
      }

      @Override
      public GetById setKey(java.lang.String key) {
        return (GetById) super.setKey(key);
      }

      @Override
      public GetById setOauthToken(java.lang.String oauthToken) {
        return (GetById) super.setOauthToken(oauthToken);
      }

      @Override
      public GetById setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetById) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetById setQuotaUser(java.lang.String quotaUser) {
        return (GetById) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetById setUserIp(java.lang.String userIp) {
        return (GetById) super.setUserIp(userIp);
      }

      /**
       * This is sent as the id parameter and is omitted while null. The factory takes no id, so a
       * request without setId carries none.
       */
      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      public GetById setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public GetById set(String parameterName, Object value) {
        return (GetById) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.locations".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link Locations#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Locations locations() throws java.io.IOException {
      Locations result = new Locations();
      initialize(result);
      return result;
    }

    /**
     * This request sends GET to user/locations with an optional id. The response is parsed into
     * UserLocationCollection.
     */
    public class Locations extends MyswagRequest<com.meldavik.myswag.model.UserLocationCollection> {

      private static final String REST_PATH = "user/locations";

      /**
       * Create a request for the method "user.locations".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link Locations#execute()} method to invoke the remote operation. <p>
       * {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Locations() {
        super(Myswag.this, "GET", REST_PATH, null, com.meldavik.myswag.model.UserLocationCollection.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Locations setAlt(java.lang.String alt) {
        return (Locations) super.setAlt(alt);
      }

      @Override
      public Locations setFields(java.lang.String fields) {
        return (Locations) super.setFields(fields);
      }

      @Override
      public Locations setKey(java.lang.String key) {
        return (Locations) super.setKey(key);
      }

      @Override
      public Locations setOauthToken(java.lang.String oauthToken) {
        return (Locations) super.setOauthToken(oauthToken);
      }

      @Override
      public Locations setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Locations) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Locations setQuotaUser(java.lang.String quotaUser) {
        return (Locations) super.setQuotaUser(quotaUser);
      }

      @Override
      public Locations setUserIp(java.lang.String userIp) {
        return (Locations) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long id;

      public java.lang.Long getId() {
        return id;
      }

      public Locations setId(java.lang.Long id) {
        this.id = id;
        return this;
      }

      @Override
      public Locations set(String parameterName, Object value) {
        return (Locations) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.removeLocation".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link RemoveLocation#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiMyswagKeyRequest}
     * @return the request
     */
    public RemoveLocation removeLocation(com.meldavik.myswag.model.ApiMyswagKeyRequest content) throws java.io.IOException {
      RemoveLocation result = new RemoveLocation(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/remove_location. Its body is an ApiMyswagKeyRequest, not the
     * ApiMyswagIdRequest used by the listing removals, and its response type is Void.
     */
    public class RemoveLocation extends MyswagRequest<Void> {

      private static final String REST_PATH = "user/remove_location";

      /**
       * Create a request for the method "user.removeLocation".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link RemoveLocation#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiMyswagKeyRequest}
       */
      protected RemoveLocation(com.meldavik.myswag.model.ApiMyswagKeyRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public RemoveLocation setAlt(java.lang.String alt) {
        return (RemoveLocation) super.setAlt(alt);
      }

      @Override
      public RemoveLocation setFields(java.lang.String fields) {
        return (RemoveLocation) super.setFields(fields);
      }

      @Override
      public RemoveLocation setKey(java.lang.String key) {
        return (RemoveLocation) super.setKey(key);
      }

      @Override
      public RemoveLocation setOauthToken(java.lang.String oauthToken) {
        return (RemoveLocation) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveLocation setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RemoveLocation) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveLocation setQuotaUser(java.lang.String quotaUser) {
        return (RemoveLocation) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveLocation setUserIp(java.lang.String userIp) {
        return (RemoveLocation) super.setUserIp(userIp);
      }

      @Override
      public RemoveLocation set(String parameterName, Object value) {
        return (RemoveLocation) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.removeSaveListing".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link RemoveSaveListing#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
     * @return the request
     */
    public RemoveSaveListing removeSaveListing(com.meldavik.myswag.model.ApiMyswagIdRequest content) throws java.io.IOException {
      RemoveSaveListing result = new RemoveSaveListing(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/remove_save_listing with an ApiMyswagIdRequest body and a
     * Void response.
     */
    public class RemoveSaveListing extends MyswagRequest<Void> {

      private static final String REST_PATH = "user/remove_save_listing";

      /**
       * Create a request for the method "user.removeSaveListing".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link RemoveSaveListing#execute()} method to invoke the remote operation.
       * <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiMyswagIdRequest}
       */
      protected RemoveSaveListing(com.meldavik.myswag.model.ApiMyswagIdRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public RemoveSaveListing setAlt(java.lang.String alt) {
        return (RemoveSaveListing) super.setAlt(alt);
      }

      @Override
      public RemoveSaveListing setFields(java.lang.String fields) {
        return (RemoveSaveListing) super.setFields(fields);
      }

      @Override
      public RemoveSaveListing setKey(java.lang.String key) {
        return (RemoveSaveListing) super.setKey(key);
      }

      @Override
      public RemoveSaveListing setOauthToken(java.lang.String oauthToken) {
        return (RemoveSaveListing) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveSaveListing setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RemoveSaveListing) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveSaveListing setQuotaUser(java.lang.String quotaUser) {
        return (RemoveSaveListing) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveSaveListing setUserIp(java.lang.String userIp) {
        return (RemoveSaveListing) super.setUserIp(userIp);
      }

      @Override
      public RemoveSaveListing set(String parameterName, Object value) {
        return (RemoveSaveListing) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.sendMessageNotification".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link SendMessageNotification#execute()} method to invoke the remote
     * operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointMessageNotificationRequest}
     * @return the request
     */
    public SendMessageNotification sendMessageNotification(com.meldavik.myswag.model.ApiUserEndpointMessageNotificationRequest content) throws java.io.IOException {
      SendMessageNotification result = new SendMessageNotification(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/sendMessageNotification with an
     * ApiUserEndpointMessageNotificationRequest body. Its response type is Void.
     */
    public class SendMessageNotification extends MyswagRequest<Void> {

      private static final String REST_PATH = "user/sendMessageNotification";

      /**
       * Create a request for the method "user.sendMessageNotification".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link SendMessageNotification#execute()} method to invoke the remote
       * operation. <p> {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointMessageNotificationRequest}
       */
      protected SendMessageNotification(com.meldavik.myswag.model.ApiUserEndpointMessageNotificationRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public SendMessageNotification setAlt(java.lang.String alt) {
        return (SendMessageNotification) super.setAlt(alt);
      }

      @Override
      public SendMessageNotification setFields(java.lang.String fields) {
        return (SendMessageNotification) super.setFields(fields);
      }

      @Override
      public SendMessageNotification setKey(java.lang.String key) {
        return (SendMessageNotification) super.setKey(key);
      }

      @Override
      public SendMessageNotification setOauthToken(java.lang.String oauthToken) {
        return (SendMessageNotification) super.setOauthToken(oauthToken);
      }

      @Override
      public SendMessageNotification setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SendMessageNotification) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendMessageNotification setQuotaUser(java.lang.String quotaUser) {
        return (SendMessageNotification) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendMessageNotification setUserIp(java.lang.String userIp) {
        return (SendMessageNotification) super.setUserIp(userIp);
      }

      @Override
      public SendMessageNotification set(String parameterName, Object value) {
        return (SendMessageNotification) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.updateLocation".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link UpdateLocation#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest}
     * @return the request
     */
    public UpdateLocation updateLocation(com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest content) throws java.io.IOException {
      UpdateLocation result = new UpdateLocation(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/update_location and parses a UserLocation. AddLocation
     * returns the same type through PUT.
     */
    public class UpdateLocation extends MyswagRequest<com.meldavik.myswag.model.UserLocation> {

      private static final String REST_PATH = "user/update_location";

      /**
       * Create a request for the method "user.updateLocation".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link UpdateLocation#execute()} method to invoke the remote operation. <p>
       * {@link
       * Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest}
       */
      protected UpdateLocation(com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.UserLocation.class);
      }

      @Override
      public UpdateLocation setAlt(java.lang.String alt) {
        return (UpdateLocation) super.setAlt(alt);
      }

      @Override
      public UpdateLocation setFields(java.lang.String fields) {
        return (UpdateLocation) super.setFields(fields);
      }

      @Override
      public UpdateLocation setKey(java.lang.String key) {
        return (UpdateLocation) super.setKey(key);
      }

      @Override
      public UpdateLocation setOauthToken(java.lang.String oauthToken) {
        return (UpdateLocation) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateLocation setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateLocation) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateLocation setQuotaUser(java.lang.String quotaUser) {
        return (UpdateLocation) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateLocation setUserIp(java.lang.String userIp) {
        return (UpdateLocation) super.setUserIp(userIp);
      }

      @Override
      public UpdateLocation set(String parameterName, Object value) {
        return (UpdateLocation) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.updateProfile".
     *
     * This request holds the parameters needed by the myswag server.  After setting any optional
     * parameters, call the {@link UpdateProfile#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest}
     * @return the request
     */
    public UpdateProfile updateProfile(com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest content) throws java.io.IOException {
      UpdateProfile result = new UpdateProfile(content);
      initialize(result);
      return result;
    }

    /**
     * This request sends POST to user/update_profile with an
     * ApiUserEndpointUpdateUserProfileRequest body. The updated User is parsed as the result.
     */
    public class UpdateProfile extends MyswagRequest<com.meldavik.myswag.model.User> {

      private static final String REST_PATH = "user/update_profile";

      /**
       * Create a request for the method "user.updateProfile".
       *
       * This request holds the parameters needed by the myswag server.  After setting any optional
       * parameters, call the {@link UpdateProfile#execute()} method to invoke the remote operation. <p>
       * {@link Myswag#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest}
       */
      protected UpdateProfile(com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest content) {
        super(Myswag.this, "POST", REST_PATH, content, com.meldavik.myswag.model.User.class);
      }

      @Override
      public UpdateProfile setAlt(java.lang.String alt) {
        return (UpdateProfile) super.setAlt(alt);
      }

      @Override
      public UpdateProfile setFields(java.lang.String fields) {
        return (UpdateProfile) super.setFields(fields);
      }

      @Override
      public UpdateProfile setKey(java.lang.String key) {
        return (UpdateProfile) super.setKey(key);
      }

      @Override
      public UpdateProfile setOauthToken(java.lang.String oauthToken) {
        return (UpdateProfile) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateProfile setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateProfile) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateProfile setQuotaUser(java.lang.String quotaUser) {
        return (UpdateProfile) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateProfile setUserIp(java.lang.String userIp) {
        return (UpdateProfile) super.setUserIp(userIp);
      }

      @Override
      public UpdateProfile set(String parameterName, Object value) {
        return (UpdateProfile) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link Myswag}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the library's legacy data wrapper. Request and response bodies
      // are therefore written and read as bare JSON objects, not nested inside a "data" member.
      // Every body in this client depends on that shape. Root URL and service path start from the
      // DEFAULT constants; setRootUrl and setServicePath can replace them before build().
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
          httpRequestInitializer, false);
    }

    /** Builds a new instance of {@link Myswag}. */
    @Override
    public Myswag build() {
      // This passes the builder itself to the package-private constructor. Each call returns a new
      // client.
      return new Myswag(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // This only narrows the return type so builder calls chain. The new root URL replaces
      // DEFAULT_ROOT_URL for clients built afterwards.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      // This only narrows the return type. The service path set here replaces DEFAULT_SERVICE_PATH
      // in front of every REST_PATH.
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      // This only narrows the return type. The HTTP request initializer runs on each low-level
      // HTTP request, separately from the client request initializer.
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      // The library places the application name in the User-Agent header of each request.
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * This flag only controls the library's own parameter checks. The id checks in the
     * GetBestOfferForListing and GetOffersForListing constructors call Preconditions directly.
     * They still throw on a null id when this flag or setSuppressAllChecks is true.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * This suppresses the library's pattern checks and required-parameter checks together, but not
     * the direct id checks in the request constructors above.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link MyswagRequestInitializer}.
     */
    public Builder setMyswagRequestInitializer(
        MyswagRequestInitializer myswagRequestInitializer) {
      // This method and setGoogleClientRequestInitializer store into the same base-class slot, so
      // whichever is called last wins. Setting a plain GoogleClientRequestInitializer afterwards
      // replaces a MyswagRequestInitializer set here, and the reverse is also true. The narrower
      // parameter type only limits what can be passed through this method.
      return (Builder) super.setGoogleClientRequestInitializer(myswagRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      // This shares its slot with setMyswagRequestInitializer, so the later call of the two
      // decides which initializer Myswag.initialize applies to each new request.
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
