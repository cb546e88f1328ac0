package com.telvino.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {

    /**
     * A cache item
     */
    class Entry {
        /**
         * Actual data
         */
        public byte[] data;

        /**
         * ETag (http caching)
         */
        public String etag;

        /**
         * Server defined modified
         */
        public long serverDate;

        /**
         * Client defined modified
         */
        public long lastModified;

        /**
         * TTL when can be deleted
         */
        public long ttl;

        /**
         * Soft TTL when can be asked by server for a new data
         */
        public long softTtl;

        /**
         * Response headers
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * Check if cache item expired
         * @return true or false
         */
        public boolean isExpired() {
            // ttl is an absolute wall-clock time in milliseconds. An entry with ttl 0 therefore
            // always counts as expired.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * Check if soft ttl expired
         * @return true or false
         */
        public boolean refreshNeeded() {
            // Checked separately from isExpired. When softTtl is below ttl, an entry can need a
            // refresh while still not expired.
            return this.softTtl < System.currentTimeMillis();
        }
    }

    /**
     * Retrieves an entry from cache
     * @param key 
     * @return Entry
     */
    Entry get(String key);

    /**
     * Put an entry into cache
     * @param key 
     * @param value 
     */
    void put(String key, Entry value);

    /**
     *  Initialize the cache
     */
    void initialize();

    /**
     * Invalidate an entry in cache
     * @param key 
     */
    void invalidate(String key, boolean fullExpire);

    /**
     * Remove an entry from cache
     * @param key 
     */
    void remove(String key);

    /**
     * Remove everything
     */
    void clear();
}
