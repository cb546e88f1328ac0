package com.meldavik.myswag.model;

/**
 * The Offer entity represents offer on listing.
 */
public final class Offer extends com.google.api.client.json.GenericJson {

    /**
     * buyer and buyerId are held as separate properties. Nothing here keeps them in step, so set
     * both when both are needed.
     */
    @com.google.api.client.util.Key
    private User buyer;

    /**
     * buyer who made the offer
     * The value may be {@code null}.
     */
    public User getBuyer() {
        return this.buyer;
    }

    /**
     * buyer who made the offer
     * The value may be {@code null}.
     */
    public Offer setBuyer(User buyer) {
        this.buyer = buyer;
        return this;
    }

    /**
     * JsonString makes this Long travel as a quoted JSON string, both when read and when written.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key("buyer_id")
    private Long buyerId;

    /**
     * buyer who made the offer
     * The value may be {@code null}.
     */
    public Long getBuyerId() {
        return this.buyerId;
    }

    /**
     * buyer who made the offer
     * The value may be {@code null}.
     */
    public Offer setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    @com.google.api.client.util.Key
    private String created;

    /**
     * created timestamp
     * The value may be {@code null}.
     */
    public String getCreated() {
        return this.created;
    }

    /**
     * created timestamp
     * The value may be {@code null}.
     */
    public Offer setCreated(String created) {
        this.created = created;
        return this;
    }

    /**
     * Unlike the snake_case keys around it, this maps to the camelCase property "entityKey". The
     * value is an opaque string.
     */
    @com.google.api.client.util.Key
    private String entityKey;

    /**
     * Entity key
     * The value may be {@code null}.
     */
    public String getEntityKey() {
        return this.entityKey;
    }

    /**
     * Entity key
     * The value may be {@code null}.
     */
    public Offer setEntityKey(String entityKey) {
        this.entityKey = entityKey;
        return this;
    }

    /**
     * isAccepted and isActive are independent Booleans, and either may be null when absent. Unbox
     * only after a null check.
     */
    @com.google.api.client.util.Key("is_accepted")
    private Boolean isAccepted;

    /**
     * is offer accepted
     * The value may be {@code null}.
     */
    public Boolean getIsAccepted() {
        return this.isAccepted;
    }

    /**
     * is offer accepted
     * The value may be {@code null}.
     */
    public Offer setIsAccepted(Boolean isAccepted) {
        this.isAccepted = isAccepted;
        return this;
    }

    @com.google.api.client.util.Key("is_active")
    private Boolean isActive;

    /**
     * is Offer active
     * The value may be {@code null}.
     */
    public Boolean getIsActive() {
        return this.isActive;
    }

    /**
     * is Offer active
     * The value may be {@code null}.
     */
    public Offer setIsActive(Boolean isActive) {
        this.isActive = isActive;
        return this;
    }

    @com.google.api.client.util.Key
    private Listing listing;

    /**
     * listing on which offer is made
     * The value may be {@code null}.
     */
    public Listing getListing() {
        return this.listing;
    }

    /**
     * listing on which offer is made
     * The value may be {@code null}.
     */
    public Offer setListing(Listing listing) {
        this.listing = listing;
        return this;
    }

    /**
     * Quoted-string encoding, as for buyerId. It is kept apart from the nested listing object.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key("listing_id")
    private Long listingId;

    /**
     * listing on which offer is made
     * The value may be {@code null}.
     */
    public Long getListingId() {
        return this.listingId;
    }

    /**
     * listing on which offer is made
     * The value may be {@code null}.
     */
    public Offer setListingId(Long listingId) {
        this.listingId = listingId;
        return this;
    }

    /**
     * A Double, so comparing it with the listing price carries binary rounding.
     */
    @com.google.api.client.util.Key
    private Double price;

    /**
     * price quoted by buyer
     * The value may be {@code null}.
     */
    public Double getPrice() {
        return this.price;
    }

    /**
     * price quoted by buyer
     * The value may be {@code null}.
     */
    public Offer setPrice(Double price) {
        this.price = price;
        return this;
    }

    @com.google.api.client.util.Key
    private String updated;

    /**
     * updated timestamp
     * The value may be {@code null}.
     */
    public String getUpdated() {
        return this.updated;
    }

    /**
     * updated timestamp
     * The value may be {@code null}.
     */
    public Offer setUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep Offer.
     */
    @Override
    public Offer set(String fieldName, Object value) {
        return (Offer) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public Offer clone() {
        return (Offer) super.clone();
    }

}
