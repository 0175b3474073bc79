/*
 * One Robolectric test: it enables extra profiles, opens the colour menu from its pill and taps
 * Warm Cinema. It then checks the view model's profile and the Camera2 request options on the live
 * camera.
 */
package app.camera.model;

import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CaptureRequest;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ColourProfileTest {
    @Test
    public void warmCinemaFromTheColourMenuReachesTheCameraRequest() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        vm.setExtraProfilesEnabled(true); // Show Extra Profiles adds Warm Cinema
        AppHost.idle();

        activity.binding.pillColour.performClick();
        LinearLayout menu = activity.binding.menuColourContainer;
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Every child is cast to Button, and each one whose text is "Warm Cinema" gets clicked.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((Button) menu.getChildAt(i)).getText().toString().equals("Warm Cinema")) menu.getChildAt(i).performClick();
        // Repeated idling lets the profile change reach the camera's request before it is read.
        for (int i = 0; i < 3; i++) AppHost.idle();

        assertEquals(CameraProfile.WARM_CINEMA, vm.colourProfile.getValue());
        CaptureRequestOptions options = Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions();
        // Warm Cinema shows up in the request as FAST tonemap, edge enhancement OFF and FAST
        // colour correction.
        assertEquals(Integer.valueOf(CaptureRequest.TONEMAP_MODE_FAST), options.getCaptureRequestOption(CaptureRequest.TONEMAP_MODE));
        assertEquals(Integer.valueOf(CaptureRequest.EDGE_MODE_OFF), options.getCaptureRequestOption(CaptureRequest.EDGE_MODE));
        assertEquals(Integer.valueOf(CaptureRequest.COLOR_CORRECTION_MODE_FAST), options.getCaptureRequestOption(CaptureRequest.COLOR_CORRECTION_MODE));
    }
}
