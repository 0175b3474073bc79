/*
 * One-shot layout listener for MainActivity whose mode picks the work. Mode 0 passes the
 * activity's displayRotation to debounceSetValue unless the activity is paused, and any other mode
 * calls updatePreviewLayout. Both branches unregister the listener before acting, so it fires on
 * the first layout change only.
 */
package app.ui.tasks;

import android.view.View;

import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;

    public final MainActivity activity;

    public LayoutChangeListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                // While the activity is paused the listener is still removed, so that layout
                // change sets nothing.
                if (!this.activity.isPaused) {
                    MainActivity.debounceSetValue(mainActivity, this.activity.displayRotation);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                view.removeOnLayoutChangeListener(this);
                int flag = MainActivity.DEFAULT_FLAG;
                this.activity.updatePreviewLayout();
                return;
        }
    }
}
