/*
 * Serves as a button listener for a WebView geolocation prompt: it keeps the permission callback
 * and the requesting origin, and on a click hands both, plus the dialog and button id, to a static
 * bi method chosen by kind.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.bi;

public final class GeolocationDialogListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ GeolocationPermissions.Callback callback;
    public final /* synthetic */ String origin;

    public /* synthetic */ GeolocationDialogListener(GeolocationPermissions.Callback callback, String origin, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 goes to bi.a and any other kind to bi.b; the four arguments are passed in the
        // same order either way.
        switch (this.kind) {
            case 0:
                bi.a(this.callback, this.origin, dialogInterface, which);
                break;
            default:
                bi.b(this.callback, this.origin, dialogInterface, which);
                break;
        }
    }
}
