/*
 * Stream consumer that records an outcome in a ResultHolder. With kind 0 the incoming value is
 * cast to TransferResult and stored wrapped by Present.of. With any other kind the value is cast
 * to Throwable, and only Absent.VALUE is stored.
 */
package app.transfer2;

import absent.Absent;
import model.TransferResult;
import present.Present;
import rx.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final ResultHolder target;

    public ResultConsumer(ResultHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 stores a delivered value, any other kind handles an error
        switch (this.kind) {
            case 0:
                ResultHolder holder = this.target;
                TransferResult transferResult = (TransferResult) obj;
                // getClass serves as a null check, throwing NullPointerException before the
                // assignment if holder is null.
                holder.getClass();
                holder.result = Present.of(transferResult);
                return;
            default:
                ResultHolder errorHolder = this.target;
                Throwable th = (Throwable) obj;
                errorHolder.getClass();
                // The throwable itself is not kept; the holder only records that no result exists.
                errorHolder.result = Absent.VALUE;
                return;
        }
    }
}
