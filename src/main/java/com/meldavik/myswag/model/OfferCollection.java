package com.meldavik.myswag.model;

/**
 * Model definition for OfferCollection.
 */
public final class OfferCollection extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response had no items property. Treat it as an empty page.
     */
    @com.google.api.client.util.Key
    private java.util.List<Offer> items;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<Offer> getItems() {
        return this.items;
    }

    /**
     * The value may be {@code null}.
     */
    public OfferCollection setItems(java.util.List<Offer> items) {
        this.items = items;
        return this;
    }

    /**
     * A null token means no further page was named.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * The value may be {@code null}.
     */
    public String getNextPageToken() {
        return this.nextPageToken;
    }

    /**
     * The value may be {@code null}.
     */
    public OfferCollection setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public OfferCollection set(String fieldName, Object value) {
        return (OfferCollection) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public OfferCollection clone() {
        return (OfferCollection) super.clone();
    }

    static {
        // registers the null placeholder instance for Offer
        com.google.api.client.util.Data.nullOf(Offer.class);
    }

}
