/*
 * Writes a fixed value into a MutableIntState. Ids 0, 1 and 2 write their own number and any other
 * id writes 3. For example, id 2 sets 2 and id 7 sets 3.
 */
package app.transfer;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetIntStateAction implements Function0 {
    public final int $r8$classId;
    public final MutableIntState $vm;

    public SetIntStateAction(MutableIntState state, int classId) {
        this.$r8$classId = classId;
        this.$vm = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        // The caller owns this state; invoke only writes to it and never reads it.
        MutableIntState mutableIntState = this.$vm;
        switch (i) {
            case 0:
                mutableIntState.setIntValue(0);
                return Unit.INSTANCE;
            case 1:
                mutableIntState.setIntValue(1);
                return Unit.INSTANCE;
            case 2:
                mutableIntState.setIntValue(2);
                return Unit.INSTANCE;
            // Id 3 and any other unlisted id write 3.
            default:
                mutableIntState.setIntValue(3);
                return Unit.INSTANCE;
        }
    }
}
