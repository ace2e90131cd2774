/*
 * Handles back and close requests for the ad screen held by a LoadErrorLog host.
 */
package com.tappx.ads;

public final class BackPressHandler implements AbTest.BackPressListener {

    public final LoadErrorLog host;

    public BackPressHandler(LoadErrorLog host) {
        this.host = host;
    }

    @Override
    public final void onClose() {
        LoadErrorLog.getActivity(host).finish();
    }

    @Override
    public final boolean onBackPressed() {
        LoadErrorLog adActivity = host;
        // While close is blocked, back is declined by returning false and the renderer is left
        // untouched.
        if (LoadErrorLog.isCloseBlocked(adActivity)) {
            return false;
        }
        AppStatus2 renderer = LoadErrorLog.getRenderer(adActivity);
        // With no renderer there is nothing to resume, so back is also declined; only the resume
        // path returns true.
        if (renderer != null) {
            renderer.resume();
            LoadErrorLog.onBackHandled(adActivity);
            return true;
        }
        return false;
    }
}
