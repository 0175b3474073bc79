/*
 * Chooses a video codec by rotating a fixed preference list. The caller's preferred codec is tried
 * first, then the ones after it, then the ones before it in reverse. H264 is dropped when binSplit
 * is set, and the result is the first codec the supported predicate accepts, or null.
 */
package app.camera.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CodecPicker
{
    public static final List preferredCodecs;

    public static VideoCodec selectCodec(VideoCodec preferred, boolean binSplit, Function1 supported)
    {
        Intrinsics.checkNotNullParameter(preferred, "preferred");
        // A codec missing from preferredCodecs gives -1, and drop with a negative count throws
        // IllegalArgumentException.
        int startIndex = preferredCodecs.indexOf(preferred);
        List rest = CollectionsKt.drop(preferredCodecs, startIndex);
        if (startIndex < 0) {
            throw new IllegalArgumentException("Requested element count " + startIndex + " is less than zero.");
        }

        // Codecs ranked ahead of the preferred one
        List ahead;
        if (startIndex == 0) {
            ahead = CollectionsKt.emptyList();
        } else if (startIndex >= preferredCodecs.size()) {
            ahead = CollectionsKt.toList(preferredCodecs);
        } else if (startIndex != 1) {
            ArrayList taken = new ArrayList(startIndex);
            Iterator iterator = preferredCodecs.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                taken.add(iterator.next());
                if (++count == startIndex) {
                    break;
                }
            }
            ahead = CollectionsKt.optimizeReadOnlyList(taken);
        } else {
            ahead = CollectionsKt.listOf(CollectionsKt.first(preferredCodecs));
        }
        // E.g. preferred H264 (index 2): rest [H264], ahead [AV1, H265] reversed, giving [H264,
        // H265, AV1]; preferred H265 gives [H265, H264, AV1].
        List combined = CollectionsKt.plus(rest, CollectionsKt.reversed(ahead));

        // Filter by H264 constraint
        ArrayList filtered = new ArrayList();
        for (Object elem : combined) {
            if (!(binSplit && (VideoCodec)elem == VideoCodec.H264)) {
                filtered.add(elem);
            }
        }

        // Find first that matches supported predicate
        for (Object elem : filtered) {
            // The predicate is called in order and stops at the first match, so codecs after it
            // are never tested.
            if ((Boolean) supported.invoke(elem)) {
                return (VideoCodec) elem;
            }
        }
        return null;
    }

    static {
        VideoCodec[] codecs = new VideoCodec[]{VideoCodec.AV1, VideoCodec.H265, VideoCodec.H264};
        preferredCodecs = CollectionsKt.listOf((VideoCodec[]) codecs);
    }
}
