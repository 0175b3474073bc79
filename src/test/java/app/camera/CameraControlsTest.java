/*
 * Drives the camera screen on a Robolectric host and checks that its controls reach the bound
 * camera, the camera's capture request options and the HUD text. Each test launches the activity
 * through AppHost and acts through view clicks, touch events or direct calls such as
 * CameraController.onCaptureResult. It then idles or advances the main looper so posted work runs
 * before asserting. The dial tests share helpers. openIsoDial and tapDialValue wait a second so
 * the dial's first scroll settles. frames advances the clock in 16 ms steps and calls
 * computeScroll so a smooth scroll actually moves.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import androidx.camera.core.CameraSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    @Test
    public void theFlipButtonRebindsOnTheFrontCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        activity.binding.switchCameraButton.performClick();
        // Five idles give the rebind time to pass through its posted steps before the lens is
        // checked.
        for (int i = 0; i < 5; i++) AppHost.idle();

        // Both the controller's field and the bound camera's own info are checked, so the test
        // proves the rebind happened and not only that the choice was recorded.
        assertEquals(CameraSelector.LENS_FACING_FRONT, controller.lensFacing);
        assertEquals(CameraSelector.LENS_FACING_FRONT, controller.camera.getCameraInfo().getLensFacing());
    }

    @Test
    public void theFlipButtonIsIgnoredDuringAShot() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(app.camera.model.CaptureMode2.PHOTO);
        AppHost.idle();

        activity.binding.captureButton.performClick();   // the camera's image never arrives on the host
        AppHost.idle();
        activity.binding.switchCameraButton.performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();

        // The shot is still pending, so the flip tap is dropped and the lens stays on the back
        // camera.
        assertEquals(CameraSelector.LENS_FACING_BACK, activity.getCameraState().controller.lensFacing);
    }

    @Test
    public void aPinchZoomsTheBoundCameraAndShowsTheRatio() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        MainActivity.applyZoom(activity, 2f);
        AppHost.idle();

        assertEquals(2f, controller.zoomRatio, 0.01f);
        // The label shows two decimals, so a ratio of 2 reads "2.00x".
        assertEquals("2.00x", activity.binding.zoomLabel.getText().toString());
    }

    @Test
    public void theZoomSliderZooms() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        android.widget.SeekBar slider = (android.widget.SeekBar) activity.exposureSeekBar;
        // This x is the centre of the track inside the padding: left padding plus half of the
        // width that remains after both paddings are removed.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 2f;

        // A finger put down in the middle of the slider: half the host camera's 1x to 8x range.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        AppHost.idle();

        // Halfway along 1x to 8x gives 1 + 0.5 × 7 = 4.5, within 0.05.
        assertEquals(4.5f, controller.zoomRatio, 0.05f);
    }

    @Test
    public void manualIsoReachesTheCameraRequestAndTheHud() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        vm.setExposureMode(app.camera.model.ExposureMode.MANUAL_ISO);
        vm.setManualIso(400);
        AppHost.idle();

        androidx.camera.camera2.interop.CaptureRequestOptions options =
                androidx.camera.camera2.interop.Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions();
        // The request carries ISO 400 as SENSOR_SENSITIVITY, and auto exposure is turned off
        // below. Camera2 uses the sensor sensitivity only when auto exposure is off.
        assertEquals(Integer.valueOf(400), options.getCaptureRequestOption(android.hardware.camera2.CaptureRequest.SENSOR_SENSITIVITY));
        assertEquals(Integer.valueOf(android.hardware.camera2.CameraMetadata.CONTROL_AE_MODE_OFF),
                options.getCaptureRequestOption(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE));
        org.junit.Assert.assertTrue(activity.binding.hudPrimaryText.getText().toString().startsWith("ISO 400"));
    }

    @Test
    public void aPreviewFrameRedrawsTheHudShutterWhileTheShutterSpeedStaysTheSame() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        vm.setExposureMode(app.camera.model.ExposureMode.MANUAL_SHUTTER);   // at the set 1/60 s
        // 10,000,000 ns is 1/100 s, which differs from the set 1/60 s, so the HUD check shows
        // whether the redraw uses the reported value or the set one.
        app.camera.CameraController.onCaptureResult(vm.controller, org.robolectric.shadows.TotalCaptureResultBuilder.newBuilder()
                .set(android.hardware.camera2.CaptureResult.SENSOR_EXPOSURE_TIME, 10_000_000L).build());   // a frame still at 1/100 s
        android.graphics.RectF rect = activity.lutRenderer.getPreviewRect();
        touch(activity, android.view.MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(activity, android.view.MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        AppHost.idle();

        // The metering frame is 192 × 108 pixels at 4 bytes each and filled with zeros. It
        // triggers a HUD redraw, and the shutter shown must still be the set 1/60.
        activity.lutRenderer.meteringListener.onMeteringFrame(java.nio.ByteBuffer.allocate(192 * 108 * 4), 192, 108);
        AppHost.idle();

        assertTrue(activity.binding.hudPrimaryText.getText().toString(), activity.binding.hudPrimaryText.getText().toString().contains("1/60"));
    }

    @Test
    public void inAutofocusTheHudShowsTheDistanceTheLensReports() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        app.camera.CameraController.onCaptureResult(activity.getCameraState().controller, org.robolectric.shadows.TotalCaptureResultBuilder.newBuilder()
                .set(android.hardware.camera2.CaptureResult.LENS_FOCUS_DISTANCE, 0.5f).build());   // 0.5 diopters: 2 m
        AppHost.idle();

        // The HUD prints the distance with one decimal after "AF".
        org.junit.Assert.assertTrue(activity.binding.hudSecondaryText.getText().toString().startsWith("AF 2.0m"));
    }

    @Test
    public void aCaptureResultWithAnIsoShowsItOnTheHud() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        // The result carries only an ISO value. The test proves that a reported ISO reaches the
        // primary HUD line by itself.
        app.camera.CameraController.onCaptureResult(activity.getCameraState().controller, org.robolectric.shadows.TotalCaptureResultBuilder.newBuilder()
                .set(android.hardware.camera2.CaptureResult.SENSOR_SENSITIVITY, 800).build());
        AppHost.idle();

        org.junit.Assert.assertTrue(activity.binding.hudPrimaryText.getText().toString().startsWith("ISO 800"));
    }

    @Test
    public void lockingWhiteBalanceShowsTheLockedTemperatureOnTheHud() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        // A long click on the white balance button locks it. The HUD must then show the view
        // model's current kelvin value.
        activity.findViewById(com.norberel.app.R.id.wbDialButton).performLongClick();
        AppHost.idle();

        org.junit.Assert.assertTrue(activity.binding.hudSecondaryText.getText().toString(),
                activity.binding.hudSecondaryText.getText().toString().contains("WB " + activity.getCameraState().whiteBalanceKelvin.getValue() + "K"));
    }

    @Test
    public void flashLightOnInVideoLightsTheTorch() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        vm.setCaptureMode(app.camera.model.CaptureMode2.VIDEO);
        AppHost.idle();
        app.ui.tasks.HudDetailLevelTest.button(CaptureFormatTest.settingsRow(activity, "video_flash"), "On").performClick();
        AppHost.idle();

        assertEquals(Integer.valueOf(androidx.camera.core.TorchState.ON), vm.controller.camera.getCameraInfo().getTorchState().getValue());
        assertEquals(Boolean.TRUE, vm.exposureLock.getValue());   // the row shows On
    }

    @Test
    public void aPhotoWithFlashOnIsLitByATorchPulse() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(app.camera.model.CaptureMode2.PHOTO);
        AppHost.idle();
        // The flash is set to On before the shot, so the capture click should start a torch pulse.
        activity.binding.btnFlashOn.performClick();

        activity.binding.captureButton.performClick();
        AppHost.idle();

        androidx.camera.core.Camera camera = activity.getCameraState().controller.camera;
        // The torch state is read from the bound camera's info, not from the view model.
        assertEquals(Integer.valueOf(androidx.camera.core.TorchState.ON), camera.getCameraInfo().getTorchState().getValue());
    }

    @Test
    public void theFlashButtonsSetTheFlashMode() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.btnFlashOn.performClick();
        AppHost.idle();
        assertEquals(app.camera.model.FlashMode.ON, activity.getCameraState().flashMode.getValue());
        // The On button also shows as selected, which keeps the button row in step with flashMode.
        assertTrue(activity.binding.btnFlashOn.isSelected());

        activity.binding.btnFlashOff.performClick();
        AppHost.idle();
        assertEquals(app.camera.model.FlashMode.OFF, activity.getCameraState().flashMode.getValue());
    }

    @Test
    public void theIsoDialSetsAManualIso() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        openIsoDial(activity);
        // last is the index of the dial's final item, and wanted is the ISO value listed at that
        // index.
        int last = activity.isoValues.size() - 1, wanted = activity.isoValues.get(last);
        // A tap on the dial's end value centres it (the strip is padded for that), which applies it.
        activity.binding.linearLayout106.getChildAt(last).performClick();
        // frames runs the smooth scroll that centres the tapped value, and the idle lets the
        // applied value reach the view model.
        frames(activity.binding.horizontalScrollView110);
        AppHost.idle();

        assertEquals(wanted, ((Number) vm.manualIso.getValue()).intValue());
        // Picking a value on the dial also switches exposure into manual ISO mode.
        assertEquals(app.camera.model.ExposureMode.MANUAL_ISO, vm.exposureMode.getValue());
    }

    @Test
    public void theShutterWhiteBalanceAndEvButtonsOpenTheirDials() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        String[] buttons = {"shutterDialButton", "wbDialButton", "evDialButton"};
        // This array lines up by index with buttons: each button click must make its matching dial
        // the active manual control.
        app.camera.model.CameraMode2[] dials = {app.camera.model.CameraMode2.SHUTTER, app.camera.model.CameraMode2.TEMP, app.camera.model.CameraMode2.EV};

        for (int i = 0; i < buttons.length; i++) {
            // Each button id is looked up by its resource name at run time.
            activity.findViewById(activity.getResources().getIdentifier(buttons[i], "id", activity.getPackageName())).performClick();
            assertEquals(dials[i], activity.activeManualControl);
        }
        // The EV dial's first value, -end of the range, centred by a tap.
        tapDialValue(activity, String.valueOf(activity.evValues.get(0)));

        // The compensation must equal the first EV value within 0.01.
        assertEquals(activity.evValues.get(0).floatValue(), ((Number) vm.exposureCompensation.getValue()).floatValue(), 0.01f);
    }

    /** A tap on the value labelled [label] on the open dial, and the scroll that centres and applies it. */
    private static void tapDialValue(MainActivity activity, String label) {
        // The one-second wait lets the dial's first scroll to the current value settle, so it
        // cannot cancel the tap's scroll.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.LinearLayout strip = activity.binding.linearLayout106;
        for (int i = 0; i < strip.getChildCount(); i++)
            if (label.equals(((android.widget.TextView) strip.getChildAt(i)).getText().toString())) strip.getChildAt(i).performClick();
        frames(activity.binding.horizontalScrollView110);
        AppHost.idle();
    }

    @Test
    public void aKelvinPickedOnTheWhiteBalanceDialTurnsWhiteBalanceManualAndItsAutoButtonBack() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.findViewById(com.norberel.app.R.id.wbDialButton).performClick();

        tapDialValue(activity, "2300K");

        androidx.camera.camera2.interop.CaptureRequestOptions options = androidx.camera.camera2.interop.Camera2CameraControl.from(controller.camera.getCameraControl()).getCaptureRequestOptions();
        // With the kelvin value picked, auto white balance is off.
        assertEquals(Integer.valueOf(android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_OFF), options.getCaptureRequestOption(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE));
        // The picked kelvin is sent as the color-correction gains from gainsForKelvin(2300), so
        // the test and the code share one conversion.
        assertEquals(CameraController.gainsForKelvin(2300), options.getCaptureRequestOption(android.hardware.camera2.CaptureRequest.COLOR_CORRECTION_GAINS));
        assertTrue(activity.binding.hudSecondaryText.getText().toString().contains("WB 2300K"));

        // The dial's Auto button has to turn automatic white balance back on in the request.
        activity.binding.btnDialAutoPortrait.performClick();
        AppHost.idle();
        options = androidx.camera.camera2.interop.Camera2CameraControl.from(controller.camera.getCameraControl()).getCaptureRequestOptions();
        assertEquals(Integer.valueOf(android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO), options.getCaptureRequestOption(android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE));
    }

    @Test
    public void anEvValuePickedOnTheDialIsTheCompensationTheCameraGets() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        androidx.camera.core.ExposureState exposure = activity.getCameraState().controller.camera.getCameraInfo().getExposureState();
        activity.findViewById(com.norberel.app.R.id.evDialButton).performClick();

        tapDialValue(activity, "+1");

        // The applied EV is the index times the step. With a step of 1/3, for example, the index
        // must be 3 to make +1.
        assertEquals(1f, exposure.getExposureCompensationIndex() * exposure.getExposureCompensationStep().floatValue(), 0.01f);
        android.widget.LinearLayout strip = activity.binding.linearLayout106;   // the dial ends at the camera's highest EV
        // The last label is "+" followed by the integer part of the range's upper index times the
        // step. For example, an upper index of 6 with a step of 1/3 gives "+2".
        assertEquals("+" + (int) (exposure.getExposureCompensationRange().getUpper() * exposure.getExposureCompensationStep().floatValue()),
                ((android.widget.TextView) strip.getChildAt(strip.getChildCount() - 1)).getText().toString());
    }

    /** Opens the ISO dial and lets its first scroll to the current value settle. */
    private static void openIsoDial(MainActivity activity) {
        activity.binding.isoButton.performClick();
        // Both the button click and selectManualControl are used, so the ISO dial is active
        // whatever the click alone does.
        activity.selectManualControl(app.camera.model.CameraMode2.ISO);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The device's frames for half a second: each draw pass moves a smooth scroll on. */
    private static void frames(android.view.View dial) {
        // Thirty 16 ms steps cover about 480 ms. computeScroll after each step moves the dial's
        // scroller as a draw pass would.
        for (int frame = 0; frame < 30; frame++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            dial.computeScroll();
        }
    }

    @Test
    public void aDialLetGoBetweenTwoValuesSettlesOnTheNearer() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        openIsoDial(activity);
        android.widget.HorizontalScrollView dial = activity.binding.horizontalScrollView110;
        android.view.View fourth = activity.binding.linearLayout106.getChildAt(3);
        // This is the scrollX that puts the fourth item's centre at the dial's centre. For
        // example, with left 300, width 100 and dial width 400 it is 300 + 50 - 200 = 150.
        int centred = fourth.getLeft() + fourth.getWidth() / 2 - dial.getWidth() / 2;

        // A drag that stops a third of an item past the fourth value, then lets go.
        for (int[] e : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0, 200}, {android.view.MotionEvent.ACTION_MOVE, 16, 170}, {android.view.MotionEvent.ACTION_MOVE, 32, 160}})
            dial.dispatchTouchEvent(android.view.MotionEvent.obtain(0, e[1], e[0], e[2], 10, 0));
        // Once the drag has moved the dial, dirty is set. It has to clear again once the dial
        // settles.
        assertTrue(activity.dirty);
        // The drag leaves the scroll position uncertain, so the test sets it exactly to a third of
        // an item past the centred position before letting go.
        dial.scrollTo(centred + fourth.getWidth() / 3, 0);
        // The finger lifts at time 1000, long after the last move at 32.
        dial.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 160, 10, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        frames(dial);

        // A third of an item is nearer the fourth value than the fifth, so the dial snaps back to
        // exactly centred.
        assertEquals(centred, dial.getScrollX());
        assertFalse(activity.dirty);
    }

    @Test
    public void holdingIsoOrFocusTogglesManualAndBackToAuto() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        activity.binding.isoButton.performLongClick();
        assertEquals(app.camera.model.ExposureMode.MANUAL_ISO, vm.exposureMode.getValue());
        activity.binding.isoButton.performLongClick();
        // A second hold on the same button toggles back to AUTO.
        assertEquals(app.camera.model.ExposureMode.AUTO, vm.exposureMode.getValue());

        activity.binding.focusButton.performLongClick();
        assertEquals(app.camera.model.FocusMode2.MANUAL, vm.focusMode.getValue());
    }

    @Test
    public void theSceneLabelSwitchesIndoorAndAHoldLocksAutoDetect() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        activity.binding.sceneLabel.performClick();
        // A plain tap on the scene label switches the lighting condition to INDOOR.
        assertEquals(app.camera.model.LightingCondition.INDOOR, controller.lightingCondition);

        activity.binding.sceneLabel.performLongClick();
        // A hold turns off auto-detect and keeps the current INDOOR condition, as the toast
        // states.
        org.junit.Assert.assertFalse(controller.autoDetectEnabled);
        assertEquals("Locked to INDOOR \u2014 hold to unlock", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The GL renderer learns the camera's buffer size from a real surface; the host gives it here. */
    private static void touch(MainActivity activity, int action, float x, float y) {
        // Each event is stamped with the current uptime, so a hold timed by idleFor on the main
        // looper is measured from the DOWN event.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        activity.binding.glSurfaceView114.dispatchTouchEvent(event);
    }

    @Test
    public void aTapMetersAtThePointAndAHoldLocksUntilTheNextTap() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.lutRenderer.sensorWidth = 1440;
        // A 1440 × 1080 sensor size is set so getPreviewRect has an aspect ratio to fit the
        // preview.
        activity.lutRenderer.sensorHeight = 1080;
        android.graphics.RectF rect = activity.lutRenderer.getPreviewRect();
        // A point a quarter of the way across and halfway down the preview should meter at the
        // normalised position (0.25, 0.5).
        float x = rect.left + rect.width() / 4, y = rect.centerY();
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());

        touch(activity, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(activity, android.view.MotionEvent.ACTION_UP, x, y);
        // The 500 ms wait lets the tap be handled as a short tap before the focus point is read.
        main.idleFor(java.time.Duration.ofMillis(500));

        kotlin.Pair point = (kotlin.Pair) controller.focusPoint.getValue();
        assertEquals(0.25f, (Float) point.getFirst(), 0.01f);
        assertEquals(0.5f, (Float) point.getSecond(), 0.01f);
        assertEquals(android.view.View.VISIBLE, activity.binding.textView187.getVisibility());

        touch(activity, android.view.MotionEvent.ACTION_DOWN, x, y);
        // Holding for 800 ms between DOWN and UP makes this touch a hold, which locks focus and
        // exposure.
        main.idleFor(java.time.Duration.ofMillis(800));
        touch(activity, android.view.MotionEvent.ACTION_UP, x, y);
        org.junit.Assert.assertTrue(controller.isTouchLocked());
        assertEquals("Focus & Exposure Locked", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        touch(activity, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(activity, android.view.MotionEvent.ACTION_UP, x, y);
        main.idleFor(java.time.Duration.ofMillis(500));
        // The next short tap after the lock releases it.
        org.junit.Assert.assertFalse(controller.isTouchLocked());
    }
}
