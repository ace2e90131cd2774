/*
 * Mirrors six consent keys from the app's default shared preferences into atomic fields and fans
 * changes out to the Reporter listeners. init lazily opens the preferences, registers this object
 * as change listener and then replays each key through onSharedPreferenceChanged, which also
 * handles later writes. Each key maps to one field and one Reporter method; string keys pass
 * through readAndNotify and a notify helper, while gdprApplies is handled inline. A null key
 * resets every field and pushes the reset values to each listener. applyStoredConsent replays the
 * current cache to a single reporter, skipping unset values.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.SharedPreferences;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches consent values from the app's default shared preferences and pushes each change to
 * listeners; each cached value is null, or -1 for gdprApplies, until its key is found stored at
 * init or first written after it.
 */
public final class ConsentPreferencesReader implements Initializable, SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Cached IABTCF_AddtlConsent value; listeners receive it through reportPlacement.
   */
  @NotNull
  public final AtomicReference<String> acString;

  @NotNull
  public final Application application;

  /**
   * Cached IABTCF_gdprApplies read with getInt; -1 means unset, both initially and after the key
   * is removed or the preferences are cleared.
   */
  @NotNull
  public final AtomicInteger gdprApplies;

  /**
   * Cached IABGPP_GppSID, changed only while the GPP consent toggle is on; listeners receive it
   * through reportMessage.
   */
  @NotNull
  public final AtomicReference<String> gppSectionId;

  /**
   * Cached IABGPP_HDR_GppString, changed only while the GPP consent toggle is on; listeners
   * receive it through reportError.
   */
  @NotNull
  public final AtomicReference<String> gppString;

  /**
   * Receivers of change notifications, called in list order on whatever thread delivers the
   * change.
   */
  @NotNull
  public final ArrayList<Reporter> listeners;

  /**
   * Opened on the first getValue, which init triggers, so the preferences file is not touched
   * before then.
   */
  @NotNull
  public final Lazy<SharedPreferences> preferences;

  /**
   * Cached IABTCF_TCString value; listeners receive it through reportNetwork.
   */
  @NotNull
  public final AtomicReference<String> tcString;

  /**
   * Cached IABUSPrivacy_String value; listeners receive it through reportAdUnit.
   */
  @NotNull
  public final AtomicReference<String> usPrivacyString;

  public ConsentPreferencesReader(@NotNull Application application, @NotNull CoroutineScope scope) {
    this.application = application;
    this.listeners = new ArrayList<>();
    this.tcString = new AtomicReference<>(null);
    this.acString = new AtomicReference<>(null);
    this.gdprApplies = new AtomicInteger(-1);
    this.usPrivacyString = new AtomicReference<>(null);
    this.gppString = new AtomicReference<>(null);
    this.gppSectionId = new AtomicReference<>(null);
    // The lambda defers reading the application context until init first needs the preferences.
    this.preferences = LazyKt.lazy(() -> access$getPreferences(this));
  }

  /**
   * Builds the debug line for a changed string key; the int overload below serves gdprApplies.
   */
  public static final String access$getKeyChangedStringLogMessage(String key, String value) {
    return "Key Changed: " + key + " with value: " + value;
  }

  public static final String access$getKeyChangedLogMessage(String key, int value) {
    return "Key Changed: " + key + " with value: " + value;
  }

  public static final String access$getTcStringLogMessage(String str) {
    return "Inform last TCString: " + str;
  }

  public static final String access$getAcStringLogMessage(String str) {
    return "Inform last ACString: " + str;
  }

  public static final String access$getUsPrivacyLogMessage(String str) {
    return "Inform last USPrivacy: " + str;
  }

  public static final String access$getGppStringLogMessage(String str) {
    return "Inform last GPPString: " + str;
  }

  public static final String access$getGppSectionIdLogMessage(String str) {
    return "Inform last GPPSectionId: " + str;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE, and the name packageName + "_preferences" is the file Android
   * uses for default shared preferences, so values written there are what this reader sees.
   */
  public static final SharedPreferences access$getPreferences(ConsentPreferencesReader consentPreferencesReader) {
    return consentPreferencesReader.application.getApplicationContext().getSharedPreferences(consentPreferencesReader.application.getApplicationContext().getPackageName() + "_preferences", 0);
  }

  public static final String access$initLogMessage() {
    return "DefaultConsentReader init";
  }

  public static final String access$clearedLogMessage() {
    return "Shared Preferences cleared";
  }

  /**
   * Stores first, then notifies, so a listener that reads the fields or calls applyStoredConsent
   * during its callback already sees the new value; a null argument is stored and sent as null.
   */
  public static final Unit access$notifyAcString(ConsentPreferencesReader consentPreferencesReader, String str) {
    consentPreferencesReader.acString.set(str);
    Iterator<Reporter> it = consentPreferencesReader.listeners.iterator();
    while (it.hasNext()) {
      it.next().reportPlacement(str);
    }
    return Unit.INSTANCE;
  }

  public static final Unit access$notifyGppSectionId(ConsentPreferencesReader consentPreferencesReader, String str) {
    consentPreferencesReader.gppSectionId.set(str);
    Iterator<Reporter> it = consentPreferencesReader.listeners.iterator();
    while (it.hasNext()) {
      it.next().reportMessage(str);
    }
    return Unit.INSTANCE;
  }

  public static final Unit access$notifyGppString(ConsentPreferencesReader consentPreferencesReader, String str) {
    consentPreferencesReader.gppString.set(str);
    Iterator<Reporter> it = consentPreferencesReader.listeners.iterator();
    while (it.hasNext()) {
      it.next().reportError(str);
    }
    return Unit.INSTANCE;
  }

  public static final Unit access$notifyTcString(ConsentPreferencesReader consentPreferencesReader, String str) {
    consentPreferencesReader.tcString.set(str);
    Iterator<Reporter> it = consentPreferencesReader.listeners.iterator();
    while (it.hasNext()) {
      it.next().reportNetwork(str);
    }
    return Unit.INSTANCE;
  }

  public static final Unit access$notifyUsPrivacy(ConsentPreferencesReader consentPreferencesReader, String str) {
    consentPreferencesReader.usPrivacyString.set(str);
    Iterator<Reporter> it = consentPreferencesReader.listeners.iterator();
    while (it.hasNext()) {
      it.next().reportAdUnit(str);
    }
    return Unit.INSTANCE;
  }

  /**
   * Reads the key as a string with null as default, so a removed key yields null, logs it, and
   * then hands it to the handler, which stores and broadcasts it.
   */
  public static void readAndNotify(SharedPreferences sharedPreferences, String key, Function1 handler) {
    String string = sharedPreferences.getString(key, null);
    XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
    Category.Companion companion = Category.Companion;
    String tag = ConsentUtils2.TAG;
    companion.getClass();
    xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getKeyChangedStringLogMessage(key, string));
    handler.invoke(string);
  }

  /**
   * Replays the cache to one reporter rather than to the listeners, in the fixed order TC, AC, US
   * privacy, GPP string, GPP section id, gdprApplies. Unset values are skipped instead of sent as
   * null or -1, so a new reporter only hears values that exist.
   */
  public final void applyStoredConsent(@NotNull Reporter updater) {
    String tcStringValue = this.tcString.get();
    if (tcStringValue != null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getTcStringLogMessage(tcStringValue));
      updater.reportNetwork(tcStringValue);
    }
    String acStringValue = this.acString.get();
    if (acStringValue != null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getAcStringLogMessage(acStringValue));
      updater.reportPlacement(acStringValue);
    }
    String usPrivacyValue = this.usPrivacyString.get();
    if (usPrivacyValue != null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getUsPrivacyLogMessage(usPrivacyValue));
      updater.reportAdUnit(usPrivacyValue);
    }
    String gppStringValue = this.gppString.get();
    if (gppStringValue != null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getGppStringLogMessage(gppStringValue));
      updater.reportError(gppStringValue);
    }
    String gppSectionIdValue = this.gppSectionId.get();
    if (gppSectionIdValue != null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getGppSectionIdLogMessage(gppSectionIdValue));
      updater.reportMessage(gppSectionIdValue);
    }
    // gdprApplies is replayed without a log line; for example a cached 1 sends reportStatus(1),
    // while -1 sends nothing.
    int gdprAppliesValue = this.gdprApplies.get();
    if (gdprAppliesValue != -1) {
      updater.reportStatus(gdprAppliesValue);
    }
  }

  /**
   * Existing values are read here after registration; later key changes update the cache.
   */
  @Override
  public final void init() {
    XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
    Category.Companion companion = Category.Companion;
    String str = ConsentUtils2.TAG;
    companion.getClass();
    xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$initLogMessage());
    // Registering before the initial read means a write landing between the two steps still
    // reaches onSharedPreferenceChanged, so no update is lost.
    SharedPreferences prefs = this.preferences.getValue();
    prefs.registerOnSharedPreferenceChangeListener(this);
    // Each key runs through the same handler used for live changes, so the initial load also
    // notifies current listeners and obeys the GPP toggle.
    for (String key : new String[] {"IABTCF_TCString", "IABTCF_gdprApplies", "IABUSPrivacy_String", "IABGPP_HDR_GppString", "IABGPP_GppSID", "IABTCF_AddtlConsent"}) {
      onSharedPreferenceChanged(prefs, key);
    }
  }

  @Override
  public final void onSharedPreferenceChanged(@NotNull SharedPreferences sharedPreferences, @Nullable String str) {
    // A null key means the preferences were cleared
    if (str == null) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      String tag = ConsentUtils2.TAG;
      companion.getClass();
      xMediatorLogger.debug_brL6HTI(ConsentUtils2.TAG, () -> access$clearedLogMessage());
      // All fields are reset before any listener runs, so a listener that reads back during its
      // callback sees the cleared state.
      this.tcString.set(null);
      this.gdprApplies.set(-1);
      this.usPrivacyString.set(null);
      this.acString.set(null);
      this.gppString.set(null);
      this.gppSectionId.set(null);
      // Each listener receives the unset values in the order TC, gdprApplies, US privacy, AC, GPP
      // string, GPP section id, whether or not the GPP toggle is on.
      Iterator<Reporter> it = this.listeners.iterator();
      while (it.hasNext()) {
        Reporter next = it.next();
        next.reportNetwork(null);
        next.reportStatus(-1);
        next.reportAdUnit(null);
        next.reportPlacement(null);
        next.reportError(null);
        next.reportMessage(null);
      }
      return;
    }
    switch (str) {
      case "IABTCF_TCString":
        readAndNotify(sharedPreferences, str, s -> access$notifyTcString(this, (String) s));
        return;
      case "IABTCF_gdprApplies":
        // Read as an int with -1 as default; for example a stored 0 is cached and sent as 0, and a
        // removed key turns back into -1.
        int value = sharedPreferences.getInt(str, -1);
        XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
        Category.Companion companion2 = Category.Companion;
        String tag = ConsentUtils2.TAG;
        companion2.getClass();
        xMediatorLogger2.debug_brL6HTI(ConsentUtils2.TAG, () -> access$getKeyChangedLogMessage(str, value));
        this.gdprApplies.set(value);
        Iterator<Reporter> it2 = this.listeners.iterator();
        while (it2.hasNext()) {
          it2.next().reportStatus(value);
        }
        return;
      case "IABUSPrivacy_String":
        readAndNotify(sharedPreferences, str, s -> access$notifyUsPrivacy(this, (String) s));
        return;
      case "IABGPP_HDR_GppString":
        // The toggle is read on each change; while it is off the change is ignored entirely, the
        // cached GPP value keeps what it held and listeners hear nothing.
        if (XMediatorToggles.INSTANCE.isConsentGppStringEnabled()) {
          readAndNotify(sharedPreferences, str, s -> access$notifyGppString(this, (String) s));
          return;
        }
        return;
      case "IABGPP_GppSID":
        if (XMediatorToggles.INSTANCE.isConsentGppStringEnabled()) {
          readAndNotify(sharedPreferences, str, s -> access$notifyGppSectionId(this, (String) s));
          return;
        }
        return;
      case "IABTCF_AddtlConsent":
        readAndNotify(sharedPreferences, str, s -> access$notifyAcString(this, (String) s));
        return;
      // Keys other than the six handled above are ignored.
      default:
        return;
    }
  }
}
