/*
 * Stores the drawables a card shows (its main image plus like and dislike images) and two optional
 * callbacks, a click listener and a card event listener. The class only keeps and returns these
 * values and never calls the listeners itself. The two listener fields start as null, so any code
 * that reads them must check for null before calling them.
 */
package com.meldavik.androidapp.Card.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CardModel {

    /**
     * Passed to CardEventListener.onCardVisibilityChange together with the card's view.
     */
    public enum CARD_VISIBLE_POSITION {NONE, TOP, NEXT_TOP, NEXT_NEXT_TOP}

    private Drawable cardImageDrawable;

    private Drawable cardLikeImageDrawable;

    private Drawable cardDislikeImageDrawable;

    /**
     * Stays null until setCardEventListener is called, and the getter then returns null.
     */
    private CardModel.CardEventListener mCardEventListener = null;

    private CardModel.OnClickListener mOnClickListener = null;

    public interface OnClickListener {
        void OnClickListener();
    }

    public interface CardEventListener {
        void onDismissed(int index);

        void onCardVisibilityChange(View card, CARD_VISIBLE_POSITION position);
    }

    public CardModel(String title, String description, Bitmap cardImage) {
        // Because the Resources argument is null, the drawable takes no display density from app
        // resources.
        cardImageDrawable = new BitmapDrawable(null, cardImage);
    }

    public CardModel(String title, String description, Drawable cardImage) {
        cardImageDrawable = cardImage;
    }

    public CardModel() {
        // The cast is needed because a bare null fits both the Bitmap and the Drawable
        // constructors, and the call would be ambiguous without it.
        this(null, null, (Drawable)null);
    }

    public Drawable getCardImageDrawable() {
        return cardImageDrawable;
    }

    public void setCardImageDrawable(Drawable cardImageDrawable) {
        this.cardImageDrawable = cardImageDrawable;
    }

    public Drawable getCardLikeImageDrawable() {
        return cardLikeImageDrawable;
    }

    public void setCardLikeImageDrawable(Drawable cardLikeImageDrawable) {
        this.cardLikeImageDrawable = cardLikeImageDrawable;
    }

    public Drawable getCardDislikeImageDrawable() {
        return cardDislikeImageDrawable;
    }

    public void setCardDislikeImageDrawable(Drawable cardDislikeImageDrawable) {
        this.cardDislikeImageDrawable = cardDislikeImageDrawable;
    }

    public void setCardEventListener(CardEventListener CardEventListener) {
        this.mCardEventListener = CardEventListener;
    }

    public CardEventListener getCardEventListener() {
        return this.mCardEventListener;
    }

    public void setOnClickListener(OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
    }

    public OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }
}
