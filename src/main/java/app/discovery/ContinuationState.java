/*
 * Holds the suspended state of connectWithRetry for one PeerConnection; the fields pending, state
 * and data carry values between resumptions. Resuming stores the result, sets the top bit of flags
 * and re-enters connectWithRetry with null, 0 and this object.
 */
package app.discovery;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public DiscoveredEndpoint pending;
    public int state;
    public Object data;
    public int flags;
    public final PeerConnection session;

    public ContinuationState(PeerConnection session, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        data = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.session.connectWithRetry(null, 0, this);
    }
}
