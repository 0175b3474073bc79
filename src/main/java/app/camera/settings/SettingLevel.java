package app.camera.settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Detail level of the settings panel: the general settings, or the advanced ones too. */
public enum SettingLevel {
    GENERAL,
    ADVANCED;

    public static final List<SettingLevel> ALL = Collections.unmodifiableList(Arrays.asList(values()));
}
