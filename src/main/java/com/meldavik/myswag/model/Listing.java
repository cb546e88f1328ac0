package com.meldavik.myswag.model;

/**
 * The Listing entity represents a listing.
 */
public final class Listing extends com.google.api.client.json.GenericJson {

    @com.google.api.client.util.Key
    private String created;

    /**
     * The value may be {@code null}.
     */
    public String getCreated() {
        return this.created;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setCreated(String created) {
        this.created = created;
        return this;
    }

    @com.google.api.client.util.Key
    private String description;

    /**
     * The value may be {@code null}.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * The JSON property is "geo_location", not the Java field name. Renaming the field is
     * harmless, but editing the annotation string breaks both reading and writing of this value.
     */
    @com.google.api.client.util.Key("geo_location")
    private GeoPtMessage geoLocation;

    /**
     * The value may be {@code null}.
     */
    public GeoPtMessage getGeoLocation() {
        return this.geoLocation;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setGeoLocation(GeoPtMessage geoLocation) {
        this.geoLocation = geoLocation;
        return this;
    }

    @com.google.api.client.util.Key("geo_location_area")
    private String geoLocationArea;

    /**
     * The value may be {@code null}.
     */
    public String getGeoLocationArea() {
        return this.geoLocationArea;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setGeoLocationArea(String geoLocationArea) {
        this.geoLocationArea = geoLocationArea;
        return this;
    }

    @com.google.api.client.util.Key("geo_location_city")
    private String geoLocationCity;

    /**
     * The value may be {@code null}.
     */
    public String getGeoLocationCity() {
        return this.geoLocationCity;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setGeoLocationCity(String geoLocationCity) {
        this.geoLocationCity = geoLocationCity;
        return this;
    }

    @com.google.api.client.util.Key("geo_location_place")
    private String geoLocationPlace;

    /**
     * The value may be {@code null}.
     */
    public String getGeoLocationPlace() {
        return this.geoLocationPlace;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setGeoLocationPlace(String geoLocationPlace) {
        this.geoLocationPlace = geoLocationPlace;
        return this;
    }

    /**
     * JsonString makes the library write and read this Long as a quoted JSON string. The payload
     * must carry the id in quotes, and 64-bit values survive clients that hold numbers as doubles.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    /**
     * The value may be {@code null}.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * A null list means the property was absent and is left out when serialized. An empty list is
     * a distinct value and is written as an empty array.
     */
    @com.google.api.client.util.Key("image_secondary_urls")
    private java.util.List<String> imageSecondaryUrls;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<String> getImageSecondaryUrls() {
        return this.imageSecondaryUrls;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setImageSecondaryUrls(java.util.List<String> imageSecondaryUrls) {
        // The list is stored as passed, so later changes to the caller's list show up in this
        // listing.
        this.imageSecondaryUrls = imageSecondaryUrls;
        return this;
    }

    @com.google.api.client.util.Key("image_url")
    private String imageUrl;

    /**
     * The value may be {@code null}.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The type is Boolean, not boolean, so an unset flag stays null and is omitted from the JSON
     * instead of being sent as false. Callers must check for null before unboxing.
     */
    @com.google.api.client.util.Key("is_active")
    private Boolean isActive;

    /**
     * The value may be {@code null}.
     */
    public Boolean getIsActive() {
        return this.isActive;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setIsActive(Boolean isActive) {
        this.isActive = isActive;
        return this;
    }

    @com.google.api.client.util.Key("is_coins_accepted")
    private Boolean isCoinsAccepted;

    /**
     * The value may be {@code null}.
     */
    public Boolean getIsCoinsAccepted() {
        return this.isCoinsAccepted;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setIsCoinsAccepted(Boolean isCoinsAccepted) {
        this.isCoinsAccepted = isCoinsAccepted;
        return this;
    }

    @com.google.api.client.util.Key("is_deliverable")
    private Boolean isDeliverable;

    /**
     * The value may be {@code null}.
     */
    public Boolean getIsDeliverable() {
        return this.isDeliverable;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setIsDeliverable(Boolean isDeliverable) {
        this.isDeliverable = isDeliverable;
        return this;
    }

    @com.google.api.client.util.Key("mrp_link")
    private String mrpLink;

    /**
     * The value may be {@code null}.
     */
    public String getMrpLink() {
        return this.mrpLink;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setMrpLink(String mrpLink) {
        this.mrpLink = mrpLink;
        return this;
    }

    @com.google.api.client.util.Key("mrp_link_text")
    private String mrpLinkText;

    /**
     * The value may be {@code null}.
     */
    public String getMrpLinkText() {
        return this.mrpLinkText;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setMrpLinkText(String mrpLinkText) {
        this.mrpLinkText = mrpLinkText;
        return this;
    }

    /**
     * Prices are Doubles, so sums and differences carry binary rounding. The currency is held
     * separately in priceCurrency.
     */
    @com.google.api.client.util.Key("mrp_price")
    private Double mrpPrice;

    /**
     * The value may be {@code null}.
     */
    public Double getMrpPrice() {
        return this.mrpPrice;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setMrpPrice(Double mrpPrice) {
        this.mrpPrice = mrpPrice;
        return this;
    }

    @com.google.api.client.util.Key("old_price")
    private Double oldPrice;

    /**
     * The value may be {@code null}.
     */
    public Double getOldPrice() {
        return this.oldPrice;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setOldPrice(Double oldPrice) {
        this.oldPrice = oldPrice;
        return this;
    }

    /**
     * The property name "post_OLX" has upper-case letters and is matched exactly as written.
     */
    @com.google.api.client.util.Key("post_OLX")
    private Boolean postOLX;

    /**
     * The value may be {@code null}.
     */
    public Boolean getPostOLX() {
        return this.postOLX;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setPostOLX(Boolean postOLX) {
        this.postOLX = postOLX;
        return this;
    }

    @com.google.api.client.util.Key
    private Double price;

    /**
     * The value may be {@code null}.
     */
    public Double getPrice() {
        return this.price;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setPrice(Double price) {
        this.price = price;
        return this;
    }

    @com.google.api.client.util.Key("price_currency")
    private String priceCurrency;

    /**
     * The value may be {@code null}.
     */
    public String getPriceCurrency() {
        return this.priceCurrency;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
        return this;
    }

    @com.google.api.client.util.Key("product_link")
    private String productLink;

    /**
     * The value may be {@code null}.
     */
    public String getProductLink() {
        return this.productLink;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setProductLink(String productLink) {
        this.productLink = productLink;
        return this;
    }

    /**
     * Quoted-string encoding, as for id. The count may be null when absent, which is not the same
     * as zero.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key("save_count")
    private Long saveCount;

    /**
     * The value may be {@code null}.
     */
    public Long getSaveCount() {
        return this.saveCount;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setSaveCount(Long saveCount) {
        this.saveCount = saveCount;
        return this;
    }

    /**
     * seller and sellerId are separate properties. Setting one never updates the other.
     */
    @com.google.api.client.util.Key
    private User seller;

    /**
     * The value may be {@code null}.
     */
    public User getSeller() {
        return this.seller;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setSeller(User seller) {
        this.seller = seller;
        return this;
    }

    /**
     * Quoted-string encoding, as for id.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key("seller_id")
    private Long sellerId;

    /**
     * The value may be {@code null}.
     */
    public Long getSellerId() {
        return this.sellerId;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setSellerId(Long sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    @com.google.api.client.util.Key
    private java.util.List<String> tags;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<String> getTags() {
        return this.tags;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setTags(java.util.List<String> tags) {
        this.tags = tags;
        return this;
    }

    @com.google.api.client.util.Key("time_last_price_change")
    private String timeLastPriceChange;

    /**
     * The value may be {@code null}.
     */
    public String getTimeLastPriceChange() {
        return this.timeLastPriceChange;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setTimeLastPriceChange(String timeLastPriceChange) {
        this.timeLastPriceChange = timeLastPriceChange;
        return this;
    }

    @com.google.api.client.util.Key
    private String title;

    /**
     * The value may be {@code null}.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setTitle(String title) {
        this.title = title;
        return this;
    }

    @com.google.api.client.util.Key
    private String type;

    /**
     * The value may be {@code null}.
     */
    public String getType() {
        return this.type;
    }

    /**
     * The value may be {@code null}.
     */
    public Listing setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep Listing. Names that match no
     * field are stored as extra GenericJson entries.
     */
    @Override
    public Listing set(String fieldName, Object value) {
        return (Listing) super.set(fieldName, value);
    }

    @Override
    public Listing clone() {
        // The cast holds because the copy keeps the runtime class of this object.
        return (Listing) super.clone();
    }

}
