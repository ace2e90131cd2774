/*
 * Callback interface for role changes, PIN handshake events and progress reports carrying an
 * EMProgressInfo.
 */
package com.elbeno.elvizo.app;

public interface EMRemoteDeviceManagerDelegate {

    void haveBecomeTarget();
    void haveBecomeSource();
    void pinOk();
    void pinRequestFromRemoteDevice();
    void pinRequestFromThisDevice(String pin);
    void progressUpdate(EMProgressInfo progress);
}
