package com.meldavik.myswag.model;

/**
 * Model definition for ListingCollection.
 */
public final class ListingCollection extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<Listing> items;

    /**
     * The value may be {@code null}.
     *
     * @return value or {@code null} for none
     */
    public java.util.List<Listing> getItems() {
        // Null when the response had no items property. Treat it like an empty page before
        // iterating.
        return items;
    }

    /**
     * The value may be {@code null}.
     *
     * @param items items or {@code null} for none
     */
    public ListingCollection setItems(java.util.List<Listing> items) {
        this.items = items;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * The value may be {@code null}.
     *
     * @return value or {@code null} for none
     */
    public String getNextPageToken() {
        // A null token means the response named no further page.
        return nextPageToken;
    }

    /**
     * The value may be {@code null}.
     *
     * @param nextPageToken nextPageToken or {@code null} for none
     */
    public ListingCollection setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public ListingCollection set(String fieldName, Object value) {
        return (ListingCollection) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public ListingCollection clone() {
        return (ListingCollection) super.clone();
    }

    static {
        // registers the null placeholder instance for Listing
        com.google.api.client.util.Data.nullOf(Listing.class);
    }

}
