/*
 * One callback class serves three roles, chosen by kind. Kind 0 feeds metering frames into the
 * camera controller, kind 1 posts a capture toast runnable to the UI thread, and any other value
 * posts a stats update to the UI thread. It also implements ProgressCallback. onMeteringFrame
 * routes through invoke and passes a ByteBuffer first, which matches the argument layout of kind
 * 0.
 */
package app.ui.tasks;

import android.net.Uri;

import com.norberel.app.ui.MainActivity;

import preview.ProgressCallback;
import app.camera.CameraController;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class CaptureCallbacks extends Lambda implements Function3, ProgressCallback {
    /**
     * Sets the argument layout: kind 0 expects (buffer, width, height), kind 1 expects (int, int,
     * name), and any other kind expects (long, long, Uri).
     */
    public final int kind;
    public final MainActivity activity;

    public CaptureCallbacks(MainActivity mainActivity, int i) {
        super(3);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onMeteringFrame(ByteBuffer rgba, int width, int height) {
        // Width and height are boxed and forwarded, so the frame follows the same path as a direct
        // invoke call.
        invoke(rgba, width, height);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                int intValue = ((Number) obj2).intValue();
                int intValue2 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(byteBuffer, "buf");
                int i = MainActivity.DEFAULT_FLAG;
                CameraController cameraController = mainActivity.getCameraState().controller;
                cameraController.getClass();
                // Exceptions from frame processing are printed and swallowed, so a failing frame
                // does not propagate to whoever delivers frames.
                try {
                    cameraController.processFrame(byteBuffer, intValue, intValue2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return unit;
            case 1:
                int intValue3 = ((Number) obj).intValue();
                int intValue4 = ((Number) obj2).intValue();
                String str = (String) obj3;
                Intrinsics.checkNotNullParameter(str, "name");
                // runOnUiThread runs the runnable at once when already on the main thread and
                // otherwise queues it there.
                mainActivity.runOnUiThread(new CaptureToastRunnable(mainActivity, intValue3, intValue4, str));
                return unit;
            default:
                long longValue = ((Number) obj).longValue();
                long longValue2 = ((Number) obj2).longValue();
                Uri uri = (Uri) obj3;
                MainActivity mainActivity2 = this.activity;
                // The two longs and the Uri go to StatsUpdateTask unchanged; the Uri is not
                // null-checked.
                mainActivity2.runOnUiThread(new StatsUpdateTask(mainActivity2, uri, longValue, longValue2));
                return unit;
        }
    }
}
