/*
 * Wraps another Function0. Indices 0 and 1 call it and return Unit. Every other index calls it,
 * casts the result to Boolean and returns the opposite value, so a null or non-Boolean result
 * throws in those cases.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NegatedAction extends Lambda implements Function0 {
    public final int index;
    public final Function0 action;

    public NegatedAction(Function0 function0, int i) {
        super(0);
        this.index = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                // e.g. a wrapped function returning true gives false here.
                return Boolean.valueOf(!((Boolean) this.action.invoke()).booleanValue());
            case 3:
                return Boolean.valueOf(!((Boolean) this.action.invoke()).booleanValue());
            case 4:
                return Boolean.valueOf(!((Boolean) this.action.invoke()).booleanValue());
            default:
                return Boolean.valueOf(!((Boolean) this.action.invoke()).booleanValue());
        }
    }
}
