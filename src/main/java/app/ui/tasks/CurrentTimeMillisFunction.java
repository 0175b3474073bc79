package app.ui.tasks;

import functions.Func0;
import runtime.MethodReference;

/**
 * Zero-argument function wrapping System.currentTimeMillis. PrefsHolder uses the shared INSTANCE
 * as its clock.
 */
public final class CurrentTimeMillisFunction extends MethodReference implements Func0 {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override // functions.Func0
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
