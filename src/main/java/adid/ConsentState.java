/*
 * Runs one of three jobs picked by the mode field, using the five object fields as that job's
 * inputs. In mode 0 it sends one stored event request with any global properties attached, then
 * either queues a follow-up DispatchTask on an executor or releases a semaphore. In mode 1 it
 * fetches conditional properties over a service connection and always hands a list to the
 * receiver. In any other mode it ends every listener's session except one, cancels up to two
 * futures, and removes a session from a shared tracker, dispatching a cancellation once no tracked
 * session is left.
 */
package adid;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzmp;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.measurement.internal.zzqd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

import xa.Cancellation;

import ya.Session;
import ya.SessionComponent;
import ya.Listener;

public final class ConsentState implements Runnable {
    /**
     * Mode 0 and 1 have their own branches; every other value takes the default branch.
     */
    public final int mode;
    public final Object value, first, second, target;
    public final Object extra;

    /**
     * Nothing is checked here, so objects that do not fit the chosen mode fail with a
     * ClassCastException only when run() executes.
     */
    public ConsentState(Object target, Object extra, Object value, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Sends one stored event, then schedules the next upload or releases the semaphore
                ((EventUploader) ((DispatchTask) this.target).target).sender.getClass();
                JSONObject request;
                boolean isSuccess = false;
                try {
                    HttpRequest httpRequest = HttpRequest.current;
                    httpRequest.getClass();
                    // The global properties are copied into a JSON object and attached only when
                    // at least one exists.
                    request = new JSONObject(httpRequest.globalProperties);
                    if (request.length() != 0) {
                        ((ApiRequest) this.extra).putValue("global_properties", request.toString());
                    }
                    // An IOException leaves isSuccess false, so a thrown error and a refused send
                    // both take the failure path.
                    isSuccess = ((ApiRequest) this.extra).send(HttpRequest.current);
                } catch (IOException ex) {
                    EventUploader.LOG.error(Utils2.stackTraceOf(ex));
                }
                String eventKey = (String) this.value;
                if (isSuccess) {
                    EventUploader.LOG.info("sendEvents: sending event with key: " + eventKey + " is successful");
                    // The semaphore in second is released only on failure here, so on success it
                    // stays held while the follow-up task runs on the executor in first.
                    DispatchTask nextUpload = new DispatchTask(this, 2);
                    ((ExecutorService) this.first).execute(nextUpload);
                } else {
                    EventUploader.LOG.info("sendEvents: sending event with key: " + eventKey + " has failed");
                    ((Semaphore) this.second).release();
                }
                return;
            case 1:
                zzq appInfo = (zzq) this.first;
                String expression = (String) this.extra;
                String origin = (String) this.value;
                zzdq receiver = (zzdq) this.second;
                zzmp service = (zzmp) this.target;
                ArrayList<Bundle> properties = new ArrayList<>();
                try {
                    // With no connection the property list stays empty and only a log entry is
                    // written.
                    zzgk connection = zzmp.zza(service);
                    if (connection != null) {
                        // A null appInfo throws a NullPointerException, which is not caught; the
                        // finally block still delivers the empty list before it propagates.
                        Preconditions.checkNotNull(appInfo);
                        properties = zzqd.zzb(connection.zza(origin, expression, appInfo));
                        zzmp.zzg(service);
                    } else {
                        service.zzj().zzg().zza("Failed to get conditional properties; not connected to service", origin, expression);
                    }
                } catch (RemoteException e) {
                    service.zzj().zzg().zza("Failed to get conditional properties; remote exception", origin, expression, e);
                } finally {
                    // The result is always delivered, empty on failure
                    service.zzs().zza(receiver, properties);
                }
                return;
            default:
                // Listeners are compared by identity, so only the exact instance held in value
                // keeps its session open.
                for (Listener listener : (Collection<Listener>) this.extra) {
                    if (listener != (Listener) this.value) {
                        ((Listener)listener).session.end(Session.CLOSE_REASON);
                    }
                }
                Future future = (Future) this.first;
                // Either future may be null; cancel(false) stops a pending task but does not
                // interrupt one that is already running.
                if (future != null) {
                    future.cancel(false);
                }
                Future future2 = (Future) this.second;
                if (future2 != null) {
                    future2.cancel(false);
                }
                Session session = (Session) this.target;
                com.google.firebase.messaging.t sessionTracker = ((SessionComponent) session.holder.component).tracker;
                Cancellation cancellation;
                // Removal and the emptiness check share the lock on b. With two sessions tracked,
                // the first run leaves one session and no cancellation; the second empties the
                // set, takes d, and swaps in a fresh set.
                synchronized (sessionTracker.b) {
                    ((HashSet) sessionTracker.c).remove(session);
                    if (((HashSet) sessionTracker.c).isEmpty()) {
                        cancellation = (Cancellation) sessionTracker.d;
                        sessionTracker.c = new HashSet<>();
                    } else {
                        cancellation = null;
                    }
                }
                // Dispatched outside the lock once the last session is gone
                if (cancellation != null) {
                    ((SessionComponent) sessionTracker.e).holder.dispatch(cancellation);
                    return;
                }
                return;
        }
    }

    /**
     * Shortcut for the property lookup; it always sets mode 1.
     */
    public ConsentState(zzmp target, String value, String extra, zzq first, zzdq second) {
        this.mode = 1;
        this.value = value;
        this.extra = extra;
        this.first = first;
        this.second = second;
        this.target = target;
    }
}
