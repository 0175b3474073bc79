/*
 * Turns gestures on the camera preview into focus and exposure actions: a long press meters and
 * locks at the touched point, while a single tap either clears that lock or meters without
 * locking. Both handlers check the touch against the renderer's preview rectangle and visible
 * vertical range, then normalize it to 0..1. With auto exposure locked the point goes to
 * focusAtPoint. Otherwise the controller's lock flags and settle counters are reset and a CameraX
 * FocusMeteringAction runs through runCameraTask. Accepted gestures then show the focus ring and
 * label, red for a lock and green for a tap.
 */
package app.ui.tasks;

import kotlin.ranges.RangesKt;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;

import app.camera.CameraController;
import app.camera.FocusMeterer;
import app.camera.model.FocusMode2;
import app.camera.ui.CameraBinding;
import preview.LutGlRenderer;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final MainActivity activity;

    public PreviewGestureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Raw view coordinates are kept for placing the focus ring and for the visible-range
        // check. The offsets f3 and f4 below are relative to the preview rectangle.
        float f = e.getX();
        float f2 = e.getY();
        RectF rectF = activity.getLutRenderer().getPreviewRect();
        // A zero-sized rectangle (preview not yet laid out) would make the divisions below
        // meaningless, so the press is ignored.
        if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
            return;
        }
        float f3 = f - rectF.left;
        float f4 = f2 - rectF.top;
        // Bounds are inclusive: with left 100 and width 800, x = 950 gives f3 = 850 > 800 and is
        // rejected.
        if (f3 < 0.0f || f3 > rectF.width() || f4 < 0.0f || f4 > rectF.height()) {
            return;
        }
        LutGlRenderer renderModule = activity.getLutRenderer();

        // Ignore touches outside the vertical pan range of the preview
        kotlin.Pair<Float, Float> r = renderModule.visibleRange();
        float viewTop2 = r.getFirst();
        float viewBottom2 = r.getSecond();

        // The range is compared with the raw event y, not the preview-relative f4.
        if (f2 < viewTop2 || f2 > viewBottom2) {
            return;
        }

        // Example: f3 = 400 in a width of 800 gives nX = 0.5. The coerce keeps edge rounding
        // inside 0..1.
        float nX = RangesKt.coerceIn(f3 / rectF.width(), 0.0f, 1.0f);
        float nY = RangesKt.coerceIn(f4 / rectF.height(), 0.0f, 1.0f);

        boolean isAeLockedForLp = activity.getCameraState().getCameraController().getAutoExposureLocked().getValue();
        if (isAeLockedForLp) {
            // Auto exposure locked: the controller handles the point
            CameraBinding binding = activity.getBinding();
            binding.linearLayout113.animate().cancel();
            // The true flag marks this as a lock; the tap path passes false.
            activity.getCameraState().getCameraController().focusAtPoint(nX, nY, true);
        } else {
            // Otherwise meter focus and exposure on the touched point

            Camera camera = activity.getCameraState().getCameraController().getCamera();
            androidx.camera.core.CameraInfo cam = camera != null ? camera.getCameraInfo() : null;
            // Without a camera the press ends here, before haptics or any UI change.
            if (cam == null) return;

            // The factory is sized to the preview rectangle, so the rectangle-relative f3 and f4
            // are passed directly rather than normalized values.
            androidx.camera.core.DisplayOrientedMeteringPointFactory dmp =
                    new androidx.camera.core.DisplayOrientedMeteringPointFactory(
                            activity.getWindowManager().getDefaultDisplay(), cam, rectF.width(), rectF.height());

            // Create a wide 15% metering point
            androidx.camera.core.MeteringPoint point = dmp.createPoint(f3, f4, 0.15f);

            // Haptic feedback is given only on long press.
            activity.getBinding().glSurfaceView114.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            CameraBinding binding2 = activity.getBinding();
            binding2.linearLayout113.animate().cancel();
            activity.getCameraState().getCameraController().setFocusLocked(false);
            activity.getCameraState().getCameraController().setExposureLocked(false);
            // The touch lock set here is what makes the next single tap take the reset branch.
            activity.getCameraState().getCameraController().setTouchLocked(true);

            CameraController controller = activity.getCameraState().getCameraController();
            kotlin.Pair<Float, Float> normalizedPoint = new kotlin.Pair<>(nX, nY);
            Camera focusCamera = controller.getCamera();
            if (focusCamera != null) {
                controller.setFocusLocked(false);
                controller.setExposureLocked(false);
                controller.setTouchLocked(true);
                // A manual focus mode is switched to AUTO before the metering action runs.
                if (controller.focusMode == FocusMode2.MANUAL) {
                    controller.focusMode = FocusMode2.AUTO;
                }
                controller.tapMeteringActive = true;
                controller.cancelFocusTimeout();
                controller.focusPoint.setValue(normalizedPoint);
                // This resets focus-distance tracking and the focus settle counter. Unlike the tap
                // path, exposureSettleFrames is not reset here.
                controller.lastFocusDistance = -1.0f;
                controller.focusSettleFrames = 30;
                // disableAutoCancel stops CameraX from dropping the metering region after its
                // default timeout, so the lock holds until it is cancelled.
                FocusMeteringAction action = new FocusMeteringAction.Builder(point, controller.meteringModes())
                        .disableAutoCancel().build();
                // This matches the tap path's task except for the last FocusMeterer argument, 1
                // here and 2 there.
                controller.runCameraTask(new FocusMeterer(focusCamera, action, 1), "startFocusAndMetering");
            }
        }

        activity.getBinding().textView187.setVisibility(View.VISIBLE);
        CameraBinding binding3 = activity.getBinding();
        // The label is the focus-mode name with " LOCK" appended.
        binding3.textView187.setText(activity.getFocusModeLabel() + " LOCK");
        CameraBinding binding4 = activity.getBinding();
        binding4.textView187.setTextColor(Color.parseColor("#FF4444"));
        CameraBinding binding5 = activity.getBinding();
        binding5.view112.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF4444"))); // Red on lock

        // The ring is positioned with the raw event coordinates.
        activity.positionFocusRing(f, f2);
        CameraBinding binding6 = activity.getBinding();
        binding6.linearLayout113.setVisibility(View.VISIBLE);
        
        CameraBinding binding7 = activity.getBinding();
        binding7.linearLayout113.setScaleX(1.5f);
        CameraBinding binding8 = activity.getBinding();
        binding8.linearLayout113.setScaleY(1.5f);
        CameraBinding binding9 = activity.getBinding();
        binding9.linearLayout113.setAlpha(1.0f);
        CameraBinding binding10 = activity.getBinding();
        // The ring shrinks from 1.5x to 1x and fades to alpha 0.4 over 300 ms. There is no end
        // action, so it stays visible while locked.
        binding10.linearLayout113.animate()
                .setStartDelay(0)
                .scaleX(1.0f).scaleY(1.0f).alpha(0.4f)
                .setDuration(300).start();
        Toast.makeText(activity, "Focus & Exposure Locked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        float f = e.getX();
        float f2 = e.getY();
        
        // A tap while the long-press lock is active resets focus and exposure and hides the ring,
        // without any position checks.
        if (activity.getCameraState().getCameraController().isTouchLocked()) {
            // If already locked, the tap means "Unlock"
            activity.getCameraState().getCameraController().resetFocusAndExposure();
            CameraBinding binding11 = activity.getBinding();
            binding11.linearLayout113.animate().cancel();
            CameraBinding binding12 = activity.getBinding();
            binding12.linearLayout113.setVisibility(View.GONE);
            Toast.makeText(activity, "Focus & Exposure Reset", Toast.LENGTH_SHORT).show();
        } else {
            // Standard tap-to-focus
            RectF rectF = activity.getLutRenderer().getPreviewRect();
        if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
            // Rejected taps still return true, so the event counts as consumed.
            return true;
        }
        float f3 = f - rectF.left;
        float f4 = f2 - rectF.top;
        if (f3 < 0.0f || f3 > rectF.width() || f4 < 0.0f || f4 > rectF.height()) {
            return true;
        }
        LutGlRenderer renderModule2 = activity.getLutRenderer();

        kotlin.Pair<Float, Float> r2 = renderModule2.visibleRange();
        float t2 = r2.getFirst();
        float b2 = r2.getSecond();

        if (f2 < t2 || f2 > b2) {
            return true;
        }
        float nX2 = RangesKt.coerceIn(f3 / rectF.width(), 0.0f, 1.0f);
        float nY2 = RangesKt.coerceIn(f4 / rectF.height(), 0.0f, 1.0f);
        boolean isAeLockedForTap = activity.getCameraState().getCameraController().getAutoExposureLocked().getValue();
        if (isAeLockedForTap) {
            CameraBinding binding13 = activity.getBinding();
            binding13.linearLayout113.animate().cancel();
            // The false flag makes this an unlocked focus point, unlike the long-press call.
            activity.getCameraState().getCameraController().focusAtPoint(nX2, nY2, false);
        } else {
            // On the Camera2 engine the tap meters through the engine; CameraX holds no camera then.
            if (activity.getCameraState().getCameraController().engineRecords()) activity.getCameraState().getCameraController().focusAtPoint(nX2, nY2, false);

            // A null CameraX camera ends the tap here with no ring or label, even after any engine
            // focusAtPoint call above.
            Camera camera = activity.getCameraState().getCameraController().getCamera();
            androidx.camera.core.CameraInfo cam = camera != null ? camera.getCameraInfo() : null;
            if (cam == null) return true;

            androidx.camera.core.DisplayOrientedMeteringPointFactory dmp =
                    new androidx.camera.core.DisplayOrientedMeteringPointFactory(
                            activity.getWindowManager().getDefaultDisplay(), cam, rectF.width(), rectF.height());

            // Create a wide 15% metering point
            androidx.camera.core.MeteringPoint point = dmp.createPoint(f3, f4, 0.15f);

            CameraBinding binding14 = activity.getBinding();
            binding14.linearLayout113.animate().cancel();
            activity.getCameraState().getCameraController().setFocusLocked(false);
            activity.getCameraState().getCameraController().setExposureLocked(false);
            // The touch lock stays false, so a later tap is handled as a new focus tap rather than
            // an unlock.
            activity.getCameraState().getCameraController().setTouchLocked(false);

            CameraController controller = activity.getCameraState().getCameraController();
            kotlin.Pair<Float, Float> normalizedPoint = new kotlin.Pair<>(nX2, nY2);
            Camera focusCamera = controller.getCamera();
            if (focusCamera != null) {
                controller.setFocusLocked(false);
                controller.setExposureLocked(false);
                controller.setTouchLocked(false);
                if (controller.focusMode == FocusMode2.MANUAL) {
                    controller.focusMode = FocusMode2.AUTO;
                }
                controller.tapMeteringActive = true;
                controller.cancelFocusTimeout();
                controller.focusPoint.setValue(normalizedPoint);
                controller.lastFocusDistance = -1.0f;
                controller.focusSettleFrames = 30;
                // The tap path also resets the exposure settle counter.
                controller.exposureSettleFrames = 30;
                FocusMeteringAction action = new FocusMeteringAction.Builder(point, controller.meteringModes())
                        .disableAutoCancel().build();
                controller.runCameraTask(new FocusMeterer(focusCamera, action, 2), "startFocusAndMetering");
            }
        }

        activity.getBinding().textView187.setVisibility(View.VISIBLE);
        CameraBinding binding15 = activity.getBinding();
        // The label shows the focus-mode name without the lock suffix.
        binding15.textView187.setText(activity.getFocusModeLabel());
        CameraBinding binding16 = activity.getBinding();
        binding16.textView187.setTextColor(Color.parseColor("#00E676"));
        CameraBinding binding17 = activity.getBinding();
        binding17.view112.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00E676"))); // Green on tap

        activity.positionFocusRing(f, f2);
        CameraBinding binding18 = activity.getBinding();
        binding18.linearLayout113.setVisibility(View.VISIBLE);
        
        CameraBinding binding19 = activity.getBinding();
        binding19.linearLayout113.setScaleX(1.5f);
        CameraBinding binding20 = activity.getBinding();
        binding20.linearLayout113.setScaleY(1.5f);
        CameraBinding binding21 = activity.getBinding();
        binding21.linearLayout113.setAlpha(1.0f);
        CameraBinding binding22 = activity.getBinding();
        // The ring fades to alpha 0.6, and DelayedAction(activity, 15) runs once the 300 ms
        // animation ends.
        binding22.linearLayout113.animate()
                .setStartDelay(0)
                .scaleX(1.0f).scaleY(1.0f).alpha(0.6f)
                .setDuration(300)
                .withEndAction(new DelayedAction(activity, 15))
                .start();
        }
        // Every path through this method reports the tap as handled.
        return true;
    }

}
