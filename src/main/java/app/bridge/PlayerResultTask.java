/*
 * Runnable that hands a stored cb0 result to a bj3 player, through c when kind is 0 and through d
 * for any other value.
 */
package app.bridge;

import yads.bj3;
import yads.cb0;

public final class PlayerResultTask implements Runnable {
    // Selects which bj3 method run() calls.
    public final int kind;
    public final bj3 player;
    public final cb0 result;

    /**
     * Both branches call an instance method on player, so a null player makes run() throw
     * NullPointerException.
     */
    public PlayerResultTask(bj3 player, cb0 result, int kind) {
        this.kind = kind;
        this.player = player;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.player.c(this.result);
                return;
            default:
                this.player.d(this.result);
                return;
        }
    }
}
