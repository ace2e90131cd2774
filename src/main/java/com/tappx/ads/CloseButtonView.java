/*
 * An InfoView that shows the built-in close icon and adds no behaviour of its own.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * The close button of a VAST video, in the top right corner; hidden until the ad may be left.
 */
public class CloseButtonView extends InfoView {
    public CloseButtonView(Context context) {
        super(context, EmbeddedDrawable.CLOSE_ICON);
    }
}
