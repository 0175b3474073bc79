package app.listeners;

import com.norberel.app.ui.MainActivity;

import app.ui.tasks.ActivityActionRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera state callbacks selected by kind: 1 brings the screen in step with the controller after
 * the camera was bound (mode, bit depth, lens selector, preview transform).
 */
public final class StateChangeListener implements Function0<Unit> {
    public final int kind;
    public final MainActivity activity;

    public StateChangeListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.runOnUiThread(new ActivityActionRunnable(activity, 14));
        return Unit.INSTANCE;
    }
}
