/*
 * Holds one chat message as a bean that Firebase maps to and from stored data. The public
 * no-argument constructor and getters drive that mapping, stored fields unknown to the class are
 * ignored, and the @JsonIgnore getter keeps the computed elapsed-time text out of what is written.
 * The package-private constructor stamps the send time, and markAsRead fills the read fields.
 * setMsgContext and the sendContext flag attach listing details that MessageListAdapter shows as a
 * context bar.
 */
package com.meldavik.androidapp.Chat;

import android.text.format.DateUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

// You can create your own class for message, but make sure to include a blank constructor like this one.
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    private String message;
    private String author;

    private String authorUid;
    private Long timeSent;
    private Long timeRead;
    private Boolean isRead;

    // additional context for chat from chat entry context
    //  clicking on context bar links to listing page
    private String msgContextTitle;
    private String msgContextListingID;
    private String msgContextPrice;
    private String msgContextImgUrl;
    private boolean sendContext = false;
    /**
     * Primitive, so it reads 0 until set, while getUnreadCount hands it out boxed as a Long.
     */
    private  long unreadCount =0;


    // Required empty constructor, used by Firebase to deserialize messages
    public Message() {
    }

    /**
     * Stamps timeSent from the device clock in epoch milliseconds; isRead and timeRead stay null
     * until markAsRead is called.
     */
    Message(String message, String author, String author_uid) {
        this.message = message;
        this.author = author;
        this.authorUid = author_uid;
        this.timeSent = System.currentTimeMillis();
    }

    public Long getTimeSent() {
        return timeSent;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public Long getTimeRead() {
        return timeRead;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getMsgContextTitle() {
        return msgContextTitle;
    }

    public String getMsgContextPrice() {
        return msgContextPrice;
    }

    public String getMsgContextImgUrl() {
        return msgContextImgUrl;
    }

    public String getMsgContextListingID() {
        return msgContextListingID;
    }

    /**
     * The parameter order (title, imgurl, price, listingID) differs from the assignment order, so
     * callers must pass the image URL second.
     */
    public void setMsgContext(String title, String imgurl, String price, String listingID) {
        this.msgContextTitle = title;
        this.msgContextPrice = price;
        this.msgContextImgUrl = imgurl;
        this.msgContextListingID = listingID;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Kept out of serialization because the text depends on the clock at the moment of the call,
     * not on stored data.
     */
    @JsonIgnore
    public String getTimeSentElapsedString() {
        String timeSentStr = "";
        // A message stored without a send time shows an empty string instead of reaching
        // DateUtils.
        if (this.timeSent == null) {
            return timeSentStr;
        }
        Long now = System.currentTimeMillis();
        // Time is counted in whole minutes, so a message sent 150000 ms ago comes out as 2
        // minutes, abbreviated.
        CharSequence timeSentElapsedStr = DateUtils.getRelativeTimeSpanString(this.timeSent, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);

        return (String) timeSentElapsedStr;
    }

    public void markAsRead() {
        this.isRead = true;
        this.timeRead = System.currentTimeMillis();
    }

    public boolean isSendContext() {
        return sendContext;
    }

    public void setSendContext(boolean sendContext) {
        this.sendContext = sendContext;
    }

    public Long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }
}
