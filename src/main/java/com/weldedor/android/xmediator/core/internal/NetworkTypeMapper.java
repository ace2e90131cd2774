/*
 * Turns a platform NetworkInfo into connection-type parameters. A null info means UNAVAILABLE and
 * type 1 means WIFI, while type 0 is split by subtype into 2G, 3G, 4G, 5G or WIFI; every other
 * case becomes MOBILE_UNKNOWN. The map itself comes from
 * ConnectionTypeMapper.connectionTypeParams.
 */
package com.weldedor.android.xmediator.core.internal;

import android.net.NetworkInfo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkTypeMapper {
    @NotNull
    public static Map<String, String> fromNetworkInfo(@Nullable NetworkInfo networkInfo) {
        ConnectionType connectionType;
        if (networkInfo == null) {
            connectionType = ConnectionType.UNAVAILABLE;
        } else {
            switch (networkInfo.getType()) {
                case 0:
                    // Each listed subtype returns at once. Only subtype 0 and unlisted subtypes,
                    // for example 19, fall out of this switch.
                    switch (networkInfo.getSubtype()) {
                        case 13:
                            return ConnectionTypeMapper.connectionTypeParams(ConnectionType.MOBILE_4G);
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 11:
                        case 12:
                        case 14:
                        case 16: {
                            return ConnectionTypeMapper.connectionTypeParams(ConnectionType.MOBILE_2G);
                        }
                        case 3:
                        case 8:
                        case 9:
                        case 10:
                        case 15:
                        case 17: {
                            return ConnectionTypeMapper.connectionTypeParams(ConnectionType.MOBILE_3G);
                        }
                        // Subtype 18 is reported as WIFI even though the network type is 0.
                        case 18: {
                            return ConnectionTypeMapper.connectionTypeParams(ConnectionType.WIFI);
                        }
                        case 20: {
                            return ConnectionTypeMapper.connectionTypeParams(ConnectionType.MOBILE_5G);
                        }
                        case 0:
                            break;
                    }
                    break;
                case 1:
                    return ConnectionTypeMapper.connectionTypeParams(ConnectionType.WIFI);
            }
            // Reached by type 0 with an unmatched subtype, and by any type other than 0 or 1, for
            // example 9.
            connectionType = ConnectionType.MOBILE_UNKNOWN;
        }
        return ConnectionTypeMapper.connectionTypeParams(connectionType);
    }
}
