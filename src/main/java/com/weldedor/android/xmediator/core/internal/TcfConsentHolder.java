/*
 * Keeps the last decoded TCF consent string and answers per-vendor consent lookups from it. setTag
 * replaces the decoded value on success and clears it on null. If decoding fails, it logs the
 * error and keeps the previous value. getFlag returns null whenever no vendor consents are
 * available, which lets callers tell an unknown answer from a definite false.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.iabtcf.decoder.TCString;
import com.iabtcf.exceptions.TCStringDecodeException;
import com.iabtcf.utils.IntIterable;

import org.jetbrains.annotations.Nullable;

public final class TcfConsentHolder implements FlagStore {

    @Nullable
    public TCString consentData;

    @Override
    public final void setTag(@Nullable String str) {
        if (str == null) {
            consentData = null;
        } else {
            try {
                consentData = TCString.decode(str);
            }
            catch (Throwable th) {
                // Any Throwable from decode is caught, and the log message includes the raw
                // consent string.
                XMediatorLogger.INSTANCE.error_brL6HTI(ConsentUtils2.TAG, () -> decodeErrorMessage(th, str));
            }
        }
    }

    @Override
    @Nullable
    public final Boolean getFlag(int vendorId) {
        try {
            // Reading the field once into a local means the null check and the lookup use the same
            // object, even if setTag runs meanwhile.
            TCString consent = consentData;
            IntIterable vendorConsents = null;
            if (consent != null) {
                vendorConsents = consent.getVendorConsent();
            }
            if (vendorConsents != null) {
                // Example: if the decoded consent lists vendors 1 and 5, getFlag(5) is true and
                // getFlag(2) is false.
                return vendorConsents.contains(vendorId);
            }
            return null;
        }
        catch (TCStringDecodeException e) {
            // A TCStringDecodeException during the lookup is logged and treated like missing
            // consent, returning null.
            XMediatorLogger.INSTANCE.error_brL6HTI(ConsentUtils2.TAG, () -> vendorIdErrorMessage(e));
            return null;
        }
    }

    public static final String vendorIdErrorMessage(TCStringDecodeException e) {
        return "Error getting vendor id consent status " + e.getMessage();
    }

    public static final String decodeErrorMessage(Throwable th, String str) {
        return "Error decoding TCF consent with error " + th.getMessage() + " and consent " + str;
    }
}
