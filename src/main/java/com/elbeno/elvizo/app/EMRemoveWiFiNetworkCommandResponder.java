/*
 * Handles the REMOVE_WIFI_NETWORK command: rejects any text or file payload and, once sent() is
 * called, reports success to the delegate stored by start().
 */
package com.elbeno.elvizo.app;

import android.content.Context;

public class EMRemoveWiFiNetworkCommandResponder implements EMCommandHandler {

    private Context mContext;
    private EMCommandDelegate mCommandDelegate;

    EMRemoveWiFiNetworkCommandResponder(Context context) {
        super();
        mContext = context;
    }

    @Override
    public boolean handlesCommand(String command) {
        // The match ignores case, so "remove_wifi_network" is accepted too.
        if (command.equalsIgnoreCase("REMOVE_WIFI_NETWORK")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean gotText(String text) {
        return false;
    }

    @Override
    public boolean gotFile(String file) {
        return false;
    }

    @Override
    public void start(EMCommandDelegate delegate) {
        mCommandDelegate = delegate;
    }

    @Override
    public void sent() {
        // Always reports success; start() must run first, since mCommandDelegate is null until
        // then.
        mCommandDelegate.commandComplete(true);
    }
}
