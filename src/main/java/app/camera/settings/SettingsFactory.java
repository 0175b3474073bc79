/*
 * Builds the full list of SettingItem entries for the video, photo, exposure and focus, interface,
 * diagnostics and experimental tabs, along with a few helpers that read live camera state.
 * buildVideoSettings binds each item to getters, setters and status callbacks. These are tied to
 * the CameraViewModel, to its CameraController, or to the CameraModeListener that handles
 * activity-level commands. saveLocationSetting builds the photo and video save destination items
 * in the same way. selectFrameRate and selectHeight keep one part of the recording quality and
 * change the other, using resolutionHeight to read a height from an enum name and findResolution
 * to look up the matching Resolution. processingNote and videoSizeNote turn view model and
 * controller state into a short note, or null when there is nothing to say.
 */
package app.camera.settings;

import android.util.Size;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.AnimationEndAction;
import app.camera.CameraController;
import app.camera.FaceFocusListener;
import app.camera.OpenGatePick;
import app.camera.PreferenceValueLoader;
import app.camera.model.AspectRatio;
import app.camera.model.AudioHighPass;
import app.camera.model.AudioProcessingMode;
import app.camera.model.DetailLevel;
import app.camera.model.ExposureMode2;
import app.camera.model.Resolution;
import app.camera.model.ZebraLevel;
import app.speedtest.model.MediaKind;
import app.speedtest.model.SaveLocationController;
import app.ui.tasks.CameraSettingLambda;
import viewmodel.CameraViewModel;
import app.ui.tasks.NegatedAction;
import app.ui.tasks.PreferenceActionLambda;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import common.TextFormatter;
import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and no fields, so every call reads the view model and controller
 * afresh and nothing is cached between calls.
 */
public final class SettingsFactory {
    /**
     * Returns a note naming what stands in for normal processing: stock processing first, then a
     * connected HDMI output, otherwise null. With stockProcessing true and hdmiConnected also
     * true, the result is still "Stock Processing", because the HDMI test runs only when the flag
     * is false.
     */
    public static final String processingNote(CameraViewModel viewModel, CameraController norbeRel) {
        // The cast and unboxing expect stockProcessing to hold a non-null Boolean; a null value
        // throws here instead of falling through to the HDMI check.
        boolean booleanValue = ((Boolean) viewModel.stockProcessing.getValue()).booleanValue();
        String str = "Stock Processing";
        if (!booleanValue) {
            // Replaces the default only when stock processing is off; with no display attached
            // either, the result is null, which callers can treat as no note.
            str = norbeRel.hdmiConnected ? "HDMI output" : null;
        }
        return str;
    }

    /**
     * Changes the frame rate while keeping the current resolution's height. For example, with a
     * current quality whose name starts with FHD_1080 and fps 60, the lookup asks for height 1080
     * at 60. If no Resolution entry combines the two, the recording quality stays as it was and
     * nothing is reported.
     */
    public static final void selectFrameRate(CameraViewModel viewModel, int fps) {
        // The current resolution must be non-null, because resolutionHeight calls name() on it;
        // the height comes from the enum constant's name, not from a stored field.
        Resolution r = findResolution(resolutionHeight((Resolution) viewModel.resolution.getValue()), fps);
        // Null means no entry matched both values, so setRecordingQuality is skipped and no
        // unlisted combination is ever written.
        if (r != null) {
            viewModel.setRecordingQuality(r);
        }
    }

    /**
     * Same lookup and guard as selectFrameRate, driven by the requested height and the current
     * frame rate. A missing match leaves the quality unchanged.
     */
    public static final void selectHeight(CameraViewModel viewModel, int height) {
        // Reading frameRate from the current value is what holds the rate fixed: moving from a
        // 1080 entry at 30 to height 720 looks up a 720 entry at 30, and if none exists the call
        // does nothing.
        Resolution r = findResolution(height, ((Resolution) viewModel.resolution.getValue()).frameRate);
        if (r != null) {
            viewModel.setRecordingQuality(r);
        }
    }

    /**
     * Produces the note for video size, testing conditions in a fixed order: the Camera2 engine
     * first, then open gate, then the 4:3 aspect ratio, and only then a size. Returns null when
     * open gate is off, or when no size can be found.
     */
    public static final String videoSizeNote(CameraViewModel viewModel) {
        // This test comes before the open gate test, so with the engine off this note appears
        // whether open gate is on or not.
        if (!((Boolean) viewModel.camera2Engine.getValue()).booleanValue()) {
            return "Needs the Camera2 Video Engine";
        }
        // With open gate off, the method skips straight to the final return and gives null, so the
        // other notes apply only to open gate.
        boolean booleanValue = ((Boolean) viewModel.openGate.getValue()).booleanValue();
        if (booleanValue) {
            // Any aspect ratio other than RATIO_4_3 returns this pointer to the Aspect Ratio
            // setting before any camera lookup runs, so no size is computed for that case.
            if (viewModel.aspectRatio.getValue() != AspectRatio.RATIO_4_3) {
                return "16:9 chosen in Video > Aspect Ratio";
            }
            // Stays null unless one of the two sources below yields a size; null leads to the
            // final null return rather than a half-built string.
            Size size = null;
            // Any exception from the controller lookups is caught below and leaves size null, so
            // the method returns null instead of passing the failure to its caller.
            try {
                CameraController norbeRel = viewModel.norbeRel;
                // A size already published in previewSizeState is used as is, and the slower
                // camera lookup in the else branch is skipped.
                Size size2 = (Size) norbeRel.previewSizeState.getValue();
                if (size2 != null) {
                    size = size2;
                } else {
                    // Fallback when no size is published yet: it needs a camera provider, then a
                    // resolvable camera id, then a non-null pick. A missing step at any point
                    // leaves size null.
                    ProcessCameraProvider processCameraProvider = norbeRel.cameraProvider;
                    if (processCameraProvider != null) {
                        // The camera id is resolved from the controller's logicalCameraId through
                        // the provider; a null id ends the fallback without calling pickOpenGate.
                        String resolveCameraId = CameraController.resolveCameraId(processCameraProvider, norbeRel.logicalCameraId);
                        if (resolveCameraId != null) {
                            // Asks the controller for an open gate choice at the recording
                            // quality's frame rate and the current preview height, passing true as
                            // the last argument. Only the pick's encode size is used for the note.
                            OpenGatePick pick = norbeRel.pickOpenGate(resolveCameraId, norbeRel.recordingQuality.frameRate, norbeRel.currentPreviewSize().getHeight(), true);
                            if (pick != null) {
                                size = pick.encode;
                            }
                        }
                    }
                }
            } catch (Exception unused) {
                // Without a size there is nothing to show
            }
            if (size != null) {
                // Passes the word, the width, the × sign and the height to TextFormatter.format,
                // so a 4:3 encode size is reported as width by height.
                return TextFormatter.format("Records ", size.getWidth(), "×", size.getHeight());
            }
        }
        // Reached when open gate is off, or when it is on at 4:3 but neither source gave a size or
        // the lookup threw.
        return null;
    }

