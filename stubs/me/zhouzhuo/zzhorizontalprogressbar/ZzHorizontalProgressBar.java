// Stand-in for the ZzHorizontalProgressBar widget library, which the registry does not serve.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal progress bar; the layouts only place it, so it is a plain view here. */
public class ZzHorizontalProgressBar extends View {
    /**
     * Bar attributes in attrs go unread here, unlike the library.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
