/*
 * Defers one of two Ha_2 static methods behind the Runnable interface, passing each the stored
 * Ha_2 instance, boolean and string.
 */
package app.dispatch2;

import com.inmobi.media.Ha_2;

public final class BoolStringRunnable implements Runnable {

    public final boolean flag;
    public final String text;
    public final Ha_2 target;
    // picks which Ha_2 method run() calls
    public final int selector;

    public BoolStringRunnable(Ha_2 target, boolean flag, String text, int selector) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    public final void run() {
        switch (this.selector) {
            case 0:
                Ha_2.a(this.target, this.flag, this.text);
                return;
            // Every selector except 0, including negatives, calls Ha_2.b.
            default:
                Ha_2.b(this.target, this.flag, this.text);
        }
    }
}
