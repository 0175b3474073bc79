package app.ui.tasks;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Finishes a capture on the UI thread. It hides the overlays, re-enables recording, refreshes the
 * thumbnail when a Uri is given, and adds the two timings to their histories.
 */
public final class StatsUpdateTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final long stdTime;
    public final long injTime;

    public StatsUpdateTask(MainActivity mainActivity, Uri uri, long j, long j2) {
        this.activity = mainActivity;
        this.uri = uri;
        this.stdTime = j;
        this.injTime = j2;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        J2.k_2.e("this$0", mainActivity);
        int i = MainActivity.DEFAULT_FLAG;
        mainActivity.hideOverlay();
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        cameraBinding.linearLayout142.setVisibility(8);
        mainActivity.setRecordingEnabled(true);
        Uri uri = this.uri;
        // A null uri skips only the thumbnail refresh; everything else still runs.
        if (uri != null) {
            S2.w_2.n(LifecycleOwnerKt.getLifecycleScope(mainActivity), S2.D_2.b, null, new UpdateGalleryThumbnail(mainActivity, uri, false, null), 2);
        }
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        cameraBinding2.linearLayout104.setVisibility(8);
        long j = this.stdTime;
        ArrayList<Long> list = mainActivity.stdTimes;
        // Timings of 0 or less are not recorded. New entries go in at index 0, so both lists run
        // newest first.
        if (j > 0) {
            list.add(0, Long.valueOf(j));
        }
        long j2 = this.injTime;
        ArrayList<Long> list2 = mainActivity.pendingItems;
        if (j2 > 0) {
            list2.add(0, Long.valueOf(j2));
        }
        // keep only the ten most recent entries
        if (list.size() > 10) {
            J2.k_2.e("<this>", list);
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // Each run adds at most one entry per list, so a single removal keeps each list at ten
            // entries.
            list.remove(v2.j_2.c(list));
        }
        if (list2.size() > 10) {
            J2.k_2.e("<this>", list2);
            if (list2.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            list2.remove(v2.j_2.c(list2));
        }
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // Entries are joined one per line under their heading, and each is formatted by
        // TextFormatter.
        cameraBinding3.textView186.setText("STD:\n".concat(v2.i_2.s(list, "\n", null, null, TextFormatter.MILLIS_SUFFIX, 30)));
        CameraBinding cameraBinding4 = mainActivity.binding;
        if (cameraBinding4 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        cameraBinding4.textView185.setText("INJ:\n".concat(v2.i_2.s(list2, "\n", null, null, TextFormatter.MILLIS_FALLBACK, 30)));
    }
}
