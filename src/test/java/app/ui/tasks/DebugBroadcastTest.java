/*
 * Sends the app's debug broadcasts to a launched MainActivity whose application is marked
 * debuggable, and checks each one's effect. The test-map action sets manual shutter and kelvin
 * white balance and confirms with a toast, and its boost extras change the target and metering
 * curve that the exposure boost uses. The shutter action starts the photo timer countdown as a tap
 * would.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.AutoManualMode;
import app.camera.model.CaptureMode2;
import app.camera.model.ExposureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class DebugBroadcastTest {
    /** A debug build of the app, launched. */
    private static MainActivity launchDebuggable() throws Exception {
        // The flag is set on the application before launch, so the activity starts as a debug
        // build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return (MainActivity) AppHost.launch().get();
    }

    @Test
    public void aTestMapBroadcastSetsManualShutterAndKelvin() throws Exception {
        MainActivity activity = launchDebuggable();
        CameraViewModel vm = activity.getCameraState();

        // The action is the package name followed by DEBUG_TEST_MAP; 4_000_000 ns is a 1/250 s
        // shutter.
        activity.sendBroadcast(new Intent(activity.getPackageName() + MainActivity.DEBUG_TEST_MAP)
                .putExtra("shutternanos", 4_000_000L).putExtra("kelvin", 3200));
        AppHost.idle();

        assertEquals(ExposureMode.MANUAL_SHUTTER, vm.exposureMode.getValue());
        assertEquals(4_000_000L, vm.controller.shutterSpeedNs);
        assertEquals(AutoManualMode.MANUAL, vm.whiteBalanceMode.getValue());
        assertEquals(3200, vm.controller.whiteBalanceKelvin);
        assertEquals("Debug values applied via broadcast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoostTargetAndCorrectionCurveReachTheBoost() throws Exception {
        MainActivity activity = launchDebuggable();
        CameraViewModel vm = activity.getCameraState();
        app.billing.ProPurchaseTest.playConfirmsPro(vm.billingManager);
        activity.optionRow("boost_mode").getChildAt(2).performClick();   // Boosted, Outdoor
        AppHost.idle();

        // The outdoor target luminance 50, and a curve that reads a metered 40 as 45.
        activity.sendBroadcast(new Intent(activity.getPackageName() + MainActivity.DEBUG_TEST_MAP)
                .putExtra("boostlum", 50f).putExtra("boostcurve", "0:0,40:45,255:255"));
        AppHost.idle();
        ExposureBoostTest.frame(activity, 400, 33_333_333L, 40);
        AppHost.idle();

        // (50 / 45) ^ 2.2 more light: ISO 400 becomes 504 at the same 1/30 s.
        assertEquals(504, vm.controller.manualIso);
        assertEquals(33_333_333L, vm.controller.manualShutterNs);
    }

    @Test
    public void theShutterBroadcastTakesAShotLikeATap() throws Exception {
        MainActivity activity = launchDebuggable();
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        activity.getCameraState().setPhotoTimer(3);
        AppHost.idle();

        activity.sendBroadcast(new Intent(activity.getPackageName() + MainActivity.DEBUG_SHUTTER));
        AppHost.idle();

        assertTrue(activity.countdownActive);
        // With a 3 s timer set, the broadcast starts the countdown at "3" instead of capturing at
        // once.
        assertEquals("3", ((TextView) activity.countdownView).getText().toString());
    }
}
