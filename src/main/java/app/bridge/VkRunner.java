/*
 * Wraps a vk2 so that one of three static vk2 methods can be run on it as a Runnable.
 */
package app.bridge;

import yads.vk2;

public final class VkRunner implements Runnable {

    public final int mode;
    public final vk2 target;

    public VkRunner(vk2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 0 maps to vk2.a, 1 to vk2.c, and any other mode to vk2.b.
        switch (this.mode) {
            case 0:
                vk2.a(this.target);
                return;
            case 1:
                vk2.c(this.target);
                return;
            default:
                vk2.b(this.target);
                return;
        }
    }
}