    /**
     * Builds every SettingItem in one pass and returns them in the order of the array at the end.
     * vm supplies state and setters, and actions receives the commands routed through
     * ActivityActions. Each call makes fresh control and callback objects, so the returned list
     * shares no objects with the list from an earlier call.
     */
    public static List buildVideoSettings(CameraViewModel vm, CameraModeListener actions) {
        // Both arguments are checked for null first, so a null fails here with the parameter's
        // name instead of later inside a callback.
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(actions, "actions");
        // Two CameraSettingsAction objects are built once and shared. bitrate2 is wrapped in
        // NegatedAction by the Auto, Indoor and Outdoor options of 8-bit Exposure Boost. bitrate10
        // goes to the 8-bit bitrate slider's FaceFocusListener and is wrapped in NegatedAction on
        // the 10-bit bitrate item.
        CameraSettingsAction bitrate2 = new CameraSettingsAction(vm, 25);
        CameraSettingsAction bitrate10 = new CameraSettingsAction(vm, 26);
        // cam is the view model's norbeRel controller. Most SettingStatusFunction objects below
        // take it with vm, and the save location items take its two SaveLocationController
        // instances.
        CameraController cam = vm.norbeRel;
        // Read once here because it is used three times: the video save destination item, the
        // write speed item's status objects, and that item's AnimationEndAction.
        SaveLocationController videoSaveLocation = cam.videoSaveLocation;
        // The single speedTest object is passed to both save location items and to the write speed
        // item's AnimationEndAction, so all three act through the same instance.
        CameraSettingsAction speedTest = new CameraSettingsAction(vm, 27);
        // Each of the four resolution options carries its callbacks in fixed argument positions.
        // The nulls keep every callback in its place, so adding or dropping one shifts later
        // arguments into other roles. Here 1440p and 4K pass more callbacks than 720p and 1080p,
        // and 4K alone passes a PreferenceValueLoader built on cam.
        SettingItem resolutionItem = new SettingItem("video_resolution", "Resolution", CaptureMode.VIDEO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("720p", new SettingActionFunction(vm, 22), null, null, null, new RecorderOptionActions(vm, 2), 28), new ChoiceOption("1080p", null, null, null, null, new RecorderOptionActions(vm, 8), 30), new ChoiceOption("1440p", new RecorderOptionActions(vm, 13), null, new RecorderOptionActions(vm, 22), null, new CameraSettingsAction(vm, 0), 20), new ChoiceOption("4K", new SettingStatusFunction(vm, cam, 21), null, null, new PreferenceValueLoader(cam, 24), new CameraSettingsAction(vm, 24), 12)), new PreferenceActionLambda(vm, 12)), "Video", null, null, null, null, null, new PreferenceActionLambda(vm, 22), null, null, null, null, 63424);
        // Each of the five frame rate options has its own action object. The 50 option alone also
        // passes a SettingStatusFunction built with cam.
        SettingItem frameRateItem = new SettingItem("video_fps", "Frame Rate", CaptureMode.VIDEO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("24", new PreferenceActionLambda(vm, 29), null, null, null, new CameraActionFunction(vm, 3), 28), new ChoiceOption("25", new CameraActionFunction(vm, 13), null, null, null, new CameraActionFunction(vm, 19), 28), new ChoiceOption("30", new CameraActionFunction(vm, 29), null, null, null, new SettingActionFunction(vm, 8), 28), new ChoiceOption("50", new SettingActionFunction(vm, 16), null, new SettingStatusFunction(vm, cam, 9), null, new SettingActionFunction(vm, 26), 20), new ChoiceOption("60", new RecorderStateProbes(vm, 2), null, null, null, new RecorderStateProbes(vm, 10), 28)), new RecorderStateProbes(vm, 18)), "Video", null, null, null, null, null, null, null, null, null, null, 65472);
        // Only two choices are offered. The item passes no per-option status callbacks, but it
        // does pass extra callbacks after the control, unlike the frame rate item.
        SettingItem aspect = new SettingItem("video_aspect", "Aspect Ratio", CaptureMode.VIDEO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("16:9", null, null, null, null, new RecorderStateProbes(vm, 25), 30), new ChoiceOption("Open Gate 4:3", null, null, null, null, new RecorderStateProbes(vm, 27), 30)), new RecorderStateProbes(vm, 28)), "Video", null, null, null, null, null, new RecorderStateProbes(vm, 29), null, new RecorderOptionActions(vm, 0), new RecorderOptionActions(vm, 1), null, 38848);
        // A ToggleControl takes a getter first and a setter second, as the save_raw item's inline
        // lambdas show; here both are indexed action classes. The two strings are passed in the
        // position saveLocationSetting calls description.
        SettingItem standardResolutionsItem = new SettingItem("standard_resolutions_only", "Standard Resolutions Only", CaptureMode.VIDEO, 10, new ToggleControl(new RecorderOptionActions(vm, 3), new RecorderSettingSetter(vm, 2)), "Video", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Camera2 Video Engine. When a camera can't record your resolution at your frame rate, it records the largest size it can at that frame rate, such as 3264×1836.", "With this on, it uses 4K, 1440p, 1080p or 720p instead."), new SettingStatusFunction(vm, cam, 13), null, new RecorderOptionActions(vm, 4), new RecorderOptionActions(vm, 5), null, 37696);
        // Each codec option gets a SettingStatusFunction with its own index (14, 15 and 16), and
        // the item passes one more (17) after its description strings.
        SettingItem codecItem = new SettingItem("video_codec", "Video Codec", CaptureMode.VIDEO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("H.264", new SettingStatusFunction(vm, cam, 14), null, null, null, new RecorderOptionActions(vm, 6), 28), new ChoiceOption("H.265", new SettingStatusFunction(vm, cam, 15), null, null, null, new RecorderOptionActions(vm, 7), 28), new ChoiceOption("AV1", new SettingStatusFunction(vm, cam, 16), null, null, null, new RecorderOptionActions(vm, 9), 28)), new RecorderOptionActions(vm, 10)), "Video", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("The phone chooses the encoder, not the app. This shows which one it picked.", "• Hardware encoders run on dedicated silicon. Fast, cool, and easy on the battery.", "• Software encoders run on the CPU. They still work, but can drop frames at high resolutions and drain the battery faster.", "H.265 is not hardware accelerated on every chip, even where H.264 is. If you see dropped frames, try H.264.", "The Camera2 Video Engine records 10-bit in H.265 whatever is picked here. If the chosen encoder refuses a recording, it records H.264 and tells you."), new SettingStatusFunction(vm, cam, 17), null, null, null, null, 62272);
        // SliderControl receives a number, two callbacks and a ValueFormatter. The 8-bit and
        // 10-bit bitrate sliders differ in all four, including MBPS_A here and MBPS_B on the next
        // item.
        SettingItem bitrate8 = new SettingItem("bitrate_8bit", "8-bit Bitrate", CaptureMode.VIDEO, 10, new SliderControl(10, new RecorderOptionActions(vm, 11), new FaceFocusListener(bitrate10, 7, vm), ValueFormatter.MBPS_A), "Video", null, SettingLevel.ADVANCED, null, null, null, null, null, null, null, null, 65344);
        // The only callback this item passes beyond its slider is NegatedAction wrapped around the
        // shared bitrate10, the same object the 8-bit slider's setter is built from.
        SettingItem bitrate1 = new SettingItem("bitrate_10bit", "10-bit Bitrate", CaptureMode.VIDEO, 10, new SliderControl(20, new RecorderOptionActions(vm, 12), new RecorderSettingSetter(vm, 3), ValueFormatter.MBPS_B), "Video", null, SettingLevel.ADVANCED, null, null, null, null, null, null, null, new NegatedAction(bitrate10, 5), 32576);
        // The video flash item is separate from the photo flash item further down: each has its
        // own id, and its own actions from a different action class.
        SettingItem torch = new SettingItem("video_flash", "Flash Light", CaptureMode.VIDEO, 40, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Off", null, null, null, null, new RecorderOptionActions(vm, 14), 30), new ChoiceOption("On", null, null, null, null, new RecorderOptionActions(vm, 15), 30)), new RecorderOptionActions(vm, 16)), "Video", null, null, null, null, null, null, null, null, null, null, 65472);
        SettingItem lockLensItem = new SettingItem("lock_lens_while_recording", "Lock Lens While Recording", CaptureMode.VIDEO, 70, new ToggleControl(new RecorderOptionActions(vm, 17), new RecorderSettingSetter(vm, 4)), "Video", null, null, null, null, CollectionsKt.listOf("Stops zooming from switching to another lens during a recording.", "Zooming out stops at the current lens's widest view, instead of ending the clip and starting a new one on a lens that may have lower resolution and different colour and exposure.", "Lenses switch as normal when you are not recording.", "For photos, see Auto Macro Lens Switching in the Photo tab."), null, null, null, null, null, 64448);
        // The mirror setting for video has its own id and setter, apart from mirror_selfie for
        // photos, so one can be on while the other is off.
        SettingItem selfeViews = new SettingItem("mirror_selfie_video", "Mirror Selfie Videos", CaptureMode.VIDEO, 70, new ToggleControl(new RecorderOptionActions(vm, 18), new RecorderSettingSetter(vm, 5)), "Video", null, null, null, null, CollectionsKt.listOf("Saves front-camera videos the way they look on screen, rather than flipped.", "Applies to video only."), null, null, null, new RecorderOptionActions(vm, 19), null, 48064);
        // The two status objects here take cam before vm, the reverse of the other
        // SettingStatusFunction calls in this method. Argument order picks which constructor runs,
        // so swapping the two would change the behaviour.
        SettingItem audioSourceItem = new SettingItem("audio_source", "Audio Source", CaptureMode.VIDEO, 50, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Internal", null, null, null, null, new RecorderOptionActions(vm, 20), 30), new ChoiceOption("USB", null, null, null, null, new RecorderOptionActions(vm, 21), 30), new ChoiceOption("Bluetooth", null, null, null, null, new RecorderOptionActions(vm, 23), 30)), new RecorderOptionActions(vm, 24)), "Audio", null, null, null, null, CollectionsKt.listOf("Which microphone to record with.", "• Internal - the phone's own mics. Always works.", "• USB - a mic connected over USB-C.", "• Bluetooth - a paired Bluetooth mic. Lower quality, as these record at call quality.", "USB and Bluetooth do not work on every phone. The line under this setting says what is actually connected right now. Record a test clip and listen back before relying on either."), new SettingStatusFunction(cam, vm, 18), new SettingStatusFunction(cam, vm, 19), null, null, null, 58304);
        SettingItem audiochannels = new SettingItem("audio_channels", "Audio Channel Mode", CaptureMode.VIDEO, 50, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Raw stereo", null, null, null, null, new RecorderOptionActions(vm, 25), 30), new ChoiceOption("Mono mix", null, null, null, null, new RecorderOptionActions(vm, 26), 30)), new RecorderOptionActions(vm, 27)), "Audio", null, SettingLevel.ADVANCED, null, null, null, null, null, null, new RecorderOptionActions(vm, 28), null, 48960);
        // Enum-backed option lists are built from OptionLists entries instead of being written
        // out. Each entry becomes one ChoiceOption labelled by the entry, so a new
        // AudioProcessingMode constant adds an option with no change here.
        EnumEntries processingModes = OptionLists.VARIANT_ENTRIES;
        // collectionSizeOrDefault returns the entries' size because EnumEntries is a collection,
        // so the list is sized exactly; the 10 applies only to iterables that are not collections.
        ArrayList processingOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(processingModes, 10));
        Iterator processingIterator = processingModes.iterator();
        while (processingIterator.hasNext()) {
            // The cast expects VARIANT_ENTRIES to hold AudioProcessingMode values; an entry of any
            // other type throws ClassCastException here.
            AudioProcessingMode processingMode = (AudioProcessingMode) processingIterator.next();
            // The AnimationEndAction captures vm, index 10 and the current enum value, so each
            // option's action is bound to its own constant.
            processingOptions.add(new ChoiceOption(processingMode.getLabel(), null, null, null, null, new AnimationEndAction(vm, 10, processingMode), 30));
        }
        // Built after the loop because ChoiceControl takes the completed option list. This item is
        // tagged SettingTag.BETA and marked SettingLevel.ADVANCED.
        SettingItem audioProcessingItem = new SettingItem("audio_processing_mode", "Audio Processing", CaptureMode.VIDEO, 50, new ChoiceControl(processingOptions, new RecorderOptionActions(vm, 29)), "Audio", null, SettingLevel.ADVANCED, null, SettingTag.BETA, CollectionsKt.listOf("How much the phone is allowed to tidy up the sound.", "• Default - the phone evens out the volume and reduces background noise.", "• Native - the phone no longer auto levels the audio, keeping everything natural. May bring back more handling and wind noise.", "Results vary by device."), new SettingStatusFunction(vm, cam, 20), null, null, null, null, 61760);
        SettingItem clipProtectionItem = new SettingItem("audio_clip_protection", "Clipping Protection", CaptureMode.VIDEO, 50, new ToggleControl(new CameraSettingsAction(vm, 1), new RecorderSettingSetter(vm, 6)), "Audio", null, null, null, SettingTag.BETA, CollectionsKt.listOf("Stops very loud sounds turning into crackle.", "Only the loudest moments are turned down. Everything else records as normal.", "It cannot fix sound that was already too loud for the microphone. If it still breaks up, move further from what you are recording."), null, null, null, null, null, 63936);
        // Same pattern as the processing options, but the label is read from AudioHighPass's label
        // field, not a getter, and the action index is 11.
        EnumEntries highPassModes = OptionLists.FOCUS_ENTRIES;
        ArrayList highPassOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(highPassModes, 10));
        Iterator highPassIterator = highPassModes.iterator();
        while (highPassIterator.hasNext()) {
            AudioHighPass highPass = (AudioHighPass) highPassIterator.next();
            highPassOptions.add(new ChoiceOption(highPass.label, null, null, null, null, new AnimationEndAction(vm, 11, highPass), 30));
        }
        // Passes a further CameraSettingsAction after the description strings, as other items with
        // a status line do.
        SettingItem audiolow = new SettingItem("audio_high_pass", "Low Cut", CaptureMode.VIDEO, 50, new ChoiceControl(highPassOptions, new CameraSettingsAction(vm, 2)), "Audio", null, SettingLevel.ADVANCED, null, SettingTag.BETA, CollectionsKt.listOf("Removes low rumble: wind, traffic, and your own hand on the phone.", "• 40Hz - light. Leaves music alone.", "• 80Hz - stronger. Better for speech outdoors, but thins out bass.", "Does more on Native than Default, because Default already removes a lot of the deepest sound by itself.", "Leave it off for live music, where the low end is the point."), new CameraSettingsAction(vm, 3), null, null, null, null, 61760);
        // The audio level slider uses the DB_OFFSET formatter. Its description says the range
        // reaches further below 0 dB than above it.
        SettingItem audiogain = new SettingItem("audio_gain", "Audio Input Level", CaptureMode.VIDEO, 50, new SliderControl(18, new CameraSettingsAction(vm, 4), new RecorderSettingSetter(vm, 7), ValueFormatter.DB_OFFSET), "Audio", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Makes the recording louder or quieter.", "This changes the sound after the microphone has captured it, so turning it up lifts background hiss along with everything else. It cannot bring back detail the microphone never heard.", "0 dB is exactly what the microphone gives. It goes further down than up because quietening is free, while lifting always costs some noise."), null, null, null, null, null, 64320);
        // Alternative Stability sits under the "Advanced" string, as both Stock Processing items
        // and the photo pipeline item do, though its CaptureMode is VIDEO.
        SettingItem legacy_mode = new SettingItem("alternative_stability", "Alternative Stability", CaptureMode.VIDEO, 70, new ToggleControl(new CameraSettingsAction(vm, 5), new RecorderSettingSetter(vm, 8)), "Advanced", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Uses a different electronic stabilisation mode, tuned for a smoother viewfinder.", "It crops in a little more, which is why it is not the default. Worth trying if handheld footage still looks shaky."), null, null, null, null, null, 64320);
        // The video and photo Stock Processing items are separate settings with separate ids and
        // setters. processingNote reads only viewModel.stockProcessing, and which item writes that
        // flag is decided inside their actions, not here.
        SettingItem videoStockItem = new SettingItem("video_stock_processing", "Stock Processing", CaptureMode.VIDEO, 92, new ToggleControl(new CameraSettingsAction(vm, 6), new RecorderSettingSetter(vm, 9)), "Advanced", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Hands the image straight to the device's own camera pipeline, bypassing the custom engine.", "Try this if no preview is displaying.", "With the Camera2 Video Engine on, this keeps Video on the standard engine while it is on."), new CameraSettingsAction(vm, 7), null, null, null, null, 62272);
        // The photo aspect ratio has its own actions and id, separate from the video aspect item
        // that videoSizeNote tests through aspectRatio.
        SettingItem photoDimensions = new SettingItem("photo_aspect", "Aspect Ratio", CaptureMode.PHOTO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("4:3", null, null, null, null, new CameraSettingsAction(vm, 8), 30), new ChoiceOption("16:9", null, null, null, null, new CameraSettingsAction(vm, 9), 30)), new CameraSettingsAction(vm, 10)), "Photo", null, null, null, null, null, null, null, null, null, null, 65472);
        // The four timer choices each map to their own CameraSettingsAction, indices 11 to 14,
        // with index 15 on the control.
        SettingItem selftimer = new SettingItem("photo_timer", "Self-Timer", CaptureMode.PHOTO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Off", null, null, null, null, new CameraSettingsAction(vm, 11), 30), new ChoiceOption("3s", null, null, null, null, new CameraSettingsAction(vm, 12), 30), new ChoiceOption("5s", null, null, null, null, new CameraSettingsAction(vm, 13), 30), new ChoiceOption("10s", null, null, null, null, new CameraSettingsAction(vm, 14), 30)), new CameraSettingsAction(vm, 15)), "Photo", null, null, null, null, CollectionsKt.listOf("Delays the photo after you press the shutter, with a countdown on screen.", "Tap the shutter again during the countdown to cancel."), null, null, null, null, null, 64448);
        // The photo resolution item passes a status CameraSettingsAction (index 19) after its
        // description strings, unlike the format item below.
        SettingItem proofDomes = new SettingItem("photo_resolution", "Resolution", CaptureMode.PHOTO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Optimised", null, null, null, null, new CameraSettingsAction(vm, 16), 30), new ChoiceOption("Max", null, null, null, null, new CameraSettingsAction(vm, 17), 30)), new CameraSettingsAction(vm, 18)), "Photo", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("• Optimised uses the sensor's best-quality size.", "• Max Hardware asks for the largest size the camera offers.", "Most phones hand third-party apps a binned image. The sensor groups neighbouring pixels into one, so a 48 or 50 MP sensor reports 12 MP.", "Higher than 12 MP is possible, but many manufacturers still do not offer it outside their own camera app."), new CameraSettingsAction(vm, 19), null, null, null, null, 62272);
        // Format choices use consecutive indices 20 to 22, with 23 on the control.
        SettingItem formatItem = new SettingItem("photo_format", "8-bit Output Format", CaptureMode.PHOTO, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("JPG", null, null, null, null, new CameraSettingsAction(vm, 20), 30), new ChoiceOption("PNG", null, null, null, null, new CameraSettingsAction(vm, 21), 30), new ChoiceOption("WEBP", null, null, null, null, new CameraSettingsAction(vm, 22), 30)), new CameraSettingsAction(vm, 23)), "Photo", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("JPG saves instantly and PNG in about a second. WebP is compressed on the phone, which takes a few seconds per photo on slower phones.", "They save in the background, so you can take two in a row before the shutter waits for the first to finish."), null, null, null, null, null, 64320);
        // The photo flash switches to PreferenceActionLambda for its actions; the indices continue
        // from 6 in that class, separate from the numbering in CameraSettingsAction.
        SettingItem inputFlash = new SettingItem("photo_flash", "Flash Light", CaptureMode.PHOTO, 40, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Off", null, null, null, null, new PreferenceActionLambda(vm, 6), 30), new ChoiceOption("On", null, null, null, null, new PreferenceActionLambda(vm, 7), 30)), new PreferenceActionLambda(vm, 8)), "Photo", null, null, null, null, null, null, null, null, null, null, 65472);
        // The photo mirror toggle pairs a PreferenceActionLambda getter with a CameraSettingLambda
        // setter, the mix most photo toggles below also use.
        SettingItem inputSide = new SettingItem("mirror_selfie", "Mirror Selfie Photos", CaptureMode.PHOTO, 80, new ToggleControl(new PreferenceActionLambda(vm, 9), new CameraSettingLambda(vm, 5)), "Photo", null, null, null, null, CollectionsKt.listOf("Saves front-camera photos the way they look on screen, rather than flipped.", "Applies to stills only."), null, null, null, null, null, 64448);
        // RAW: the view model's saveRaw flag (setSaveRaw); the next bind takes the camera's RAW output and each shot is saved as DNG.
        SettingItem saveRawItem = new SettingItem("save_raw", "Save RAW (DNG)", CaptureMode.PHOTO, 80, new ToggleControl((kotlin.jvm.functions.Function0) () -> vm.saveRaw.getValue(), (kotlin.jvm.functions.Function1) on -> { vm.setSaveRaw((Boolean) on); return kotlin.Unit.INSTANCE; }), "Photo", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Saves each photo as the sensor's RAW data in a DNG file, for editing later.", "Not with 8-bit Exposure Boost."), null, null, null, null, null, 64320);
        // QR scanning is a plain toggle with no status callback, and it is grouped under the
        // "Photo" string like the other photo items.
        SettingItem proofTab = new SettingItem("qr_scan", "QR Code Scanning", CaptureMode.PHOTO, 80, new ToggleControl(new PreferenceActionLambda(vm, 10), new CameraSettingLambda(vm, 6)), "Photo", null, null, null, null, CollectionsKt.listOf("Point the camera at a QR code in Photo mode and a yellow pill shows what it says.", "Tap the pill to open a link, or to copy anything else.", "Reads the preview you already see, so it never changes resolution or quality. Needs Google Play services."), null, null, null, null, null, 64448);
        // Auto Macro passes a status built from cam, index 0, so its status can reflect the
        // controller.
        SettingItem proofDev2 = new SettingItem("auto_macro", "Auto Macro Lens Switching", CaptureMode.PHOTO, 80, new ToggleControl(new PreferenceActionLambda(vm, 11), new CameraSettingLambda(vm, 7)), "Photo", null, null, null, null, CollectionsKt.listOf("Switches to the ultrawide when you get closer than the main lens can focus, and back when you move away. Off keeps the main lens.", "Off can't fully stop the phone switching on its own in 10-bit photos, though it rarely does.", "For video, use Lock Lens While Recording in the Video tab."), new SettingStatusFunction(vm, cam, 0), null, null, null, null, 62400);
        // The method choice passes an extra PreferenceActionLambda (index 16) in a later position,
        // as the macro lens item also does (index 21).
        SettingItem sliderDev = new SettingItem("auto_macro_method", "Macro Switching", CaptureMode.PHOTO, 80, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("App", null, null, null, null, new PreferenceActionLambda(vm, 13), 30), new ChoiceOption("Phone", null, null, null, null, new PreferenceActionLambda(vm, 14), 30)), new PreferenceActionLambda(vm, 15)), "Photo", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Who decides when Auto Macro Lens Switching moves to the ultrawide.", "App switches as soon as the main lens is at its closest focus. Phone leaves it to the phone's own camera system, which can be slower to switch or not switch at all."), null, null, new PreferenceActionLambda(vm, 16), null, null, 56128);
        // Three lens choices, with a cam-backed status at index 1 and an extra callback at index
        // 21.
        SettingItem proofEmu = new SettingItem("macro_lens_type", "Macro Lens", CaptureMode.PHOTO, 80, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Auto", null, null, null, null, new PreferenceActionLambda(vm, 17), 30), new ChoiceOption("Ultrawide", null, null, null, null, new PreferenceActionLambda(vm, 18), 30), new ChoiceOption("Macro", null, null, null, null, new PreferenceActionLambda(vm, 19), 30)), new PreferenceActionLambda(vm, 20)), "Photo", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Which lens this phone uses for close-ups. Change it only if the detected one is wrong.", "Macro adds a Macro lens button, for phones with a separate close-up camera."), new SettingStatusFunction(vm, cam, 1), null, new PreferenceActionLambda(vm, 21), null, null, 54080);
        SettingItem photoStockItem = new SettingItem("photo_stock_processing", "Stock Processing", CaptureMode.PHOTO, 92, new ToggleControl(new PreferenceActionLambda(vm, 23), new CameraSettingLambda(vm, 8)), "Advanced", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Hands the image straight to the device's own camera pipeline, bypassing the custom engine.", "Try this if no preview is displaying."), null, null, null, null, null, 64320);
        // This photo_pipeline item is held in a local named videoSizeNote, which is separate from
        // the static method of that name. Auto, Injection and Custom use PreferenceActionLambda
        // indices 24 to 26. Both calls setPhotoProcessingMode(AutoMode.BOTH) inline and returns
        // Unit.INSTANCE to satisfy Function0.
        SettingItem videoSizeNote = new SettingItem("photo_pipeline", "Processing Pipeline", CaptureMode.PHOTO, 95, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Auto", null, null, null, null, new PreferenceActionLambda(vm, 24), 30), new ChoiceOption("Injection", null, null, null, null, new PreferenceActionLambda(vm, 25), 30), new ChoiceOption("Custom", null, null, null, null, new PreferenceActionLambda(vm, 26), 30), new ChoiceOption("Both", null, null, null, null, (kotlin.jvm.functions.Function0) () -> { vm.setPhotoProcessingMode(app.camera.model.AutoMode.BOTH); return kotlin.Unit.INSTANCE; }, 30)), new PreferenceActionLambda(vm, 27)), "Advanced", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Auto picks whichever suits your phone, and is right for almost everyone.", "• Injection uses the device's own image processor, with our settings applied on top.", "• Custom runs the full software pipeline instead.", "• Both takes each photo twice, through Injection and then Custom, to compare them."), new SettingStatusFunction(vm, cam, 2), null, null, null, null, 62272);
        // Off uses a plain PreferenceActionLambda. Auto, Indoor and Outdoor each add NegatedAction
        // around the shared bitrate2 (indices 2, 3 and 4), plus their own cam-backed status
        // actions. The item's status line is another SettingStatusFunction, index 7.
        SettingItem boost_period = new SettingItem("boost_8bit", "8-bit Exposure Boost", CaptureMode.EXPOSURE_FOCUS, 20, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Off", null, null, null, null, new PreferenceActionLambda(vm, 28), 30), new ChoiceOption("Auto", null, new NegatedAction(bitrate2, 2), null, null, new SettingStatusFunction(vm, cam, 3), 26), new ChoiceOption("Indoor", null, new NegatedAction(bitrate2, 3), null, null, new SettingStatusFunction(vm, cam, 4), 26), new ChoiceOption("Outdoor", null, new NegatedAction(bitrate2, 4), null, null, new SettingStatusFunction(vm, cam, 5), 26)), new SettingStatusFunction(vm, cam, 6)), "Exposure", null, null, null, null, CollectionsKt.listOf("Brightens dark scenes. The app takes over exposure itself and lets ISO go higher than the phone normally would, with a little noise reduction to keep grain down.", "• Off - the phone handles exposure as normal.", "• Auto - picks Indoor or Outdoor tuning from what it sees. The line under this setting shows which.", "• Indoor - tuned for rooms and evening light.", "• Outdoor - tuned for bright daylight.", "Works with the Native profile in 8-bit, and not with RAW. Very dark scenes will still show more noise."), new SettingStatusFunction(vm, cam, 7), null, null, null, null, 62400);
        // Movement options come from MODE_ENTRIES cast to ExposureMode2, with AnimationEndAction
        // index 6 capturing each value.
        EnumEntries movementModes = OptionLists.MODE_ENTRIES;
        ArrayList movementOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(movementModes, 10));
        Iterator movementIterator = movementModes.iterator();
        while (movementIterator.hasNext()) {
            ExposureMode2 movement = (ExposureMode2) movementIterator.next();
            movementOptions.add(new ChoiceOption(movement.getLabel(), null, null, null, null, new AnimationEndAction(vm, 6, movement), 30));
        }
        // Carries SettingMode.VIDEO, as the two lock-while-recording items and the video-only
        // experimental items do, and passes an extra CameraActionFunction (index 1) late in its
        // arguments.
        SettingItem exposureMovementItem = new SettingItem("exposure_while_recording", "8-bit Boosted Exposure Movement", CaptureMode.EXPOSURE_FOCUS, 20, new ChoiceControl(movementOptions, new CameraActionFunction(vm, 0)), "Exposure", null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("How quickly exposure is allowed to move once a take has started.", "• Fast - reacts immediately to the light. Best when you need exposure to keep up, and the reason a clip can visibly pump.", "• Smooth - ignores small changes and rolls into real ones instead of stepping, easing off as it arrives so neither end of the move is visible.", "This only applies to 8-bit Exposure Boost. With Boost off, and in 10-bit HLG, the phone's own exposure system is running and already moves smoothly on its own."), null, null, null, new CameraActionFunction(vm, 1), null, 47808);
        // Four fixed flicker choices, with a cam-backed status at index 8 after the description
        // strings.
        SettingItem flicker = new SettingItem("flicker", "Flicker Reduction", CaptureMode.EXPOSURE_FOCUS, 20, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Auto", null, null, null, null, new CameraActionFunction(vm, 2), 30), new ChoiceOption("50Hz", null, null, null, null, new CameraActionFunction(vm, 4), 30), new ChoiceOption("60Hz", null, null, null, null, new CameraActionFunction(vm, 5), 30), new ChoiceOption("Off", null, null, null, null, new CameraActionFunction(vm, 6), 30)), new CameraActionFunction(vm, 7)), "Exposure", null, null, null, null, CollectionsKt.listOf("Matches the shutter to your mains frequency, so artificial light does not band across video.", "Auto reads it from your region.", "• 50 Hz covers the UK, Europe, Africa and most of Asia.", "• 60 Hz covers North America, Japan and parts of South America.", "Set it by hand if you still see rolling bands indoors."), new SettingStatusFunction(vm, cam, 8), null, null, null, null, 62400);
        // The three metering choices use CameraActionFunction indices 8 to 10, with 11 on the
        // control, and pass no description strings.
        SettingItem tapMeteringIn = new SettingItem("tap_metering", "Tap / Hold Metering", CaptureMode.EXPOSURE_FOCUS, 20, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Both", null, null, null, null, new CameraActionFunction(vm, 8), 30), new ChoiceOption("AF only", null, null, null, null, new CameraActionFunction(vm, 9), 30), new ChoiceOption("AE only", null, null, null, null, new CameraActionFunction(vm, 10), 30)), new CameraActionFunction(vm, 11)), "Exposure", null, null, null, null, null, null, null, null, null, null, 65472);
        // Face Exposure is tagged BETA, and its description says it applies in both modes, though
        // it sits in the EXPOSURE_FOCUS tab.
        SettingItem proofSlider = new SettingItem("face_ae", "Face Exposure", CaptureMode.EXPOSURE_FOCUS, 20, new ToggleControl(new CameraActionFunction(vm, 12), new CameraSettingLambda(vm, 9)), "Exposure", null, null, null, SettingTag.BETA, CollectionsKt.listOf("Meters for a detected face rather than the whole frame, so a backlit subject is not left dark.", "Applies to both photo and video."), null, null, null, null, null, 63936);
        // The two lock-while-recording toggles (exposure and white balance) use matching argument
        // patterns, differing only in id, text and action indices.
        SettingItem exposureSlider = new SettingItem("lock_exposure_record", "Lock Exposure While Recording", CaptureMode.EXPOSURE_FOCUS, 20, new ToggleControl(new CameraActionFunction(vm, 14), new CameraSettingLambda(vm, 10)), "Exposure", null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Freezes exposure for the whole take, so brightness cannot drift mid-shot.", "Leave it off if the light genuinely changes during a take.", "This one works in every mode, including 10-bit HLG, because it stops the phone's own exposure system rather than this app's."), null, null, null, null, null, 64192);
        SettingItem wbFocusLockA = new SettingItem("lock_wb_record", "Lock White Balance While Recording", CaptureMode.EXPOSURE_FOCUS, 20, new ToggleControl(new CameraActionFunction(vm, 15), new CameraSettingLambda(vm, 11)), "Exposure", null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Freezes Auto white balance for the whole take, so colours cannot shift when something colourful enters the frame.", "Leave it off if you move between different kinds of light during a take.", "Manual white balance already holds its value. To lock Auto outside recording, long-press TEMP."), null, null, null, null, null, 64192);
        // Face Focus is the only item here grouped under the "Focus" string; the other
        // EXPOSURE_FOCUS items use "Exposure".
        SettingItem zoomPreset = new SettingItem("subject_focus", "Face Focus", CaptureMode.EXPOSURE_FOCUS, 30, new ToggleControl(new CameraActionFunction(vm, 16), new CameraSettingLambda(vm, 12)), "Focus", null, null, null, SettingTag.BETA, CollectionsKt.listOf("Video: keeps focus on the largest face in frame, so a detailed background can't pull it away. With no face in frame the camera focuses as normal.", "Photo: focuses on the largest face, or the middle of the frame when there isn't one.", "A tap to focus always wins."), null, null, null, null, null, 63936);
        // Detail options come from SPEED_ENTRIES cast to DetailLevel, with AnimationEndAction
        // index 7.
        EnumEntries detailLevels = OptionLists.SPEED_ENTRIES;
        ArrayList detailOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(detailLevels, 10));
        Iterator detailIterator = detailLevels.iterator();
        while (detailIterator.hasNext()) {
            DetailLevel detailLevel = (DetailLevel) detailIterator.next();
            detailOptions.add(new ChoiceOption(detailLevel.getLabel(), null, null, null, null, new AnimationEndAction(vm, 7, detailLevel), 30));
        }
        // The UI detail choice is built after its loop because ChoiceControl takes the completed
        // list.
        SettingItem preset2 = new SettingItem("ui_detail", "UI Detail Level", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(detailOptions, new CameraActionFunction(vm, 17)), "Interface", null, null, null, null, CollectionsKt.listOf("How much is shown on top of the viewfinder.", "• Basic - just the controls. The cleanest view for framing a shot.", "• Standard - adds the exposure readouts, zoom indicator, audio meter and the storage remaining.", "• Detailed - adds frame timing, zebra stripes over highlights."), null, null, null, null, null, 64448);
        // Orientation choices skip CameraActionFunction index 19, which the 25 fps option already
        // uses, so each index still maps to one action here.
        SettingItem presetLock = new SettingItem("orientation", "Orientation", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Auto", null, null, null, null, new CameraActionFunction(vm, 18), 30), new ChoiceOption("Portrait", null, null, null, null, new CameraActionFunction(vm, 20), 30), new ChoiceOption("Landscape", null, null, null, null, new CameraActionFunction(vm, 21), 30)), new CameraActionFunction(vm, 22)), "Interface", null, null, null, null, null, null, null, null, null, null, 65472);
        SettingItem presetDphi = new SettingItem("start_state", "Start State", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Last used", null, null, null, null, new CameraActionFunction(vm, 23), 30), new ChoiceOption("Video", null, null, null, null, new CameraActionFunction(vm, 24), 30), new ChoiceOption("Photo", null, null, null, null, new CameraActionFunction(vm, 25), 30)), new CameraActionFunction(vm, 26)), "Interface", null, null, null, null, null, null, null, null, null, null, 65472);
        SettingItem presetHybrid = new SettingItem("shutter_sound", "Shutter Sound", CaptureMode.INTERFACE_APP, 90, new ToggleControl(new CameraActionFunction(vm, 27), new CameraSettingLambda(vm, 13)), "Interface", null, null, null, null, null, null, null, null, null, null, 65472);
        // The grid choices mix CameraActionFunction 28 with SettingActionFunction 0 to 3. Indices
        // restart in each action class, so an index alone does not identify an action without its
        // class.
        SettingItem speed = new SettingItem("grid_overlay", "Grid Overlay", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Off", null, null, null, null, new CameraActionFunction(vm, 28), 30), new ChoiceOption("3×3", null, null, null, null, new SettingActionFunction(vm, 0), 30), new ChoiceOption("4×4", null, null, null, null, new SettingActionFunction(vm, 1), 30), new ChoiceOption("Golden", null, null, null, null, new SettingActionFunction(vm, 2), 30), new ChoiceOption("Cross", null, null, null, null, new SettingActionFunction(vm, 3), 30)), new SettingActionFunction(vm, 4)), "Interface", null, SettingLevel.ADVANCED, null, null, null, null, null, null, null, null, 65344);
        // Zebra options come from SIZE_ENTRIES cast to ZebraLevel, with AnimationEndAction index
        // 8.
        EnumEntries zebraLevels = OptionLists.SIZE_ENTRIES;
        ArrayList zebraOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(zebraLevels, 10));
        Iterator zebraIterator = zebraLevels.iterator();
        while (zebraIterator.hasNext()) {
            ZebraLevel zebraLevel = (ZebraLevel) zebraIterator.next();
            zebraOptions.add(new ChoiceOption(zebraLevel.getLabel(), null, null, null, null, new AnimationEndAction(vm, 8, zebraLevel), 30));
        }
        // Besides its option list, the zebra item passes a status SettingActionFunction (index 6)
        // after its description strings.
        SettingItem button = new SettingItem("zebra_level", "Zebra Stripes", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(zebraOptions, new SettingActionFunction(vm, 5)), "Interface", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Diagonal stripes over parts of the image at or above a chosen brightness, so you can see what is about to blow out before you record it.", "The level is a percentage of full brightness, the same scale a camera shows. These are the levels cameras offer:", "• Skin - 70%. Not a warning. Expose a face up to where it just catches stripes and it is well lit.", "• Highlights - 96%. The usual choice. Stripes mean that part of the picture is nearly gone.", "• Clipping - 100%. Only what is already lost.", "Stripes are drawn from the recorded signal, not from the preview, so a monitoring LUT does not change where they land."), new SettingActionFunction(vm, 6), null, null, null, null, 62272);
        // The opacity slider pairs a SettingActionFunction with a CameraSettingLambda setter and
        // formats with ValueFormatter.PERCENT.
        SettingItem presetExpFocus = new SettingItem("grid_opacity", "Grid Opacity", CaptureMode.INTERFACE_APP, 90, new SliderControl(100, new SettingActionFunction(vm, 7), new CameraSettingLambda(vm, 14), ValueFormatter.PERCENT), "Interface", null, SettingLevel.ADVANCED, null, null, null, null, null, null, new SettingActionFunction(vm, 9), null, 48960);
        SettingItem presetUi = new SettingItem("extra_profiles", "Show Extra Profiles", CaptureMode.INTERFACE_APP, 90, new ToggleControl(new SettingActionFunction(vm, 10), new CameraSettingLambda(vm, 15)), "Interface", null, SettingLevel.ADVANCED, null, null, null, null, null, null, null, null, 65344);
        // Preview quality offers 1080p and 720p. Its description says recording is not affected,
        // and nothing in this item touches the recording quality that selectFrameRate and
        // selectHeight set.
        SettingItem zoomSettings = new SettingItem("preview_quality", "Preview Quality", CaptureMode.INTERFACE_APP, 90, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("1080p", null, null, null, null, new SettingActionFunction(vm, 11), 30), new ChoiceOption("720p", null, null, null, null, new SettingActionFunction(vm, 12), 30)), new SettingActionFunction(vm, 13)), "Interface", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Lowers only the on-screen preview, to save battery and avoid stutter on long takes.", "What gets recorded is unchanged."), null, null, null, null, null, 64320);
        // GPS Tagging and Detailed Filenames use the "App" string and a separate number from the
        // other INTERFACE_APP items.
        SettingItem cameraInfoTab = new SettingItem("gps_tagging", "GPS Tagging", CaptureMode.INTERFACE_APP, 96, new ToggleControl(new SettingActionFunction(vm, 14), new CameraSettingLambda(vm, 16)), "App", null, null, null, null, CollectionsKt.listOf("Writes the location where a photo or video was captured into the file.", "Applies to both. Anyone you send the file to can read it."), null, null, null, null, null, 64448);
        SettingItem aeLockArea = new SettingItem("detailed_filenames", "Detailed Filenames", CaptureMode.INTERFACE_APP, 96, new ToggleControl(new SettingActionFunction(vm, 15), new CameraSettingLambda(vm, 17)), "App", null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Writes what the shot was taken with into its filename: quality, colour profile, bit depth, which camera and lens, and the phone model.", "Off, files are just NC_ and the date.", "Useful when sending files in for support, because the settings used are then obvious from the name alone."), null, null, null, null, null, 64320);
        // Both debug items pass a ConstantProvider value, FALSE_FLAG_D or FALSE_FLAG_E, in a
        // callback position instead of an action object.
        SettingItem nativeFix = new SettingItem("debug_premium_mock", "Unlock Premium (Mock)", CaptureMode.INTERFACE_APP, 99, new ToggleControl(new SettingActionFunction(vm, 17), new CameraSettingLambda(vm, 18)), "Debug", null, null, null, null, null, null, null, ConstantProvider.FALSE_FLAG_D, null, null, 57280);
        // Uses an ActionControl with the "Reset" button text, so this item runs an action instead
        // of holding a value.
        SettingItem debug = new SettingItem("debug_reset_boost_nudge", "Reset Native Too Dark Bubble", CaptureMode.INTERFACE_APP, 99, new ActionControl(new SettingActionFunction(vm, 18), "Reset"), "Debug", null, null, null, null, null, new SettingActionFunction(vm, 19), null, ConstantProvider.FALSE_FLAG_E, null, null, 55232);
        // Diagnostics items pass null where other tabs pass a group string such as "Interface".
        SettingItem menuItem = new SettingItem("override_resolution", "Override Compatibility Checks", CaptureMode.DIAGNOSTICS, 99, new ToggleControl(new SettingActionFunction(vm, 20), new CameraSettingLambda(vm, 19)), null, null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Lets you pick modes the camera says it cannot do: resolutions, frame rates, stabilisation, and 10-bit HLG video or HDR photos.", "Some phones under-report what they support. If a setting is greyed out or keeps switching back but you believe it works, turn this on and try it.", "Nothing is switched down for you while this is on. If the phone genuinely cannot do a mode, the camera or recording fails and a message says so. Turn this off to go back to automatic fallbacks."), null, null, null, null, null, 64352);
        SettingItem diagnostics = new SettingItem("safe_mode", "Safe Mode", CaptureMode.DIAGNOSTICS, 99, new ToggleControl(new SettingActionFunction(vm, 21), new CameraSettingLambda(vm, 20)), null, null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Forces a 720p preview and unlocks the Stock colour profile, which hands the image back to the device's own pipeline.", "Turn it on if the viewfinder is black."), null, null, null, null, null, 64352);
        // The six ActivityActions in this method use indices 0 to 5, each once: reset, restore,
        // export, feedback, classic settings and the write speed test. All route to the actions
        // listener.
        SettingItem reset = new SettingItem("reset_defaults", "Reset Defaults", CaptureMode.DIAGNOSTICS, 99, new ActionControl(new ActivityActions(actions, 0), "Reset"), null, null, null, null, null, CollectionsKt.listOf("Puts every setting back to how it shipped.", "This also forgets what the app has learned about your camera, so any mode it gave up on will be attempted again."), null, null, null, null, null, 64480);
        SettingItem restore = new SettingItem("restore_purchases", "Restore Purchases", CaptureMode.DIAGNOSTICS, 99, new ActionControl(new ActivityActions(actions, 1), "Restore"), null, null, null, null, null, null, null, null, null, null, null, 65504);
        SettingItem exportDebugLog = new SettingItem("export_debug_log", "Export Debug Log", CaptureMode.DIAGNOSTICS, 99, new ActionControl(new ActivityActions(actions, 2), "Export"), null, null, null, null, null, CollectionsKt.listOf("Saves a log of what the camera reported on this phone.", "Send it with a support email and it usually answers the question without needing the device in hand."), null, null, null, null, null, 64480);
        SettingItem feedback = new SettingItem("send_feedback", "Send feedback / Report a problem", CaptureMode.DIAGNOSTICS, 99, new ActionControl(new ActivityActions(actions, 3), "Send"), null, null, null, null, null, CollectionsKt.listOf("Opens your mail app with a short template and the support log already attached.", "Describe what happened and send it. The log lets us see what the camera reported on this phone."), null, null, null, null, null, 64480);
        SettingItem manageItem = new SettingItem("classic_settings", "Classic Settings", CaptureMode.DIAGNOSTICS, 99, new ActionControl(new ActivityActions(actions, 4), "Open"), null, null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("Opens the older settings screen.", "Everything here is also there, so this is only worth using if something on this screen does not display correctly on your phone.", "If you need it, please tell us which phone you have."), null, null, null, null, null, 64352);
        // App Version has a SpacerControl with no callbacks, and shows
        // ConstantProvider.VERSION_NAME in the position other items use for a status object.
        SettingItem appVersionItem = new SettingItem("app_version", "App Version", CaptureMode.DIAGNOSTICS, 99, SpacerControl.INSTANCE, null, null, null, null, null, null, ConstantProvider.VERSION_NAME, null, null, null, null, 63456);
        // Lens binding options use SettingActionFunction 23 to 25; the control's own getter is
        // index 27, and its status is 28.
        SettingItem lensBindingItem = new SettingItem("lens_binding", "Lens Binding Mode", CaptureMode.DIAGNOSTICS, 99, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Auto", null, null, null, null, new SettingActionFunction(vm, 23), 30), new ChoiceOption("Direct", null, null, null, null, new SettingActionFunction(vm, 24), 30), new ChoiceOption("Compat", null, null, null, null, new SettingActionFunction(vm, 25), 30)), new SettingActionFunction(vm, 27)), null, null, SettingLevel.ADVANCED, null, null, CollectionsKt.listOf("• Direct pins a physical lens, which can reach sensors the phone normally hides behind its own zoom.", "• Compatibility hands lens choice back to the system.", "Only change this if a lens is missing, or if the app crashes when switching lenses."), new SettingActionFunction(vm, 28), null, null, null, null, 62304);
        // The master experimental toggle is given the number 1, lower than any other item in the
        // EXPERIMENTAL tab.
        SettingItem experimentalMaster = new SettingItem("experimental_master", "Experimental Features", CaptureMode.EXPERIMENTAL, 1, new ToggleControl(new SettingActionFunction(vm, 29), new CameraSettingLambda(vm, 21)), null, null, null, null, null, CollectionsKt.listOf("Unlocks features that are still being tested and may not work on every phone.", "Turning this off also switches off everything below it."), null, null, null, null, null, 64480);
        // The Camera2 engine item passes two cam-backed status objects and an extra
        // RecorderStateProbes. videoSizeNote reads the matching camera2Engine flag.
        SettingItem modeOptions = new SettingItem("camera2_engine", "Camera2 Video Engine", CaptureMode.EXPERIMENTAL, 10, new ToggleControl(new RecorderStateProbes(vm, 0), new CameraSettingLambda(vm, 22)), null, null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Change lens or flip cameras mid-recording in one file, and 4K where the standard engine stops at 1080p.", "Stock Processing and HDMI Clean Output use the standard engine. 10-bit needs Android 13. On a phone where this engine's usual 10-bit doesn't work, 10-bit video uses 10-bit compatibility mode, where colour profiles don't apply.", "We plan to make this the default once it's well tested. Problems, or a reason to keep the standard engine? Send feedback in Settings."), new SettingStatusFunction(vm, cam, 10), new SettingStatusFunction(vm, cam, 11), new RecorderStateProbes(vm, 1), null, null, 49888);
        // The compatibility mode item has a SpacerControl, so it shows text only. It uses
        // ConstantProvider.STATUS_TEXT and a cam-backed SettingStatusFunction.
        SettingItem photoDep = new SettingItem("tenbit_compat_mode", "10-bit Compatibility Mode", CaptureMode.EXPERIMENTAL, 10, SpacerControl.INSTANCE, null, null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("On for this phone: the Camera2 Video Engine's usual 10-bit had problems here, so 10-bit video goes straight from the camera to the encoder, as the standard engine records it.", "Colour profiles, the engine's white balance smoothing, App stabilisation and Mirror Selfie Videos don't apply to 10-bit video in this mode. 8-bit video is unchanged.", "Lens changes while recording still work; flipping between front and back while recording in 10-bit doesn't. Reset Defaults checks the phone again."), ConstantProvider.STATUS_TEXT, null, new SettingStatusFunction(vm, cam, 12), null, null, 53984);
        // Open Gate passes four RecorderStateProbes (indices 3 to 6) in its callback positions.
        // videoSizeNote reads the matching openGate flag.
        SettingItem legacySettings = new SettingItem("open_gate", "Open Gate Video", CaptureMode.EXPERIMENTAL, 10, new ToggleControl(new RecorderStateProbes(vm, 3), new CameraSettingLambda(vm, 23)), null, null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Records the sensor's whole 4:3 area instead of cropping it to 16:9, at the largest size this camera and the phone's encoder can manage at your frame rate.", "Gives room to reframe or crop for vertical in the edit. Needs the Camera2 Video Engine, and turning the engine off goes back to 16:9.", "Switching camera while recording only works if the other camera can record the same size."), new RecorderStateProbes(vm, 4), null, new RecorderStateProbes(vm, 5), new RecorderStateProbes(vm, 6), null, 37600);
        // App Stabilisation follows the same argument pattern as Open Gate, with probe indices 7,
        // 8, 9 and 11.
        SettingItem keepFreeze = new SettingItem("app_stabilisation", "App Stabilisation", CaptureMode.EXPERIMENTAL, 70, new ToggleControl(new RecorderStateProbes(vm, 7), new CameraSettingLambda(vm, 24)), null, null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Adds an App choice to Stabilisation in Video: NorbeRel's own stabilisation, worked out from the phone's gyroscope, for phones whose own is missing or does little.", "App crops in about 15% and turns the phone's own stabilisation off, optical too where the phone allows it.", "Needs the Camera2 Video Engine. Early test: tell us how it looks on your phone."), new RecorderStateProbes(vm, 8), null, new RecorderStateProbes(vm, 9), new RecorderStateProbes(vm, 11), null, 37600);
        // The 1440p toggle has no status callback, only one later probe at index 13.
        SettingItem qhd = new SettingItem("qhd_1440", "1440p Video", CaptureMode.EXPERIMENTAL, 10, new ToggleControl(new RecorderStateProbes(vm, 12), new CameraSettingLambda(vm, 25)), null, null, null, SettingMode.VIDEO, null, CollectionsKt.listOf("Adds a 1440p option to the video resolutions.", "Unconfirmed on any phone so far. If the pill reads 1440p while recording, it worked, and we would like to hear which phone."), null, null, new RecorderStateProbes(vm, 13), null, null, 56032);
        // The two profile toggles have no description strings and use identical argument patterns
        // apart from their probe indices.
        SettingItem dependent2 = new SettingItem("pixel_experimental_profile", "Pixel Experimental Profile", CaptureMode.EXPERIMENTAL, 60, new ToggleControl(new RecorderStateProbes(vm, 14), new CameraSettingLambda(vm, 26)), null, null, null, null, null, null, null, null, new RecorderStateProbes(vm, 15), null, null, 57312);
        SettingItem deepest = new SettingItem("pure_profiles", "Minimal (Fast) + Pure Sensor", CaptureMode.EXPERIMENTAL, 60, new ToggleControl(new RecorderStateProbes(vm, 16), new CameraSettingLambda(vm, 27)), null, null, null, null, null, null, null, null, new RecorderStateProbes(vm, 17), null, null, 57312);
        // Light Noise Reduction exists twice, as light_nr_video under CaptureMode.VIDEO and
        // light_nr_photo under PHOTO. They share description text but have separate setters,
        // indices 28 and 29.
        SettingItem dramaticEffect = new SettingItem("light_nr_video", "Light Noise Reduction", CaptureMode.VIDEO, 60, new ToggleControl(new RecorderStateProbes(vm, 19), new CameraSettingLambda(vm, 28)), null, null, SettingLevel.ADVANCED, SettingMode.VIDEO, null, CollectionsKt.listOf("Adds the camera's lightest noise reduction to profiles that normally leave it off (Native, and 10-bit HLG Native). Sharpening stays off.", "Worth trying in 10-bit HLG Native, which otherwise shows a lot of grain.", "Off by default. Applies to photos and video alike."), null, null, null, null, null, 64096);
        SettingItem vin = new SettingItem("light_nr_photo", "Light Noise Reduction", CaptureMode.PHOTO, 60, new ToggleControl(new RecorderStateProbes(vm, 20), new CameraSettingLambda(vm, 29)), null, null, SettingLevel.ADVANCED, SettingMode.PHOTO, null, CollectionsKt.listOf("Adds the camera's lightest noise reduction to profiles that normally leave it off (Native, and 10-bit HLG Native). Sharpening stays off.", "Worth trying in 10-bit HLG Native, which otherwise shows a lot of grain.", "Off by default. Applies to photos and video alike."), null, null, null, null, null, 64096);
        // The HDMI toggle pairs a RecorderStateProbes getter with a RecorderSettingSetter, and
        // passes two more probes after its description.
        SettingItem groupDepth6 = new SettingItem("hdmi_output", "HDMI Clean Output", CaptureMode.EXPERIMENTAL, 80, new ToggleControl(new RecorderStateProbes(vm, 21), new RecorderSettingSetter(vm, 0)), null, null, null, null, null, CollectionsKt.listOf("Sends a clean feed, with no overlays, to a USB-C display or recorder at up to 4K.", "Not available on the Camera2 Video Engine: while a display is connected, Video uses the standard engine."), new RecorderStateProbes(vm, 22), null, new RecorderStateProbes(vm, 23), null, null, 54240);
        // The "save_location" string here is also passed by saveLocationSetting and the write
        // speed item, in the position right after the group string.
        SettingItem reportLens = new SettingItem("save_location_enabled", "Save Location", CaptureMode.EXPERIMENTAL, 10, new ToggleControl(new RecorderStateProbes(vm, 24), new RecorderSettingSetter(vm, 1)), null, "save_location", null, null, null, CollectionsKt.listOf("Save photos and videos to an SD card, a USB drive or a folder you pick, instead of the phone. Photos and videos each have their own setting.", "If it is missing, full or too slow, saves go to the phone and a message says why.", "Off saves to the phone as usual."), null, null, new RecorderStateProbes(vm, 26), null, null, 56224);
        // The photo destination uses cam.photoSaveLocation and MediaKind.IMAGE, which
        // saveLocationSetting turns into SettingMode.PHOTO.
        SettingItem photoSaveItem = saveLocationSetting(speedTest, actions, "save_location_photo", "Photos To", MediaKind.IMAGE, cam.photoSaveLocation, CollectionsKt.listOf("• Phone: DCIM/NativeCamera on the phone.", "• Camera roll: DCIM/Camera, next to your phone camera's own photos and videos.", "• Custom: a folder you pick, on the phone, an SD card, an SSD or a card reader. If it isn't there, saves go to the phone and a message says so."));
        // The video destination reuses the videoSaveLocation read earlier. Its description adds a
        // line about the speed test, the only text difference from the photo item.
        SettingItem videoSaveItem = saveLocationSetting(speedTest, actions, "save_location_video", "Videos To", MediaKind.VIDEO, videoSaveLocation, CollectionsKt.listOf("• Phone: DCIM/NativeCamera on the phone.", "• Camera roll: DCIM/Camera, next to your phone camera's own photos and videos.", "• Custom: a folder you pick, on the phone, an SD card, an SSD or a card reader. If it isn't there, saves go to the phone and a message says so.", "Run the speed test before recording at a high bitrate. A card that cannot keep up stops the recording early to save the clip."));
        // Every item built above appears once in this array, and the write speed item is built
        // inline last. Its status and action use only the video SaveLocationController. The
        // description's figure follows from 1.5 × 60 Mbps = 90 Mbps, and 90 divided by 8 bits per
        // byte gives 11.25 MB/s.
        return CollectionsKt.listOf(new SettingItem[]{resolutionItem, frameRateItem, aspect, standardResolutionsItem, codecItem, bitrate8, bitrate1, torch, lockLensItem, selfeViews, audioSourceItem, audiochannels, audioProcessingItem, clipProtectionItem, audiolow, audiogain, legacy_mode, videoStockItem, photoDimensions, selftimer, proofDomes, formatItem, inputFlash, inputSide, saveRawItem, proofTab, proofDev2, sliderDev, proofEmu, photoStockItem, videoSizeNote, boost_period, exposureMovementItem, flicker, tapMeteringIn, proofSlider, exposureSlider, wbFocusLockA, zoomPreset, preset2, presetLock, presetDphi, presetHybrid, speed, button, presetExpFocus, presetUi, zoomSettings, cameraInfoTab, aeLockArea, nativeFix, debug, menuItem, diagnostics, reset, restore, exportDebugLog, feedback, manageItem, appVersionItem, lensBindingItem, experimentalMaster, modeOptions, photoDep, legacySettings, keepFreeze, qhd, dependent2, deepest, dramaticEffect, vin, groupDepth6, reportLens, photoSaveItem, videoSaveItem, new SettingItem("save_location_speed", "Video Write Speed", CaptureMode.EXPERIMENTAL, 10, new ActionControl(new ActivityActions(actions, 5), "Test"), null, "save_location", null, null, null, CollectionsKt.listOf("Writes a short test file where videos are saved and measures how fast it really takes video. Takes about 10 seconds.", "Needs about 1.5 times the video bitrate to be safe: 60 Mbps needs roughly 11 MB/s."), new SpeedTestStatus(videoSaveLocation, cam, 0), new SpeedTestStatus(videoSaveLocation, cam, 1), new AnimationEndAction(speedTest, 9, videoSaveLocation), null, null, 50080)});
    }

    /**
     * Builds one save destination choice bound to a single SaveLocationController. Phone and
     * Camera roll act on storage directly through StorageStateAction indices 0 and 1. Custom goes
     * through the listener vm as AnimationEndAction index 12 with the media kind. Parameter names
     * are as declared: actions is the shared CameraSettingsAction, vm the CameraModeListener.
     */
    public static SettingItem saveLocationSetting(CameraSettingsAction actions, CameraModeListener vm, String id, String title, MediaKind kind, SaveLocationController storage, List description) {
        // SettingMode is VIDEO only for MediaKind.VIDEO, and every other kind, including IMAGE,
        // gets PHOTO. StorageStateAction indices 2, 3 and 4 supply the remaining callbacks from
        // the same storage, and actions goes in the position after them.
        return new SettingItem(id, title, CaptureMode.EXPERIMENTAL, 10, new ChoiceControl(CollectionsKt.listOf(new ChoiceOption("Phone", null, null, null, null, new StorageStateAction(storage, 0), 30), new ChoiceOption("Camera roll", null, null, null, null, new StorageStateAction(storage, 1), 30), new ChoiceOption("Custom", null, null, null, null, new AnimationEndAction(vm, 12, kind), 30)), new StorageStateAction(storage, 2)), null, "save_location", null, kind == MediaKind.VIDEO ? SettingMode.VIDEO : SettingMode.PHOTO, null, description, new StorageStateAction(storage, 3), new StorageStateAction(storage, 4), actions, null, null, 49824);
    }

    /**
     * Maps a Resolution to its pixel height by the prefix of its constant name. HD_720_* gives
     * 720, FHD_1080_* gives 1080 and QHD_1440_* gives 1440. Every other name gives 2160, so renaming
     * one of those three constants silently turns it into a 2160 entry instead of failing. A null
     * argument throws on name().
     */
    public static int resolutionHeight(Resolution chosen) {
        // The mapping depends only on the constant's name, so adding a Resolution field cannot
        // change the height this returns.
        String nameInterator = chosen.name();
        // None of the three prefixes starts another, so the order of the tests does not change the
        // result. A name starting with QHD_1440 fails the first two tests and gives 1440.
        return nameInterator.startsWith("HD_720") ? 720 : nameInterator.startsWith("FHD_1080") ? 1080 : nameInterator.startsWith("QHD_1440") ? 1440 : 2160;
    }

    /**
     * Returns the first Resolution, in OptionLists.GENERIC_ENTRIES order, whose derived height
     * equals height and whose frameRate equals fps, or null when none does. Since resolutionHeight
     * maps unmatched names to 2160, asking for 2160 matches any such entry, and if several share a
     * frame rate the earliest wins. A height such as 900 never matches and yields null.
     */
    public static Resolution findResolution(int height, int fps) {
        Object next;
        // Each element is cast to Resolution below, so these entries must be Resolution constants
        // or the cast throws.
        EnumEntries entries = OptionLists.GENERIC_ENTRIES;
        Iterator iterWrapper = entries.iterator();
        // The loop ends only through the return below. A match reaches it with next holding that
        // entry, and an exhausted iterator sets next to null first.
        while (true) {
            if (iterWrapper.hasNext()) {
                next = iterWrapper.next();
                Resolution it = (Resolution) next;
                // Entries that fail either test go back to the loop head through continue, so only
                // a full match reaches the return.
                if (!(resolutionHeight(it) == height && it.frameRate == fps)) {
                    continue;
                }
            } else {
                // With no entries left, null tells selectFrameRate and selectHeight to leave the
                // recording quality unchanged.
                next = null;
            }
            // Returns the matching entry itself, so callers pass that exact constant on to
            // setRecordingQuality.
            return (Resolution) next;
        }
    }
}
