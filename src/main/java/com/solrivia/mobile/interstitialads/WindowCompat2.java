/*
 * Static helpers around newer platform APIs: registering back-gesture callbacks on an
 * OnBackInvokedDispatcher and building typed flag objects for package queries.
 * OnBackInvokedDispatcher and the typed PackageManager flag classes exist only from API 33, so
 * callers must check the SDK level before calling any method here.
 */
package com.solrivia.mobile.interstitialads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

public abstract class WindowCompat2 {

    /**
     * The three register methods differ only in the callback's declared type. Each registers at
     * PRIORITY_DEFAULT, and among callbacks at the same priority the platform invokes the most
     * recently registered one first.
     */
    public static void registerBackInvokeAd(OnBackInvokedDispatcher ondispatcher, backpress.BackPressCallback ad) {
        ondispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, ad);
    }

    public static void registerBackInvokeHandler(OnBackInvokedDispatcher ondispatcher, backinvoke.BackInvokeHandler handler) {
        ondispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, handler);
    }

    public static void registerBackInvokeTarget(OnBackInvokedDispatcher ondispatcher, com.facebook.ads.c target) {
        ondispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, target);
    }

    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    /**
     * Builds the typed flags object that the newer getApplicationInfo overloads take, requesting
     * the application's metadata bundle via GET_META_DATA.
     */
    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /**
     * Looks up the system package by its fixed name "android"; resolution failure surfaces as
     * NameNotFoundException.
     */
    public static PackageInfo getAndroidPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("android", flags);
    }

    /**
     * Looks up the package named com.android.vending. On devices where it is not installed this
     * throws NameNotFoundException, which callers must handle.
     */
    public static PackageInfo getVendingPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("com.android.vending", flags);
    }

}
