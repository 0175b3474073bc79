/*
 * Zero-argument function object with two shared instances. The detection instance reads
 * android.os.Build fields on every invoke with no caching and yields a boxed Boolean.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import android.os.Build;

import java.util.Locale;

public final class ExynosDeviceCheck extends Lambda implements Function0 {
   /**
    * A kind of 0 runs the chipset check and returns a Boolean. Any other kind returns Unit.INSTANCE.
    */
   public static final ExynosDeviceCheck CHECK_EXYNOS = new ExynosDeviceCheck(0, 0);
   public static final ExynosDeviceCheck NO_OP = new ExynosDeviceCheck(0, 1);
   public final int kind;

   public ExynosDeviceCheck(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
      case 0: {
         boolean isExynos = false;

         // Samsung devices on API 31+ or boards reporting an Exynos chipset; failures count as false
         try {
            // SOC_MANUFACTURER exists only from API 31, so the SDK test comes first; &&
            // short-circuits, so older devices never read the field. The vendor match ignores
            // case.
            boolean isSamsung = Build.VERSION.SDK_INT >= 31 && StringsKt.equals(Build.SOC_MANUFACTURER, "Samsung", true);
            String hardware = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
            // Locale.ROOT keeps lowercasing independent of the user's locale. The later contains
            // and startsWith tests are case-sensitive (false) and compare against lowercase
            // literals.
            Locale locale = Locale.ROOT;
            String hardwareLower = hardware.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(hardwareLower, "toLowerCase(...)");
            String board = Build.BOARD;
            Intrinsics.checkNotNullExpressionValue(board, "BOARD");
            String boardLower = board.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(boardLower, "toLowerCase(...)");
            // One match is enough: the vendor flag, or either the hardware or the board string
            // containing one of two markers or starting with a fixed prefix. Because both strings
            // were lowercased, a marker written in capitals on the device still matches.
            if (isSamsung || StringsKt.contains(hardwareLower, "exynos", false) || StringsKt.contains(hardwareLower, "universal", false) || StringsKt.startsWith(hardwareLower, "s5e", false) || StringsKt.contains(boardLower, "exynos", false) || StringsKt.contains(boardLower, "universal", false) || StringsKt.startsWith(boardLower, "s5e", false)) {
               isExynos = true;
            }
         } catch (Exception e) {
         }

         return isExynos;
      }
      default:
         return Unit.INSTANCE;
      }
   }
}
