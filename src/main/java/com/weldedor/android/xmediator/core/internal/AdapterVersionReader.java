/*
 * Collects the manifest meta-data entries whose keys start with the mediation adapter prefix into
 * an insertion-ordered map from key to string value. loadVersions fills the shared versions map.
 * getVersions logs that same map and returns it, so callers see only what loadVersions has already
 * stored. If the app's own package cannot be found, the error is logged and nothing is thrown.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class AdapterVersionReader {
    @NotNull
    public final LinkedHashMap<String, String> versions = new LinkedHashMap<>();

    public final void loadVersions(@NotNull Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            // API 33 and above use the ApplicationInfoFlags overload and older versions use the
            // int overload. Both pass 128, the value of PackageManager.GET_META_DATA, without
            // which metaData is not filled in.
            if (Build.VERSION.SDK_INT >= 33) {
                applicationInfo = packageManager.getApplicationInfo(packageName,
                        PackageManager.ApplicationInfoFlags.of(128));
            } else {
                applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            }
            // An app without any meta-data has no adapter entries.
            if (applicationInfo.metaData == null) {
                return;
            }
            Iterable keys = applicationInfo.metaData.keySet();
            // Matching keys are gathered in a first pass and read in a second. The prefix match is
            // case-sensitive because the ignoreCase argument is false.
            ArrayList adapterKeys = new ArrayList<>();
            Iterator iterator = keys.iterator();
            int i;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // i is reset on every pass, so it holds 0 when the loop breaks and the second loop
                // starts at the first gathered key.
                i = 0;
                if (!hasNext) {
                    break;
                }
                Object next = iterator.next();
                String key = (String) next;
                if (StringsKt.startsWith(key, "com.drabenex.xmediator.mediation", false)) {
                    adapterKeys.add(next);
                }
            }
            int size = adapterKeys.size();
            while (i < size) {
                Object next = adapterKeys.get(i);
                i++;
                String key = (String) next;
                // A matching key with a null or non-string value stores the empty-string default.
                // Calling loadVersions again overwrites entries by key but never removes any.
                this.versions.put(key, applicationInfo.metaData.getString(key, ""));
            }
            return;
        } catch (PackageManager.NameNotFoundException e) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            // The message is built in a lambda, so the string is formed only if the logger invokes
            // it.
            logger.error_brL6HTI("MEDIATION-NETWORKS", () -> adapterVersionsError(e));
            return;
        }
    }

    public static final String adapterVersionsError(PackageManager.NameNotFoundException e) {
        return "Failed to get adapter versions: " + e;
    }

    @NotNull
    public final LinkedHashMap<String, String> getVersions() {
        LinkedHashMap<String, String> versions = this.versions;
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        // The current content is logged on every call, and the live map is returned, so a caller
        // that changes it changes this reader's state.
        logger.info_brL6HTI("MEDIATION-NETWORKS", () -> adapterVersionsMessage(versions));
        return versions;
    }

    public static final String adapterVersionsMessage(Map versions) {
        return "Adapter versions: " + versions;
    }
}
