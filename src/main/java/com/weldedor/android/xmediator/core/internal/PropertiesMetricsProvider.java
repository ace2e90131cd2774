/*
 * Answers metric lookups from user properties and lifetime stats. collectMetrics picks a value by
 * the key's id ordinal, and fetch logs that value and returns it. Ordinal 4 gives an age in
 * seconds from the install date, or from a METRICS report's lifetime elapsed value when there is
 * no install date. Ordinal 5 sums first eCPMs per ad type through sumFirstEcpm, and the other
 * listed ordinals log a warning and give None. fetch does all this synchronously and never
 * suspends.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PropertiesMetricsProvider implements AdFetcher {
    @NotNull
    public final UserPropertiesHolder userPropertiesHolder;
    @NotNull
    public final ErrorReporter errorReporter;
    
    public PropertiesMetricsProvider(@NotNull final UserPropertiesHolder userPropertiesHolder, @NotNull final DefaultErrorReporter errorReporter) {
        this.userPropertiesHolder = userPropertiesHolder;
        this.errorReporter = errorReporter;
    }
    
    public final LoadResult2 collectMetrics(final AdKey adKey, final FetchContext fetchContext) {
        // Ordinals 0 to 3 and 6 to 14 are not handled here, and any ordinal above 14 throws
        // NoWhenBranchMatchedException.
        switch (adKey.id.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                final XMediatorLogger instance = XMediatorLogger.INSTANCE;
                final Category.Companion companion = Category.Companion;
                final String name = MetricsLogCategory.NAME;
                companion.getClass();
                instance.warning_brL6HTI(MetricsLogCategory.CATEGORY, () -> unhandledMessage(adKey));
                return LoadResult2.None.INSTANCE;
            }
            case 4: {
                final Date installDate = this.userPropertiesHolder.userProperties.getInstallDate();
                long n3;
                if (installDate != null) {
                    // Integer division truncates, so an install 10,999 ms before now gives 10
                    // seconds.
                    n3 = (fetchContext.now.getTime() - installDate.getTime()) / 1000;
                }
                else {
                    // Without an install date, fall back to the recorded lifetime in whole seconds
                    final long elapsed = this.errorReporter.report(GlobalStatsReport.Source.METRICS).lifetime.elapsed;
                    final lc.d_2 durationCompanion = lc.e.c;
                    n3 = lc.e.o(elapsed, lc.h.SECONDS);
                }
                // The long age is widened to double for LoadResult2.Number.
                return new LoadResult2.Number((double)n3);
            }
            case 5: {
                final MetricFilter matcher = adKey.matcher;
                // A null matcher passes null, which makes sumFirstEcpm cover every ad type.
                final Number number = sumFirstEcpm((matcher != null) ? matcher.adTypes : null);
                // A null sum, which comes from an empty ad type set, becomes None instead of a
                // number.
                if (number != null) {
                    final double doubleValue = number.doubleValue();
                    return new LoadResult2.Number(doubleValue);
                }
                return LoadResult2.None.INSTANCE;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Nullable
    @Override
    public final Object fetch(@NotNull final AdKey adKey, @NotNull final FetchContext fetchContext, @NotNull final Continuation<? super LoadResult2> continuation) {
        final LoadResult2 collectMetrics = this.collectMetrics(adKey, fetchContext);
        final XMediatorLogger instance = XMediatorLogger.INSTANCE;
        final Category.Companion companion = Category.Companion;
        final String name = MetricsLogCategory.NAME;
        companion.getClass();
        // Each fetch logs the value and the key id at info level, after any warning collectMetrics
        // logged.
        instance.info_brL6HTI(MetricsLogCategory.CATEGORY, () -> returnedMessage(collectMetrics, adKey));
        return collectMetrics;
    }
    
    public static final String returnedMessage(final LoadResult2 value, final AdKey adKey) {
        return "Properties Metrics returned " + value + " for " + adKey.id;
    }
    
    public static final String unhandledMessage(final AdKey adKey) {
        return "Properties Metrics received unhandled " + adKey.id;
    }
    
    // Sums the first eCPM of the given ad types; all ad types when none are given
    public final Double sumFirstEcpm(final Set<? extends AdType> set) {
        Set<? extends AdType> set2 = set;
        // Only null falls back to every AdType entry; an explicitly empty set is not widened and
        // reaches the warning below.
        if (set == null) {
            AdType.Companion.getClass();
            set2 = CollectionsKt.toSet(AdType.getEntries());
        }
        if (set2.isEmpty()) {
            final XMediatorLogger instance = XMediatorLogger.INSTANCE;
            final Category.Companion companion = Category.Companion;
            final String name = MetricsLogCategory.NAME;
            companion.getClass();
            instance.warning_brL6HTI(MetricsLogCategory.CATEGORY, () -> emptyAdTypesMessage());
            return null;
        }
        Map<AdType, Float> ecpms;
        // Each call asks errorReporter for a METRICS report; with no eCPM map, every type counts
        // as 0.
        if ((ecpms = this.errorReporter.report(GlobalStatsReport.Source.METRICS).lifetime.firstEcpmByAdType) == null) {
            ecpms = MapsKt.emptyMap();
        }
        final Iterator<? extends AdType> iterator = set2.iterator();
        double total = 0.0;
        while (iterator.hasNext()) {
            // Types absent from the map add 0.0, so for two types where one maps to 1.5 and the
            // other has no entry, the total is 1.5.
            final Float ecpm = ecpms.get(iterator.next());
            double doubleValue;
            if (ecpm != null) {
                // The Float is widened to double, so a value such as 0.1f carries its float
                // rounding into the sum.
                doubleValue = ecpm;
            }
            else {
                doubleValue = 0.0;
            }
            total += doubleValue;
        }
        return total;
    }
    
    public static final String emptyAdTypesMessage() {
        return "Properties Metrics received empty adTypes for first ecpm";
    }
}
