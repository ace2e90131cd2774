/*
 * Sends a show request for one overlay to the client's remote HSDP service. The package name,
 * overlay id, action, extras and the client's session callback are written into a parcel and sent.
 * If no service is present, nothing is sent. Remote failures are logged, not rethrown.
 */
package app.util2;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

import hsdp.HsdpService;
import hsdp.HsdpServiceProxy;

public final class ShowOverlayTask
implements Runnable {
    public final HsdpClient owner;
    public final String overlayId;
    public final String action;
    public final Bundle extras;

    public ShowOverlayTask(HsdpClient owner, String overlayId, String action, Bundle extras) {
        this.owner = owner;
        this.overlayId = overlayId;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public final void run() {
        String overlayId = this.overlayId;
        String action = this.action;
        Bundle bundle = this.extras;
        HsdpClient hsdpClient = this.owner;
        // Throws NullPointerException here if owner is null, before any remote work.
        hsdpClient.getClass();
        try {
            HsdpService service = (HsdpService)hsdpClient.hsdp.service;
            // With a null service no call is made and nothing is logged.
            if (service != null) {
                String packageName = hsdpClient.context.getPackageName();
                HsdpSession hsdpSession = hsdpClient.session;
                zza proxy = (HsdpServiceProxy)service;
                // The proxy supplies the parcel, and the write order below must match the order
                // the remote side reads.
                Parcel parcel = proxy.zza();
                parcel.writeString(packageName);
                parcel.writeString(overlayId);
                parcel.writeString(action);
                zzc.zzc(parcel, bundle);
                // Adds the client's HsdpSession callback stub after the extras bundle.
                zzc.zzd(parcel, hsdpSession);
                // Transaction 2 is the remote show call.
                proxy.zzb(2, parcel);
            }
        }
        catch (DeadObjectException deadObjectException) {
            // DeadObjectException extends RemoteException, so it is caught first to log the
            // dead-service case on its own.
            Log.e("HsdpClientImpl", "hsdpService is dead", deadObjectException);
        }
        catch (RemoteException remoteException) {
            Log.e("HsdpClientImpl", "Failed to call hsdpService.show", remoteException);
        }
    }
}
