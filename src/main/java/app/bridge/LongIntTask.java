/*
 * Runnable that passes a long and an int to a bj3, with kind set by the constructor used rather
 * than by a parameter. The (player, int, long) constructor sets kind 1, which leads to
 * player.b(number, time). The (player, long, int) constructor sets kind 0, which leads to
 * player.a(time, number).
 */
package app.bridge;

import yads.bj3;

public final class LongIntTask implements Runnable {
    // Set by the constructor used; selects which bj3 method run() calls.
    public final int kind;
    public final bj3 player;
    public final int number;
    public final long time;

    public LongIntTask(bj3 player, int number, long time) {
        this.kind = 1;
        this.player = player;
        this.number = number;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                long time = this.time;
                int number = this.number;
                this.player.a(time, number);
                return;
            }
            default: {
                int number = this.number;
                long time = this.time;
                this.player.b(number, time);
                return;
            }
        }
    }

    public LongIntTask(bj3 player, long time, int number) {
        this.kind = 0;
        this.player = player;
        this.time = time;
        this.number = number;
    }
}
