/*
 * Callbacks the PIN exchange uses to show a PIN and to report success.
 */
package com.elbeno.elvizo.app;

public interface EMPinRequestDelegate {
	public void pinRequestFromThisDevice(String pin);
	public void pinRequestFromRemoteDevice();
	public void pinOk();
}
