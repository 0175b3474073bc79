/*
 * Passes the received value on to callback. The check and set of the answered flag happen under a
 * lock on that Ref, so among calls sharing one Ref only the first reaches callback, and the rest
 * return Unit.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * A pending callback of BillingManager.whenReady: answers callback once, whether the connection
 * result or the timeout comes first.
 */
public final class FaceFocusListener extends Lambda implements Function1 {
    public final Ref.BooleanRef answered;
    public final int kind;
    public final Function1 callback;

    public FaceFocusListener(Ref.BooleanRef answered, int kind, Function1 callback) {
        super(1);
        this.answered = answered;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        synchronized (this.answered) {
            if (this.answered.element) {
                return Unit.INSTANCE;
            }
            this.answered.element = true;
        }
        // Runs after the lock is released, so callback never executes while holding it.
        this.callback.invoke(obj);
        return Unit.INSTANCE;
    }
}
