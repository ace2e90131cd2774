/*
 * Routes a MediaPlayer completion event to one of three static handlers chosen by kind, giving
 * each the stored target cast to that handler's class along with the finished player.
 */
package app.dispatch2;

import android.media.MediaPlayer;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public CompletionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Kinds 0 and 1 pick the first two handlers, and every other value falls to the last. A
        // target whose class does not match the chosen branch fails with ClassCastException when
        // playback completes.
        switch (kind) {
            case 0: com.inmobi.media.En.a((com.inmobi.media.En) target, mediaPlayer); return;
            case 1: com.chartboost.sdk.impl.e1_2.a((com.chartboost.sdk.impl.e1_2) target, mediaPlayer); return;
            default: com.vungle.ads.internal.ui.view.d_2.b((com.vungle.ads.internal.ui.view.d_2) target, mediaPlayer); return;
        }
    }
}
