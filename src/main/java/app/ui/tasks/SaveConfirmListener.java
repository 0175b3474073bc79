/*
 * Dialog confirmation handler that records the current storage location together with the given
 * index, then starts video recording.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import com.norberel.app.ui.MainActivity;

public final class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final SaveLocationController saves;
    public final int index;
    public final MainActivity activity;

    public SaveConfirmListener(SaveLocationController saveLocationController, int i, MainActivity mainActivity) {
        this.saves = saveLocationController;
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.DEFAULT_FLAG;
        SaveLocationController saveLocationController = this.saves;
        MainActivity mainActivity = this.activity;
        // The key joins the current location's id to the index with "@", so id "sd" and index 2
        // give "sd@2". It is added before recording starts.
        saveLocationController.mountedUris.add(((StorageLocation) saveLocationController.locationState.getValue()).getId() + "@" + this.index);
        // Recording starts with false whichever button was pressed, because the button argument is
        // not checked.
        mainActivity.startVideoRecording(false);
    }
}
