/*
 * Runnable that passes a stored k02 to a static k02 method chosen by kind: b for 0, a for 1, and c
 * for any other value.
 */
package app.bridge;

import yads.k02;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final k02 task;

    public TaskRunnable3(k02 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                k02.b(task);
                return;
            case 1:
                k02.a(task);
                return;
            default:
                k02.c(task);
                return;
        }
    }
}
