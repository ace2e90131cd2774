/*
 * A Kotlin Function1 whose mode picks what invoke does with the stored target and its argument.
 */
package io.bidmachine;

import android.content.SharedPreferences;

import io.bidmachine.internal.BidRequestParams;
import io.bidmachine.internal.ConfigStore;

import kotlin.jvm.functions.Function1;

public final class ConfigEditorFunction implements Function1 {

    public final int mode;
    public final Object target;

    public ConfigEditorFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        // Mode 0 writes a ConfigStore into a SharedPreferences.Editor, and any other mode treats
        // target as a String and the argument as BidRequestParams. Mismatched types fail with
        // ClassCastException.
        switch (mode) {
            case 0:
                return ConfigPreferences.write((ConfigStore) target, (SharedPreferences.Editor) o);
            default:
                return BidMachine.configureParams((String) target, (BidRequestParams) o);
        }
    }

}
