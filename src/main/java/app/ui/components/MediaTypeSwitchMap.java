/*
 * Builds a lookup table sized to the number of MediaType constants, storing 1 in slot 1, for use
 * in switches over MediaType. A missing IMAGE constant raises NoSuchFieldError, which is caught so
 * the table is still published.
 */
package app.ui.components;

import MediaItem2Pkg.MediaType;

public abstract class MediaTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MediaType.values().length];
        try {
            MediaType image = MediaType.IMAGE;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
