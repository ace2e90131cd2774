package com.elbeno.elvizo.app;

import java.net.InetAddress;

/**
 * Publishes this device's service and finds the other devices' on the local network.
 */
public interface EMBonjourController {

	interface Observer {
		void onServiceFound(String serviceName, InetAddress address, int port);
	}

	void listenForService();
	void publishService(String type, int port);
	void unpublishService();
	void setDelegate(Observer delegate);
}
