/*
 * Holds one shared string constant, SYSTEM_CALL, set to "system".
 */
package com.milavia.aftercall.commons.calllog;

public final class CallLogKt {
    public static final String SYSTEM_CALL = "system";
}
