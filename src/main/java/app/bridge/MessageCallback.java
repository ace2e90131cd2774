/*
 * rw1 callback that pairs the string stored at construction with the string it later receives and
 * passes both, with the owner, to a static lw1 method.
 */
package app.bridge;

import yads.lw1;
import yads.rw1;

public final class MessageCallback implements rw1 {
    public final lw1 owner;
    public final String message;
    public final int kind;

    public MessageCallback(lw1 owner, String value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = value;
    }

    @Override
    public final void a(String value2) {
        int kind = this.kind;
        lw1 owner = this.owner;
        String message = this.message;
        // kind 0 calls lw1.b and any other kind lw1.a; the stored message always comes before the
        // received value.
        switch (kind) {
            case 0:
                lw1.b(owner, message, value2);
                return;
            default:
                lw1.a(owner, message, value2);
                return;
        }
    }
}
