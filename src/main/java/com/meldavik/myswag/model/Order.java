package com.meldavik.myswag.model;

/**
 * Model definition for Order.
 */
public final class Order extends com.google.api.client.json.GenericJson {

    /**
     * The datastore key of the order; the order page is addressed by it.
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
    public Order setEntityKey(String entityKey) {
        this.entityKey = entityKey;
        return this;
    }

    @Override
    public Order set(String fieldName, Object value) {
        return (Order) super.set(fieldName, value);
    }

    @Override
    public Order clone() {
        return (Order) super.clone();
    }

}
