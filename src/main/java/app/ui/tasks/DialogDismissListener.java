package app.ui.tasks;

import android.content.DialogInterface;

import com.norberel.app.ui.MainActivity;

import S2.W_2;
import S2.l_2;

import J2.k_2;

import app.camera.settings.SettingsPanel;
import ui.sheet.e_2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final MainActivity activity;
   public final e_2 dialog;
   public final W_2 watcher;

   public DialogDismissListener(l_2 watcher, MainActivity activity, e_2 dialog) {
      this.watcher = watcher;
      this.activity = activity;
      this.dialog = dialog;
   }

   /**
    * Runs on every dismiss. The activity's settings state is cleared only while this dialog is
    * still activity.appSettings, so an older dialog cannot clear a newer one's state.
    */
   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      int flag = MainActivity.DEFAULT_FLAG;
      W_2 watcher = this.watcher;
      k_2.e("$watcher", watcher);
      MainActivity activity = this.activity;
      k_2.e("this$0", activity);
      e_2 dialog = this.dialog;
      k_2.e("$dialog", dialog);
      watcher.b(null);
      // Only clear the state if the dismissed dialog is still the current one
      if (activity.appSettings == dialog) {
         activity.isStabilizerOn = false;
         SettingsPanel panel = activity.settingsPanel;
         // Keeps the closing panel's category before the panel is dropped, and stores null when no
         // panel was set.
         activity.cameraController2 = panel != null ? panel.category : null;
         activity.settingsPanel = null;
         activity.appSettings = null;
      }

   }
}
