/*
 * Server callbacks for an integer error code or a newly connected EMConnection.
 */
package com.elbeno.elvizo.app;

public interface EMServerDelegate {

    void serverError(int errorCode);
    void clientConnected(EMConnection connection);
}
