package com.tappx.ads;

/**
 * Runs the owner's primary action for mode 0 and its secondary action for every other mode.
 */
public final class DelegatingRunnable implements Runnable {

    public final int mode;

    public final ActionController owner;

    public DelegatingRunnable(ActionController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ActionController.performPrimary(owner);
                break;
          default:
                ActionController.performSecondary(owner);
        }
    }
}
