package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function1;

/**
 * Binds a ConsentPreferencesReader and, when invoked with a string, forwards that string to one of
 * five notify helpers: US privacy, GPP section id, GPP string, AC string or TC string.
 */
public final class StringHandlerCall implements Function1 {
    public final int selector;
    public final ConsentPreferencesReader owner;

    public StringHandlerCall(ConsentPreferencesReader owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p) {
        // Selector 0 is US privacy, 1 the GPP section id, 2 the GPP string, 3 the AC string, and 4
        // or any other value the TC string. The argument is cast to String, so a non-String value
        // throws ClassCastException, while null passes the cast.
        switch (selector) {
            case 0:
                return ConsentPreferencesReader.notifyUsPrivacy(owner, (String) p);
            case 1:
                return ConsentPreferencesReader.notifyGppSectionId(owner, (String) p);
            case 2:
                return ConsentPreferencesReader.notifyGppString(owner, (String) p);
            case 3:
                return ConsentPreferencesReader.notifyAcString(owner, (String) p);
            default:
                return ConsentPreferencesReader.notifyTcString(owner, (String) p);
        }
    }
}
