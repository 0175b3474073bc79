/*
 * Checks the Test map colour profile's editor and its debug broadcast, both of which write a tone
 * curve and an exposure bias into the camera's live capture request. launchWithTestMap makes the
 * host's back camera report contrast-curve tone mapping and half-stop EV steps, and turns on the
 * experimental setting that offers Test map. The After method clears the curve statics and those
 * characteristics, since both outlast a single test. Each test reads its result back from
 * Camera2CameraControl's capture request options.
 */
package app.ui.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.TonemapCurve;
import android.util.Range;
import android.util.Rational;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ToneCurveEditorTest {
    /**
     * The back camera's characteristics, kept so the After method can undo what launchWithTestMap
     * set; it stays null until that method has fetched them.
     */
    private CameraCharacteristics back;

    /** The live curve (ColourProfileHelper's statics) and CameraX's characteristics outlive a test: later tests start from the host's. */
    @org.junit.After
    public void backToTheDefaultCurve() {
        app.camera.model.ColourProfileHelper.curveRed = null;
        app.camera.model.ColourProfileHelper.curveGreen = null;
        app.camera.model.ColourProfileHelper.curveBlue = null;
        // Nothing to restore if launchWithTestMap never got as far as fetching the
        // characteristics.
        if (back == null) return;
        shadowOf(back).set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, null);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, null);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, null);
    }

    /** The app with Pro and Test map offered (Experimental, Pixel Experimental Profile), and a back camera that takes contrast curves and EV steps of 1/2 (the host's characteristics name neither). */
    private MainActivity launchWithTestMap() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        back = androidx.camera.camera2.interop.Camera2CameraInfo.extractCameraCharacteristics(activity.getCameraState().controller.camera.getCameraInfo());
        shadowOf(back).set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, new int[] {0, 1, 2});
        // A step of 1/2 EV over a range of -6 to 6 steps covers -3 to +3 EV, so -1.5 EV becomes
        // index -3 and +1 EV becomes index 2.
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 2));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
        app.camera.CaptureFormatTest.experimental(activity, "pixel_experimental_profile");   // Test map is Pro's
        return activity;
    }

    /**
     * Clicks the first view under root that findViewsWithText matches for label, then idles so the
     * click's posted work runs; get(0) throws IndexOutOfBoundsException if nothing matches.
     */
    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppHost.idle();
    }

    /**
     * Reads the options set through Camera2 interop on the bound camera's control, which is where
     * the editor's curve and EV end up.
     */
    private static CaptureRequestOptions request(MainActivity activity) {
        return Camera2CameraControl.from(activity.getCameraState().controller.camera.getCameraControl()).getCaptureRequestOptions();
    }

    @Test
    public void testMapOpensTheEditorWhoseCurveAndEvBiasReachTheCameraRequestLive() throws Exception {
        MainActivity activity = launchWithTestMap();
        activity.binding.pillColour.performClick();
        click(activity.binding.menuColourContainer, "Test map");
        assertEquals(View.VISIBLE, activity.testMapToggle.getVisibility());
        activity.testMapToggle.performClick();
        assertEquals(View.VISIBLE, activity.testMapPanel.getVisibility());

        // Child 0 of the panel is the curve box, child 1 the status line checked below, and child
        // 6 the EV box.
        EditText curve = (EditText) activity.testMapPanel.getChildAt(0);
        // One x,y point per line; the third point goes back in x, from 0.5 to 0.4.
        curve.setText("0,0\n0.5,0.7\n0.4,0.6\n1,1");
        click(activity.testMapPanel, "Apply curve");
        EditText ev = (EditText) activity.testMapPanel.getChildAt(6);
        ev.setText("-1.5");
        click(activity.testMapPanel, "Apply EV");

        CaptureRequestOptions options = request(activity);
        assertEquals(Integer.valueOf(CaptureRequest.TONEMAP_MODE_CONTRAST_CURVE), options.getCaptureRequestOption(CaptureRequest.TONEMAP_MODE));
        TonemapCurve applied = options.getCaptureRequestOption(CaptureRequest.TONEMAP_CURVE);
        assertEquals(4, applied.getPointCount(TonemapCurve.CHANNEL_GREEN));
        float[] green = new float[8];
        applied.copyColorCurve(TonemapCurve.CHANNEL_GREEN, green, 0);
        // The out-of-order point 0.4,0.6 comes back as a second 0.5,0.7, so x never falls: four
        // points, with the third equal to the second.
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.7f, 0.5f, 0.7f, 1, 1}, green, 1e-4f);
        assertEquals("Live override active (4 points)", ((TextView) activity.testMapPanel.getChildAt(1)).getText().toString());
        // -1.5 EV at the 1/2-EV step set in launchWithTestMap is exposure compensation index -3.
        assertEquals(Integer.valueOf(-3), options.getCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
    }

    /**
     * Copies one channel's points as interleaved x,y floats, two per point, with the array sized
     * from the curve's own count.
     */
    private static float[] channel(TonemapCurve curve, int channel) {
        float[] points = new float[curve.getPointCount(channel) * 2];
        curve.copyColorCurve(channel, points, 0);
        return points;
    }

    @Test
    public void theTestMapBroadcastsCurvesReachTheirOwnChannelsAndItsEvTheExposure() throws Exception {
        // The application's debuggable flag is set before launch, the state in which this test
        // sends the debug test-map broadcast.
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = launchWithTestMap();
        activity.binding.pillColour.performClick();
        click(activity.binding.menuColourContainer, "Test map");

        // Points are x:y pairs separated by commas. "curve" sets every channel and "curveR" and
        // "curveB" then replace red and blue, so green keeps the straight 0:0,1:1 line.
        activity.sendBroadcast(new android.content.Intent(activity.getPackageName() + MainActivity.DEBUG_TEST_MAP)
                .putExtra("curve", "0:0,1:1").putExtra("curveR", "0:0,0.5:0.6,1:1").putExtra("curveB", "0:0,0.5:0.4,1:1").putExtra("ev8", 1f));
        AppHost.idle();

        CaptureRequestOptions options = request(activity);
        // An ev8 of 1 gives exposure compensation index 2 at the 1/2-EV step.
        assertEquals(Integer.valueOf(2), options.getCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        TonemapCurve applied = options.getCaptureRequestOption(CaptureRequest.TONEMAP_CURVE);
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.6f, 1, 1}, channel(applied, TonemapCurve.CHANNEL_RED), 1e-4f);
        assertArrayEquals(new float[] {0, 0, 1, 1}, channel(applied, TonemapCurve.CHANNEL_GREEN), 1e-4f);
        assertArrayEquals(new float[] {0, 0, 0.5f, 0.4f, 1, 1}, channel(applied, TonemapCurve.CHANNEL_BLUE), 1e-4f);
    }
}
