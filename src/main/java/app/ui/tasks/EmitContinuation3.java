/*
 * Holds resumption state for CategoryComparator.emit. When the suspended emit resumes,
 * invokeSuspend stores the result and calls emit again with this object, so emit can read label
 * and result to continue.
 */
package app.ui.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation3 extends ContinuationImpl {
    public final CategoryComparator collector;
    public int label;
    /**
     * Value delivered on resume, read back by emit.
     */
    public Object result;

    public EmitContinuation3(CategoryComparator categoryComparator, Continuation continuation) {
        super(continuation);
        this.collector = categoryComparator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
