/*
 * Coroutine body that sets the permission groups' showSettingsButton to true only when all six
 * captured Boolean states read true, and to false otherwise. create() copies the owner and the six
 * states into a new instance for the given continuation. Each run reads the states once and writes
 * one value.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nc.G_2;
import Tb.c;
import Ub.a_2;
import Vb.j;
import Wd.q;

public final class StateCombineCoroutine extends j implements Function2 {
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateC;
    public final MutableState stateD;
    public final PermissionGroups owner;

    /**
     * Parameters c to f map to stateC to stateF by letter, even though those fields are declared
     * in the order E, F, C, D. create() passes them back in letter order.
     */
    public StateCombineCoroutine(PermissionGroups permissionGroups,
                          MutableState a,
                          MutableState b,
                          MutableState c,
                          MutableState d,
                          MutableState e,
                          MutableState f,
                          Tb.c continuation) {
        super(2, continuation);
        this.owner = permissionGroups;
        this.stateA = a;
        this.stateB = b;
        this.stateC = c;
        this.stateD = d;
        this.stateE = e;
        this.stateF = f;
    }

    @Override
    public final c create(Object scope, c continuation) {
        StateCombineCoroutine copy = new StateCombineCoroutine(this.owner,
            this.stateA, this.stateB, this.stateC, this.stateD,
            this.stateE, this.stateF, continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StateCombineCoroutine) this.create((G_2) scope,
            (c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineResult = a_2.COROUTINE_SUSPENDED;
        q.h0(result);
        // The && operator stops at the first false, reading A to F in order. For example, if
        // stateB is false, C to F are never read and false is stored. A null reached along the way
        // throws NullPointerException when unboxed.
        this.owner.showSettingsButton.setValue(Boolean.valueOf((Boolean) this.stateA.getValue()
            && (Boolean) this.stateB.getValue()
            && (Boolean) this.stateC.getValue()
            && (Boolean) this.stateD.getValue()
            && (Boolean) this.stateE.getValue()
            && (Boolean) this.stateF.getValue()));
        return Unit.INSTANCE;
    }
}
