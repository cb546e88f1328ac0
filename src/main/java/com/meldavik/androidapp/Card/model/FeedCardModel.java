/*
 * Extends CardModel with the data for one listing card in a feed. A card is built either around a
 * Listing object, with optional key, seen and saved flags, or from flat display strings that leave
 * the Listing null. The seen, saved and ready flags start as false, and setIsSaved returns the
 * card so calls can be chained. Apart from the constructors, listingId and listing are set on
 * their own, so the two can come to disagree.
 */
package com.meldavik.androidapp.Card.model;

import android.location.Location;

import com.meldavik.myswag.model.Listing;

public class FeedCardModel extends CardModel {

    private String title;
    private String price;
    private String distance;
    private String sellerName;
    private String MutualFriends;
    private String imageListingURL;
    private String imageProfileURL;
    private Location sellerLocation;
    private String createdTimeString;
    private String descriptionString;
    private String currency;
    /**
     * Non-null only after one of the Listing constructors or setListing; the flat-field
     * constructor leaves it null.
     */
    private Listing listing = null;
    private String entityKey;
    private Long listingId ;
    /**
     * These are boxed Booleans. The setters accept null, so a getter can return null, and unboxing
     * that null in caller code would throw.
     */
    private Boolean isSaved = false;
    private Boolean isReady = false;
    private Boolean isSeen = false;

    public Listing getListing() {
        return this.listing;
    }

    /**
     * Only replaces the Listing. listingId keeps its old value and is not taken from the new
     * listing.
     */
    public void setListing(Listing Listing) {
        this.listing = Listing;
    }

    /**
     * Listing must be non-null, because its id is read here. entityKey stays null and all three
     * flags stay false.
     */
    public FeedCardModel(Listing Listing)
    {
        super();
        this.listing = Listing;
        this.listingId = Listing.getId();

    }
    /**
     * isSaved keeps its default of false.
     */
    public FeedCardModel(String Key, Listing Listing, Boolean Seen)
    {
        super();
        this.entityKey = Key;
        this.listing = Listing;
        this.isSeen = Seen;
        this.listingId = Listing.getId();

    }

    public FeedCardModel(String Key, Listing Listing, Boolean Seen, Boolean Saved)
    {
        super();
        this.entityKey = Key;
        this.listing = Listing;
        this.isSeen = Seen;
        this.isSaved = Saved;
        this.listingId = Listing.getId();

    }

    /**
     * The title and image URLs are only stored here, not fetched. The Location reference is stored
     * as passed, and listing stays null.
     */
    public FeedCardModel(String title, String currency, String price,
                         String distance, String username, String mutualFriends,
                         String imageListingURL, String imageProfileURL,
                         Location sellerlocation, String createdTimeString,
                         String descriptionString, Long listingId, String entityKey) {
        super();

        this.title = title;
        this.currency = currency;
        this.price = price;
        this.distance = distance;
        this.sellerName = username;
        this.MutualFriends = mutualFriends;
        this.imageListingURL = imageListingURL;
        this.imageProfileURL = imageProfileURL;
        this.sellerLocation = sellerlocation;
        this.createdTimeString = createdTimeString;
        this.descriptionString = descriptionString;
        this.entityKey = entityKey;
        this.listingId = listingId;
    }

    public Boolean getIsReady() {
        return isReady;
    }

    public void setIsReady(Boolean ready) {
        this.isReady = ready;
    }
    public Boolean getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(Boolean seen) {
        this.isSeen = seen;
    }

    public Boolean getIsSaved() {
        return isSaved;
    }

    /**
     * Returns this, so a call such as new FeedCardModel(key, listing, false).setIsSaved(true)
     * yields the same card with the flag set.
     */
    public FeedCardModel setIsSaved(Boolean saved) {
        this.isSaved = saved;
        return this;
    }

    public Long getListingId() {
        return listingId;
    }

    /**
     * Changes only the stored id; any Listing held by the card keeps its own id.
     */
    public void setListingId(Long listingId) {
        this.listingId = listingId;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }


    public String getDescriptionString() {
        return descriptionString;
    }

    public void setDescriptionString(String descriptionString) {
        this.descriptionString = descriptionString;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCreatedTimeString() {
        return createdTimeString;
    }

    public void setCreatedTimeString(String createdTimeString) {
        this.createdTimeString = createdTimeString;
    }

    public Location getSellerLocation() {
        return sellerLocation;
    }

    public void setSellerLocation(Location sellerLocation) {
        this.sellerLocation = sellerLocation;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String username) {
        this.sellerName = username;
    }

    public String getMutualFriends() {
        return MutualFriends;
    }

    public void setMutualFriends(String mutualFriends) {
        MutualFriends = mutualFriends;
    }


    public String getImageListingURL() {
        return imageListingURL;
    }

    public void setImageListingURL(String imageListingURL) {
        this.imageListingURL = imageListingURL;
    }


    public String getImageProfileURL() {
        return imageProfileURL;
    }

    public void setImageProfileURL(String imageProfileURL) {
        this.imageProfileURL = imageProfileURL;
    }

}
