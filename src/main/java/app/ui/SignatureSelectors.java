/*
 * A broadcast receiver with two behaviours. With kind 0 it calls h on the owner as an e0.f_2. With
 * any other kind it treats the owner as a SaveLocationController and acts only when the intent's
 * path ends in the current location's volume uuid. A mount clears a recorded issue and sends a
 * message. Any other action calls onChoice and records MISSING once. Both cases then raise
 * revisionState by one.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import V2.P_2;

import app.core.SaveLocationHelper;
import app.camera.model.AppLog;
import app.speedtest.model.LocationIssue;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;

import java.io.File;

/**
 * Broadcast receiver: kind 0 forwards to a callback, any other kind follows mount changes
 * of the save location's volume.
 */
public final class SignatureSelectors extends BroadcastReceiver {
    public final int kind;
    /**
     * The owner's type is only checked by the casts in onReceive, so a mismatch with kind shows up
     * as a ClassCastException on receipt, not at construction.
     */
    public final Object owner;

    public SignatureSelectors(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                e0.f_2 reference = (e0.f_2) owner;
                reference.h();
                return;
            }
            default: {
                J2.k_2.e("context", context);
                J2.k_2.e("intent", intent);
                StorageLocation storageLocation =
                        (StorageLocation) ((SaveLocationController) owner).locationState.getValue();
                // A null uuid, a missing data Uri or a null path ends the call with no callbacks
                // and no revision change.
                String volumeUuid = SaveLocationHelper.getVolumeUuid(storageLocation);
                if (volumeUuid != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String path = data.getPath();
                        if (path != null) {
                            // For a data path such as /storage/1234-ABCD, getName gives 1234-ABCD,
                            // and that string is passed to Q2.n_2.e along with volumeUuid.
                            if (Q2.n_2.e(new File(path).getName(), volumeUuid)) {
                                AppLog.logInfo("SaveLocation",
                                        intent.getAction() + " for " + storageLocation.getDisplayName());
                                if (J2.k_2.a(intent.getAction(), "android.intent.action.MEDIA_MOUNTED")) {
                                    // The message is sent only when an issue was recorded, so a
                                    // repeated mount broadcast sends nothing.
                                    if (((SaveLocationController) owner).lastIssue != null) {
                                        ((SaveLocationController) owner).lastIssue = null;
                                        I2.l_2 messageCallback = ((SaveLocationController) owner).onMessage;
                                        if (messageCallback != null) {
                                            messageCallback.invoke(storageLocation.getDescription() + " is back. Saving "
                                                    + ((SaveLocationController) owner).folderName + " to it again.");
                                        }
                                    }
                                } else {
                                    // onChoice runs on every matching broadcast that is not a
                                    // mount, even if MISSING is already recorded.
                                    I2.a_2 choiceCallback = ((SaveLocationController) owner).onChoice;
                                    if (choiceCallback != null) {
                                        choiceCallback.invoke();
                                    }
                                    // MISSING is recorded and reported only on the change, so a
                                    // second such broadcast triggers onChoice and the revision
                                    // bump but no message.
                                    if (((SaveLocationController) owner).lastIssue != LocationIssue.MISSING) {
                                        ((SaveLocationController) owner).lastIssue = LocationIssue.MISSING;
                                        SaveLocationController controller =
                                                (SaveLocationController) owner;
                                        I2.l_2 messageCallback = controller.onMessage;
                                        if (messageCallback != null) {
                                            messageCallback.invoke(
                                                    controller.describeIssue(storageLocation, LocationIssue.MISSING));
                                        }
                                    }
                                }
                                P_2 revisionState = ((SaveLocationController) owner).revisionState;
                                // Runs for every broadcast that matched the volume, whatever its
                                // action, and passes the current value plus one to j, so 3 gives
                                // 4.
                                revisionState.j(((Number) revisionState.getValue()).intValue() + 1);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
