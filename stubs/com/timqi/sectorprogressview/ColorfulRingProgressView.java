// Stand-in for the SectorProgressView widget library, which the registry does not serve.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A ring-shaped progress view; the layouts only place it, so it is a plain view here. */
public class ColorfulRingProgressView extends View {
    /**
     * Ring attributes in attrs go unread here, unlike the library.
     */
    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
