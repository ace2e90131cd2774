/*
 * Forwards each Reporter callback into one holder of the shared DeviceIdentityProvider. The status
 * goes to consentCode and each string goes to a named holder, such as ifaKey for reportMessage.
 * Values are written exactly as received.
 */
package com.weldedor.android.xmediator.core.internal;

public final class TrackingValuesUpdater implements Reporter {
    public final DeviceIdentityProvider store;
    public TrackingValuesUpdater(DeviceIdentityProvider store) {
        super();
        this.store = store;
    }

    @Override
    public final void reportStatus(int status) {
        this.store.consentCode.set(status);
    }

    @Override
    public final void reportAdUnit(String value) {
        this.store.sessionToken.set(value);
    }

    /**
     * The same value is written into adId and also set as the tag of tcfConsent, and
     * reportPlacement does the same with appSetId and acConsent.
     */
    @Override
    public final void reportNetwork(String value) {
        this.store.adId.set(value);
        this.store.tcfConsent.setTag(value);
    }

    @Override
    public final void reportPlacement(String value) {
        this.store.appSetId.set(value);
        this.store.acConsent.setTag(value);
    }

    @Override
    public final void reportError(String value) {
        this.store.userAgent.set(value);
    }

    @Override
    public final void reportMessage(String value) {
        this.store.ifaKey.set(value);
    }
}
