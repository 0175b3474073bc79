/*
 * Turns a normalized preview tap into an autofocus and auto-exposure metering rectangle in sensor
 * active-array pixels. The point is mirrored for front cameras, has digital crop zoom undone and
 * is rotated by the sensor orientation. The aspect-ratio crop between stream and sensor is then
 * inverted, and a square around the point is clamped to the array. The rectangle and flags are
 * stored on the engine and the focus-reset timer is re-armed. Finally the repeating request is
 * refreshed. Without a selected camera, characteristics or an active array size, it returns and
 * nothing changes.
 */
package app.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import kotlin.ranges.RangesKt;

/**
 * Focus/metering request: maps a preview point into sensor coordinates and updates the AF/AE metering region.
 */
public final class FocusMeteringTask implements Runnable {
    public final Camera2Engine engine;

    public final float previewX;

    public final float previewY;

    public final boolean autoFocus;

    public final boolean autoExposure;

    public final boolean lockFocus;

    public FocusMeteringTask(Camera2Engine engine, float previewX, float previewY, boolean autoFocus, boolean autoExposure, boolean lockFocus) {
        this.engine = engine;
        this.previewX = previewX;
        this.previewY = previewY;
        this.autoFocus = autoFocus;
        this.autoExposure = autoExposure;
        this.lockFocus = lockFocus;
    }

    @Override
    public final void run() {
        float zoomedX;
        float zoomedY;
        float sensorY;
        float sensorX;
        boolean afRequested;
        Camera2Engine engine = this.engine;
        CameraConfig camera = engine.selectedCamera;
        if (camera == null) {
            return;
        }
        CameraCharacteristics characteristics = engine.cameraCharacteristics;
        Rect rect;
        if (characteristics == null) {
            return;
        }
        else {
            rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null)
                return;
        }
        float x = this.previewX;
        float y = this.previewY;
        if (camera.isFront)
            x = 1.0f - x;
        // Zoom applies only to a camera with a physicalId that is not tenBitDirect, and is floored
        // at 1. With zoom 2, x 0.8 becomes 0.65.
        float zoom = camera.physicalId != null && !camera.tenBitDirect ? RangesKt.coerceAtLeast(camera.digitalCrop, 1.0F) : 1.0F;
        if (zoom > 1.0f) {
            float center = 0.5f;
            zoomedX = (x - center) / zoom + center;
            zoomedY = (y - center) / zoom + center;
        }
        else {
            zoomedX = x;
            zoomedY = y;
        }
        // Example at 90 degrees: preview (0.2, 0.3) becomes sensor (0.3, 0.8). Any angle other
        // than 90, 180 or 270 leaves the point unrotated.
        int orientation = ((camera.sensorOrientation % 360) + 360) % 360;
        if (orientation != 90) {
            if (orientation != 180) {
                if (orientation != 270) {
                    sensorY = zoomedY;
                    sensorX = zoomedX;
                }
                else {
                    sensorY = zoomedX;
                    sensorX = 1.0f - zoomedY;
                }
            }
            else {
                sensorY = 1.0f - zoomedY;
                sensorX = 1.0f - zoomedX;
            }
        }
        else {
            sensorY = 1.0f - zoomedX;
            sensorX = zoomedY;
        }
        float sensorAspect = (float)rect.width() / rect.height();
        float streamAspect = (float)camera.streamSize.getWidth() / camera.streamSize.getHeight();
        // preview is crop-fit into sensor; invert that crop
        if (streamAspect > sensorAspect) {
            // Example: a 4:3 sensor with a 16:9 stream gives scale 0.75, so sensorY 0 maps to
            // 0.125 and 1 maps to 0.875. Equal aspects change nothing.
            float scale = sensorAspect / streamAspect;
            sensorY = (1.0f - scale) / 2.0f + (sensorY * scale);
        }
        else {
            if (streamAspect < sensorAspect) {
                float scale = streamAspect / sensorAspect;
                sensorX = (1.0f - scale) / 2.0f + (sensorX * scale);
            }
        }

        // Half-size is 6% of the shorter side: a 4000x3000 array gives 180, which is a 360-pixel
        // square.
        int half = (int)(Math.min(rect.width(), rect.height()) * 0.06f);
        int cx = (int)(sensorX * rect.width());
        int cy = (int)(sensorY * rect.height());
        // The clamps keep left and top within 0..size-1 and right and bottom within 1..size, so a
        // tap at an edge still gives a rectangle inside the array.
        Rect sensorRect = new Rect(RangesKt.coerceIn(cx - half, 0, rect.width() - 1), RangesKt.coerceIn(cy - half, 0, rect.height() - 1), RangesKt.coerceIn(cx + half, 1, rect.width()), RangesKt.coerceIn(cy + half, 1, rect.height()));
        engine.focusRegion = new MeteringRectangle(sensorRect, 999);
        engine.afEnabled = this.autoFocus;
        engine.aeRegionEnabled = this.autoExposure;
        afRequested = this.autoFocus;
        engine.afRequested = afRequested;
        // Any pending reset is removed first, so each tap restarts the 5 s timer. With lockFocus,
        // no reset is scheduled and the region stays until changed elsewhere.
        engine.cameraHandler.removeCallbacks(engine.focusResetRunnable);
        if (!this.lockFocus) {
            engine.cameraHandler.postDelayed(engine.focusResetRunnable, 5000L);
        }
        // Called after all region fields are set, so the rebuilt request sees the new values
        // together.
        engine.updateRepeatingRequest();
        Object[] logArgs = new Object[]{Float.valueOf(this.previewX), Float.valueOf(this.previewY), sensorRect, Boolean.valueOf(this.autoFocus), Boolean.valueOf(this.autoExposure), Boolean.valueOf(this.lockFocus)};
        Log.i("Camera2Engine", "Focus at preview (" + logArgs[0] + "," + logArgs[1] + ") -> sensor " + logArgs[2] + " af=" + logArgs[3] + " ae=" + logArgs[4] + " lock=" + logArgs[5]);
    }
}
