/*
 * Handles dialog button clicks for the main activity. The action is chosen by the which value
 * fixed at construction, not by the clicked button: 0 applies display rotation, 1 opens the
 * experimental settings page, and any other value starts a purchase check. The button index passed
 * to onClick is never read.
 */
package app.ui.tasks;

import android.content.DialogInterface;
import android.widget.Toast;

import app.billing.BillingManager;
import app.camera.model.AppLog;
import app.camera.settings.CaptureMode;
import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed branch selector, unrelated to the dialog's button argument.
     */
    public final int which;

    public DialogClickListener(MainActivity mainActivity, int which) {
        this.which = which;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        int mode = this.which;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                int classInit = MainActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.applyDisplayRotation(true);
                return;
            }
            case 1: {
                int classInit = MainActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Settings are prepared and the experimental page opened only while appSettings is
                // still null; otherwise the click does nothing.
                if (mainActivity.appSettings == null) {
                    MainActivity.prepareSettings(mainActivity, true, 2);
                    MainActivity.openSettingsPage(mainActivity, CaptureMode.EXPERIMENTAL, null, null, 6);
                    return;
                }
                return;
            }
            default: {
                int classInit = MainActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The user is told what the check does before the purchase flow opens.
                Toast.makeText(mainActivity, "Checking with Google Play. If you already own Pro, Play will confirm it and you won't be charged.", 1).show();
                BillingManager billingManager = mainActivity.getCameraState().billingManager;
                // Throws NullPointerException here if the billing manager is null.
                billingManager.getClass();
                AppLog.logInfo("BillingManager", "Billing: Restore found nothing, user asked Google Play to check ownership");
                billingManager.launchPurchaseFlow(mainActivity, "premium_upgrade");
                return;
            }
        }
    }
}
