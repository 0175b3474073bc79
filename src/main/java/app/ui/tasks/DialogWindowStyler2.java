/*
 * Makes a BottomSheetDialog's window and sheet views see-through when the dialog is shown, then
 * fixes the sheet open at a given peek height. Window background, navigation bar colour and
 * dimming are cleared, and the sheet, coordinator and container views lose their background,
 * system-window fitting and padding. An insets listener goes on the decor view. Because it works
 * as the dialog's OnShowListener, the views are looked up at show time.
 */
package app.ui.tasks;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.norberel.app.R;
import com.norberel.app.insets.InsetsHandlers;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import np.NPFog;

public final class DialogWindowStyler2 implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;
    public final int peekHeight;

    public DialogWindowStyler2(BottomSheetDialog dialog, int peekHeight) {
        this.dialog = dialog;
        this.peekHeight = peekHeight;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) and colour 0 are fully transparent ARGB.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setNavigationBarColor(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0f);
            // setNavigationBarContrastEnforced exists only from API 29 (Q), hence the version
            // guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            }
            
            // Make the decor view transparent and stop its sheet container from fitting system windows
            window.getDecorView().setBackgroundColor(0);
            
            int sheetId = NPFog.d(2131971151);
            // findViewById returns null when the id is not in the decor hierarchy, so every lookup
            // is null-checked.
            View bottomSheet = window.getDecorView().findViewById(sheetId);
            if (bottomSheet != null) {
                bottomSheet.setFitsSystemWindows(false);
                bottomSheet.setPadding(0, 0, 0, 0);
            }

            
            // Clear background, system window fitting and padding on the container views
            int[] containerIds = new int[]{
                sheetId,
                R.id.coordinator,
                R.id.container
            };
            
            // sheetId is listed again so the sheet also gets its background cleared, and any id
            // not found is skipped.
            for (int id : containerIds) {
                View v = window.getDecorView().findViewById(id);
                if (v != null) {
                    v.setBackgroundColor(0); // Transparent
                    // Setting the background to null after the transparent colour drops the
                    // drawable altogether.
                    v.setBackground(null);
                    v.setFitsSystemWindows(false);
                    v.setPadding(0, 0, 0, 0);
                }
            }

            
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new InsetsHandlers(11));
        }
        // These behaviour calls run even when the window is null.
        dialog.getBehavior().setDraggable(false);
        dialog.getBehavior().setPeekHeight(peekHeight);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully and cannot be
        // dragged shut.
        dialog.getBehavior().setState(3);
    }
}
