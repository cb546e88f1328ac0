package com.meldavik.myswag.model;

/**
 * Json object that represents a User Access Token.
 */
public final class UserToken extends com.google.api.client.json.GenericJson {

    /**
     * JsonString makes this Long travel as a quoted JSON string. Its unit is not fixed by this
     * class.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long expires;

    /**
     * The value may be {@code null}.
     */
    public Long getExpires() {
        return this.expires;
    }

    /**
     * The value may be {@code null}.
     */
    public UserToken setExpires(Long expires) {
        this.expires = expires;
        return this;
    }

    @com.google.api.client.util.Key
    private String subject;

    /**
     * The value may be {@code null}.
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     * The value may be {@code null}.
     */
    public UserToken setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * Held as a plain string and serialized as is with the rest of the object.
     */
    @com.google.api.client.util.Key
    private String token;

    /**
     * The value may be {@code null}.
     */
    public String getToken() {
        return this.token;
    }

    /**
     * The value may be {@code null}.
     */
    public UserToken setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Unlike the Long ids elsewhere, this is a String, so no quoted-number conversion applies.
     */
    @com.google.api.client.util.Key("user_id")
    private String userId;

    /**
     * The value may be {@code null}.
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * The value may be {@code null}.
     */
    public UserToken setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep UserToken.
     */
    @Override
    public UserToken set(String fieldName, Object value) {
        return (UserToken) super.set(fieldName, value);
    }

    /**
     * The cast holds because the copy keeps the runtime class.
     */
    @Override
    public UserToken clone() {
        return (UserToken) super.clone();
    }

}
