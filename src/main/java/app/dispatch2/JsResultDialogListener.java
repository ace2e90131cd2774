/*
 * Handles a click on a WebView JavaScript dialog button by passing the pending JsResult, the
 * dialog and the button id to one of three static bi methods.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.bi;

public final class JsResultDialogListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ JsResult result;

    public /* synthetic */ JsResultDialogListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 calls bi.a, 1 calls bi.b and any other value bi.c; every click on this listener
        // reuses the same JsResult instance.
        switch (this.kind) {
            case 0:
                bi.a(this.result, dialogInterface, which);
                break;
            case 1:
                bi.b(this.result, dialogInterface, which);
                break;
            default:
                bi.c(this.result, dialogInterface, which);
                break;
        }
    }
}
