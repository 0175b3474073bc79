/*
 * A global layout listener that forwards each layout pass of the observed view tree to the
 * activity's handleGlobalLayout for as long as it stays registered; it keeps no state of its own.
 */
package app.ui.tasks;

import android.view.ViewTreeObserver;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public LayoutReadyListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.handleGlobalLayout();
    }
}
