/*
 * Binder callback stub that pairs a CompletionCallback with the HsdpClient it belongs to.
 */
package app.util2;

import hsdp.CompletionCallbackStub;

import java.util.Objects;

public final class CallbackWrapper
extends CompletionCallbackStub {
    public final CompletionCallback callback;
    public final HsdpClient owner;

    public CallbackWrapper(HsdpClient owner, CompletionCallback completionCallback) {
        this.callback = completionCallback;
        // A null owner throws NullPointerException, while a null callback is accepted.
        this.owner = Objects.requireNonNull(owner);
    }
}
