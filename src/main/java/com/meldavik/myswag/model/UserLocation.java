package com.meldavik.myswag.model;

/**
 * The UserLocation entity represents location of user.
 */
public final class UserLocation extends com.google.api.client.json.GenericJson {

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
    public UserLocation setCreated(String created) {
        this.created = created;
        return this;
    }

    /**
     * This maps to the camelCase property "entityKey", unlike the snake_case keys in this class.
     */
    @com.google.api.client.util.Key
    private String entityKey;

    /**
     * The value may be {@code null}.
     */
    public String getEntityKey() {
        return this.entityKey;
    }

    /**
     * The value may be {@code null}.
     */
    public UserLocation setEntityKey(String entityKey) {
        this.entityKey = entityKey;
        return this;
    }

    /**
     * Free text kept alongside geoPoint. Nothing here derives one from the other.
     */
    @com.google.api.client.util.Key("geo_address")
    private String geoAddress;

    /**
     * human readable address
     * The value may be {@code null}.
     */
    public String getGeoAddress() {
        return this.geoAddress;
    }

    /**
     * human readable address
     * The value may be {@code null}.
     */
    public UserLocation setGeoAddress(String geoAddress) {
        this.geoAddress = geoAddress;
        return this;
    }

    /**
     * The JSON property is "geo_point". It may be null even when geoAddress is set.
     */
    @com.google.api.client.util.Key("geo_point")
    private GeoPtMessage geoPoint;

    /**
     * The value may be {@code null}.
     */
    public GeoPtMessage getGeoPoint() {
        return this.geoPoint;
    }

    /**
     * The value may be {@code null}.
     */
    public UserLocation setGeoPoint(GeoPtMessage geoPoint) {
        this.geoPoint = geoPoint;
        return this;
    }

    /**
     * JsonString makes this Long travel as a quoted JSON string, both when read and when written.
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
    public UserLocation setId(Long id) {
        this.id = id;
        return this;
    }

    @com.google.api.client.util.Key
    private String label;

    /**
     * The value may be {@code null}.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * The value may be {@code null}.
     */
    public UserLocation setLabel(String label) {
        this.label = label;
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
    public UserLocation setUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep UserLocation.
     */
    @Override
    public UserLocation set(String fieldName, Object value) {
        return (UserLocation) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public UserLocation clone() {
        return (UserLocation) super.clone();
    }

}
