package com.meldavik.myswag.model;

/**
 * Model definition for User.
 */
public final class User extends com.google.api.client.json.GenericJson {

    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    /**
     * The value may be {@code null}.
     */
    public Long getId() {
        return id;
    }

    /**
     * The value may be {@code null}.
     */
    public User setId(Long id) {
        this.id = id;
        return this;
    }

    @com.google.api.client.util.Key
    private String name;

    /**
     * The value may be {@code null}.
     */
    public String getName() {
        return name;
    }

    /**
     * The value may be {@code null}.
     */
    public User setName(String name) {
        this.name = name;
        return this;
    }

    @com.google.api.client.util.Key("first_name")
    private String firstName;

    /**
     * The value may be {@code null}.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * The value may be {@code null}.
     */
    public User setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    @com.google.api.client.util.Key("last_name")
    private String lastName;

    /**
     * The value may be {@code null}.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * The value may be {@code null}.
     */
    public User setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    @com.google.api.client.util.Key
    private String phone;

    /**
     * The value may be {@code null}.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * The value may be {@code null}.
     */
    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @com.google.api.client.util.Key("picture_url")
    private String pictureUrl;

    /**
     * The value may be {@code null}.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * The value may be {@code null}.
     */
    public User setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    @com.google.api.client.util.Key("referral_code")
    private String referralCode;

    /**
     * The value may be {@code null}.
     */
    public String getReferralCode() {
        return referralCode;
    }

    /**
     * The value may be {@code null}.
     */
    public User setReferralCode(String referralCode) {
        this.referralCode = referralCode;
        return this;
    }

    @com.google.api.client.util.Key("pending_listing_credit")
    private Boolean pendingListingCredit;

    /**
     * The value may be {@code null}.
     */
    public Boolean getPendingListingCredit() {
        return pendingListingCredit;
    }

    /**
     * The value may be {@code null}.
     */
    public User setPendingListingCredit(Boolean pendingListingCredit) {
        this.pendingListingCredit = pendingListingCredit;
        return this;
    }

    @com.google.api.client.util.Key("fb_friend_ids")
    private java.util.List<String> fbFriendIds;

    /**
     * The value may be {@code null}.
     */
    public java.util.List<String> getFbFriendIds() {
        return fbFriendIds;
    }

    /**
     * The value may be {@code null}.
     */
    public User setFbFriendIds(java.util.List<String> fbFriendIds) {
        this.fbFriendIds = fbFriendIds;
        return this;
    }

    @Override
    public User set(String fieldName, Object value) {
        return (User) super.set(fieldName, value);
    }

    @Override
    public User clone() {
        return (User) super.clone();
    }

}
