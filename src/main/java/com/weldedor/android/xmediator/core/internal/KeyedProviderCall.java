package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Holds a key string and a Function0 provider and passes both, key first, to one of eleven logging
 * or message helpers when invoked. The provider is handed over without being called, so whether
 * and when it runs is up to the chosen helper and not this class.
 */
public final class KeyedProviderCall implements Function0 {
    public final int selector;
    public final String key;
    public final Function0 provider;

    public KeyedProviderCall(String key, Function0 provider, int selector) {
        this.selector = selector;
        this.key = key;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // 0 to 2 are LogHelper warning, info and debug; 3 and 4 are LogGroupHelper info and debug;
        // 5 and 6 are AdInstanceCache expired and removed logs; 7 to 9 are AdRepoLog warning,
        // trace and verbose.
        switch (selector) {
            case 0:
                return LogHelper.buildWarningMessage(key, provider);
            case 1:
                return LogHelper.buildInfoMessage(key, provider);
            case 2:
                return LogHelper.buildDebugMessage(key, provider);
            case 3:
                return LogGroupHelper.formatInfo(key, provider);
            case 4:
                return LogGroupHelper.formatDebug(key, provider);
            case 5:
                return AdInstanceCache.logExpiredInstance(key, provider);
            case 6:
                return AdInstanceCache.logRemovedInstance(key, provider);
            case 7:
                return AdRepoLog.logWarning(key, provider);
            case 8:
                return AdRepoLog.logTrace(key, provider);
            case 9:
                return AdRepoLog.logVerbose(key, provider);
            // Selector 10 and any other value reach AdProviderLog.nestedMessage.
            default:
                return AdProviderLog.nestedMessage(key, provider);
        }
    }
}
