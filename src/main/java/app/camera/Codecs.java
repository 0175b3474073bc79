/*
 * Exposes every VideoCodec constant as a Kotlin EnumEntries list.
 */
package app.camera;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import app.camera.model.VideoCodec;

public abstract class Codecs {

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(VideoCodec.values());
}
