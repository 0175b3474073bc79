package app.speedtest.model;

import static org.junit.Assert.assertSame;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveLocationControllerTest {
    @Test
    public void aChosenLocationIsKeptPerMediaKindOnlyWhileCustomLocationsAreOn() {
        Context context = RuntimeEnvironment.getApplication();
        SaveLocationController photos = new SaveLocationController(context, MediaKind.IMAGE);
        photos.setLocation(CameraRollLocation.INSTANCE);
        assertSame(NativeCameraLocation.INSTANCE, photos.locationFlow.getValue());

        context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("experimental_save_location", true)
                .putBoolean("experimental_features_enabled", true).apply();
        photos.setEnabled(true);
        photos.setLocation(CameraRollLocation.INSTANCE);
        assertSame(CameraRollLocation.INSTANCE, new SaveLocationController(context, MediaKind.IMAGE).locationFlow.getValue());
        assertSame(NativeCameraLocation.INSTANCE, new SaveLocationController(context, MediaKind.VIDEO).locationFlow.getValue());

        photos.setEnabled(false);
        assertSame(NativeCameraLocation.INSTANCE, photos.locationFlow.getValue());
    }
}
