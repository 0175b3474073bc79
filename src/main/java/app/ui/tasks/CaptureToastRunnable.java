package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import J2.k_2;

/**
 * Shows a short toast, for example "[2/5] Capturing: name" for current 2 and total 5. The counts
 * are displayed as given and are not checked.
 */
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
        k_2.e("this$0", mainActivity);
        String str = this.name;
        k_2.e("$name", str);
        Toast.makeText(mainActivity, "[" + this.current + "/" + this.total + "] Capturing: " + str, 0).show();
    }
}
