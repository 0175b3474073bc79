/*
 * Checks that a loud microphone drives the video audio meter close to full. A fake AudioRecord
 * source feeds a constant square wave, and the view model's audioLevel is produced off the main
 * thread. The meterFill layout weight follows it once main-thread work runs, so the test idles
 * until both pass their thresholds.
 */
package app.camera;

import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class AudioMeterTest {
    @Test
    public void aLoudMicrophoneFillsTheMeterInVideo() throws Exception {
        // The microphone: a steady tone at a third of full scale (about -10 dB RMS).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // The wave repeats every 40 shorts, 20 at +10000 then 20 at -10000, so its RMS
                // equals its amplitude of 10000 out of 32767.
                for (int i = 0; i < size; i++) buffer[offset + i] = (short) ((i / 2) % 20 < 10 ? 10000 : -10000);
                return size;
            }
        });
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(app.camera.model.CaptureMode2.VIDEO);

        LinearLayout.LayoutParams fill = (LinearLayout.LayoutParams) activity.binding.meterFill.getLayoutParams();
        // The meter thread keeps measuring; the fill follows on the main thread.
        for (int i = 0; i < 30 && (((Float) vm.audioLevel.getValue()) < 0.9f || fill.weight < 0.85f); i++) AppHost.idle();

        float level = (Float) vm.audioLevel.getValue();
        assertTrue("level " + level, level > 0.9f);
        assertTrue(vm.controller.meterRunning);
        assertTrue("fill " + fill.weight, fill.weight > 0.85f);
    }
}
