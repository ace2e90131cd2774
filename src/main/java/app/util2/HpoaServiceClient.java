/*
 * Keeps the Activity and, only when zzf.zza(activity) is true, a ServiceConnector named
 * "HpoaService". That connector is built on the application context for the given intent.
 * Otherwise connection is null.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.playcore_hsdp.zzf;

public final class HpoaServiceClient
implements ServiceLauncher {
    public final Activity activity;
    public final ServiceConnector connection;

    public HpoaServiceClient(Intent intent, Activity activity) {
        this.activity = activity;
        this.connection = zzf.zza(activity) ? new ServiceConnector(activity.getApplicationContext(), "HpoaService", intent, new ServiceStateListener()) : null;
    }
}
