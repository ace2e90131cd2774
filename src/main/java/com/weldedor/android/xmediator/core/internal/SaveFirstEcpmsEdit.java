/*
 * Writes first eCPM values into a DataStore preferences edit, one entry per ad type. create binds
 * a fresh instance to the MutablePreferences, and invoke runs it. invokeSuspend first pairs every
 * AdType with a float key built from a fixed prefix plus the type's value. It then sets the key
 * for each type that has an entry in firstEcpms. Types absent from the map keep whatever the
 * preferences already hold.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveFirstEcpms$2", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SaveFirstEcpmsEdit extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {

    // MutablePreferences bound by create. invokeSuspend casts it, so create must run first.
    public Object preferences;
    public final GlobalStatService statService;
    // Shared map read entry by entry during the loop, so values changed meanwhile may or may not
    // be written.
    public final ConcurrentHashMap<AdType, Float> firstEcpms;

    public SaveFirstEcpmsEdit(GlobalStatService statService, ConcurrentHashMap<AdType, Float> firstEcpms, Continuation<? super SaveFirstEcpmsEdit> completion) {
        super(2, (Continuation) completion);
        this.statService = statService;
        this.firstEcpms = firstEcpms;
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        SaveFirstEcpmsEdit edit = new SaveFirstEcpmsEdit(statService, firstEcpms, (Continuation) completion);
        edit.preferences = preferences;
        return edit;
    }

    @Override
    public final Object invoke(Object preferencesValue, Object continuation) {
        return ((SaveFirstEcpmsEdit) create((MutablePreferences) preferencesValue, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // One float preference key per ad type
        Iterable entries = AdType.getEntries();
        // Presized to the entry count when entries is a Collection, otherwise to 10.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (AdType type : (Iterable<AdType>) entries) {
            Preferences.Key<Long> installTimeKey = GlobalStatService.installTimeKey;
            // The key name is the prefix followed by the type's value string. Two types with the
            // same value would share one key.
            Preferences.Key key = PreferencesKeys.floatKey("x3m_fcpm_" + type.getValue());
            list.add(new Pair(type, key));
        }
        ConcurrentHashMap<AdType, Float> firstEcpms = this.firstEcpms;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object item = list.get(i);
            i++;
            Pair pair = (Pair) item;
            AdType type = (AdType) pair.getFirst();
            Preferences.Key key = (Preferences.Key) pair.getSecond();
            // This is null when no first eCPM is stored for the type. A null skips the write; it
            // does not clear the key.
            Number number = (Number) firstEcpms.get(type);
            if (number != null) {
                float floatValue = number.floatValue();
                // set replaces any earlier float under this key. A value of 1.5 for a type is
                // stored as 1.5f.
                mutablePreferences.set(key, new Float(floatValue));
            }
        }
        return Unit.INSTANCE;
    }
}
