/*
 * Runnable that passes a stored zk2 to one of zk2's static methods when run: c for kind 0, a for
 * kind 1, b for any other kind.
 */
package app.bridge;

import yads.zk2;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final zk2 task;

    public TaskRunnable2(zk2 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                zk2.c(task);
                return;
            case 1:
                zk2.a(task);
                return;
            default:
                zk2.b(task);
                return;
        }
    }
}
