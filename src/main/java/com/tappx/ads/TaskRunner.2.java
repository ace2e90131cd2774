/*
 * Runnable that, when run, calls one of two static TaskOwner methods with the stored owner, chosen
 * by the mode given at construction.
 */
package com.tappx.ads;

public final class TaskRunner implements Runnable {
    public final int mode;
    public final TaskOwner owner;

    public TaskRunner(TaskOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Only mode 0 selects runPrimaryTask; any other value, including negatives, selects
            // runSecondaryTask.
            case 0:
                TaskOwner.runPrimaryTask(this.owner);
                break;
            default:
                TaskOwner.runSecondaryTask(this.owner);
                break;
        }
    }
}
