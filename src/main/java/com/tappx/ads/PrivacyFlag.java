/*
 * Records a privacy on/off choice as an int state. PrivacyFlagStore is a lazily created singleton
 * holding the current state, which starts unset; setEnabled changes it, and build returns a
 * PrivacyFlag with the value at that moment, so later changes leave flags already built untouched.
 */
package com.tappx.ads;

import android.content.Context;

public class PrivacyFlag {
    static public int STATE_UNSET = -1;
    /**
     * With no initializer, this takes Java's default of 0, between STATE_UNSET at -1 and STATE_ON
     * at 1.
     */
    static public int STATE_OFF;
    static public int STATE_ON = 1;

    final public int state;

    public PrivacyFlag(int state) {
        this.state = state;
    }

    public static class PrivacyFlagStore {
        private final Context context;
        private static volatile PrivacyFlagStore instance;
        
        /**
         * Stays STATE_UNSET until setEnabled is first called, and nothing here sets it back to
         * unset.
         */
        private int state = STATE_UNSET;

        public PrivacyFlagStore(Context context) {
            this.context = context;
        }

        static public PrivacyFlagStore getInstance(Context context) {
            if (instance == null) {
                synchronized (PrivacyFlagStore.class) {
                    if (instance == null) {
                        instance = new PrivacyFlagStore(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        public PrivacyFlag build() {
            return new PrivacyFlag(state);
        }

        public void setEnabled(boolean enabled) {
            state = enabled ? STATE_ON : STATE_OFF;
        }
    }
}
