package com.meldavik.myswag.model;

/**
 * Model definition for UserDeviceRegistration.
 */
public final class UserDeviceRegistration extends com.google.api.client.json.GenericJson {

    /**
     * The JSON property is "android_device_id". The value is an opaque string and is not parsed
     * here.
     */
    @com.google.api.client.util.Key("android_device_id")
    private String androidDeviceId;

    /**
     * The value may be {@code null}.
     */
    public String getAndroidDeviceId() {
        return this.androidDeviceId;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistration setAndroidDeviceId(String androidDeviceId) {
        this.androidDeviceId = androidDeviceId;
        return this;
    }

    @com.google.api.client.util.Key("android_reg_id")
    private String androidRegId;

    /**
     * The value may be {@code null}.
     */
    public String getAndroidRegId() {
        return this.androidRegId;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistration setAndroidRegId(String androidRegId) {
        this.androidRegId = androidRegId;
        return this;
    }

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
    public UserDeviceRegistration setCreated(String created) {
        this.created = created;
        return this;
    }

    /**
     * JsonString makes this Long travel as a quoted JSON string. A bare JSON number in that
     * position will not match the expected encoding.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key("schema_version")
    private Long schemaVersion;

    /**
     * The value may be {@code null}.
     */
    public Long getSchemaVersion() {
        return this.schemaVersion;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistration setSchemaVersion(Long schemaVersion) {
        this.schemaVersion = schemaVersion;
        return this;
    }

    @com.google.api.client.util.Key
    private String updated;

    /**
     * The value may be {@code null}.
     */
    public String getUpdated() {
        return this.updated;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistration setUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    /**
     * The user is referenced by a string key here, not by a numeric id or a nested object.
     */
    @com.google.api.client.util.Key("user_key")
    private String userKey;

    /**
     * The value may be {@code null}.
     */
    public String getUserKey() {
        return this.userKey;
    }

    /**
     * The value may be {@code null}.
     */
    public UserDeviceRegistration setUserKey(String userKey) {
        this.userKey = userKey;
        return this;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep UserDeviceRegistration.
     */
    @Override
    public UserDeviceRegistration set(String fieldName, Object value) {
        return (UserDeviceRegistration) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public UserDeviceRegistration clone() {
        return (UserDeviceRegistration) super.clone();
    }

}
