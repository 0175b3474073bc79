/*
 * Drives the running app through its settings rows, the on-screen bitrate slider and the shutter,
 * then checks what reached the camera bindings. The checks cover the image capture's resolution
 * selector, the frame-rate range in the Camera2 request options, the encoder format a take would
 * use, the stored bitrates and the format line. Each test launches the activity on the host's
 * camera and idles the main looper after taps, so that posted work runs before any state is read.
 * Most of the public static helpers (settingsRow, experimental, setSwitch) are also called from
 * the other test classes to reach settings rows and switches.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.SeekBar;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;

import app.billing.ProPurchaseTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import app.camera.settings.SettingItem;
import app.camera.settings.SettingsFactory;
import app.camera.settings.SettingLevel;
import app.ui.tasks.HdmiOutputTest;
import app.ui.tasks.HudDetailLevelTest;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureFormatTest {
    /**
     * Idling once after the mode change lets it apply before the caller taps anything, so the
     * returned activity is already in mode.
     */
    private static MainActivity launchIn(CaptureMode2 mode) throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(mode);
        AppHost.idle();
        return activity;
    }

    @Test
    public void photo16by9AndMaxResolutionReachTheBoundImageCapture() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.PHOTO);
        viewmodel.CameraViewModel vm = activity.getCameraState();
        // Both choices go through the Photo settings rows as a user would make them: aspect first,
        // then resolution.
        HudDetailLevelTest.button(settingsRow(activity, "photo_aspect"), "16:9").performClick();
        HudDetailLevelTest.button(settingsRow(activity, "photo_resolution"), "Max").performClick();
        // Several idle passes are used because a pass can post further work, such as a rebind,
        // that only a later pass runs.
        for (int i = 0; i < 3; i++) AppHost.idle();

        ResolutionSelector selector = vm.controller.imageCapture.getResolutionSelector();
        // The 16:9 choice maps to CameraX's 16:9 strategy with automatic fallback, and Max maps to
        // preferring higher resolution over capture rate; the bound use case then reports
        // 3840x2160.
        assertEquals(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY, selector.getAspectRatioStrategy());
        assertEquals(ResolutionSelector.PREFER_HIGHER_RESOLUTION_OVER_CAPTURE_RATE, selector.getAllowedResolutionMode());
        assertEquals(new Size(3840, 2160), vm.controller.imageCapture.getResolutionInfo().getResolution());
    }

    @Test
    public void the60FpsButtonAsksTheCameraFor60Fps() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.VIDEO);
        viewmodel.CameraViewModel vm = activity.getCameraState();

        // Taps the "60" option of the frame-rate row in the video settings.
        HudDetailLevelTest.button(settingsRow(activity, "video_fps"), "60").performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();

        // The chosen rate lands in two places: the view model's Resolution value, and a fixed
        // 60..60 AE target range in the bound camera's Camera2 capture request options.
        assertEquals(60, ((app.camera.model.Resolution) vm.resolution.getValue()).frameRate);
        assertEquals(new Range<>(60, 60), Camera2CameraControl.from(vm.controller.camera.getCameraControl())
                .getCaptureRequestOptions().getCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = AppHost.DeviceEncoder.class)
    public void aTakeOnTheStandardEngineEncodesInTheChosenCodecAtTheChosenFrameRate() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.VIDEO);
        viewmodel.CameraViewModel vm = activity.getCameraState();
        HudDetailLevelTest.button(settingsRow(activity, "video_fps"), "60").performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();
        // The shutter tap starts a take on the standard engine with the 60 fps choice already
        // applied.
        activity.binding.captureButton.performClick();
        AppHost.idle();

        // The host's camera sends the recorder no frames, so it builds no encoder: this asks its video encoder factory for one
        // as CameraX does, for its default (AVC, 30 fps) config.
        androidx.camera.video.internal.encoder.EncoderFactory factory =
                org.robolectric.util.ReflectionHelpers.getField(vm.controller.videoCapture.getOutput(), "mVideoEncoderFactory");
        // A config shaped like the one CameraX builds by default: AVC, 1920x1080, 30 fps capture
        // and encode, 1 s I-frame interval, 10 Mbps.
        androidx.camera.video.internal.encoder.VideoEncoderConfig cameraXDefault = androidx.camera.video.internal.encoder.VideoEncoderConfig.builder()
                .setMimeType(android.media.MediaFormat.MIMETYPE_VIDEO_AVC).setInputTimebase(androidx.camera.core.impl.Timebase.UPTIME)
                .setResolution(new Size(1920, 1080)).setColorFormat(android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                .setDataSpace(androidx.camera.video.internal.encoder.VideoEncoderDataSpace.ENCODER_DATA_SPACE_UNSPECIFIED)
                .setCaptureFrameRate(30).setEncodeFrameRate(30).setIFrameInterval(1).setBitrate(10_000_000).build();
        Object encoder = factory.createEncoder(Runnable::run, cameraXDefault, 0);
        // The encoder's format is read by reflection and compared with the default config above.
        // The factory swaps AVC for HEVC and 30 fps for the chosen 60, and it replaces 10 Mbps
        // with the controller's bitrate in Mbps times 1,000,000; for example, 40 becomes
        // 40,000,000.
        android.media.MediaFormat format = org.robolectric.util.ReflectionHelpers.getField(encoder, "mMediaFormat");
        assertEquals(android.media.MediaFormat.MIMETYPE_VIDEO_HEVC, format.getString(android.media.MediaFormat.KEY_MIME));   // the H.265 default
        assertEquals(60, format.getInteger(android.media.MediaFormat.KEY_FRAME_RATE));
        assertEquals(vm.controller.bitrateMbps * 1_000_000, format.getInteger(android.media.MediaFormat.KEY_BIT_RATE));
    }

    @Test
    public void draggingThe8BitBitrateAbove40WithoutProStopsAt40AndOffersPro() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        SeekBar slider = activity.binding.seekBar168;

        // One slider step is 10 Mbps (progress 3 shows 30, 4 shows 40), so progress 8 asks for 80
        // Mbps.
        drag(slider, 8);
        AppHost.idle();

        // Without Pro the slider is pulled back to 4, and the 40 cap holds in the label, in the
        // view model's effective bitrate and in the controller.
        assertEquals(4, slider.getProgress());
        assertEquals("40 Mbps", activity.binding.tvBitrate8Bit.getText().toString());
        assertEquals(40, ((Number) activity.getCameraState().effectiveBitrate.getValue()).intValue());
        assertEquals(40, activity.getCameraState().controller.bitrateMbps);
        // The refused drag leaves the Pro upsell sheet open for this helper.
        ProPurchaseTest.buyOnTheUpsellSheet(activity);
    }

    @Test
    public void theBitrateSliderFollowsTheSavedBitrateAndASwipeOnTheBitrateRowOffersPro() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.VIDEO);

        // Setting the saved bitrate in the view model rather than on the slider still moves the
        // slider to 3 and the label to 30 Mbps, so the slider follows the state.
        activity.getCameraState().setCustomBitrate8Bit(30);
        AppHost.idle();
        assertEquals(3, activity.binding.seekBar168.getProgress());
        assertEquals("30 Mbps", activity.binding.tvBitrate8Bit.getText().toString());

        android.view.View row = activity.binding.bitrateRow;
        // A horizontal swipe across the bitrate row: down at x 0 and up 200 px to the right 100 ms
        // later, on the same y.
        long t = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0f, 10f, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200f, 10f, 0));
        AppHost.idle();

        ProPurchaseTest.buyOnTheUpsellSheet(activity);
    }

    /** The settings row's 8-bit bitrate follows the on-screen slider's rule: without Pro it stops at 40 and offers Pro. */
    @Test
    public void the8BitBitrateRowWithoutProStopsAt40AndOffersPro() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.VIDEO);
        // This is the slider inside the "bitrate_8bit" settings row, found by its type, not the
        // on-screen slider.
        SeekBar slider = (SeekBar) HudDetailLevelTest.find(settingsRow(activity, "bitrate_8bit"), v -> v instanceof SeekBar);

        drag(slider, 8);
        AppHost.idle();

        // Asking for 80 stores only 40 in the custom 8-bit bitrate.
        assertEquals(40, ((Number) activity.getCameraState().customBitrate8Bit.getValue()).intValue());
        ProPurchaseTest.buyOnTheUpsellSheet(activity);
    }

    /** A resolution chosen in its settings row shows in the format line under the preview. */
    @Test
    public void theResolutionRowsChoiceShowsInTheFormatLine() throws Exception {
        MainActivity activity = launchIn(CaptureMode2.VIDEO);
        // Only the first token of the format line, such as "2160p30", is compared; the rest after
        // the first space is ignored.
        assertEquals("2160p30", activity.binding.tvQualityInfo.getText().toString().split(" ")[0]);

        HudDetailLevelTest.button(settingsRow(activity, "video_resolution"), "1080p").performClick();
        AppHost.idle();
        assertEquals("1080p30", activity.binding.tvQualityInfo.getText().toString().split(" ")[0]);
    }

    /** Opens the settings tab that holds the row of key (advanced rows shown), on that row. */
    public static View settingsRow(MainActivity activity, String key) {
        // Looks up key in the video settings list to learn its category, then opens that
        // category's page at the Advanced level with key passed along. If key is not in the list,
        // no page opens and the tag lookup below can give null.
        for (Object item : SettingsFactory.buildVideoSettings(activity.getCameraState(), activity))
            if (((SettingItem) item).key.equals(key)) MainActivity.openSettingsPage(activity, ((SettingItem) item).category, SettingLevel.ADVANCED, key, 6);
        AppHost.idle();
        // Each row carries the tag "setting_row:" plus its key, so the row is found by tag inside
        // the panel's row container.
        return activity.settingsPanel.rowContainer.findViewWithTag("setting_row:" + key);
    }

    /** A finger drags slider to progress and lets go, as its listener sees it. */
    public static void drag(SeekBar slider, int progress) {
        // The Robolectric shadow hands back the listener the app set, so the helper can call it
        // directly.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        // The calls come in a real drag's order: start, change, stop. onProgressChanged is called
        // with fromUser true so the listener treats the change as the user's, and the stop call
        // lets a listener that acts on release see the final value.
        listener.onStartTrackingTouch(slider);
        slider.setProgress(progress);
        listener.onProgressChanged(slider, progress, true);
        listener.onStopTrackingTouch(slider);
    }

    /** Pro as Play's answer gives it, then the Experimental Features switch and the experimental switches of keys. */
    public static void experimental(MainActivity activity, String... keys) throws Exception {
        // Pro is confirmed first, then the master Experimental switch is turned on, then each
        // key's switch in the order given.
        ProPurchaseTest.playConfirmsPro(activity.getCameraState().billingManager);
        setSwitch(activity, "experimental_master", true);
        for (String key : keys) setSwitch(activity, key, true);
        // The settings dialog is dismissed last, so the caller goes on from the main screen.
        activity.appSettings.dismiss();
        AppHost.idle();
    }

    /** A tap on the switch of the settings row of key, when it does not show on already. */
    public static void setSwitch(MainActivity activity, String key, boolean on) {
        androidx.appcompat.widget.SwitchCompat toggle = HdmiOutputTest.toggleOf(settingsRow(activity, key));
        // Clicks only when the state differs, so a switch already in the wanted state is left
        // alone rather than flipped.
        if (toggle.isChecked() != on) toggle.performClick();
        AppHost.idle();
    }
}
