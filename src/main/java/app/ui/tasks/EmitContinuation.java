package app.ui.tasks;

public final class EmitContinuation extends B2.c_2 {
    public Object result;
    public int state;
    public final CategoryComparator flow;

    public EmitContinuation(CategoryComparator categoryComparator, z2.d_2 continuation) {
        super(continuation);
        this.flow = categoryComparator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption. emit is then re-entered with this continuation
        // and a null value.
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
