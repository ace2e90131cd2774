/*
 * Defers a call that gives a cl target a HashMap until run, with kind 0 calling cl.b and any other
 * kind cl.a. The constructor stores the map reference itself, so changes made to that map before
 * run are what the call sees.
 */
package app.dispatch2;

import com.inmobi.media.cl;

import java.util.HashMap;

public final class MapRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ HashMap map;
    public final /* synthetic */ cl target;

    public /* synthetic */ MapRunnable(cl target, HashMap map, int kind) {
        this.kind = kind;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                cl.b(this.target, this.map);
                break;
            default:
                cl.a(this.target, this.map);
                break;
        }
    }
}
