package com.meldavik.myswag.model;

/**
 * Model definition for UserDeviceRegistrationCollection.
 */
public final class UserDeviceRegistrationCollection extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response had no items property. Treat it as an empty page.
     */
    @com.google.api.client.util.Key
    private java.util.List<UserDeviceRegistration> items;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<UserDeviceRegistration> getItems() {
        return this.items;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistrationCollection setItems(java.util.List<UserDeviceRegistration> items) {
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
    public UserDeviceRegistrationCollection setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public UserDeviceRegistrationCollection set(String fieldName, Object value) {
        return (UserDeviceRegistrationCollection) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public UserDeviceRegistrationCollection clone() {
        return (UserDeviceRegistrationCollection) super.clone();
    }

}
