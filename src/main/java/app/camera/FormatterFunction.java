/*
 * Turns camera values into display strings. The kind chosen at construction decides how the single
 * argument is cast and formatted. Shared instances exist for kinds 0 to 7. Any other kind treats
 * the argument as a VideoCodec and describes it through CodecSupport. Paired constants such as
 * RANGE_STRING and RANGE_TEXT produce the same text. The super argument is the arity that Kotlin's
 * Lambda records for a one-argument function.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Pair;
import android.util.Range;
import android.util.Size;

import app.camera.model.VideoCodec;
import app.camera.tenbit.CodecSupport;
import common.TextFormatter;

import java.util.Arrays;
import java.util.Iterator;

public final class FormatterFunction extends Lambda implements Function1 {
    public final int kind;
    /**
     * Ranges print as lower-upper, so a range of 15 to 30 becomes "15-30".
     */
    public static final FormatterFunction RANGE_STRING = new FormatterFunction(1, 0);
    public static final FormatterFunction RANGE_TEXT = new FormatterFunction(1, 1);
    public static final FormatterFunction MIME_TYPE = new FormatterFunction(1, 2);
    public static final FormatterFunction DECIMAL_FORMAT = new FormatterFunction(1, 3);
    public static final FormatterFunction SIZE_TEXT = new FormatterFunction(1, 4);
    public static final FormatterFunction SIZE_TEXT_ALT = new FormatterFunction(1, 5);
    public static final FormatterFunction RATIO_TEXT = new FormatterFunction(1, 6);
    public static final FormatterFunction RATIO_TEXT_ALT = new FormatterFunction(1, 7);

    public FormatterFunction(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Range range = (Range) obj;
                return range.getLower() + "-" + range.getUpper();
            case 1:
                Range range2 = (Range) obj;
                return range2.getLower() + "-" + range2.getUpper();
            case 2:
                // Maps a MIME type to the display name of the matching codec, if any
                String str = (String) obj;
                // A linear scan keeps the first entry whose mimeType equals the input. If nothing
                // matches, obj is set to null.
                Iterator it = Codecs.ENTRIES.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual(((VideoCodec) next).mimeType, str)) {
                            obj = next;
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                VideoCodec videoCodec = (VideoCodec) obj;
                String str2 = videoCodec != null ? videoCodec.displayName : null;
                // The raw MIME string is returned when no codec matches or when the match has no
                // display name.
                return str2 == null ? str : str2;
            case 3:
                // Formats to three decimals in the default locale, so 1.23456 becomes "1.235". The
                // array copy only builds the varargs argument.
                return String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(((Number) obj).doubleValue())}, 1));
            case 4:
                Size size = (Size) obj;
                // A 1920 by 1080 size prints as "1920x1080".
                return size.getWidth() + "x" + size.getHeight();
            case 5:
                Size size2 = (Size) obj;
                return size2.getWidth() + "x" + size2.getHeight();
            case 6:
                Pair pair = (Pair) obj;
                // Pairs print as first:second, so (16, 9) gives "16:9".
                return pair.getFirst() + ":" + pair.getSecond();
            case 7:
                Pair pair2 = (Pair) obj;
                return pair2.getFirst() + ":" + pair2.getSecond();
            default:
                // Falls back to "<name>: ?" when the codec cannot be described
                VideoCodec videoCodec2 = (VideoCodec) obj;
                Object objDescribeCodec;
                try {
                    objDescribeCodec = CodecSupport.describeCodec(videoCodec2);
                } catch (Throwable th) {
                    // Any Throwable from describeCodec is wrapped as a Result.Failure so it can be
                    // told apart from a normal description.
                    objDescribeCodec = ResultKt.createFailure(th);
                }
                // The fallback text is built even when describeCodec succeeds.
                String fallback = TextFormatter.appendPrefixed(new StringBuilder(), videoCodec2.displayName, ": ?");
                return (CharSequence) (objDescribeCodec instanceof Result.Failure ? fallback : objDescribeCodec);
        }
    }
}
