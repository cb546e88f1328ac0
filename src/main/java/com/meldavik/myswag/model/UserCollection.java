package com.meldavik.myswag.model;

/**
 * Model definition for UserCollection.
 */
public final class UserCollection extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response had no items property. Treat it as an empty page.
     */
    @com.google.api.client.util.Key
    private java.util.List<User> items;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<User> getItems() {
        return this.items;
    }

    /**
     * The value may be {@code null}.
     */
    public UserCollection setItems(java.util.List<User> items) {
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
    public UserCollection setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    @Override
    public UserCollection set(String fieldName, Object value) {
        return (UserCollection) super.set(fieldName, value);
    }

    @Override
    public UserCollection clone() {
        return (UserCollection) super.clone();
    }

    static {
        // registers the null placeholder instance for User
        com.google.api.client.util.Data.nullOf(User.class);
    }

}
