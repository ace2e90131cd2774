/*
 * Supplies the advertising id and the limit-ad-tracking flag, serving a cached AdvertisingInfo
 * when the StringCache holds one. On a cache miss it calls
 * AdvertisingIdClient.getAdvertisingIdInfo through reflection. It reads getId and
 * isLimitAdTrackingEnabled from the result the same way, then caches the pair. Any failure of the
 * main lookup returns null and caches nothing, so the next call tries again.
 */
package com.tappx.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdProvider {

    private final Context context;
    private final StringCache cache;

    public AdvertisingIdProvider(Context context) {
        this(context, new ExpiringCache(ExpiringCache.DEFAULT_TTL));
    }

    public AdvertisingIdProvider(Context context, StringCache cache) {
        this.context = context;
        this.cache = cache;
    }

    private AdvertisingInfo fetchAdvertisingInfo() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The static method is invoked with a null receiver. The Play Services call blocks and
        // throws when run on the main thread, and getAdvertisingInfo turns that into a null
        // result.
        Object advertisingInfo = findMethod(AdvertisingIdClient.class, "getAdvertisingIdInfo", new Class[]{
                Context.class
        }).invoke(null, new Object[]{
                this.context
        });

        // A failed id read gives a null id, but the info is still built and cached.
        String advertisingId = getAdvertisingId(advertisingInfo);
        boolean limitAdTracking = this.isLimitAdTracking(advertisingInfo);

        return new AdvertisingInfo(advertisingId, limitAdTracking);
    }

    public AdvertisingInfo getAdvertisingInfo() {
        AdvertisingInfo advertisingInfo = (AdvertisingInfo) this.cache.get();

        if (advertisingInfo != null) {
            return advertisingInfo;
        }

        try {
            AdvertisingInfo fetched = this.fetchAdvertisingInfo();
            this.cache.put(fetched);
            return fetched;
        } catch (Exception e) {
            return null;
        }
    }

    private String getAdvertisingId(Object object) {
        try {
            return (String) findMethod(object.getClass(), "getId", null).invoke(object, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getDeclaredMethod only sees methods declared on one class. The search therefore climbs the
     * superclass chain until it finds a match or runs out of classes, and then throws.
     */
    private static Method findMethod(Class cls, String name, Class[] params) throws NoSuchMethodException {
        while (cls != null) {
            try {
                return cls.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }

        throw new NoSuchMethodException();
    }

    private boolean isLimitAdTracking(Object info) {
        try {
            Boolean val = (Boolean) findMethod(info.getClass(), "isLimitAdTrackingEnabled", null).invoke(info, null);

            // A null Boolean and any reflection failure both read as tracking not limited.
            return val == null ? false : val;
        } catch (Exception e) {
            return false;
        }
    }

    public static class AdvertisingInfo {
        private final String id;
        private final boolean limitAdTracking;

        public AdvertisingInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return this.id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTracking;
        }
    }

}
