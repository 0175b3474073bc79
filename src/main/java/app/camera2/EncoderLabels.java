package app.camera2;

import android.media.MediaCodecInfo;
import android.os.Build;

/** A label for an encoder in the logs: its name, and from Android 10 whether it runs in hardware. */
public final class EncoderLabels {
    public static String label(MediaCodecInfo info) {
        String name = info.getName();
        if (Build.VERSION.SDK_INT < 29) {
            return name;
        }
        return name + (info.isHardwareAccelerated() ? " (hardware)" : " (software)");
    }
}
