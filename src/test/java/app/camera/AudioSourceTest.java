/*
 * Checks that choosing the USB mic is saved and that plugging in a USB input moves the running
 * meter recorder onto it. A fake microphone blocks the meter's first read on a latch. This keeps
 * meterRecord alive and observable while a USB device is added through the shadow AudioManager.
 * The test then checks the recorder's preferred device and the source's label.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import app.camera.model.AudioSource2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AudioSourceTest {
    @Test
    public void pluggingInTheChosenUsbMicRoutesTheRunningRecorderToIt() throws Exception {
        // The reading latch signals that the meter thread has started reading. The release latch
        // holds that read until the end of the test.
        CountDownLatch reading = new CountDownLatch(1), release = new CountDownLatch(1);
        // The microphone: the meter's first read waits until the test lets it go.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                reading.countDown();
                // The 5-second cap lets the meter thread finish even if the test fails before
                // calling release.
                try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.optionRow("audio_source").getChildAt(1).performClick();   // USB mic
        activity.getCameraState().setCaptureMode(app.camera.model.CaptureMode2.VIDEO);
        // Waits up to about 3 seconds, idling between tries, until the meter's first read has
        // begun, so meterRecord is set by the time it is read.
        for (int i = 0; i < 30 && !reading.await(100, TimeUnit.MILLISECONDS); i++) AppHost.idle();
        AudioRecord record = controller.meterRecord;
        assertEquals(AudioSource2.USB_MIC, controller.audioSource);
        assertEquals("USB_MIC", activity.getSharedPreferences("norberel_prefs", 0).getString("audio_source", null));
        // Before any USB device exists the recorder has no preferred device, so the later equality
        // proves the plug-in event set it.
        assertNull(record.getPreferredDevice());

        AudioDeviceInfo usb = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_DEVICE).build();
        // The builder leaves the port's role and name unset; a plugged-in microphone is a named source.
        Object port = ReflectionHelpers.getField(usb, "mPort");
        ReflectionHelpers.setField(port, "mRole", android.media.AudioPort.ROLE_SOURCE);
        ReflectionHelpers.setField(port, "mName", "USB Mic");
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).addInputDevice(usb, true);
        // The idle lets the app's response to the new input device run on the main thread.
        AppHost.idle();

        assertEquals(usb, record.getPreferredDevice());
        // The label is "USB: " followed by the port name set above.
        assertEquals("USB: USB Mic", controller.audioSourceAvailable(AudioSource2.USB_MIC));
        // Frees the blocked read so the meter thread can end.
        release.countDown();
    }
}
