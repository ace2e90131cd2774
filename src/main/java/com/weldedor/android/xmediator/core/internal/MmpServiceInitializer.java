/*
 * Wires an MMP integration in two stages, each behind a toggle. bindAdapter runs only when the MMP
 * service toggle is on, checks that the adapter really is an MMPService, attaches an attribution
 * callback and publishes the service through TPIServiceProvider. Each later attribution callback
 * checks the attribution toggle, then applyUserProperties writes every entry as a string custom
 * property and stores the edited properties back in the holder. Log text comes from small static
 * methods called inside lambdas, so a message is built only if the logger invokes its lambda.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.api.entities.UserPropertiesExtensions;
import com.drabenex.xmediator.core.domain.tpi.MMPService;
import com.drabenex.xmediator.core.domain.tpi.TPIServiceProvider;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;


import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Registers an MMP third-party integration and copies the attribution data it reports into the user properties.
 */
public final class MmpServiceInitializer extends PartnerInitializer {

    @NotNull
    public final UserPropertiesHolder localSdkConfigStore;

    public MmpServiceInitializer(@NotNull UserPropertiesHolder localSdkConfigStore, @NotNull kotlinx.coroutines.CoroutineScope scope) {
        super(scope);
        this.localSdkConfigStore = localSdkConfigStore;
    }

    public static final String attributionAppliedMessage(Map map) {
        return "Attribution data applied to user properties: " + map.keySet();
    }

    @Override
    public final void bindAdapter(@NotNull Object adapter, @NotNull String tpiClassName) {
        if (!XMediatorToggles.INSTANCE.isTpiMmpServiceEnabled()) {
            return;
        }
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        MMPService mmpService = null;
        if (adapter instanceof MMPService) {
            mmpService = (MMPService) adapter;
        }
        // A null here means the adapter is some other type; nothing is registered and the warning
        // names the class.
        if (mmpService == null) {
            logger.warning_brL6HTI(TpiLogCategory.tag, () -> missingServiceMessage(tpiClassName));
            return;
        }
        // The callback is attached before setMmp, so the service is already wired by the time it
        // can be reached through TPIServiceProvider.
        mmpService.setOnAttributionDataReceived(attributionData -> handleAttributionData(this, attributionData));
        TPIServiceProvider.INSTANCE.setMmp(mmpService);
        // mmpService is reassigned above, so the lambda needs this final copy.
        final MMPService service = mmpService;
        logger.info_brL6HTI(TpiLogCategory.tag, () -> initializedMessage(tpiClassName, service));
    }

    public static final String missingServiceMessage(String tpiClassName) {
        return "TPI class " + tpiClassName + " does not implement MMPService";
    }

    public static final Unit handleAttributionData(MmpServiceInitializer initializer, Map attributionData) {
        // The toggle is read on every callback, so switching it later affects the next batch of
        // data without rebinding.
        if (!XMediatorToggles.INSTANCE.isTpiMmpTrackAttributionEnabled()) {
            return Unit.INSTANCE;
        }
        initializer.applyUserProperties(attributionData);
        return Unit.INSTANCE;
    }

    public static final String initializedMessage(String tpiClassName, MMPService mmpService) {
        return "MMP TPI initialized: " + tpiClassName + " " + mmpService;
    }

    public final void applyUserProperties(Map<String, ? extends Object> attributionData) {
        UserProperties userProperties = this.localSdkConfigStore.userProperties;
        UserPropertiesExtensions.editCustomPropertiesOf(userProperties, builder -> addAttributionProperties(attributionData, builder));
        this.localSdkConfigStore.setUserProperties(userProperties);
        XMediatorLogger.INSTANCE.debug_brL6HTI(TpiLogCategory.tag, () -> attributionAppliedMessage(attributionData));
    }

    public static final void addAttributionProperties(Map attributionData, CustomProperties.Builder editCustomPropertiesOf) {
        for (Map.Entry entry : (Set<Map.Entry>) attributionData.entrySet()) {
            // Each value becomes its toString text, so true becomes "true"; a null value throws a
            // NullPointerException.
            editCustomPropertiesOf.addString((String) entry.getKey(), entry.getValue().toString());
        }
    }
}
