/*
 * Runs one of two TaskRunner actions on the owner, chosen by the mode fixed at construction.
 */
package com.tappx.ads;

public final class DelegatingRunnable implements Runnable {

    public final int mode;

    public final TaskRunner owner;

    public DelegatingRunnable(TaskRunner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TaskRunner.performPrimary(owner);
                break;
          // Any mode other than 0, including negatives, runs the secondary action.
          default:
                TaskRunner.performSecondary(owner);
        }
    }
}
