/*
 * Checks that StabilisationFallback.restore returns the stored camera mode, with AUTO for APP, a
 * missing value or an unknown name.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import app.camera.model.CameraMode;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class StabilisationFallbackTest {
    private static SharedPreferences storing(String value) {
        // The proxy answers every call: the key "stabilisation_mode_before_app" gives the stored
        // value and any other key gives back the second argument, the default passed in.
        return (SharedPreferences) Proxy.newProxyInstance(SharedPreferences.class.getClassLoader(), new Class<?>[] {SharedPreferences.class},
                (proxy, method, args) -> "stabilisation_mode_before_app".equals(args[0]) ? value : args[1]);
    }

    @Test
    public void storedModeNameComesBackExceptAppOrUnreadable() {
        for (CameraMode mode : CameraMode.values()) {
            // Every mode reads back as itself except APP, which turns into AUTO; a null value or
            // an unknown name such as "OIS" also gives AUTO.
            assertEquals(mode == CameraMode.APP ? CameraMode.AUTO : mode, StabilisationFallback.restore(storing(mode.name())));
        }
        assertEquals(CameraMode.AUTO, StabilisationFallback.restore(storing(null)));
        assertEquals(CameraMode.AUTO, StabilisationFallback.restore(storing("OIS")));
    }
}
