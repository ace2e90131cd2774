/*
 * Runs one of two transitions on a SectionRenderer, chosen by action, each built by the renderer
 * and started with a TransitionAnimatorListener attached.
 */
package app.search;

import android.animation.AnimatorSet;

public final class AnimationRunnable implements Runnable {
    public final int action;
    public final SectionRenderer owner;

    public AnimationRunnable(SectionRenderer owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 : {
                AnimatorSet animatorSet = owner.createExpandAnimator(true);
                animatorSet.addListener(new TransitionAnimatorListener(owner, 0));
                animatorSet.start();
                return;
            }
            default : {
                // Any non-zero action first shifts the clip layout down by its own height, so the
                // translate animation begins from below; its listener gets code 2, while the
                // expand path passes 0.
                owner.clipLayout.setTranslationY((float)owner.clipLayout.getHeight());
                AnimatorSet animatorSet2 = owner.createTranslateAnimator(true);
                animatorSet2.addListener(new TransitionAnimatorListener(owner, 2));
                animatorSet2.start();
            }
        }
    }
}
