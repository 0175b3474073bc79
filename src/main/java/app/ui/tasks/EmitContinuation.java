/*
 * Continuation for CategoryComparator.emit: when resumed it stores the result, sets the top bit of
 * state, and calls emit again with a null value and itself as the continuation.
 */
package app.ui.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final CategoryComparator flow;

    public EmitContinuation(CategoryComparator categoryComparator, Continuation continuation) {
        super(continuation);
        this.flow = categoryComparator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
