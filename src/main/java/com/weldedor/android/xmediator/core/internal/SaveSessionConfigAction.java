/*
 * Writes a segmentation session configuration into a preferences edit as JSON. create copies the
 * captured store and configuration into a fresh instance and attaches the MutablePreferences it is
 * given, and invoke runs that copy at once. invokeSuspend logs the intent, serializes a
 * SegmentationSessionConfigurationDto with the store's Gson, and stores it under sessionConfigKey.
 * A failure while building or writing is caught and logged as a warning, so the action returns
 * Unit either way.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterFailureInvoker;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository$save$2", f = "DataStoreSegmentationSessionConfigurationRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SaveSessionConfigAction extends Vb.j implements Function2<MutablePreferences, Tb.c<? super Unit>, Object> {
    public final SegmentationSessionConfigStore store;
    public final SegmentationSessionConfiguration configuration;
    // Assigned only by create. invokeSuspend casts it to MutablePreferences, so it must be set
    // before the body runs.
    public Object prefs;

    public SaveSessionConfigAction(SegmentationSessionConfigStore segmentationSessionConfigStore, SegmentationSessionConfiguration segmentationSessionConfiguration, Tb.c<? super SaveSessionConfigAction> continuation) {
        super(2, (Tb.c) continuation);
        this.store = segmentationSessionConfigStore;
        this.configuration = segmentationSessionConfiguration;
    }

    public static final String saveFailureMessage$lambda$1$lambda$0(Exception exeption) {
        return com.applovin.impl.B_2.o(exeption, "Could not save configuration: ");
    }

    public static final String willSaveMessage$lambda$0(SegmentationSessionConfiguration config) {
        return "Will save configuration: " + config;
    }

    @Override
    public final Tb.c<Unit> create(Object object, Tb.c<?> continuation) {
        SaveSessionConfigAction saveSessionConfigAction = new SaveSessionConfigAction(this.store, this.configuration, (Tb.c) continuation);
        saveSessionConfigAction.prefs = object;
        return saveSessionConfigAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body contains no suspension point, so invoke can run it directly and return Unit.
        SaveSessionConfigAction action = (SaveSessionConfigAction) create((MutablePreferences) obj, (Tb.c) obj2);
        Unit value = Unit.INSTANCE;
        action.invokeSuspend(value);
        return value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit value;
        Ub.a_2 coroutineSuspended = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        try {
            XMediatorLogger.INSTANCE.debug_brL6HTI(SegmentSessionLog.tag, new DeferredOwnerCall5(this.configuration, 0));
            Preferences.Key sessionConfigKey = SegmentationSessionConfigStore.sessionConfigKey;
            SegmentationSessionConfiguration config = this.configuration;
            // The DTO copies id, segment, start time, end time and properties from the
            // configuration. Setting the key replaces any earlier JSON stored under it.
            prefs.set(sessionConfigKey, this.store.gson.toJson(new SegmentationSessionConfigurationDto(config.id, config.segment, config.startTime, config.endTime, config.properties)));
        } catch (Exception failed) {
            // The exception is swallowed after the warning, so the caller of this block sees no
            // error when the save fails.
            XMediatorLogger.INSTANCE.warning_brL6HTI(SegmentSessionLog.tag, new AdapterFailureInvoker(failed, 27));
        }
        value = Unit.INSTANCE;
        return value;
    }
}
