/*
 * Robolectric test that turning on GPS tagging first asks for location permission, and only sets
 * the flag once the permission result reports a grant. The test denies both location permissions,
 * clicks the row's switch, and reads back the request. It then grants the permissions and passes
 * the result to the activity by hand, as the system would.
 */
package app.ui.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GpsTaggingTest {
    @Test
    public void turningTheGpsRowOnAsksForTheLocationPermissionFirst() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(activity.getApplication()).denyPermissions(location);
        // The last argument before the number names the gps_tagging row, which must be present on
        // the interface page.
        MainActivity.openSettingsPage(activity, CaptureMode.INTERFACE_APP, null, "gps_tagging", 6);
        AppHost.idle();

        HdmiOutputTest.toggleOf(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:gps_tagging")).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(location, asked.requestedPermissions);
        // While the request is pending, the controller's flag stays off.
        assertFalse(activity.getCameraState().controller.gpsTagging);

        shadowOf(activity.getApplication()).grantPermissions(location);
        // Each 0 is PackageManager.PERMISSION_GRANTED, and the request code must match the one the
        // activity used so the result is routed to GPS tagging.
        activity.onRequestPermissionsResult(asked.requestCode, location, new int[] {0, 0});
        assertTrue(activity.getCameraState().controller.gpsTagging);
    }
}
