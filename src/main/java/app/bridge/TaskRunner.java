/*
 * Runs one of two methods on a stored rp2 task as a Runnable.
 */
package app.bridge;

import yads.rp2;

public final class TaskRunner implements Runnable {

    public final int kind;
    public final rp2 task;

    public TaskRunner(rp2 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // Kind 0 calls task.a; any other kind, not only 1, calls task.b.
        switch (this.kind) {
            case 0:
                this.task.a();
                return;
            default:
                this.task.b();
                return;
        }
    }
}
