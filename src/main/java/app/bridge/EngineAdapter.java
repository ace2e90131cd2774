/*
 * Adapts one xn0 so it can serve as an of1, pf1 or co0. Each method casts its input or passes it
 * straight through to the engine.
 */
package app.bridge;

import yads.bo0;
import yads.co0;
import yads.of1;
import yads.pf1;
import yads.we2;
import yads.xn0;
import yads.zu0;

public final class EngineAdapter implements of1, pf1, co0 {
    public final xn0 engine;

    public EngineAdapter(xn0 engine) {
        this.engine = engine;
    }

    /**
     * o must be a we2, or the cast throws before the engine is called.
     */
    @Override
    public void a(Object o, zu0 info) {
        this.engine.a((we2) o, info);
    }

    public void b(bo0 message) {
        this.engine.b(message);
    }

    /**
     * Like a(), this reaches the engine with a we2, but it calls the engine's one-argument b
     * instead.
     */
    @Override
    public void invoke(Object o) {
        this.engine.b((we2) o);
    }
}
