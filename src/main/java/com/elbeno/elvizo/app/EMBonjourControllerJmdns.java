package com.elbeno.elvizo.app;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * EMBonjourControllerJmdns implement Bonjour services using the Open Source JmDns package
 * 
 */
public class EMBonjourControllerJmdns implements EMBonjourController {
	
	private static final String TAG = "EMBonjourControllerJmdns";
	
	private static final String SERVICE_REG_TYPE = "_easymigrate._tcp.local.";
	
	private Context mContext;

	private WifiManager.MulticastLock mMulticastLock;
	
	private JmDNS mJmDNS;
	
	// Delegate to notify us of any Bonjour service events
	private EMBonjourController.Observer mDelegate;
	
	// IP address of this device.
	private String mMyIpAddress;

//---------------------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public EMBonjourControllerJmdns(Context ctxt) {
		super();
		
		traceit(">> EMBonjourControllerJmdns");
		
		mContext = ctxt;

		mDelegate = null;
		
		// Captured once, so a later network change is not reflected in the self-filter in
		// serviceResolved.
		mMyIpAddress = getLocalIpAddress();
		
		// May be null if creation fails; every public method checks for that first.
		mJmDNS = createJmDNS();
		
		traceit("<< EMBonjourControllerJmdns");
		
	}
	
//---------------------------------------------------------------------------------------
	/**
	 * listenForService records a Browser to listen for the Service Name we are interested in.
	 */
	public void listenForService() {
	
		logit("listenForService");

		if( mJmDNS == null ) {
			
			logit("listenForService, No JmDNS created");
			return;
		}
		
		initServiceListener();

	}
	
//---------------------------------------------------------------------------------------
	/**
	 * publishService creates a new Service so other devices might find us
	 */
	public void publishService(String type, int  port) {
		
		logit("publishService, Name: " + type + ", Port: " + port);
		
		if( mJmDNS == null ) {
			
			logit("publishService, No JmDNS created");
			return;
		}
		
		try {
			// Published under the fixed service type with the caller's value as the instance name.
			ServiceInfo serviceInfo2 = ServiceInfo.create(SERVICE_REG_TYPE, type, port, "info");
			
			mJmDNS.registerService(serviceInfo2);
			
		} catch (Exception e) {
			logit("publishService, Exception: " + e);
		}

	}

//---------------------------------------------------------------------------------------
	/**
	 * unpublishService removes the Service Name so other devices won't find us
	 */
	public void unpublishService() {
		
		logit("unpublishService");
		
		if( mJmDNS == null ) {
			
			logit("unpublishService, No JmDNS created");
			return;
		}

		// Removes every service this JmDNS registered, not only the last one published.
		mJmDNS.unregisterAllServices();
		
	}
	
//---------------------------------------------------------------------------------------
	/**
	 * setDelegate records the target so we can notify the client of Bonjour service events
	 */
	public void setDelegate(Observer delegate) {
		
		mDelegate = delegate;
		
	}
	
//---------------------------------------------------------------------------------------
// PRIVATE METHODS

/**
 * createJmDNS creates a JmDNS which does mDNS and dns-sd service registration
 * 
 * @return JmDNS object
 */
private JmDNS createJmDNS() {
	
	JmDNS jmdns = null;
	
	try {
	    // get the address that we are going to advertise in mDNS
	    WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	    
	    // TODO - Determine if we still need this Multicast Lock ????
	    mMulticastLock = wifi.createMulticastLock("jmDnsLock");
	    // Reference counted, so every acquire needs a matching release before multicast filtering
	    // resumes.
	    mMulticastLock.setReferenceCounted(true);
	    mMulticastLock.acquire();

	    WifiInfo wifiinfo = wifi.getConnectionInfo();

	    // Get the IP address to listen on.
		// read WifiInfo.mIpAddress with reflection
		try {
			// Reading the private field gives an InetAddress directly; any failure here falls back
			// to formatting the int address below.
			Field f = wifiinfo.getClass().getDeclaredField("mIpAddress");
			f.setAccessible(true);
			jmdns = JmDNS.create((InetAddress) f.get(wifiinfo));
		}
		catch (Exception e) {
			// Can't use reflection to read Wifi IP address. Just use
			// the address from 'getIpAddress()'
			int ipAddress = wifiinfo.getIpAddress();
			String ipString = String
					.format(	"%d.%d.%d.%d", (ipAddress & 0xff),
							(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
							(ipAddress >> 24 & 0xff));
			jmdns = JmDNS.create(ipString);
		}

	} catch (Exception e) {
		logit("createJmDNS, Exception: " + e);
		// No JmDNS is made, so nothing would ever release the lock taken above.
		if (mMulticastLock != null && mMulticastLock.isHeld()) mMulticastLock.release();
	}
	
    return jmdns;
}

//---------------------------------------------------------------------------------------
	private String getLocalIpAddress() {
		
		try {
			// Returns the first non-loopback address in interface order, which may be IPv6 or
			// belong to a non-Wi-Fi interface.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();

					}
				}
			}
		} catch (Exception ex) {
			logit("getLocalIpAddress, Exception: " + ex.toString());
		}
		
		// An empty string means no usable address; callers compare against it and never get null.
		return "";
		
	} /* getLocalIpAddress */

//---------------------------------------------------------------------------------------
	/**
	 * initServiceListener adds a ServiceListener that will be called back with ServiceInfo
	 * for our desired Service Name.
	 */
	private void initServiceListener() {

		// Browses only the fixed service type, so the type passed to publishService does not
		// affect what is found.
		mJmDNS.addServiceListener(SERVICE_REG_TYPE, new ServiceListener() {
			@Override
			public void serviceResolved(ServiceEvent ev) {
				
				ServiceInfo info = ev.getInfo();
				
				InetAddress[] addresses = info.getInetAddresses();
				String serviceName = info.getName();
				int port = info.getPort();
				
				// Each resolved address is reported separately, so one service can reach the
				// delegate several times.
				for (InetAddress addr : addresses) {
					logit("onServiceResolved, Name: " + serviceName);
					logit("onServiceResolved, Type: " + info.getType());
					logit("onServiceResolved, Host: " + addr);
					logit("onServiceResolved, Port: " + port);

					// Ignore services published by this device
					if (mMyIpAddress.equals(addr.getHostAddress())) {
						logit("serviceResolved, IP address same as mine - Ignoring");
						
					} else {
   						if (mDelegate != null) {
   							
   							mDelegate.onServiceFound(serviceName, addr, port);
   						}
					}
					
				} // for
				
				logit("serviceResolved, Done");
			}

			@Override
			public void serviceRemoved(ServiceEvent event) {
				logit("serviceRemoved");
			}

			@Override
			public void serviceAdded(ServiceEvent event) {
				logit("serviceAdded, name: " + event.getName());
				logit("serviceAdded, type: " + event.getType());
				
				// Added events carry no address or port; this request makes the library resolve
				// the service and call serviceResolved later.
				mJmDNS.requestServiceInfo(event.getType(), event.getName(), 1L);
				
			}
		});

	} // initServiceListener
	
//---------------------------------------------------------------------------------------
/* for debugging purposes only */
	private static void traceit( String logString )
	{
	} // traceit
	
	private static void logit( String logString )
	{
	}
	
	private static void warnit( String logString )
	{
	}
	
	private static void errorit( String logString )
	{
	}
	
} // EMBonjourControllerJmdns
