package app.discovery;

import app.model.DiscoveredPeer;

public final class ContinuationState extends Vb.c {
    public DiscoveredPeer pending;
    public int state;
    public Object data;
    public int flags;
    public final PeerConnection session;

    public ContinuationState(PeerConnection session, Vb.c continuationImpl) {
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
