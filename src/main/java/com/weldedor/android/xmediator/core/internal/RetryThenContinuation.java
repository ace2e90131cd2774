/*
 * Continuation object for resuming AdRepositoryFiller.retryThen. It holds only the resumed result
 * and the progress label, and invokeSuspend re-enters retryThen with this object as its sole
 * argument.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault",
    f = "AdRepositoryFillerServiceDefault.kt",
    l = {123, 124},
    m = "retryThen", v = 2
)
public final class RetryThenContinuation
    extends ContinuationImpl
{
    public Object result;
    public int label;
    public final AdRepositoryFiller owner;


    public RetryThenContinuation( AdRepositoryFiller owner, ContinuationImpl  continuation ) {
        super( continuation );
        this.owner = owner;
    }


    @Override
    @Nullable
    public final Object invokeSuspend( @NotNull Object result ) {
        this.result = result;
        // The top bit of label is set before re-entry, and the value passed in is kept in result,
        // the only other state this object carries.
        this.label |= 0x80000000;
        return owner.retryThen(this);
    }


}
