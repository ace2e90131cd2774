/*
 * Reacts to MediaPlayer video size changes for one of three target types, passing the player and
 * the new width and height to that type's static a method.
 */
package app.dispatch2;

import android.media.MediaPlayer;

import com.inmobi.media.ie;
import com.inmobi.media.uc_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final /* synthetic */ int kind;
    /**
     * Held as Object because the branches need different classes, so kind must match the object's
     * actual type or the cast in onVideoSizeChanged throws.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ VideoSizeListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Kind 0 expects an ie target, 1 expects uc_2, and any other value expects the d_2 view
        // class.
        switch (this.kind) {
            case 0:
                ie.a((ie)this.target, mediaPlayer, width, height);
                break;
            case 1:
                uc_2.a((uc_2)this.target, mediaPlayer, width, height);
                break;
            default:
                com.vungle.ads.internal.ui.view.d_2.a((com.vungle.ads.internal.ui.view.d_2)this.target, mediaPlayer, width, height);
                break;
        }
    }
}
