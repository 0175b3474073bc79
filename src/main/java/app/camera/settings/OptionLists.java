package app.camera.settings;

import app.camera.model.Resolution;
import app.camera.model.AudioProcessingMode;
import app.camera.model.AudioHighPass;
import app.camera.model.ExposureMode2;
import app.camera.model.DetailLevel;
import app.camera.model.FocusMode;

/**
 * Lists built from enum values() arrays. FOCUS_ENTRIES holds AudioHighPass, and SIZE_ENTRIES holds
 * FocusMode.
 */
public abstract class OptionLists {
    public static final C2.b_2 FOCUS_ENTRIES;
    public static final C2.b_2 GENERIC_ENTRIES;
    public static final C2.b_2 MODE_ENTRIES;
    public static final C2.b_2 SIZE_ENTRIES;
    public static final C2.b_2 SPEED_ENTRIES;
    public static final C2.b_2 VARIANT_ENTRIES;

    static {
        GENERIC_ENTRIES = a.a_2.a(Resolution.values());
        VARIANT_ENTRIES = a.a_2.a(AudioProcessingMode.values());
        FOCUS_ENTRIES = a.a_2.a(AudioHighPass.values());
        MODE_ENTRIES = a.a_2.a(ExposureMode2.values());
        SPEED_ENTRIES = a.a_2.a(DetailLevel.values());
        SIZE_ENTRIES = a.a_2.a(FocusMode.values());
    }
}
