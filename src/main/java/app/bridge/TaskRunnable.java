/*
 * Runnable that hands a stored hw2 to fw2.a when kind is 0 and to hw2.b for any other kind.
 */
package app.bridge;

import yads.fw2;
import yads.hw2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final hw2 task;

    public TaskRunnable(hw2 mt, int kind) {
        this.kind = kind;
        this.task = mt;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fw2.a(task);
                return;
            default:
                hw2.b(task);
                return;
        }
    }
}
