/*
 * Updates the main activity with a result Uri and two timings. It hides the overlay and two
 * panels, re-enables recording, and starts a background thumbnail refresh when the Uri is present.
 * It then records the two timings into history lists and shows them in two text views. Both lists
 * are fields of the activity, so entries from earlier runs persist, with the newest always at
 * index 0.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class StatsUpdateTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    /**
     * A value of zero or less is not recorded; the same rule applies to injTime.
     */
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
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        int i = MainActivity.DEFAULT_FLAG;
        mainActivity.hideOverlay();
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        cameraBinding.linearLayout142.setVisibility(8);
        mainActivity.setRecordingEnabled(true);
        Uri uri = this.uri;
        if (uri != null) {
            // The thumbnail update runs on the IO dispatcher inside the activity's lifecycle
            // scope, so it stops when that scope is cancelled; a null Uri skips it entirely.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> UpdateGalleryThumbnailKt.updateGalleryThumbnail(mainActivity, uri, false, c));
        }
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        cameraBinding2.linearLayout104.setVisibility(8);
        long j = this.stdTime;
        ArrayList<Long> list = mainActivity.stdTimes;
        // New entries go to the front, so both lists read newest first.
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
            // At most one item is added per list per run, so removing the single last element
            // brings an 11-item list back to 10, dropping the oldest entry.
            Intrinsics.checkNotNullParameter(list, "<this>");
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            list.remove(CollectionsKt.getLastIndex(list));
        }
        if (list2.size() > 10) {
            Intrinsics.checkNotNullParameter(list2, "<this>");
            if (list2.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            list2.remove(CollectionsKt.getLastIndex(list2));
        }
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each list is joined one entry per line after a heading; the limit of -1 means no
        // truncation, so the "..." text is not used, and each entry is formatted by the given
        // TextFormatter function.
        cameraBinding3.textView186.setText("STD:\n".concat(CollectionsKt.joinToString(list, "\n", "", "", -1, "...", (Function1) TextFormatter.MILLIS_SUFFIX)));
        CameraBinding cameraBinding4 = mainActivity.binding;
        if (cameraBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        cameraBinding4.textView185.setText("INJ:\n".concat(CollectionsKt.joinToString(list2, "\n", "", "", -1, "...", (Function1) TextFormatter.MILLIS_FALLBACK)));
    }
}
