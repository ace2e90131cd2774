/*
 * Forwards a Play services connection failure, with its ConnectionResult unchanged, to the static
 * zb_2.a; the listener keeps no state of its own.
 */
package app.dispatch2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.zb_2;

public final class ConnectionFailureHandler implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        zb_2.a(connectionResult);
    }
}
