/*
 * Factory that takes a TransferState from the provider on each get call and wraps it in a new
 * StateHolder, so every call returns a fresh holder.
 */
package app.transfer2;

import di.Factory;
import inject.Provider;
import model.TransferState;

public final class StateHolderFactory implements Factory {
    public final Provider provider;

    public StateHolderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A provider that yields some other type makes this cast throw ClassCastException.
        TransferState state = (TransferState) this.provider.get();
        return new StateHolder(state);
    }
}
