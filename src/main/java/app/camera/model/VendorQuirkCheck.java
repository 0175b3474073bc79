package app.camera.model;

import android.os.Build;

import I2.a_2;

import J2.k_2;
import J2.l_2;

import Q2.f_2;
import Q2.n_2;

import u2.g;

import v2.z_2;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;

public final class VendorQuirkCheck extends l_2 implements a_2
{
    public static final VendorQuirkCheck XIAOMI = new VendorQuirkCheck(0,1);
    public static final VendorQuirkCheck SAMSUNG = new VendorQuirkCheck(0,0);

    public final int mode;

    public static boolean isExynosSoc(String s) {
        boolean exynos = false;
        if (s != null) {
            // Lower-cases with Locale.ROOT so the device locale (such as Turkish dotted i) cannot
            // change the match.
            String lower = s.toLowerCase(Locale.ROOT);

            k_2.d("toLowerCase(...)", lower);
            exynos = f_2.j(lower, "exynos", false) || n_2.i(lower, "s5e", false);
        }

        return exynos;
    }
    public VendorQuirkCheck(int q, int k )
    {
        super(q);
        this.mode = k;
    }

    public Object invoke()
    {


        // Mode 0 runs the Samsung check; any other mode runs the Xiaomi check.
        switch(mode)
            {
        case 0:
            if (!n_2.e(Build.MANUFACTURER, "Samsung")) {
                return false;
            } else {

                // Because && binds tighter than ||, SOC_MODEL is read only on API 31+, where it
                // exists; HARDWARE and BOARD are checked on every version.
                return (Build.VERSION.SDK_INT >= 31 && isExynosSoc(Build.SOC_MODEL) || isExynosSoc(Build.HARDWARE) || isExynosSoc(Build.BOARD)) ? true : false;
            }
        default:
            {
            g enabled = ProfileFlags.enabledFlag;
            Set xiaomiVendors = z_2.d(new String[]{"xiaomi", "redmi", "poco"});
            boolean isXiaomi = n_2.e(Build.MANUFACTURER, "Xiaomi");
            // Passes when the manufacturer matches Xiaomi or the lower-cased brand is xiaomi,
            // redmi or poco; then the MediaTek test decides.
            return ! isXiaomi          ? (!xiaomiVendors.contains(Build.BRAND.toLowerCase(Locale.ROOT)) ? false : isMediaTekDevice()) :
                isMediaTekDevice();
            }
        }
    }

    private static boolean isMediaTekDevice()
    {
        // SOC_MANUFACTURER exists only from API 31; an empty or "unknown" value falls through to
        // the hardware and property checks.
        if (Build.VERSION.SDK_INT >= 31) {
            String socManufacturer = Build.SOC_MANUFACTURER;
            k_2.d("SOC_MANUFACTURER", socManufacturer);
            if (socManufacturer.length() != 0 && !socManufacturer.equals("unknown")) {
                return socManufacturer.equalsIgnoreCase("Mediatek");
            }
        }

        String hardware = Build.HARDWARE;
        k_2.d("HARDWARE", hardware);
        if (n_2.i(hardware, "mt", true)) {
            return true;
        }

        // Fall back to the board platform system property
        String platform = "";
        try {
            // SystemProperties is reached by reflection; any failure or non-String result keeps
            // the default.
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
        return n_2.i(platform, "mt", true);
    }
}
