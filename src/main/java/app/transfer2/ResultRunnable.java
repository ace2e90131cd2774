/*
 * Action that, when run, stores the TransferResult given at construction into the holder, wrapped
 * by Present.of. Every kind takes that same path.
 */
package app.transfer2;

import model.TransferResult;
import present.Present;
import rx.Action;

public final class ResultRunnable implements Action {
    public final int kind;
    public final ResultHolder target;
    public final TransferResult value;

    public ResultRunnable(ResultHolder target, TransferResult value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultHolder holder = this.target;
                // getClass serves as a null check on the holder before it is written.
                holder.getClass();
                holder.result = Present.of(this.value);
                return;
            default:
                TransferResult transferResult = this.value;
                ResultHolder otherHolder = this.target;
                otherHolder.getClass();
                // Stores the same wrapped value as kind 0, after reading it into a local.
                otherHolder.result = Present.of(transferResult);
                return;
        }
    }
}
