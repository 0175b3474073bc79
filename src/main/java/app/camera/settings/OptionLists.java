/*
 * Builds Kotlin EnumEntries lists for six model enums once, when the class initialises. Callers
 * can then iterate over or index each enum's constants in declaration order without calling
 * values() again.
 */
package app.camera.settings;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import app.camera.model.Resolution;
import app.camera.model.AudioProcessingMode;
import app.camera.model.AudioHighPass;
import app.camera.model.ExposureMode2;
import app.camera.model.DetailLevel;
import app.camera.model.ZebraLevel;

public abstract class OptionLists {
    public static final EnumEntries FOCUS_ENTRIES;
    public static final EnumEntries GENERIC_ENTRIES;
    public static final EnumEntries MODE_ENTRIES;
    public static final EnumEntries SIZE_ENTRIES;
    public static final EnumEntries SPEED_ENTRIES;
    public static final EnumEntries VARIANT_ENTRIES;

    static {
        // Each list follows its enum's declaration order, so a list position equals the constant's
        // ordinal, the same ordinal that CameraActionFunction returns for ExposureMode2 and
        // DetailLevel.
        GENERIC_ENTRIES = EnumEntriesKt.enumEntries(Resolution.values());
        VARIANT_ENTRIES = EnumEntriesKt.enumEntries(AudioProcessingMode.values());
        FOCUS_ENTRIES = EnumEntriesKt.enumEntries(AudioHighPass.values());
        MODE_ENTRIES = EnumEntriesKt.enumEntries(ExposureMode2.values());
        SPEED_ENTRIES = EnumEntriesKt.enumEntries(DetailLevel.values());
        SIZE_ENTRIES = EnumEntriesKt.enumEntries(ZebraLevel.values());
    }
}
