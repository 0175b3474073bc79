/*
 * Two Function0 instances detect device quirks from android.os.Build fields. SAMSUNG (mode 0)
 * reports a Samsung device with an Exynos chip; XIAOMI (any other mode) reports a Xiaomi-family
 * device with a MediaTek chip. Each invoke reads Build afresh and returns a boxed Boolean.
 */
package app.camera.model;

import android.os.Build;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import kotlin.collections.SetsKt;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;

public final class VendorQuirkCheck extends Lambda implements Function0
{
    public static final VendorQuirkCheck XIAOMI = new VendorQuirkCheck(0,1);
    public static final VendorQuirkCheck SAMSUNG = new VendorQuirkCheck(0,0);

    public final int mode;

    /**
     * Case-insensitive: "S5E1234" lowercases to "s5e1234" and matches the prefix; null returns
     * false.
     */
    public static boolean isExynosSoc(String s) {
        boolean exynos = false;
        if (s != null) {
            String lower = s.toLowerCase(Locale.ROOT);

            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            exynos = StringsKt.contains(lower, "exynos", false) || StringsKt.startsWith(lower, "s5e", false);
        }

        return exynos;
    }
    public VendorQuirkCheck(int q, int k )
    {
        // The first argument goes to Lambda's constructor as the function arity, 0 here; k picks
        // the check.
        super(q);
        this.mode = k;
    }

    public Object invoke()
    {


        switch(mode)
            {
        case 0:
            if (!StringsKt.equals(Build.MANUFACTURER, "Samsung", true)) {
                return false;
            } else {

                // Read as (API 31+ and SOC_MODEL matches) or HARDWARE matches or BOARD matches;
                // SOC_MODEL only exists from API 31, so older devices rely on the other two.
                return (Build.VERSION.SDK_INT >= 31 && isExynosSoc(Build.SOC_MODEL) || isExynosSoc(Build.HARDWARE) || isExynosSoc(Build.BOARD)) ? true : false;
            }
        default:
            {
            Lazy enabled = RebindTask.xiaomiResampleEnabled;
            Set xiaomiVendors = SetsKt.setOf(new String[]{"xiaomi", "redmi", "poco"});
            boolean isXiaomi = StringsKt.equals(Build.MANUFACTURER, "Xiaomi", true);
            // A Xiaomi manufacturer goes straight to the MediaTek test; otherwise the lowercased
            // brand must be xiaomi, redmi or poco.
            return ! isXiaomi          ? (!xiaomiVendors.contains(Build.BRAND.toLowerCase(Locale.ROOT)) ? false : isMediaTekDevice()) :
                isMediaTekDevice();
            }
        }
    }

    private static boolean isMediaTekDevice()
    {
        if (Build.VERSION.SDK_INT >= 31) {
            String socManufacturer = Build.SOC_MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(socManufacturer, "SOC_MANUFACTURER");
            // A known SoC manufacturer settles the answer, so on API 31+ a value such as "QTI"
            // returns false without checking HARDWARE.
            if (socManufacturer.length() != 0 && !socManufacturer.equals("unknown")) {
                return socManufacturer.equalsIgnoreCase("Mediatek");
            }
        }

        String hardware = Build.HARDWARE;
        Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
        if (StringsKt.startsWith(hardware, "mt", true)) {
            return true;
        }

        // Fall back to the board platform system property
        String platform = "";
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure
            // leaves platform empty and the result false.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object[] args = {"ro.board.platform"};
            String result = null;
            Object value = get.invoke(null, args);
            if (value instanceof String) {
                result = (String) value;
            }
            if (result != null) {
                platform = result;
            }
        } catch (Throwable ignored) {}
        return StringsKt.startsWith(platform, "mt", true);
    }
}
