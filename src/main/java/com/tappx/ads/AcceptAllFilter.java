/*
 * A java.util.logging filter that lets every log record through, whatever its level or content.
 */
package com.tappx.ads;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

public final class AcceptAllFilter implements Filter {
    @Override 
    public final boolean isLoggable(LogRecord logRecord) {
        return true;
    }
}
