/*
 * Tests how SaveLocationController stores a chosen save location and reports failed saves, under
 * Robolectric with the app's shared preferences. The first test shows that a choice does not take
 * until both experimental flags are set in "norberel_prefs" and the controller is enabled. It also
 * shows that the choice is kept per MediaKind, so a fresh controller reads it back, and that
 * disabling falls back to NativeCameraLocation. The second test swaps in a MediaStore provider
 * that rejects inserts, so createFile returns null and no message reaches the listener.
 */
package app.speedtest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveLocationControllerTest {
    @Test
    public void aChosenLocationIsKeptPerMediaKindOnlyWhileCustomLocationsAreOn() {
        Context context = RuntimeEnvironment.getApplication();
        SaveLocationController photos = new SaveLocationController(context, MediaKind.IMAGE);
        // With the flags unset and the controller not enabled, the choice is ignored and the flow
        // still reports NativeCameraLocation.
        photos.setLocation(CameraRollLocation.INSTANCE);
        assertSame(NativeCameraLocation.INSTANCE, photos.locationFlow.getValue());

        // apply updates the in-memory preferences at once, so the controllers built below read
        // both flags.
        context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("experimental_save_location", true)
                .putBoolean("experimental_features_enabled", true).apply();
        photos.setEnabled(true);
        photos.setLocation(CameraRollLocation.INSTANCE);
        // A fresh IMAGE controller reads the stored choice while a VIDEO one still gets the native
        // location, so the choice is kept separately for each media kind.
        assertSame(CameraRollLocation.INSTANCE, new SaveLocationController(context, MediaKind.IMAGE).locationFlow.getValue());
        assertSame(NativeCameraLocation.INSTANCE, new SaveLocationController(context, MediaKind.VIDEO).locationFlow.getValue());

        // Disabling reverts the flow to the native location even though a choice was stored.
        photos.setEnabled(false);
        assertSame(NativeCameraLocation.INSTANCE, photos.locationFlow.getValue());
    }

    /** When the chosen location and the phone both refuse the file, no message says the phone has it. */
    @Test
    public void aFileThatNoLocationTakesIsNotReportedAsSavedToThePhone() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("experimental_save_location", true)
                .putBoolean("experimental_features_enabled", true).apply();
        SaveLocationController photos = new SaveLocationController(context, MediaKind.IMAGE);
        photos.setEnabled(true);
        photos.setLocation(CameraRollLocation.INSTANCE);
        List<String> messages = new ArrayList<>();
        photos.setOnMessage(message -> {
            messages.add(message);
            return Unit.INSTANCE;
        });
        // The provider is registered under MediaStore.AUTHORITY after the location is chosen, so
        // every insert the save makes returns null.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);

        // Null means no location took the file, and the empty message list shows that nothing
        // claims it was saved to the phone.
        assertNull(photos.createFile(MediaKind.IMAGE, "IMG_1", "image/jpeg", ".jpg", 0L, values -> Unit.INSTANCE));
        assertEquals(List.of(), messages);
    }

    /** The host's MediaStore, taking no new rows, as on a full phone. */
    public static class FullMediaStore extends com.norberel.app.dev.AppHost.MediaFiles {
        /**
         * A ContentProvider's insert returning null is how a refused row is reported to the
         * caller.
         */
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }
    }
}
