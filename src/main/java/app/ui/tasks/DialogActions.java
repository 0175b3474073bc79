/*
 * Zero-argument callback that links an OptionSheet to the MainActivity, with the action chosen by
 * index. Cases 0 to 2 dismiss the sheet's dialog and then start the camera, leave through an
 * experimental dismiss, or turn on experimental features. Cases 3 and 4 clear the activity's
 * pending dialog if it is still this sheet, and 4 may also show an engine teaser. Any other index
 * marks the dialog visible, may start a one-time drag layout, and fills in what's-new content. The
 * two constructors differ only in parameter order.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AppLog;
import app.camera.settings.CaptureMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogActions extends Lambda implements Function0 {
    public final MainActivity activity;
    public final int index;
    public final OptionSheet holder;

    public DialogActions(MainActivity mainActivity, OptionSheet flowPreloader, int i) {
        super(0);
        this.index = i;
        this.activity = mainActivity;
        this.holder = flowPreloader;
    }

    public DialogActions(OptionSheet flowPreloader, MainActivity mainActivity, int i) {
        super(0);
        this.index = i;
        this.holder = flowPreloader;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.holder.dialog.dismiss();
                this.activity.startCameraAsync(true);
                return Unit.INSTANCE;
            case 1:
                this.holder.dialog.dismiss();
                AppLog.logInfo("MainActivity", "Engine teaser: Upgrade tapped");
                // The trailing 5 and null are passed as given to the default-argument helper.
                MainActivity.dismissSheet$default(this.activity, DismissCallback.EXPERIMENTAL, null, 5);
                return Unit.INSTANCE;
            case 2:
                this.holder.dialog.dismiss();
                this.activity.experimentalRequested = true;
                this.activity.getCameraState().setExperimentalFeatures(true);
                // Settings and the experimental sheet open only when appSettings is still null;
                // otherwise the flags above are the only effect.
                if (this.activity.appSettings == null) {
                    MainActivity.openSettings$default(this.activity, true, 2);
                    MainActivity.showSheet(this.activity, CaptureMode.EXPERIMENTAL, null, "camera2_engine", 2);
                }
                return Unit.INSTANCE;
            case 3:
                MainActivity mainActivity = this.activity;
                // Cleared only if this holder is still the pending dialog, so a newer dialog and
                // its listener are left in place.
                if (mainActivity.pendingDialog == this.holder) {
                    mainActivity.pendingDialog = null;
                    mainActivity.dismissListener = null;
                }
                return Unit.INSTANCE;
            case 4:
                MainActivity mainActivity2 = this.activity;
                // The flicker flag is cleared before the teaser check below, so that check sees it
                // as false.
                mainActivity2.flickerAutoPending = false;
                if (mainActivity2.pendingDialog == this.holder) {
                    mainActivity2.pendingDialog = null;
                    mainActivity2.dismissListener = null;
                }
                MainActivity.maybeShowEngineTeaser(this.activity);
                return Unit.INSTANCE;
            default:
                this.activity.dialogVisible = true;
                // Setting isDragging before the layout request stops a second call from starting
                // another round while one is active.
                if (!this.holder.isSideLayout && !this.holder.isDragging) {
                    OptionSheet optionSheet = this.holder;
                    optionSheet.isDragging = true;
                    optionSheet.sheetContainer.requestLayout();
                    // Posted to the root view so it runs after the requested layout pass.
                    optionSheet.root.post(new DialogRunnable(optionSheet, 0));
                }
                MainActivity.populateWhatsNew(this.holder, this.activity, true);
                return Unit.INSTANCE;
        }
    }
}
