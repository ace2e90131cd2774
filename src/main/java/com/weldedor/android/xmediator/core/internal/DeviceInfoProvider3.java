/*
 * Gathers software properties of the device as a string map for a requested detail level. init
 * stores the Application and reads the default WebView user agent once. collectProperties then
 * always emits OS release, user agent, country and language entries, and adds patch and build
 * fields as the level's ordinal grows. close drops only the Application, so later calls return
 * empty country and language but keep the cached user agent.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.WebSettings;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceInfoProvider3 implements MemoryStatsSource {
    @NotNull
    public final MemoryLevel defaultLevel;
    @Nullable
    public Application application;
    @Nullable
    public String userAgent;

    public DeviceInfoProvider3() {
        this.defaultLevel = MemoryLevel.LOW;
    }

    @Override
    public final void close() {
        this.application = null;
    }

    @Override
    @NotNull
    public final Map<String, String> collectProperties(@NotNull MemoryLevel level) {
        level.getClass();
        if (level == MemoryLevel.UNSET) {
            level = this.defaultLevel;
        }
        Locale locale = Locale.US;
        String osVersionKey = LocaleStringUtils.toLowerCase(locale, "SOFTWARE_OS_VERSION", locale);
        String release = Build.VERSION.RELEASE;
        Pair osVersion = new Pair<>(osVersionKey, release.toString());
        Pair osRelease = new Pair<>("SOFTWARE_OS_VERSION_RELEASE".toLowerCase(locale), release.toString());
        String currentUserAgent = this.userAgent;
        // Before init this entry is an empty string rather than missing, and it is also empty if
        // init could not read a user agent.
        Pair userAgentPair = new Pair<>("SOFTWARE_USER_AGENT".toLowerCase(locale),
                currentUserAgent == null ? "" : currentUserAgent);
        String countryKey = "SOFTWARE_COUNTRY".toLowerCase(locale);
        Context countryContext = this.application;
        Resources resources;
        Configuration countryConfiguration;
        // The application is null before init and after close. In those cases this chain, and the
        // language chain below, fall back to empty strings.
        if (countryContext != null && (resources = countryContext.getResources()) != null) {
            countryConfiguration = resources.getConfiguration();
        } else {
            countryConfiguration = null;
        }
        LocaleList locales;
        Locale firstLocale;
        String country;
        // Only the first locale in the configuration's list is used, and a null at any step leaves
        // the country empty.
        if (countryConfiguration == null || (locales = countryConfiguration.getLocales()) == null
                || (firstLocale = locales.get(0)) == null || (country = firstLocale.getCountry()) == null) {
            country = "";
        }
        Pair countryPair = new Pair<>(countryKey, country);
        String languageKey = "SOFTWARE_LANGUAGE".toLowerCase(locale);
        String language = "";
        Configuration languageConfiguration = null;
        Context languageContext = this.application;
        if (languageContext != null) {
            Resources languageResources = languageContext.getResources();
            if (languageResources != null) {
                languageConfiguration = languageResources.getConfiguration();
            }
        }
        if (languageConfiguration != null) {
            LocaleList languageLocales = languageConfiguration.getLocales();
            if (languageLocales != null) {
                Locale languageLocale = languageLocales.get(0);
                if (languageLocale != null) {
                    String localeLanguage = languageLocale.getLanguage();
                    if (localeLanguage != null) {
                        language = localeLanguage;
                    }
                }
            }
        }
        // mapOf keeps insertion order. Copying it into a LinkedHashMap below lets the
        // level-dependent entries be appended after these five.
        Map baseProperties = MapsKt.mapOf(osVersion, osRelease, userAgentPair, countryPair,
                new Pair<>(languageKey, language));
        Map mediumProperties = new LinkedHashMap<>();
        // A level ordinal of 2 or higher adds the security patch and incremental build. A level
        // with ordinal 1, for example, yields only the five base entries.
        if (level.ordinal() >= 2) {
            mediumProperties.put(LocaleStringUtils.toLowerCase(locale, "SOFTWARE_OS_VERSION_SECURITY_PATCH", locale),
                    Build.VERSION.SECURITY_PATCH.toString());
            mediumProperties.put(LocaleStringUtils.toLowerCase(locale, "SOFTWARE_OS_VERSION_INCREMENTAL", locale),
                    Build.VERSION.INCREMENTAL.toString());
        }
        LinkedHashMap withMedium = new LinkedHashMap<>(baseProperties);
        withMedium.putAll(mediumProperties);
        Map highProperties = new LinkedHashMap<>();
        // A level ordinal of 3 or higher also adds the codename and the preview SDK int, the
        // latter turned into a string with String.valueOf.
        if (level.ordinal() >= 3) {
            highProperties.put(LocaleStringUtils.toLowerCase(locale, "SOFTWARE_OS_VERSION_CODENAME", locale),
                    Build.VERSION.CODENAME.toString());
            highProperties.put("SOFTWARE_OS_VERSION_PREVIEW_SDK_INT".toLowerCase(locale),
                    String.valueOf(Build.VERSION.PREVIEW_SDK_INT));
        }

        withMedium.putAll(highProperties);
        return withMedium;
    }

    @Override
    public final void init(@NotNull Application application) {
        this.application = application;

        String userAgentValue;
        try {
            userAgentValue = WebSettings.getDefaultUserAgent(application);
        } catch (Exception e) {
            userAgentValue = "";
        }
        this.userAgent = userAgentValue;
    }

    /**
     * The int argument is ignored, so this builds the same state as the no-argument constructor.
     */
    public DeviceInfoProvider3(int i) {
        this.defaultLevel = MemoryLevel.LOW;
    }
}
