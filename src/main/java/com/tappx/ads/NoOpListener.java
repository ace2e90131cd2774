/*
 * Accepts error events and ignores them, with no side effects.
 */
package com.tappx.ads;

public final class NoOpListener implements Response.ErrorListener {

    @Override
    public final void onEvent(AdException3 event) {

    }
}
