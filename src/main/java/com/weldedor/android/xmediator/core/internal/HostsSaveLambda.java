/*
 * Writes a list of hosts into preferences as a single JSON string under savedHostsKey, using the
 * repository's Gson. create copies the hosts and repository into a fresh instance bound to the
 * given MutablePreferences. invoke chains create and invokeSuspend; invokeSuspend performs the
 * write and returns Unit without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$2", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class HostsSaveLambda extends Vb.j implements Function2 {

    public Object preferences;

    // The captured list is serialized whole on every run, so each write replaces the earlier
    // stored text rather than merging with it.
    public final List<String> hosts;

    public final DataStoreHostsRepository repository;

    public HostsSaveLambda(DataStoreHostsRepository dataStoreHostsRepository, List<String> hosts, Tb.c<? super HostsSaveLambda> continuation) {
        super(2, (Tb.c) continuation);
        this.hosts = hosts;
        this.repository = dataStoreHostsRepository;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((HostsSaveLambda) create((MutablePreferences) preferences, (Tb.c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c<Unit> create(Object value, Tb.c<?> continuation) {
        // Passes the same hosts and repository along, so every run writes the same data.
        HostsSaveLambda hostsSaveLambda = new HostsSaveLambda(this.repository, this.hosts, (Tb.c) continuation);
        hostsSaveLambda.preferences = value;
        return hostsSaveLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        ((MutablePreferences) this.preferences).set(DataStoreHostsRepository.savedHostsKey, this.repository.gson.toJson(this.hosts));
        // savedHostsKey now holds the Gson JSON text. For example, hosts a and b give ["a","b"],
        // and an empty list gives []. set overwrites any earlier value.
        return Unit.INSTANCE;
    }
}
