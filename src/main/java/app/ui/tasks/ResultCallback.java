/*
 * Applies one of two settings updates to a CameraViewModel, chosen by the kind fixed at
 * construction. Kind 0 treats the arguments as an old and a new Resolution for open-gate
 * recording; any other kind treats them as a VideoCodec and a Boolean. Both paths persist the
 * choice to the view model's SharedPreferences, push it into observable state and recompute the
 * storage estimate.
 */
package app.ui.tasks;

import viewmodel.CameraViewModel;
import android.content.SharedPreferences;

import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResultCallback extends Lambda implements Function2 {
    /**
     * 0 selects the quality path; every other value selects the codec path.
     */
    public final int kind;
    public final CameraViewModel viewModel;

    public ResultCallback(CameraViewModel camera, int kind) {
        super(2);
        this.kind = kind;
        this.viewModel = camera;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int intValue = this.kind;
        switch (intValue) {
            case 0:
                // Open-gate quality change: remember the previous quality once
                Resolution oldQuality = (Resolution) first;
                Resolution value = (Resolution) second;
                Intrinsics.checkNotNullParameter(oldQuality, "from");
                Intrinsics.checkNotNullParameter(value, "to");
                SharedPreferences.Editor edit = viewModel.prefs.edit();
                // The key is written only when absent, so after changes from A to B and then from
                // B to C it still holds A.
                if (!viewModel.prefs.contains("recording_quality_before_open_gate")) {
                    edit.putString("recording_quality_before_open_gate", oldQuality.name());
                }
                // The open-gate and general quality keys both take the new value in a single
                // apply.
                edit.putString("recording_quality_open_gate_set", value.name()).putString("recording_quality", value.name()).apply();
                viewModel.openGateQuality.setValue(value);
                viewModel.videoQuality.setValue(value);
                viewModel.updateStorageEstimate();
                break;
            default:
                // Codec change, optionally requesting a UI refresh
                VideoCodec codec = (VideoCodec) first;
                boolean ucrEnabled = (Boolean) second;
                Intrinsics.checkNotNullParameter(codec, "codec");
                viewModel.videoCodecState.setValue(codec);
                viewModel.prefs.edit().putString("video_codec", codec.name()).apply();
                viewModel.updateStorageEstimate();
                // uiRefresh is set to TRUE only when the flag is true; false leaves it untouched.
                if (ucrEnabled) {
                    viewModel.uiRefresh.setValue(Boolean.TRUE);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
