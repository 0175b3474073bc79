/*
 * Checks two kinds of message the main screen shows. The first test sees the What's new sheet open
 * on first launch and, once it is dismissed, finds version 60 recorded as seen; a second activity
 * built in the same application then opens no sheet. The second test posts a controller message,
 * lets time pass, and checks that it showed as a toast and that the controller's value was
 * cleared.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewAndMessagesTest {
    @Test
    public void whatsNewShowsAtStartUntilClosedOnceForThisVersion() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        OptionSheet sheet = activity.activeDialog;
        assertNotNull(sheet);
        assertTrue(sheet.dialog.isShowing());
        // The sheet's title is the first child of the first row in its list container.
        assertEquals("What's new", ((TextView) ((android.view.ViewGroup) sheet.listContainer.getChildAt(0)).getChildAt(0)).getText().toString());
        sheet.dialog.dismiss();
        AppHost.idle();
        // Dismissing stores the seen version in the view-model's preferences; 0 is the default
        // when nothing was stored.
        assertEquals(60, activity.getCameraState().prefs.getInt("pref_whats_new_last_seen_version", 0));

        // A second activity in the same application reads the stored version and opens no sheet.
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        assertNull(again.activeDialog);
    }

    @Test
    public void aControllerMessageShowsAsAToastAndIsCleared() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.getCameraState().controller.userMessage.setValue("Save location unavailable");
        // Advances the main looper's clock by 1.3 s so delayed work posted for the message can run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        AppHost.idle();

        assertEquals("Save location unavailable", ShadowToast.getTextOfLatestToast());
        // Cleared after showing, so the same message is not shown twice.
        assertNull(activity.getCameraState().controller.userMessage.getValue());
    }
}
