/*
 * Packs sixteen different deferred calls into one Runnable type: each instance holds two
 * references, an int and a kind, and run casts first and second to the types the chosen call
 * expects. Because the casts happen only inside run, a mismatched pairing passes construction
 * without complaint and fails with ClassCastException when the task executes. Several kinds pass a
 * CopyOnWriteArraySet along with the int and an event object, while others pass a result, an error
 * string or a bitmap alongside the int.
 */
package app.dispatch2;

import android.content.IntentSender;
import android.graphics.Bitmap;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.media.e2_2;
import com.inmobi.media.va;
import com.inmobi.media.xi;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;
import com.ysocorp.ysonetwork.http.YNHttpClient;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import yads.of1;
import yads.rf1;

public final class UnifiedRunnable implements Runnable {
    /**
     * Carried unchanged into every call as an int argument; its meaning depends on the callee.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;
    /**
     * Selects the branch in run: 0 to 14 have their own cases and every other value runs the
     * default.
     */
    public final /* synthetic */ int kind;

    /**
     * Typed form used for kind 1 only: first must be an xi and second a va, matching the casts in
     * that branch.
     */
    public /* synthetic */ UnifiedRunnable(xi first, va second, int index) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * Differs from the next constructor only in where the int sits; the compiler picks between
     * them by whether the second argument is an int or an object, and both fill the same fields.
     */
    public /* synthetic */ UnifiedRunnable(Object second, int index, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.index = index;
        this.first = first;
    }

    public /* synthetic */ UnifiedRunnable(Object second, Object first, int index, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both expect an xi in first, but kind 0 passes second, as an e2_2,
                // ahead of it to e2_2.a, while kind 1 passes the xi first and the va second to
                // va.a.
                xi source = (xi)this.first;
                int sourceIndex = this.index;
                e2_2.a((e2_2)this.second, source, sourceIndex);
                return;
            case 1:
                va owner = (va)this.second;
                int ownerIndex = this.index;
                va.a((xi)this.first, owner, ownerIndex);
                return;
            case 2:
                // Kinds 2 and 3 share the registry object in second: kind 2 carries a
                // SynchronousResult and kind 3 a SendIntentException, each passed after the index.
                ActivityResultContract.SynchronousResult synchronousResult = (ActivityResultContract.SynchronousResult)this.first;
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1)this.second, this.index, synchronousResult);
                return;
            case 3:
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException)this.first;
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1)this.second, this.index, sendIntentException);
                return;
            case 4:
                // Kinds 4, 9 and 12 have the same shape for three different ListenerSet classes:
                // the listener set as second, then index, then the event held in first.
                ListenerSet.a((CopyOnWriteArraySet)this.second, this.index, (ListenerSet.Event)this.first);
                return;
            case 5:
                DrmSessionEventListener drmListener = (DrmSessionEventListener)this.first;
                int drmIndex = this.index;
                // Kinds 5, 8 and 13 pass a DRM session listener and index to the EventDispatcher
                // of the matching package; the three listener types are distinct, so a listener
                // built for one package cannot be used under another kind.
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher)this.second, drmListener, drmIndex);
                return;
            case 6:
                int profileIndex = this.index;
                Object obj = this.first;
                DeviceProfileWriter.a((DeviceProfileWriter)this.second, profileIndex, obj);
                return;
            case 7:
                Collection collection = (Collection)this.first;
                MaxAdPlacer.b((MaxAdPlacer)this.second, this.index, collection);
                return;
            case 8:
                com.google.android.exoplayer2.drm.DrmSessionEventListener exoDrmListener = (com.google.android.exoplayer2.drm.DrmSessionEventListener)this.first;
                int exoDrmIndex = this.index;
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher.d((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher)this.second, exoDrmListener, exoDrmIndex);
                return;
            case 9:
                com.google.android.exoplayer2.util.ListenerSet.a((CopyOnWriteArraySet)this.second, this.index, (com.google.android.exoplayer2.util.ListenerSet.Event)this.first);
                return;
            case 10:
                int errorIndex = this.index;
                String string = (String)this.first;
                // Here second must be an InitializationListener and first the String passed after
                // the index.
                SdkProperties.d((InitializationListener)this.second, errorIndex, string);
                return;
            case 11:
                int eventIndex = this.index;
                of1 callback = (of1)this.first;
                // The of1 callback goes last, after the set and the index, to the static rf1.a.
                rf1.a((CopyOnWriteArraySet)this.second, eventIndex, callback);
                return;
            case 12:
                io.bidmachine.media3.common.util.ListenerSet.a((CopyOnWriteArraySet)this.second, this.index, (io.bidmachine.media3.common.util.ListenerSet.Event)this.first);
                return;
            case 13:
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener bidMachineDrmListener = (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener)this.first;
                int bidMachineDrmIndex = this.index;
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher)this.second, bidMachineDrmListener, bidMachineDrmIndex);
                return;
            case 14:
                // Unlike most branches, this call takes the String before the int.
                YNHttpClient.b((YNHttpClient)this.second, (String)this.first, this.index);
                return;
            default:
                // Any kind outside 0 to 14 ends here, passing second, the Bitmap and index to the
                // static i.a.
                Bitmap bitmap = (Bitmap)this.first;
                int bitmapIndex = this.index;
                com.vungle.ads.internal.util.i.a((com.vungle.ads.internal.util.j)this.second, bitmap, bitmapIndex);
                return;
        }
    }
}
