package com.drabenex.xmediator.mediation.applovin.internal;

/**
 * Process-wide flags; flags three, five, six and eight start true, and the rest start false.
 */
public abstract class InitFlags {
    public static boolean firstFlag;
    public static boolean secondFlag;
    public static boolean thirdFlag;
    public static boolean fourthFlag;
    public static boolean fifthFlag;
    public static boolean sixthFlag;
    public static boolean seventhFlag;
    public static boolean eighthFlag;

    static {
        thirdFlag = true;
        fifthFlag = true;
        sixthFlag = true;
        eighthFlag = true;
    }
}
