/*
 * Keeps the suspended state of AdRequestBuilder.buildExtras: the resumed result, a label, and
 * fields holding its locals (the Waterfall, two maps and the builder) across a suspension. On
 * resumption it hands itself back to buildExtras, so that call can continue from the saved fields.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory",
    f = "InternalLoadResultFactory.kt",
    l = {94},
    m = "generateExtras",
    v = 2
)
public final class GenerateExtrasContinuation extends ContinuationImpl {
    public Object state;
    public int label;
    public final AdRequestBuilder owner;
    public Waterfall source;
    public Object factory;
    public Object metadata;
    public LinkedHashMap extras;
    public LinkedHashMap properties;
    public AdRequestBuilder builder;

    public GenerateExtrasContinuation(AdRequestBuilder owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.state = result;
        // Setting the top bit marks the next buildExtras call as a resumption, which is why its
        // other arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildExtras(null, null, null, this);
    }
}
