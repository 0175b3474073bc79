/*
 * Robolectric test that the gallery button opens the last saved item in an outside viewer, given
 * the item's URI and a flag saying it is a video. The started intent is read back from the
 * activity's shadow.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryButtonTest {
    @Test
    public void theGalleryButtonOpensTheLastVideoInAViewer() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        Uri last = Uri.parse("content://media/external/video/media/7");
        activity.setLastSavedUri(last);
        activity.setLastSavedIsVideo(true);

        activity.binding.galleryButton.performClick();

        // The button starts the viewer directly, so the next started activity is the ACTION_VIEW
        // intent itself.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(last, opened.getData());
        assertEquals("video/*", opened.getType());
    }
}
