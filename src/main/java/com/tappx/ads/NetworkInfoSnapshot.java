/*
 * Captures the connection type and the SIM and network operator details in an immutable snapshot.
 * NetworkInfoProvider is a lazily created singleton bound to the application context. Its collect
 * method reads the active network from ConnectivityManager only when ACCESS_NETWORK_STATE is
 * granted, then reads six operator fields from TelephonyManager. Each operator read turns an
 * exception into null, and blank results also become null, so every operator field is either
 * non-blank or null.
 */
package com.tappx.ads;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkInfoSnapshot {

    /**
     * All fields are public and final, and any of them can be null when the permission, the active
     * network or the telephony service is unavailable.
     */
    final public String networkType;
    final public String networkSubtype;
    final public String simOperator;
    final public String simOperatorName;
    final public String simCountryIso;
    final public String networkOperator;
    final public String networkOperatorName;
    final public String networkCountryIso;

    public NetworkInfoSnapshot(String networkType, String networkSubtype,
                               String simOperator, String simOperatorName, String simCountryIso,
                               String networkOperator, String networkOperatorName, String networkCountryIso) {
        this.networkType = networkType;
        this.networkSubtype = networkSubtype;
        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.simCountryIso = simCountryIso;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
        this.networkCountryIso = networkCountryIso;
    }

    public static class NetworkInfoProvider {

        private final Context context;
        /**
         * volatile is required for the double-checked locking in getInstance, so other threads see
         * a fully constructed provider.
         */
        private static volatile NetworkInfoProvider instance;

        public NetworkInfoProvider(Context context) {
            this.context = context;
        }

        /**
         * The first caller's context decides the instance: its application context is stored, and
         * context arguments from later calls are ignored.
         */
        static public final NetworkInfoProvider getInstance(Context context) {
            if (instance == null) {
                synchronized (NetworkInfoProvider.class) {
                    if (instance == null) {
                        instance = new NetworkInfoProvider(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        public NetworkInfoSnapshot collect() {
            String networkType = null;
            String networkSubtype = null;
            // Without this permission, both network type and subtype stay null.
            boolean hasPermission = ContextUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            if (hasPermission) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // When there is no active network, type and subtype also stay null.
                if (activeNetwork != null) {
                    networkType = activeNetwork.getTypeName();
                    //noinspection deprecation
                    networkSubtype = activeNetwork.getSubtypeName();
                }
            }

            String simOperator = null;
            String simOperatorName = null;
            String simCountryIso = null;
            String networkOperator = null;
            String networkOperatorName = null;
            String networkCountryIso = null;
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // If the telephony service is missing, all six operator fields stay null.
            if (telephonyManager != null) {
                simOperator = getSimOperator(telephonyManager);
                simOperatorName = getSimOperatorName(telephonyManager);
                simCountryIso = getSimCountryIso(telephonyManager);
                networkOperator = getNetworkOperator(telephonyManager);
                networkOperatorName = getNetworkOperatorName(telephonyManager);
                networkCountryIso = getNetworkCountryIso(telephonyManager);

                // Blank results become null: a value of "  " maps to null, while "abc" passes
                // through unchanged.
                simOperator = nullIfBlank(simOperator);
                simOperatorName = nullIfBlank(simOperatorName);
                simCountryIso = nullIfBlank(simCountryIso);
                networkOperator = nullIfBlank(networkOperator);
                networkOperatorName = nullIfBlank(networkOperatorName);
                networkCountryIso = nullIfBlank(networkCountryIso);
            }



            return new NetworkInfoSnapshot(
                networkType, networkSubtype,
                simOperator, simOperatorName, simCountryIso,
                networkOperator, networkOperatorName, networkCountryIso
            );
        }

        /**
         * Any exception from the telephony call becomes null, so one failing field does not abort
         * collect; the five getters below follow the same pattern.
         */
        private String getSimOperator(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimOperator();
            } catch (Exception e) {
                return null;
            }
        }

        private String getSimOperatorName(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimOperatorName();
            } catch (Exception e) {
                return null;
            }
        }

        private String getSimCountryIso(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimCountryIso();
            } catch (Exception e) {
                return null;
            }
        }

        private String getNetworkOperator(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkOperator();
            } catch (Exception e) {
                return null;
            }
        }

        private String getNetworkOperatorName(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
                return null;
            }
        }

        private String getNetworkCountryIso(TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkCountryIso();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * trim removes leading and trailing whitespace, so only values made entirely of whitespace
         * or empty are replaced, and null stays null.
         */
        private String nullIfBlank(String value) {
            if (value != null && value.trim().isEmpty()) {
                return null;
            }
            return value;
        }
    }
}
