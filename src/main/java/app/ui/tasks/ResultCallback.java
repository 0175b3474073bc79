package app.ui.tasks;

import android.content.SharedPreferences;

import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import I2.p_2;
import J2.k_2;
import J2.l_2;
import u2.j_2;

/**
 * kind 0 handles an open-gate quality change. Every other kind handles a codec change.
 */
public final class ResultCallback extends l_2 implements p_2 {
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
                k_2.e("from", oldQuality);
                k_2.e("to", value);
                SharedPreferences.Editor edit = viewModel.prefs.edit();
                // Saved only when absent, so after several changes it still holds the quality from
                // before the first one.
                if (!viewModel.prefs.contains("recording_quality_before_open_gate")) {
                    edit.putString("recording_quality_before_open_gate", oldQuality.name());
                }
                // The new quality goes under both keys, and apply writes them without blocking.
                edit.putString("recording_quality_open_gate_set", value.name()).putString("recording_quality", value.name()).apply();
                viewModel.openGateQuality.j(value);
                viewModel.videoQuality.j(value);
                viewModel.updateStorageEstimate();
                break;
            default:
                // Codec change, optionally requesting a UI refresh
                VideoCodec codec = (VideoCodec) first;
                boolean ucrEnabled = (Boolean) second;
                k_2.e("codec", codec);
                viewModel.videoCodec.j(codec);
                viewModel.prefs.edit().putString("video_codec", codec.name()).apply();
                viewModel.updateStorageEstimate();
                // Only a true flag posts a refresh. False leaves uiRefresh untouched.
                if (ucrEnabled) {
                    viewModel.uiRefresh.j(Boolean.TRUE);
                    break;
                }
                break;
        }
        return j_2.a;
    }
}
