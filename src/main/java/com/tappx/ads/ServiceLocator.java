/*
 * Process-wide singleton that prepares Open Measurement before trackers use it. getInstance builds
 * it once with double-checked locking on the volatile field. initialize activates the OM SDK and
 * creates the Partner only if that has not been done yet. getPartner calls initialize every time,
 * so callers need no separate setup step, and resolve looks up the app's string resources by name.
 */
package com.tappx.ads;

import android.content.Context;

import com.iab.omid.library.tappx.Omid;
import com.iab.omid.library.tappx.adsession.Partner;

/**
 * Open Measurement setup shared by the SDK's trackers: activates the OM SDK once and names the
 * SDK as its partner.
 */
public class ServiceLocator {
    private static volatile ServiceLocator instance;
    private final Context context;
    private Partner partner;

    private ServiceLocator(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity or
        // other context it was first given.
        this.context = context.getApplicationContext();
    }

    public static ServiceLocator getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(context);
                }
            }
        }
        return instance;
    }

    public synchronized void initialize() {
        if (!Omid.isActive()) {
            Omid.activate(context);
        }
        if (partner == null) {
            partner = Partner.createPartner("Tappx", DeviceInfo.DeviceInfoProvider.getInstance(context).getSdkVersion());
        }
    }

    public Partner getPartner() {
        initialize();
        return partner;
    }

    /**
     * String resource of the app with that name, or null.
     */
    public String resolve(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // getIdentifier gives 0 when no string with that name exists, which becomes null here.
        return id == 0 ? null : context.getString(id);
    }
}
