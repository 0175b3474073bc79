/*
 * Dismiss listener that clears the activity's settings-sheet state when a bottom-sheet dialog
 * closes. It first cancels the watcher job it was built with. Then, only if the activity still
 * points at this same dialog, it clears the stabilizer flag, moves the panel's category into
 * cameraController2, and drops both the panel and dialog references.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import com.norberel.app.ui.MainActivity;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import app.camera.settings.SettingsPanel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final MainActivity activity;
   public final BottomSheetDialog dialog;
   public final Job watcher;

   public DialogDismissListener(Job watcher, MainActivity activity, BottomSheetDialog dialog) {
      this.watcher = watcher;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      int flag = MainActivity.DEFAULT_FLAG;
      Job watcher = this.watcher;
      Intrinsics.checkNotNullParameter(watcher, "$watcher");
      MainActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      BottomSheetDialog dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      // The watcher is cancelled on every dismissal, even when a newer dialog has already replaced
      // this one on the activity.
      watcher.cancel(null);
      // Only clear the state if the dismissed dialog is still the current one
      if (activity.appSettings == dialog) {
         activity.isStabilizerOn = false;
         SettingsPanel panel = activity.settingsPanel;
         // category is read before settingsPanel is nulled on the next line. With no panel,
         // cameraController2 becomes null.
         activity.cameraController2 = panel != null ? panel.category : null;
         activity.settingsPanel = null;
         activity.appSettings = null;
      }

   }
}
