package com.meldavik.myswag.model;

/**
 * Model definition for UserLocationCollection.
 */
public final class UserLocationCollection extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response had no items property. Treat it as an empty page.
     */
    @com.google.api.client.util.Key
    private java.util.List<UserLocation> items;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<UserLocation> getItems() {
        return this.items;
    }

    /**
     * The value may be {@code null}.
     */
    public UserLocationCollection setItems(java.util.List<UserLocation> items) {
        this.items = items;
        return this;
    }

    /**
     * A null token means the response named no further page.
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
    public UserLocationCollection setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public UserLocationCollection set(String fieldName, Object value) {
        return (UserLocationCollection) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public UserLocationCollection clone() {
        return (UserLocationCollection) super.clone();
    }

    static {
        // registers the null placeholder instance for UserLocation
        com.google.api.client.util.Data.nullOf(UserLocation.class);
    }

}
