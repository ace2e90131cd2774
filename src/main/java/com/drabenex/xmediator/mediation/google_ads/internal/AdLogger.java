/*
 * Wraps XMediatorLogger for one adapter. Every level method sends this.tag as the tag and wraps
 * the caller's message supplier in a PrefixedLogMessage built from this logger, the supplier and a
 * per-level constant.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

public final class AdLogger {
    /**
     * Only tag is passed to XMediatorLogger directly. label, prefix and suffix are not read in
     * this class; they reach PrefixedLogMessage through the logger instance it receives.
     */
    public final String tag;
    public final String label;
    public final String prefix;
    public final String suffix;

    public AdLogger(String tag, String label, String prefix, String suffix) {
        this.tag = tag;
        this.label = label;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * The level methods differ only in the constant given to PrefixedLogMessage and in the
     * XMediatorLogger method they call. Keep the two in step when adding a level.
     */
    public final void debug(Function0 messageSupplier) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = this.tag;
        PrefixedLogMessage message = new PrefixedLogMessage(this, messageSupplier, 2);
        logger.debug_brL6HTI(str, message);
    }

    public final void error(Function0 messageSupplier) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = this.tag;
        PrefixedLogMessage message = new PrefixedLogMessage(this, messageSupplier, 0);
        logger.error_brL6HTI(str, message);
    }

    public final void info(Function0 messageSupplier) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = this.tag;
        PrefixedLogMessage message = new PrefixedLogMessage(this, messageSupplier, 1);
        logger.info_brL6HTI(str, message);
    }

    public final void warning(Function0 messageSupplier) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = this.tag;
        PrefixedLogMessage message = new PrefixedLogMessage(this, messageSupplier, 3);
        logger.warning_brL6HTI(str, message);
    }
}
