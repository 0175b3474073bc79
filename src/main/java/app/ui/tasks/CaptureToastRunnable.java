/*
 * Shows a short toast on the activity reporting capture progress, built from the values given at
 * construction; for example current 2, total 5 and name ISO 400 produce "[2/5] Capturing: ISO
 * 400".
 */
package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureToastRunnable implements Runnable {
    public final MainActivity activity;
    public final int current;
    public final int total;
    public final String name;

    public CaptureToastRunnable(MainActivity mainActivity, int i, int i5, String str) {
        this.activity = mainActivity;
        this.current = i;
        this.total = i5;
        this.name = str;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        String str = this.name;
        // A null name throws here, so no toast is built.
        Intrinsics.checkNotNullParameter(str, "$name");
        Toast.makeText(mainActivity, "[" + this.current + "/" + this.total + "] Capturing: " + str, 0).show();
    }
}
