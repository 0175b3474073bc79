/*
 * Launches the activity through AppHost under Robolectric and checks that its binding's root view
 * is shown and its camera state already holds a controller.
 */
package com.norberel.app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theLauncherStartsTheCameraScreen() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        assertTrue(activity.binding.getRoot().isShown());
        assertNotNull(activity.getCameraState().controller);
    }
}
