/*
 * Immutable wrapper around one TransferState that is fixed at construction.
 */
package app.transfer2;

import model.TransferState;

public final class StateHolder {
    public final TransferState state;

    public StateHolder(TransferState state) {
        this.state = state;
    }
}
