package app.ui.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.TonemapCurve;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ToneCurveEditorTest {
    private CameraCharacteristics back;

    /** The live curve (ColourProfileHelper's statics) and CameraX's characteristics outlive a test: later tests start from the host's. */
    @org.junit.After
    public void backToTheDefaultCurve() {
        app.camera.model.ColourProfileHelper.curveRed = null;
        app.camera.model.ColourProfileHelper.curveGreen = null;
        app.camera.model.ColourProfileHelper.curveBlue = null;
        if (back != null) shadowOf(back).set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, null);
    }

    /** The app on the Test map profile, with a back camera that takes contrast curves (the host's characteristics name no tonemap modes). */
    private MainActivity launchOnTestMap() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        back = androidx.camera.camera2.interop.Camera2CameraInfo.extractCameraCharacteristics(activity.getCameraState().controller.camera.getCameraInfo());
        shadowOf(back).set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, new int[] {0, 1, 2});
        new ButtonClickListener(activity, 11).onClick(new android.view.View(activity));
        AppHost.idle();
        return activity;
    }

    @Test
    public void aTypedCurveIsFixedUpAndReachesTheCameraRequestLive() throws Exception {
        MainActivity activity = launchOnTestMap();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        EditText curve = new EditText(activity);
        TextView status = new TextView(activity);
        curve.setText("0,0\n0.5,0.7\n0.4,0.6\n1,1");
        new CurveActionListener(activity, curve, status, 0).onClick(curve);
        AppHost.idle();

        CaptureRequestOptions options = Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions();
        assertEquals(Integer.valueOf(CaptureRequest.TONEMAP_MODE_CONTRAST_CURVE), options.getCaptureRequestOption(CaptureRequest.TONEMAP_MODE));
        TonemapCurve applied = options.getCaptureRequestOption(CaptureRequest.TONEMAP_CURVE);
        assertEquals(4, applied.getPointCount(TonemapCurve.CHANNEL_GREEN));
        float[] green = new float[8];
        applied.copyColorCurve(TonemapCurve.CHANNEL_GREEN, green, 0);
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.7f, 0.5f, 0.7f, 1, 1}, green, 1e-4f);
        assertEquals("Live override active (4 points)", status.getText().toString());
    }

    private static float[] channel(TonemapCurve curve, int channel) {
        float[] points = new float[curve.getPointCount(channel) * 2];
        curve.copyColorCurve(channel, points, 0);
        return points;
    }

    @Test
    public void theTestMapsRedAndBlueCurvesReachTheirOwnChannels() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = launchOnTestMap();
        viewmodel.CameraViewModel vm = activity.getCameraState();

        activity.sendBroadcast(new android.content.Intent(activity.getPackageName() + MainActivity.DEBUG_TEST_MAP)
                .putExtra("curve", "0:0,1:1").putExtra("curveR", "0:0,0.5:0.6,1:1").putExtra("curveB", "0:0,0.5:0.4,1:1"));
        AppHost.idle();

        TonemapCurve applied = Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions()
                .getCaptureRequestOption(CaptureRequest.TONEMAP_CURVE);
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.6f, 1, 1}, channel(applied, TonemapCurve.CHANNEL_RED), 1e-4f);
        assertArrayEquals(new float[] {0, 0, 1, 1}, channel(applied, TonemapCurve.CHANNEL_GREEN), 1e-4f);
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.4f, 1, 1}, channel(applied, TonemapCurve.CHANNEL_BLUE), 1e-4f);
    }
}
