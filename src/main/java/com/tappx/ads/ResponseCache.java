/*
 * Key-value store of cached HTTP responses; each CacheEntry keeps the body bytes, validators and
 * headers, plus two expiry times compared against System.currentTimeMillis.
 */
package com.tappx.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ResponseCache {
    void clear();

    CacheEntry getEntry(String key);

    void put(String key, CacheEntry entry);

    public class CacheEntry {
        public byte[] data;
        public String etag;
        public long lastModified;
        public List responseHeaders;
        public long serverDate;
        public long softTtl;
        public long ttl;
        public Map headers = Collections.EMPTY_MAP;

        /**
         * An entry is expired once ttl, an epoch-millisecond time, lies in the past; a ttl of 0 is
         * always expired.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
