/*
 * Zero-argument function over a SaveLocationController whose actionId picks the work. Ids 0 and 1
 * set the location to the native camera or the camera roll. Id 2 maps the current location to an
 * option index, and id 3 builds the row's status text. Any other id reports whether
 * checkAvailability found an issue.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.speedtest.model.CameraRollLocation;
import app.speedtest.model.LocationIssue;
import app.speedtest.model.NativeCameraLocation;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.StorageMedium;
import app.speedtest.model.TreeFolderLocation;
import app.speedtest.model.VolumeLocation;

public final class StorageStateAction extends Lambda implements Function0 {

    public final int actionId;

    public final SaveLocationController storage;

    public StorageStateAction(SaveLocationController storage, int actionId) {
        super(0);
        this.actionId = actionId;
        this.storage = storage;
    }

    /**
     * Changes or reads the save location; case 3 builds the one-line status for the Save Location row.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.storage.setLocation(NativeCameraLocation.INSTANCE);
                return Unit.INSTANCE;

            case 1:
                this.storage.setLocation(CameraRollLocation.INSTANCE);
                return Unit.INSTANCE;

            case 2: {
                StorageLocation location = (StorageLocation) this.storage.locationFlow.getValue();

                // Native camera maps to 0 and camera roll to 1.
                if (Intrinsics.areEqual(location, NativeCameraLocation.INSTANCE)) {
                    return 0;
                }

                if (Intrinsics.areEqual(location, CameraRollLocation.INSTANCE)) {
                    return 1;
                }

                // VolumeLocation and TreeFolderLocation both map to 2; a StorageLocation of any
                // other type throws NoWhenBranchMatchedException.
                if (!(location instanceof VolumeLocation) && !(location instanceof TreeFolderLocation)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }

                return 2;
            }

            case 3: {
                SaveLocationController storage = this.storage;
                StorageLocation location = (StorageLocation) storage.locationFlow.getValue();

                String label;

                // Locations on phone storage show their relative path, and those on other media
                // show their display name.
                if (location.getMedium() == StorageMedium.PHONE) {
                    label = location.getRelativePath();
                } else {
                    label = location.getDisplayName();
                }

                // The availability check is made on every call, so the status follows the current
                // state of the storage.
                LocationIssue issue = SaveLocationController.checkAvailability(storage);

                int kind;

                // kind -1 means no issue. Issues other than MISSING and NO_PERMISSION map to 0,
                // which, like -1, returns the bare label.
                if (issue == null) {
                    kind = -1;
                } else {

                    switch (issue) {
                        case MISSING:
                            kind = 1;
                            break;

                        case NO_PERMISSION:
                            kind = 2;
                            break;

                        default:
                            kind = 0;
                    }

                }

                // For example, a location labelled "SD card" that is MISSING gives "SD card · not
                // found, saving to the phone".
                if (kind == 1) {
                    return label + " · not found, saving to the phone";
                }

                if (kind == 2) {
                    return label + " · access lost, pick it again";
                }

                return label;
            }

            default:
                // True whenever checkAvailability reports any issue, matching the cases where id 3
                // may add a suffix.
                return SaveLocationController.checkAvailability(this.storage) != null;
        }
    }
}
