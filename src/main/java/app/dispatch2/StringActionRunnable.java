/*
 * Defers one of six Ha_2 static methods, each taking the target plus two strings, chosen by the
 * selector fixed at construction. All fields are final, so the strings passed to Ha_2 are the ones
 * supplied when the Runnable was built.
 */
package app.dispatch2;

import com.inmobi.media.Ha_2;

public final class StringActionRunnable implements Runnable {

    public final String first;
    public final String second;
    public final Ha_2 target;
    // picks which Ha_2 method run() calls
    public final int selector;

    public StringActionRunnable(Ha_2 target, String first, String second, int selector) {
        this.selector = selector;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        switch (this.selector) {
            case 0:
                // The locals are declared in this case and only reassigned in the later ones,
                // because all cases of a Java switch share one scope and declaring them again
                // would not compile.
                String firstArg = this.first;
                String secondArg = this.second;
                Ha_2.a(this.target, firstArg, secondArg);
                return;
            case 1:
                firstArg = this.first;
                secondArg = this.second;
                Ha_2.e(this.target, firstArg, secondArg);
                return;
            case 2:
                firstArg = this.first;
                secondArg = this.second;
                Ha_2.b(this.target, firstArg, secondArg);
                return;
            case 3:
                firstArg = this.first;
                secondArg = this.second;
                Ha_2.d(this.target, firstArg, secondArg);
                return;
            case 4:
                firstArg = this.first;
                secondArg = this.second;
                Ha_2.f(this.target, firstArg, secondArg);
                return;
            // Selectors 5 and up, and negatives, all call Ha_2.c.
            default:
                firstArg = this.first;
                secondArg = this.second;
                Ha_2.c(this.target, firstArg, secondArg);
        }
    }
}
