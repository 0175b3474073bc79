/*
 * Styles a bottom-sheet dialog as soon as it appears. It clears the window and sheet container
 * backgrounds so only the sheet content shows, dims what lies behind, and hands decor insets to an
 * InsetsHandlers instance. It then keeps the sheet open but draggable and expands it. Everything
 * is read through the shared OptionSheet, so that sheet must already hold its dialog when the
 * listener fires.
 */
package app.ui.tasks;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.norberel.app.insets.InsetsHandlers;
import androidx.core.view.ViewCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;

import java.util.WeakHashMap;

public final class DialogWindowStyler implements DialogInterface.OnShowListener {
    public final OptionSheet sheet;

    public DialogWindowStyler(OptionSheet optionSheet) {
        this.sheet = optionSheet;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        OptionSheet optionSheet = this.sheet;
        BottomSheetDialog appDialog = optionSheet.dialog;
        Window window = appDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setNavigationBarColor(0);
            window.setDimAmount(0.5f);
            // Contrast enforcement exists only from API 29; older releases keep just the
            // transparent colour set above.
            if (Build.VERSION.SDK_INT >= 29) {
                window.setNavigationBarContrastEnforced(false);
            }
            window.getDecorView().setBackgroundColor(0);
            // Make the sheet's container views transparent and unpadded
            for (int i : new int[]{R.id.design_bottom_sheet, R.id.container, R.id.coordinator}) {
                View viewFindViewById = window.getDecorView().findViewById(i);
                // An id that is absent from this dialog's layout is skipped rather than failing.
                if (viewFindViewById != null) {
                    viewFindViewById.setBackgroundColor(0);
                    viewFindViewById.setBackground(null);
                    viewFindViewById.setFitsSystemWindows(false);
                    viewFindViewById.setPadding(0, 0, 0, 0);
                }
            }
            View decorView = window.getDecorView();
            InsetsHandlers windowInsetsHandler = new InsetsHandlers(10);
            ViewCompat.setOnApplyWindowInsetsListener(decorView, windowInsetsHandler);
        }
        // With hiding disabled, a downward drag cannot close the sheet, yet it can still be
        // dragged between states.
        appDialog.getBehavior().setHideable(false);
        appDialog.getBehavior().setDraggable(true);
        optionSheet.expand();
    }
}
