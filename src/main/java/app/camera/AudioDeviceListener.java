/*
 * Forwards audio device changes to the camera controller. Additions and removals both lead to the
 * same static CameraController.onAudioDevicesChanged call with the stored controller, and the
 * device arrays passed in are never read.
 */
package app.camera;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceListener extends AudioDeviceCallback {

    public final CameraController manager;

    public AudioDeviceListener(CameraController norbeRelManager) {
        super();
        this.manager = norbeRelManager;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        CameraController.onAudioDevicesChanged(this.manager);
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        CameraController.onAudioDevicesChanged(this.manager);
    }
}
