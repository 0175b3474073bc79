package app.ui.tasks;

import D1.e_2;
import I2.a_2;
import J2.k_2;
import J2.l_2;
import Q2.f_2;
import Q2.n_2;
import u2.j_2;

import android.os.Build;

import java.util.Locale;

public final class ExynosDeviceCheck extends l_2 implements a_2 {
   /**
    * A kind of 0 runs the chipset check and returns a Boolean. Any other kind returns j_2.a.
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
         // Stays false when any lookup throws.
         boolean isExynos = false;

         // Samsung devices on API 31+ or boards reporting an Exynos chipset; failures count as false
         try {
            boolean isSamsung = Build.VERSION.SDK_INT >= 31 && n_2.e(e_2.q(), "Samsung");
            String hardware = Build.HARDWARE;
            k_2.d("HARDWARE", hardware);
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps lowercasing independent of the device language, so the Turkish
            // dotless i cannot break the matches.
            String hardwareLower = hardware.toLowerCase(locale);
            k_2.d("toLowerCase(...)", hardwareLower);
            String board = Build.BOARD;
            k_2.d("BOARD", board);
            String boardLower = board.toLowerCase(locale);
            k_2.d("toLowerCase(...)", boardLower);
            // A single match is enough, and the first true skips the remaining checks.
            if (isSamsung || f_2.j(hardwareLower, "exynos", false) || f_2.j(hardwareLower, "universal", false) || n_2.i(hardwareLower, "s5e", false) || f_2.j(boardLower, "exynos", false) || f_2.j(boardLower, "universal", false) || n_2.i(boardLower, "s5e", false)) {
               isExynos = true;
            }
         } catch (Exception e) {
         }

         return isExynos;
      }
      default:
         return j_2.a;
      }
   }
}
