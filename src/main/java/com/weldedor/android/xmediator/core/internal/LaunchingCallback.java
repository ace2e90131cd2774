/*
 * Clearable whose invoke2 passes the owner's scope, its background coroutine context and a new
 * GetAdUrlAction2 bound to that owner to nc.J_2.D.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.CoroutineContext;

public final class LaunchingCallback implements Clearable {
    public final SegmentationSessionService owner;
    
    public LaunchingCallback(final SegmentationSessionService owner) {
        this.owner = owner;
    }
    
    @Override
    public final void invoke2() {
        final SegmentationSessionService owner = this.owner;
        nc.J_2.D(owner.scope, (CoroutineContext) owner.dispatchers.backgroundContext.getValue(), null, new GetAdUrlAction2(owner, null), 2);
    }
}
