/*
 * Turns a dialog interaction into a one-argument function that forwards to AndroidAdDialog with
 * the captured events sink and position.
 */
package com.solrivia.mobile.interstitialads;

import kotlin.jvm.functions.Function1;

public final class AdDialogCallback implements Function1 {
    public final AdDialog.Events events;
    public final int position;
    public final int kind;

    public AdDialogCallback(AdDialog.Events events, int position, int kind) {
        this.kind = kind;
        this.events = events;
        this.position = position;
    }

    @Override
    public Object invoke(Object o) {
        // Kind 0 expects an Integer argument for dispatchClick. Any other kind expects a String
        // for dispatchWebViewClick, and an argument of the wrong type throws ClassCastException.
        switch (kind) {
            default:
                return AndroidAdDialog.dispatchWebViewClick(events, position, (String) o);
            case 0:
                return AndroidAdDialog.dispatchClick(events, position, ((Integer) o));
        }
    }
}
