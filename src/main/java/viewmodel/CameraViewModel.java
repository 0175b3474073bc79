/*
 * Holds each camera, audio and UI setting as a flow and restores it from the "norberel_prefs"
 * store, with a fallback for missing or unknown values. It keeps three copies in step: the flow
 * the UI reads, the preference key, and the matching CameraController field. The constructor
 * reconciles combinations that can't coexist, such as HLG without 10-bit or 50 fps without the
 * Camera2 engine, before it pushes values into the controller and starts its collectors. Setters
 * update the state, write the key and set the controller field, then call applySettings or raise
 * settingsChangedState. Bit depth, colour profile, ISO mode and capture mode recompute one
 * another, and setPremium snapshots downgraded settings so it can restore them later.
 */
package viewmodel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.camera.model.ToggleMode;
import app.camera.model.AutoMode;   // already imported in CameraViewModel; listed for completeness

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import app.billing.BillingManager;
import app.camera.CameraController;
import app.camera.model.AppLog;
import app.camera.model.AspectRatio;
import app.camera.model.AudioChannels;
import app.camera.model.AudioHighPass;
import app.camera.model.AudioProcessingMode;
import app.camera.model.AudioSource2;
import app.camera.model.AutoLockMode;
import app.camera.model.AutoManualMode;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import app.camera.model.CodecPicker;
import app.camera.model.ColourProfileHelper;
import app.camera.model.DetailLevel;
import app.camera.model.EdgeSharpening;
import app.camera.model.ExposureMode;
import app.camera.model.ExposureMode2;
import app.camera.model.FlashMode;
import app.camera.model.FlickerMode;
import app.camera.model.ZebraLevel;
import app.camera.model.FocusMode2;
import app.camera.model.GridType;
import app.camera.model.ImageFormat;
import app.camera.model.MultiCameraMode;
import app.camera.model.OrientationMode;
import app.camera.model.AutoMode;
import app.camera.model.PhotoResolution;
import app.camera.model.Replacement;
import app.camera.model.Resolution;
import app.camera.model.CameraMode;
import app.camera.model.CaptureMode;
import app.camera.model.VideoCodec;
import app.camera.model.ZoomMode;
import app.camera.settings.PrefsCache;
import app.core.Logger;
import prefs.ReplacementParser;
import prefs.StabilisationFallback;
import app.camera.listener.StepComparator;
import app.speedtest.model.RecordingWriteWatchdog;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import app.storage.StorageInfo;

import app.ui.tasks.CameraSettingLambda;
import app.ui.tasks.ControllerStopJob;
import app.ui.tasks.ExynosDeviceCheck;
import app.ui.tasks.MappedFlow;
import app.ui.tasks.ParallelFlowCollector;
import app.ui.tasks.PeriodicPollLoop;
import app.ui.tasks.PreferenceActionLambda;
import app.ui.tasks.StateEmitter;
import app.ui.tasks.SessionStateObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An Application-scoped view model, so its flows and controller survive configuration changes.
 * Many public fields below are second names for one flow. Those typed MutableStateFlow can be
 * written directly by any caller holding this view model.
 */
public final class CameraViewModel extends AndroidViewModel {
    /**
     * Every persisted setting lives here. Writes use apply(), which updates the in-memory map at
     * once and saves to disk later, so a read straight after a write sees the new value.
     */
    public final SharedPreferences prefs;
    public final BillingManager billingManager;
    /**
     * The single camera manager. The view model mirrors most settings into its fields, and
     * onCleared releases it.
     */
    public final CameraController controller;
    /**
     * Checked once at construction. Google devices default to BOOSTED 8-bit ISO and keep BOOSTED
     * without premium.
     */
    public final boolean isGoogleDevice;
    /**
     * Read once from ColourProfileHelper. When set, isExynosResampleProfile can report true, and
     * the profile and depth restore skips reading a key that is absent.
     */
    public final boolean exynosResampleEnabled;
    /**
     * The controller's own recording flow, shared rather than copied, so this field and the
     * recording aliases read one value.
     */
    public final MutableStateFlow<Boolean> isRecording;
    public final MutableStateFlow selectedLens;
    public final StateFlow zoomRatio;
    public final StateFlow zoomRange;
    public final StateFlow cameraReady;
    public final MutableStateFlow stabilisationModeState;
    public final StateFlow stabilisationMode;
    /**
     * Starts equal to the chosen mode. setStabilisationMode replaces it with the mode the
     * controller resolved, which can differ from the one asked for.
     */
    public final MutableStateFlow effectiveStabilisationModeState;
    public final StateFlow effectiveStabilisationMode;
    public final MutableStateFlow gridTypeState;
    public final StateFlow<GridType> gridType;
    public final MutableStateFlow gridOpacityState;
    public final StateFlow gridOpacity;
    /** Whether a grid is drawn (any grid type but NONE); GridFlowCollector lays the screen out again when it turns. */
    public final StateFlow<Boolean> gridFlow;
    public final MutableStateFlow recordingQualityState;
    public final StateFlow recordingQuality;
    public final MutableStateFlow activeQualityState;
    public final StateFlow activeQuality;
    public final MutableStateFlow colourProfileState;
    public final StateFlow colourProfile;
    public final MutableStateFlow hlgFlavorState;
    public final StateFlow hlgFlavor;
    public final MutableStateFlow hdrPhotoState;
    public final StateFlow hdrPhoto;
    public final MutableStateFlow hdrVideoState;
    public final StateFlow hdrVideo;
    public final MutableStateFlow hdrActiveState;
    public final StateFlow hdrActive;
    public final MutableStateFlow bitDepthState;
    public final StateFlow<BitDepth> bitDepth;
    public final MutableStateFlow gpsTaggingState;
    public final StateFlow gpsTagging;
    public final MutableStateFlow mirrorSelfiePhotosState;
    public final StateFlow mirrorSelfiePhotos;
    public final MutableStateFlow qrScanState;
    public final StateFlow qrScan;
    public final MutableStateFlow mirrorSelfieVideosState;
    public final StateFlow mirrorSelfieVideos;
    public final MutableStateFlow exposureWhileRecordingState;
    public final StateFlow exposureWhileRecording;
    public final MutableStateFlow audioHighPassState;
    public final StateFlow audioHighPass;
    public final MutableStateFlow audioProcessingModeState;
    public final StateFlow<AudioProcessingMode> audioProcessingMode;
    public final MutableStateFlow audioClipProtectionState;
    public final StateFlow audioClipProtection;
    public final MutableStateFlow audioGainState;
    public final StateFlow audioGain;
    public final MutableStateFlow lockExposureOnRecordState;
    public final StateFlow lockExposureOnRecord;
    public final MutableStateFlow lockWbOnRecordState;
    public final StateFlow lockWbOnRecord;
    public final MutableStateFlow facePriorityAeState;
    public final StateFlow facePriorityAe;
    public final MutableStateFlow lockLensWhileRecordingState;
    public final StateFlow lockLensWhileRecording;
    public final MutableStateFlow shutterSoundState;
    public final StateFlow shutterSound;
    public final MutableStateFlow outputFormatState;
    public final StateFlow outputFormat;
    public final StateFlow availableLenses;
    public final StateFlow activeLens;
    public final StateFlow lensInfo;
    public final StateFlow liveIso;
    public final StateFlow liveShutter;
    public final StateFlow liveExposure;
    public final StateFlow histogram;
    public final StateFlow audioLevel;
    public final MutableStateFlow saveRawState;
    public final StateFlow saveRaw;
    public final MutableStateFlow lensBindingModeState;
    public final StateFlow<MultiCameraMode> lensBindingMode;
    public final MutableStateFlow premiumState;
    public final StateFlow premium;
    public final MutableStateFlow preview720pState;
    public final StateFlow<Boolean> preview720p;
    /**
     * The count of 720p preview fallbacks, loaded from "preview_720p_fallback_strikes". It is a
     * plain field, not a flow, so nothing observes its changes; setPreview720p resets it and
     * writes 0 back.
     */
    public int previewFallbackStrikes;
    public final MutableStateFlow safeModeState;
    public final StateFlow safeMode;
    public final MutableStateFlow experimentalFeaturesState;
    public final StateFlow<Boolean> experimentalFeatures;
    public final MutableStateFlow experimentalSaveLocationState;
    public final StateFlow experimentalSaveLocation;
    public final MutableStateFlow testMapState;
    public final StateFlow testMap;
    public final MutableStateFlow forceNoiseReductionState;
    public final StateFlow forceNoiseReduction;
    public final MutableStateFlow pureProfilesState;
    public final StateFlow pureProfiles;
    public final MutableStateFlow extraProfilesState;
    public final StateFlow extraProfiles;
    public final MutableStateFlow enhancedStabilisationState;
    public final StateFlow enhancedStabilisation;
    public final MutableStateFlow camera2EngineState;
    public final StateFlow<Boolean> camera2Engine;
    public final MutableStateFlow camera2WelcomePendingState;
    public final StateFlow camera2WelcomePending;
    public final MutableStateFlow standardResolutionsOnlyState;
    public final StateFlow standardResolutionsOnly;
    public final MutableStateFlow openGateState;
    public final StateFlow openGate;
    public final MutableStateFlow appStabilisationState;
    public final StateFlow<Boolean> appStabilisation;
    public final MutableStateFlow qhd1440State;
    public final StateFlow qhd1440;
    public final MutableStateFlow experimentalToggleState;
    public final StateFlow experimentalToggle;
    /**
     * Evaluated on the first isExynosDevice call. The constructor makes that call while it seeds
     * the subject focus and face focus defaults.
     */
    public final Lazy isExynosLazy;
    public final MutableStateFlow subjectFocusState;
    public final StateFlow subjectFocus;
    public final MutableStateFlow videoFaceFocusState;
    public final StateFlow videoFaceFocus;
    public final MutableStateFlow videoCodecState;
    public final StateFlow<VideoCodec> videoCodec;
    public final MutableStateFlow photoProcessingModeState;
    public final StateFlow photoProcessingMode;
    public final MutableStateFlow photoAspectRatioState;
    public final StateFlow photoAspectRatio;
    /**
     * The timer lengths a photo may use: 3, 5 and 10 seconds. Any other stored or requested value
     * becomes 0.
     */
    public final Set allowedTimerSeconds;
    public final MutableStateFlow photoTimerState;
    public final StateFlow photoTimer;
    public final MutableStateFlow videoAspectRatioState;
    public final StateFlow videoAspectRatio;
    public final MutableStateFlow captureModeState;
    public final StateFlow captureMode;
    public final StateFlow activeAspectRatio;
    public final MutableStateFlow flashModeState;
    public final StateFlow flashMode;
    public final MutableStateFlow photoResolutionState;
    public final StateFlow photoResolution;
    public final MutableStateFlow isoModeState;
    public final StateFlow isoMode;
    public final StateFlow isoRange;
    public final StateFlow shutterRange;
    public final MutableStateFlow isoMode8BitState;
    public final StateFlow isoMode8Bit;
    public final MutableStateFlow isoMode10BitState;
    public final StateFlow isoMode10Bit;
    public final MutableStateFlow antiFlickerState;
    public final StateFlow antiFlicker;
    public final MutableStateFlow extendedRangeState;
    public final StateFlow extendedRange;
    /**
     * No replay and no buffer. A value emitted here reaches only the collectors active at that
     * moment, and emit waits until they have taken it.
     */
    public final MutableSharedFlow eventsSource;
    /**
     * The same object as eventsSource, so emitters and collectors share one stream.
     */
    public final MutableSharedFlow events;
    public final MutableStateFlow edgeSharpeningState;
    public final MutableStateFlow orientationState;
    public final StateFlow orientation;
    public final MutableStateFlow tapMeteringModeState;
    public final StateFlow tapMeteringMode;
    public final MutableStateFlow focusModeState;
    public final StateFlow focusMode;
    public final MutableStateFlow exposureCompensationState;
    public final StateFlow exposureCompensation;
    public final MutableStateFlow exposureModeState;
    public final StateFlow exposureMode;
    public final MutableStateFlow manualIsoState;
    public final StateFlow manualIso;
    public final MutableStateFlow shutterSpeedState;
    public final StateFlow shutterSpeed;
    public final MutableStateFlow customBitrate8BitState;
    public final StateFlow customBitrate8Bit;
    public final MutableStateFlow customBitrate10BitState;
    public final StateFlow customBitrate10Bit;
    public final MutableStateFlow effectiveBitrateState;
    public final StateFlow effectiveBitrate;
    public final MutableStateFlow zoomModeState;
    public final StateFlow zoomMode;
    public final MutableStateFlow whiteBalanceKelvinState;
    public final StateFlow whiteBalanceKelvin;
    public final MutableStateFlow manualFocusState;
    public final StateFlow manualFocus;
    public final StateFlow focusPeaking;
    public final MutableStateFlow focusTarget;
    public final StateFlow whiteBalanceRange;
    public final StateFlow exposureCompensationRange;
    public final StateFlow supportedResolutions;
    public final StateFlow supportedFrameRates;
    public final StateFlow supportedCodecs;
    public final StateFlow recordingState;
    public final StateFlow recordingDuration;
    public final StateFlow thermalState;
    public final MutableStateFlow zebraLevelState;
    public final StateFlow<ZebraLevel> zebraLevel;
    public final StateFlow zebraEnabled;
    public final StateFlow zebraThreshold;
    public final MutableStateFlow audioSourceState;
    public final StateFlow<AudioSource2> audioSource;
    public final MutableStateFlow uiDetailLevelState;
    public final StateFlow uiDetailLevel;
    public final MutableStateFlow audioChannelModeState;
    public final StateFlow audioChannelMode;
    public final MutableStateFlow storageInfoState;
    public final StateFlow storageInfo;
    public final MutableStateFlow settingsChangedState;
    public final StateFlow settingsChanged;
    public final StateFlow cameraError;
    public final StateFlow cameraStatus;
    public final StateFlow qrResult;
    public final StateFlow lastCaptureUri;
    public final StateFlow captureProgress;
    public final StateFlow captureInProgress;
    public final StateFlow shutterFlash;
    public final StateFlow processingState;
    public final MutableStateFlow forceOverrideState;
    public final StateFlow forceOverride;
    public final MutableStateFlow autoMacroDisabledState;
    public final StateFlow<Boolean> autoMacroDisabled;
    public final MutableStateFlow autoMacroUsesPhoneState;
    public final StateFlow autoMacroUsesPhone;
    public final MutableStateFlow macroLensOverrideState;
    public final StateFlow macroLensOverride;
    public final MutableStateFlow detailedFilenamesState;
    public final StateFlow detailedFilenames;
    public final MutableStateFlow startModeState;
    public final StateFlow startMode;
    public final Lazy lazyObserver;
    public final Lazy boostNudgeStoreLazy;
    public final CameraController norbeRel;
    public final CameraController manager;
    public final CameraController engine;
    public final boolean isGooglePhone;
    public final StateFlow<Boolean> recording;
    public final StateFlow busyState;
    public final StateFlow isPremium;
    public final StateFlow premiumUnlocked;
    public final MutableStateFlow saveRawEnabled;
    public final MutableStateFlow qrScanEnabled;
    public final MutableStateFlow shutterSoundEnabled;
    public final MutableStateFlow gridLinesOpacity;
    public final MutableStateFlow edgeSharpeningSetting;
    public final MutableStateFlow camera2EngineWelcomePending;
    public final MutableStateFlow recordingExposureMode;
    public final MutableStateFlow effectiveResolution;
    public final MutableStateFlow openGateQuality;
    public final MutableStateFlow videoQuality;
    public final MutableStateFlow standardEngineState;
    public final MutableStateFlow lockLensState;
    public final MutableStateFlow mutableCameraMode;
    public final MutableStateFlow audioSettingsChanged;
    public final MutableStateFlow audioConfigChanged;
    public final MutableStateFlow restartRequested;
    public final StateFlow highPass;
    public final StateFlow levelOffset;
    public final StateFlow<AudioChannels> audioChannels;
    public final StateFlow orientationSetting;
    public final StateFlow detailLevel;
    public final StateFlow boostLevel;
    public final StateFlow photoTimerSeconds;
    public final StateFlow aspectRatio;
    public final StateFlow<Resolution> resolution;
    public final StateFlow effectiveResolutionState;
    public final StateFlow profile;
    public final StateFlow activeBitDepth;
    public final StateFlow hdrEnabled;
    public final StateFlow standardEngine;
    public final StateFlow<Boolean> standardEngineFlow;
    public final StateFlow lockLensFlow;
    public final StateFlow cameraModeState;
    public final MutableStateFlow focusPeakingEnabledState;
    public final StateFlow focusPeakingEnabled;
    public final MutableStateFlow controlsHiddenState;
    public final StateFlow controlsHidden;
    public final StateFlow<Boolean> exposureLock;
    public final boolean forceNativeProfile;
    public final MutableStateFlow hdmiFlow;
    public final StateFlow allResolutionsUnlocked;
    public final StateFlow<Boolean> globalLock;
    public final StateFlow sharedFlag;
    public final StateFlow<Boolean> supports720;
    public final StateFlow<Boolean> supports1440;
    public final StateFlow<Boolean> supports2160;
    public final StateFlow<Boolean> exposureLockBlocked;
    public final StateFlow extendedResolutions;
    public final StateFlow firstPairedFlag;
    public final StateFlow secondPairedFlag;
    public final StateFlow<Boolean> videoLock;
    public final StateFlow negotiatedSize;
    public final StateFlow opticalZoomAvailable;
    public final StateFlow photoHdrEnabled;
    public final StateFlow usesFallback;
    public final StateFlow videoHdrEnabled;
    public final StateFlow stockProcessing;
    public final StateFlow stockProcessingSetting;
    public final StateFlow captureEnabled;
    public final StateFlow showOverlay;
    public final StateFlow captureTarget;
    public final StateFlow codecOptionsEnabled;
    public final StateFlow<Integer> videoBitrate;
    public final StateFlow<Integer> videoBitrate10Bit;
    public final StateFlow audioEnabled;
    public final StateFlow bluetoothMicAvailable;
    public final StateFlow<Boolean> settingsUnlocked;
    public final StateFlow<Boolean> tenBitEnabled;
    public final StateFlow gyroStabilisationAvailable;
    public final StateFlow fps25Available;
    public final StateFlow fps50Available;
    public final StateFlow highFrameRateAvailable;
    public final StateFlow aspectRatioAvailable;
    public final StateFlow<Resolution> frameRate;
    public final StateFlow firstFlag;
    public final StateFlow<Boolean> firstAlternativeFlag;
    public final StateFlow<Boolean> secondAlternativeFlag;
    public final StateFlow secondFlag;
    public final StateFlow thirdFlag;
    public final StateFlow fourthFlag;
    public final MutableStateFlow uiRefresh;
    public final CameraController cameraController;
    public final CameraController camera;
    public final StateFlow cameraProfile;
    public final StateFlow rawEnabled;
    public final StateFlow timerSeconds;
    public final StateFlow<BitDepth> requestedBitDepth;
    public final StateFlow autoShutterSpeedState;
    public final StateFlow<Boolean> boostActive;
    public final StateFlow<Boolean> boostNudgeVisible;
    public final StateFlow<Boolean> featuresUnlocked;
    public final boolean unlockOverride;
    public final StateFlow<Boolean> bypassPipeline;
    /** What the colour menu's refresh collectors (CollectCameraSyncState, CollectPreviewState, CollectStateUpdates) watch. */
    public final Flow<Boolean> cameraSyncState, previewState, stateUpdates;
    public final StateFlow<NativeTipState> nativeTipState;

    public CameraViewModel(Application application) {
        super(application);
        // One boxed zero, used as the start value of effectiveBitrate and manualFocus.
        Integer zero = 0;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = application.getSharedPreferences("norberel_prefs", 0);
        // The billing manager runs in the view model's scope, so its coroutines stop when the view
        // model is cleared.
        billingManager = new BillingManager(application, ViewModelKt.getViewModelScope(this));
        controller = new CameraController(application);
        // Other names callers use for the camera manager; jobs launched below read them.
        norbeRel = controller;
        manager = controller;
        engine = controller;
        // A case-insensitive match, so "google" and "GOOGLE" both count.
        isGoogleDevice = StringsKt.equals(Build.MANUFACTURER, "Google", true);
        exynosResampleEnabled = (Boolean) ColourProfileHelper.exynosResampleEnabled.getValue();
        // These flows belong to the controller; the view model republishes them unchanged.
        isRecording = controller.isRecording;
        selectedLens = controller.selectedLens();
        zoomRatio = controller.zoomRatio();
        zoomRange = controller.zoomRange();
        cameraReady = controller.cameraReady();
        CameraMode restoredStab;
        try {
            // A missing key gives "AUTO". An unknown name makes valueOf throw
            // IllegalArgumentException, which the catch below turns into AUTO.
            String stabModeStr = prefs.getString("stabilisation_mode", "AUTO");
            restoredStab = CameraMode.valueOf(stabModeStr == null ? "AUTO" : stabModeStr);
            // App stabilisation is only allowed while all its experimental switches are on
            if (restoredStab == CameraMode.APP && (!prefs.getBoolean("experimental_app_stabilisation", false)
                    || !prefs.getBoolean("experimental_camera2_engine", false)
                    || !prefs.getBoolean("experimental_features_enabled", false))) {
                // APP stored without all three switches on is replaced by StabilisationFallback's
                // choice. The choice is written back, so the next launch restores it directly.
                restoredStab = StabilisationFallback.restore(prefs);
                prefs.edit().putString("stabilisation_mode", restoredStab.name()).apply();
            }
        } catch (Exception e) {
            // Any exception in the block, including one from the fallback, leaves AUTO.
            restoredStab = CameraMode.AUTO;
        }
        stabilisationModeState = StateFlowKt.MutableStateFlow(restoredStab);
        stabilisationMode = FlowKt.asStateFlow(stabilisationModeState);
        // The effective mode starts equal to the chosen one until setStabilisationMode stores the
        // controller's resolved mode.
        effectiveStabilisationModeState = StateFlowKt.MutableStateFlow(stabilisationModeState.getValue());
        effectiveStabilisationMode = FlowKt.asStateFlow(effectiveStabilisationModeState);
        GridType restoredGrid;
        try {
            // A stored "grid_type" name wins. With no name, the older "grid_lines_enabled" switch
            // maps true to THIRDS and false to NONE.
            String gridTypeStr = prefs.getString("grid_type", null);
            restoredGrid = gridTypeStr != null ? GridType.valueOf(gridTypeStr)
                    : prefs.getBoolean("grid_lines_enabled", false) ? GridType.THIRDS : GridType.NONE;
        } catch (Exception e) {
            // An unknown stored grid name ends here as NONE.
            restoredGrid = GridType.NONE;
        }
        gridTypeState = StateFlowKt.MutableStateFlow(restoredGrid);
        gridType = FlowKt.asStateFlow(gridTypeState);
        // Starts eagerly, with an initial value that uses the same test (type not NONE), so
        // readers get the right answer before the mapping first emits.
        gridFlow = FlowKt.stateIn(new MappedFlow(gridTypeState, 0), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                gridTypeState.getValue() != GridType.NONE);
        // Opacity in percent, 30 when unset. The value is not range-checked here.
        gridOpacityState = StateFlowKt.MutableStateFlow(prefs.getInt("grid_lines_opacity", 30));
        gridOpacity = FlowKt.asStateFlow(gridOpacityState);
        Resolution restoredRes;
        try {
            // A missing key or an unknown name both give UHD_4K_30.
            String resStr = prefs.getString("recording_quality", "UHD_4K_30");
            restoredRes = Resolution.valueOf(resStr != null ? resStr : "UHD_4K_30");
        } catch (Exception e) {
            restoredRes = Resolution.UHD_4K_30;
        }
        recordingQualityState = StateFlowKt.MutableStateFlow(restoredRes);
        recordingQuality = FlowKt.asStateFlow(recordingQualityState);
        // The active quality starts as the stored one. The QHD and 50 fps checks further down move
        // both states together.
        activeQualityState = StateFlowKt.MutableStateFlow(recordingQualityState.getValue());
        activeQuality = FlowKt.asStateFlow(activeQualityState);
        CameraProfile restoredProfile;
        // With the key absent, both branches give NATIVE; the first one only skips the read when
        // Exynos resampling is on.
        if (exynosResampleEnabled && !prefs.contains("colour_profile")) {
            restoredProfile = CameraProfile.NATIVE;
        } else {
            try {
                String profileStr = prefs.getString("colour_profile", "NATIVE");
                restoredProfile = CameraProfile.valueOf(profileStr == null ? "NATIVE" : profileStr);
            } catch (Exception e) {
                restoredProfile = CameraProfile.NATIVE;
            }
        }
        colourProfileState = StateFlowKt.MutableStateFlow(restoredProfile);
        colourProfile = FlowKt.asStateFlow(colourProfileState);
        CameraProfile restoredFlavor;
        try {
            // Only STANDARD and NATIVE are accepted flavours. A stored STANDARD or NATIVE is kept,
            // and any other valid name, such as PURE, leaves NATIVE.
            restoredFlavor = CameraProfile.NATIVE;
            String hlgFlavorStr = prefs.getString("hlg10bit_flavor", "NATIVE");
            CameraProfile storedFlavor = CameraProfile.valueOf(hlgFlavorStr == null ? "NATIVE" : hlgFlavorStr);
            if (storedFlavor == CameraProfile.STANDARD || storedFlavor == restoredFlavor) {
                restoredFlavor = storedFlavor;
            }
        } catch (Exception e) {
            restoredFlavor = CameraProfile.NATIVE;
        }
        hlgFlavorState = StateFlowKt.MutableStateFlow(restoredFlavor);
        hlgFlavor = FlowKt.asStateFlow(hlgFlavorState);
        // Both per-mode HDR flags start off.
        Boolean off = Boolean.FALSE;
        hdrPhotoState = StateFlowKt.MutableStateFlow(off);
        hdrPhoto = FlowKt.asStateFlow(hdrPhotoState);
        hdrVideoState = StateFlowKt.MutableStateFlow(off);
        hdrVideo = FlowKt.asStateFlow(hdrVideoState);
        // hdrActive first copies the photo flag. Once the start mode is known, it takes that
        // mode's flag instead.
        hdrActiveState = StateFlowKt.MutableStateFlow(hdrPhotoState.getValue());
        hdrActive = FlowKt.asStateFlow(hdrActiveState);
        BitDepth restoredDepth;
        // As with the profile, an absent key gives BIT_8 either way.
        if (exynosResampleEnabled && !prefs.contains("bit_depth")) {
            restoredDepth = BitDepth.BIT_8;
        } else {
            try {
                String depthStr = prefs.getString("bit_depth", "BIT_8");
                restoredDepth = BitDepth.valueOf(depthStr != null ? depthStr : "BIT_8");
            } catch (Exception e) {
                restoredDepth = BitDepth.BIT_8;
            }
        }
        bitDepthState = StateFlowKt.MutableStateFlow(restoredDepth);
        bitDepth = FlowKt.asStateFlow(bitDepthState);
        // Logger.booleanFlow gives the mutable flow for a boolean key and its default. The
        // read-only view next to each one is what the UI observes.
        gpsTaggingState = Logger.booleanFlow(prefs, "gps_tagging_enabled", false);
        gpsTagging = FlowKt.asStateFlow(gpsTaggingState);
        mirrorSelfiePhotosState = Logger.booleanFlow(prefs, "mirror_selfie_photos", false);
        mirrorSelfiePhotos = FlowKt.asStateFlow(mirrorSelfiePhotosState);
        // QR scanning is the one switch in this group that defaults on.
        qrScanState = Logger.booleanFlow(prefs, "qr_scan_enabled", true);
        qrScan = FlowKt.asStateFlow(qrScanState);
        mirrorSelfieVideosState = Logger.booleanFlow(prefs, "mirror_selfie_videos", false);
        mirrorSelfieVideos = FlowKt.asStateFlow(mirrorSelfieVideosState);
        String exposureStr = prefs.getString("exposure_while_recording", null);
        // Only the exact stored text "SMOOTHED" selects SMOOTHED. A missing key, "LOCKED" or any
        // other text gives FAST.
        exposureWhileRecordingState = StateFlowKt.MutableStateFlow(!Intrinsics.areEqual(exposureStr, "SMOOTHED") ? ExposureMode2.FAST : ExposureMode2.SMOOTHED);
        exposureWhileRecording = FlowKt.asStateFlow(exposureWhileRecordingState);
        String highPassStr = prefs.getString("audio_high_pass", null);
        AudioHighPass restoredHighPass;
        // Parsed with Kotlin's Result pattern: an unknown name becomes a failure, then null, then
        // OFF, the same result as a missing key.
        if (highPassStr != null) {
            Object parsed;
            try {
                parsed = AudioHighPass.valueOf(highPassStr);
            } catch (Throwable e) {
                parsed = ResultKt.createFailure(e);
            }
            restoredHighPass = (AudioHighPass) (parsed instanceof Result.Failure ? null : parsed);
            if (restoredHighPass == null) {
                restoredHighPass = AudioHighPass.OFF;
            }
        } else {
            restoredHighPass = AudioHighPass.OFF;
        }
        audioHighPassState = StateFlowKt.MutableStateFlow(restoredHighPass);
        audioHighPass = FlowKt.asStateFlow(audioHighPassState);
        String processingModeStr = prefs.getString("audio_processing_mode", null);
        AudioProcessingMode restoredProcessingMode;
        // Same pattern: a missing or unknown name gives STANDARD processing.
        if (processingModeStr != null) {
            Object parsed;
            try {
                parsed = AudioProcessingMode.valueOf(processingModeStr);
            } catch (Throwable e) {
                parsed = ResultKt.createFailure(e);
            }
            restoredProcessingMode = (AudioProcessingMode) (parsed instanceof Result.Failure ? null : parsed);
            if (restoredProcessingMode == null) {
                restoredProcessingMode = AudioProcessingMode.STANDARD;
            }
        } else {
            restoredProcessingMode = AudioProcessingMode.STANDARD;
        }
        audioProcessingModeState = StateFlowKt.MutableStateFlow(restoredProcessingMode);
        audioProcessingMode = FlowKt.asStateFlow(audioProcessingModeState);
        audioClipProtectionState = Logger.booleanFlow(prefs, "audio_clip_protection", false);
        audioClipProtection = FlowKt.asStateFlow(audioClipProtectionState);
        // Gain is clamped to -12..6 dB, so a stored 9.0 becomes 6.0 and a stored -20.0 becomes
        // -12.0.
        audioGainState = StateFlowKt.MutableStateFlow(RangesKt.coerceIn(prefs.getFloat("audio_gain_db", 0.0F), -12.0F, 6.0F));
        audioGain = FlowKt.asStateFlow(audioGainState);
        // Exposure lock is on if its own switch is set, or if the older "exposure_while_recording"
        // value is "LOCKED".
        lockExposureOnRecordState = StateFlowKt.MutableStateFlow(prefs.getBoolean("lock_exposure_on_record", false)
                || Intrinsics.areEqual(prefs.getString("exposure_while_recording", null), "LOCKED"));
        lockExposureOnRecord = FlowKt.asStateFlow(lockExposureOnRecordState);
        lockWbOnRecordState = Logger.booleanFlow(prefs, "lock_wb_on_record", false);
        lockWbOnRecord = FlowKt.asStateFlow(lockWbOnRecordState);
        facePriorityAeState = Logger.booleanFlow(prefs, "face_priority_ae", false);
        facePriorityAe = FlowKt.asStateFlow(facePriorityAeState);
        lockLensWhileRecordingState = Logger.booleanFlow(prefs, "lock_lens_while_recording", false);
        lockLensWhileRecording = FlowKt.asStateFlow(lockLensWhileRecordingState);
        // Shutter sound defaults on.
        shutterSoundState = Logger.booleanFlow(prefs, "shutter_sound_enabled", true);
        shutterSound = FlowKt.asStateFlow(shutterSoundState);
        ImageFormat restoredFormat;
        try {
            // A missing or unknown output format falls back to JPG.
            String formatStr = prefs.getString("output_format", "JPG");
            restoredFormat = ImageFormat.valueOf(formatStr != null ? formatStr : "JPG");
        } catch (Exception e) {
            restoredFormat = ImageFormat.JPG;
        }
        outputFormatState = StateFlowKt.MutableStateFlow(restoredFormat);
        outputFormat = FlowKt.asStateFlow(outputFormatState);
        availableLenses = controller.availableLenses();
        activeLens = controller.activeLens();
        lensInfo = controller.lensInfo;
        liveIso = controller.liveIso();
        liveShutter = controller.liveShutter();
        liveExposure = controller.liveExposure();
        histogram = controller.histogram();
        audioLevel = controller.audioLevel();
        saveRawState = Logger.booleanFlow(prefs, "pref_save_raw", false);
        saveRaw = FlowKt.asStateFlow(saveRawState);
        // A linear search for the constant whose prefValue equals the stored int, reading the
        // store once per candidate. With no match, restoredBinding ends as null and AUTO is used;
        // a stored 7 that no constant carries is one example.
        MultiCameraMode[] bindingModes = MultiCameraMode.values();
        int bindingCount = bindingModes.length;
        int bindingIndex = 0;
        MultiCameraMode restoredBinding;
        while (true) {
            if (bindingIndex >= bindingCount) {
                restoredBinding = null;
                break;
            }
            restoredBinding = bindingModes[bindingIndex];
            if (restoredBinding.prefValue == prefs.getInt("pref_lens_binding_mode", 0)) {
                break;
            }
            bindingIndex++;
        }
        lensBindingModeState = StateFlowKt.MutableStateFlow(restoredBinding == null ? MultiCameraMode.AUTO : restoredBinding);
        lensBindingMode = FlowKt.asStateFlow(lensBindingModeState);
        // The stored premium flag seeds this state. setPremium later changes the state and the key
        // together.
        premiumState = Logger.booleanFlow(prefs, "is_premium", false);
        premium = FlowKt.asStateFlow(premiumState);
        preview720pState = Logger.booleanFlow(prefs, "preview_quality_720p", false);
        preview720p = FlowKt.asStateFlow(preview720pState);
        previewFallbackStrikes = prefs.getInt("preview_720p_fallback_strikes", 0);
        safeModeState = Logger.booleanFlow(prefs, "safe_mode_enabled", false);
        safeMode = FlowKt.asStateFlow(safeModeState);
        // The Experimental parent switch. When it goes off, setExperimentalFeatures turns its
        // children off.
        experimentalFeaturesState = Logger.booleanFlow(prefs, "experimental_features_enabled", false);
        experimentalFeatures = FlowKt.asStateFlow(experimentalFeaturesState);
        experimentalSaveLocationState = Logger.booleanFlow(prefs, "experimental_save_location", false);
        experimentalSaveLocation = FlowKt.asStateFlow(experimentalSaveLocationState);
        testMapState = Logger.booleanFlow(prefs, "experimental_test_map_enabled", false);
        testMap = FlowKt.asStateFlow(testMapState);
        forceNoiseReductionState = Logger.booleanFlow(prefs, "experimental_force_noise_reduction", false);
        forceNoiseReduction = FlowKt.asStateFlow(forceNoiseReductionState);
        pureProfilesState = Logger.booleanFlow(prefs, "experimental_pure_enabled", false);
        pureProfiles = FlowKt.asStateFlow(pureProfilesState);
        extraProfilesState = Logger.booleanFlow(prefs, "show_extra_profiles_enabled", false);
        extraProfiles = FlowKt.asStateFlow(extraProfilesState);
        enhancedStabilisationState = Logger.booleanFlow(prefs, "enhanced_stabilisation_enabled", false);
        enhancedStabilisation = FlowKt.asStateFlow(enhancedStabilisationState);
        camera2EngineState = Logger.booleanFlow(prefs, "experimental_camera2_engine", false);
        camera2Engine = FlowKt.asStateFlow(camera2EngineState);
        camera2WelcomePendingState = Logger.booleanFlow(prefs, "camera2_engine_welcome_pending", false);
        camera2WelcomePending = FlowKt.asStateFlow(camera2WelcomePendingState);
        standardResolutionsOnlyState = Logger.booleanFlow(prefs, "engine_standard_resolutions_only", false);
        standardResolutionsOnly = FlowKt.asStateFlow(standardResolutionsOnlyState);
        openGateState = Logger.booleanFlow(prefs, "experimental_open_gate", false);
        openGate = FlowKt.asStateFlow(openGateState);
        appStabilisationState = Logger.booleanFlow(prefs, "experimental_app_stabilisation", false);
        appStabilisation = FlowKt.asStateFlow(appStabilisationState);
        qhd1440State = Logger.booleanFlow(prefs, "experimental_qhd_1440_enabled", false);
        qhd1440 = FlowKt.asStateFlow(qhd1440State);
        // A session-only Experimental child switch. It starts off at each launch and is never read
        // from the store.
        experimentalToggleState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        experimentalToggle = FlowKt.asStateFlow(experimentalToggleState);
        isExynosLazy = LazyKt.lazy(ExynosDeviceCheck.CHECK_EXYNOS);
        // Subject focus defaults on except on Exynos devices. This call evaluates the lazy Exynos
        // check.
        subjectFocusState = StateFlowKt.MutableStateFlow(prefs.getBoolean("experimental_subject_focus_enabled", !isExynosDevice()));
        subjectFocus = FlowKt.asStateFlow(subjectFocusState);
        videoFaceFocusState = Logger.booleanFlow(prefs, "video_face_focus", !isExynosDevice());
        videoFaceFocus = FlowKt.asStateFlow(videoFaceFocusState);
        VideoCodec restoredCodec;
        try {
            // A missing or unknown codec falls back to H265.
            String codecStr = prefs.getString("video_codec", "H265");
            restoredCodec = VideoCodec.valueOf(codecStr != null ? codecStr : "H265");
        } catch (Exception e) {
            restoredCodec = VideoCodec.H265;
        }
        videoCodecState = StateFlowKt.MutableStateFlow(restoredCodec);
        videoCodec = FlowKt.asStateFlow(videoCodecState);
        AutoMode restoredProcessing;
        try {
            String processingStr = prefs.getString("photo_processing_mode", "AUTO");
            restoredProcessing = AutoMode.valueOf(processingStr == null ? "AUTO" : processingStr);
        } catch (Exception e) {
            restoredProcessing = AutoMode.AUTO;
        }
        photoProcessingModeState = StateFlowKt.MutableStateFlow(restoredProcessing);
        photoProcessingMode = FlowKt.asStateFlow(photoProcessingModeState);
        AspectRatio restoredPhotoRatio;
        try {
            String ratioStr = prefs.getString("photo_aspect_ratio", "RATIO_4_3");
            restoredPhotoRatio = AspectRatio.valueOf(ratioStr == null ? "RATIO_4_3" : ratioStr);
        } catch (Exception e) {
            restoredPhotoRatio = AspectRatio.RATIO_4_3;
        }
        photoAspectRatioState = StateFlowKt.MutableStateFlow(restoredPhotoRatio);
        photoAspectRatio = FlowKt.asStateFlow(photoAspectRatioState);
        // For example, a stored 5 is kept. A stored 7 is not in the set, so timer becomes null and
        // the state starts at 0.
        allowedTimerSeconds = SetsKt.setOf(new Integer[]{3, 5, 10});
        int storedTimer = prefs.getInt("photo_timer_seconds", 0);
        Integer timer = storedTimer;
        if (!allowedTimerSeconds.contains(storedTimer)) {
            timer = null;
        }
        photoTimerState = StateFlowKt.MutableStateFlow(timer != null ? timer.intValue() : 0);
        photoTimer = FlowKt.asStateFlow(photoTimerState);
        AspectRatio restoredVideoRatio;
        try {
            String ratioStr = prefs.getString("video_aspect_ratio", "RATIO_16_9");
            restoredVideoRatio = AspectRatio.valueOf(ratioStr == null ? "RATIO_16_9" : ratioStr);
        } catch (Exception e) {
            restoredVideoRatio = AspectRatio.RATIO_16_9;
        }
        videoAspectRatioState = StateFlowKt.MutableStateFlow(restoredVideoRatio);
        videoAspectRatio = FlowKt.asStateFlow(videoAspectRatioState);
        // Starts at VIDEO; the start-mode logic further down sets the real initial mode.
        captureModeState = StateFlowKt.MutableStateFlow(CaptureMode2.VIDEO);
        captureMode = FlowKt.asStateFlow(captureModeState);
        // The aspect ratio of whichever mode is current, made by combining the mode with both
        // ratios through ratioSelector. It reads RATIO_16_9 until the combination produces its
        // first value.
        SessionWrapper ratioSelector = new SessionWrapper();
        Flow[] ratioSources = {captureModeState, photoAspectRatioState, videoAspectRatioState};
        activeAspectRatio = FlowKt.stateIn(FlowKt.combine(ratioSources[0], ratioSources[1], ratioSources[2], ratioSelector), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                AspectRatio.RATIO_16_9);
        FlashMode restoredFlash;
        try {
            String flashStr = prefs.getString("flash_mode", "OFF");
            restoredFlash = FlashMode.valueOf(flashStr == null ? "OFF" : flashStr);
        } catch (Exception e) {
            restoredFlash = FlashMode.OFF;
        }
        flashModeState = StateFlowKt.MutableStateFlow(restoredFlash);
        flashMode = FlowKt.asStateFlow(flashModeState);
        PhotoResolution restoredPhotoRes;
        try {
            // OPTIMISED is the default photo resolution.
            String photoResStr = prefs.getString("photo_resolution", "OPTIMISED");
            restoredPhotoRes = PhotoResolution.valueOf(photoResStr == null ? "OPTIMISED" : photoResStr);
        } catch (Exception e) {
            restoredPhotoRes = PhotoResolution.OPTIMISED;
        }
        photoResolutionState = StateFlowKt.MutableStateFlow(restoredPhotoRes);
        photoResolution = FlowKt.asStateFlow(photoResolutionState);
        BoostLevel restoredIso;
        try {
            // The live ISO mode reads the key of the stored depth, and its default is BOOSTED only
            // at 8-bit on a Google device. For example, a Google phone with no key starts BOOSTED
            // at 8-bit and STANDARD at 10-bit.
            boolean tenBit = bitDepthState.getValue() == BitDepth.BIT_10;
            String isoKey = tenBit ? "iso_mode_10bit" : "iso_mode_8bit_v2";
            String isoDefault = !tenBit && isGoogleDevice ? "BOOSTED" : "STANDARD";
            String isoStr = prefs.getString(isoKey, isoDefault);
            restoredIso = BoostLevel.valueOf(isoStr != null ? isoStr : isoDefault);
        } catch (Exception e) {
            restoredIso = BoostLevel.STANDARD;
        }
        isoModeState = StateFlowKt.MutableStateFlow(restoredIso);
        isoMode = FlowKt.asStateFlow(isoModeState);
        // The ISO and shutter ranges are the controller's own flows.
        isoRange = controller.isoRange();
        shutterRange = controller.shutterRange();
        BoostLevel restoredIso8;
        try {
            // The 8-bit ISO mode on its own, with BOOSTED as the default on Google devices. The
            // 10-bit mode below defaults to STANDARD on every device.
            String isoDefault = isGoogleDevice ? "BOOSTED" : "STANDARD";
            String isoStr8 = prefs.getString("iso_mode_8bit_v2", isoDefault);
            restoredIso8 = BoostLevel.valueOf(isoStr8 != null ? isoStr8 : isoDefault);
        } catch (Exception e) {
            restoredIso8 = BoostLevel.STANDARD;
        }
        isoMode8BitState = StateFlowKt.MutableStateFlow(restoredIso8);
        isoMode8Bit = FlowKt.asStateFlow(isoMode8BitState);
        BoostLevel restoredIso10;
        try {
            String isoStr10 = prefs.getString("iso_mode_10bit", "STANDARD");
            restoredIso10 = BoostLevel.valueOf(isoStr10 == null ? "STANDARD" : isoStr10);
        } catch (Exception e) {
            restoredIso10 = BoostLevel.STANDARD;
        }
        isoMode10BitState = StateFlowKt.MutableStateFlow(restoredIso10);
        isoMode10Bit = FlowKt.asStateFlow(isoMode10BitState);
        FlickerMode restoredFlicker;
        try {
            String flickerStr = prefs.getString("anti_flicker_setting", "AUTO");
            restoredFlicker = FlickerMode.valueOf(flickerStr == null ? "AUTO" : flickerStr);
        } catch (Exception e) {
            restoredFlicker = FlickerMode.AUTO;
        }
        antiFlickerState = StateFlowKt.MutableStateFlow(restoredFlicker);
        antiFlicker = FlowKt.asStateFlow(antiFlickerState);
        // Extended range is session-only and starts off.
        extendedRangeState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        extendedRange = FlowKt.asStateFlow(extendedRangeState);
        eventsSource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        events = eventsSource;
        EdgeSharpening restoredEdge;
        try {
            String edgeStr = prefs.getString("edge_sharpening_setting", "OFF");
            restoredEdge = EdgeSharpening.valueOf(edgeStr == null ? "OFF" : edgeStr);
        } catch (Exception e) {
            restoredEdge = EdgeSharpening.OFF;
        }
        // Edge sharpening has no read-only view; edgeSharpeningSetting exposes this mutable flow
        // itself.
        edgeSharpeningState = StateFlowKt.MutableStateFlow(restoredEdge);
        OrientationMode restoredOrientation;
        try {
            String orientationStr = prefs.getString("orientation_setting", "AUTO");
            restoredOrientation = OrientationMode.valueOf(orientationStr == null ? "AUTO" : orientationStr);
        } catch (Exception e) {
            restoredOrientation = OrientationMode.AUTO;
        }
        orientationState = StateFlowKt.MutableStateFlow(restoredOrientation);
        orientation = FlowKt.asStateFlow(orientationState);
        AutoLockMode restoredMetering;
        try {
            // Tap metering defaults to BOTH.
            String meteringStr = prefs.getString("tap_metering_mode", "BOTH");
            restoredMetering = AutoLockMode.valueOf(meteringStr != null ? meteringStr : "BOTH");
        } catch (Exception e) {
            restoredMetering = AutoLockMode.BOTH;
        }
        tapMeteringModeState = StateFlowKt.MutableStateFlow(restoredMetering);
        tapMeteringMode = FlowKt.asStateFlow(tapMeteringModeState);
        // None of the manual controls below are restored. Each launch starts with auto focus, 0
        // EV, auto exposure, ISO 100, 1/60 s, 5500 K and manual focus 0.
        focusModeState = StateFlowKt.MutableStateFlow(FocusMode2.AUTO);
        focusMode = FlowKt.asStateFlow(focusModeState);
        exposureCompensationState = StateFlowKt.MutableStateFlow(0.0F);
        exposureCompensation = FlowKt.asStateFlow(exposureCompensationState);
        exposureModeState = StateFlowKt.MutableStateFlow(ExposureMode.AUTO);
        exposureMode = FlowKt.asStateFlow(exposureModeState);
        manualIsoState = StateFlowKt.MutableStateFlow(100);
        manualIso = FlowKt.asStateFlow(manualIsoState);
        // Shutter speed in nanoseconds (1/60 s)
        shutterSpeedState = StateFlowKt.MutableStateFlow(16666666L);
        shutterSpeed = FlowKt.asStateFlow(shutterSpeedState);
        // Custom bitrates in Mbps, 40 by default for 8-bit and 60 for 10-bit. The constructor
        // clamps stored values to 100 and 200 further down.
        customBitrate8BitState = StateFlowKt.MutableStateFlow(prefs.getInt("custom_bitrate_8bit", 40));
        customBitrate8Bit = FlowKt.asStateFlow(customBitrate8BitState);
        customBitrate10BitState = StateFlowKt.MutableStateFlow(prefs.getInt("custom_bitrate_10bit", 60));
        customBitrate10Bit = FlowKt.asStateFlow(customBitrate10BitState);
        effectiveBitrateState = StateFlowKt.MutableStateFlow(zero);
        effectiveBitrate = FlowKt.asStateFlow(effectiveBitrateState);
        zoomModeState = StateFlowKt.MutableStateFlow(ZoomMode.AUTO);
        zoomMode = FlowKt.asStateFlow(zoomModeState);
        whiteBalanceKelvinState = StateFlowKt.MutableStateFlow(5500);
        whiteBalanceKelvin = FlowKt.asStateFlow(whiteBalanceKelvinState);
        manualFocusState = StateFlowKt.MutableStateFlow(zero);
        manualFocus = FlowKt.asStateFlow(manualFocusState);
        // Focus peaking, the focus target and the capability lists below are controller flows,
        // republished unchanged.
        focusPeaking = controller.focusPeaking();
        focusTarget = controller.focusTarget();
        whiteBalanceRange = controller.whiteBalanceRange();
        exposureCompensationRange = controller.exposureCompensationRange();
        supportedResolutions = controller.supportedResolutions();
        supportedFrameRates = controller.supportedFrameRates();
        supportedCodecs = controller.supportedCodecs();
        recordingState = controller.recordingState();
        recordingDuration = controller.recordingDuration();
        thermalState = controller.thermalState();
        Logger.booleanFlow(prefs, "show_photo_timing", false);
        StateFlowKt.MutableStateFlow(Boolean.TRUE);
        // A valid stored zebra name wins. Otherwise, including when the stored name is unknown, a
        // DETAILED UI level gives HIGHLIGHTS and any other level gives OFF. The labelled break
        // skips that default once a name parses.
        String zebraStr = prefs.getString("zebra_level", null);
        ZebraLevel restoredZebra;
        zebra: {
            if (zebraStr != null) {
                Object parsed;
                try {
                    parsed = ZebraLevel.valueOf(zebraStr);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                restoredZebra = (ZebraLevel) (parsed instanceof Result.Failure ? null : parsed);
                if (restoredZebra != null) {
                    break zebra;
                }
            }
            if (Intrinsics.areEqual(prefs.getString("ui_detail_level", "STANDARD"), "DETAILED")) {
                restoredZebra = ZebraLevel.HIGHLIGHTS;
            } else {
                restoredZebra = ZebraLevel.OFF;
            }
        }
        zebraLevelState = StateFlowKt.MutableStateFlow(restoredZebra);
        zebraLevel = FlowKt.asStateFlow(zebraLevelState);
        // Both derived zebra flows start eagerly with values computed the same way as their
        // mappings: zebras are enabled while the level is not OFF, and the threshold is the
        // level's own level field.
        zebraEnabled = FlowKt.stateIn(new MappedFlow(zebraLevelState, 1), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                zebraLevelState.getValue() != ZebraLevel.OFF);
        zebraThreshold = FlowKt.stateIn(new MappedFlow(zebraLevelState, 2), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                ((ZebraLevel) zebraLevelState.getValue()).level);
        AudioSource2 restoredSource;
        try {
            // INTERNAL_MIC when the key is unset or unknown.
            String sourceStr = prefs.getString("audio_source", "INTERNAL_MIC");
            restoredSource = AudioSource2.valueOf(sourceStr != null ? sourceStr : "INTERNAL_MIC");
        } catch (Exception e) {
            restoredSource = AudioSource2.INTERNAL_MIC;
        }
        audioSourceState = StateFlowKt.MutableStateFlow(restoredSource);
        audioSource = FlowKt.asStateFlow(audioSourceState);
        DetailLevel restoredDetail;
        try {
            String detailStr = prefs.getString("ui_detail_level", "STANDARD");
            restoredDetail = DetailLevel.valueOf(detailStr == null ? "STANDARD" : detailStr);
        } catch (Exception e) {
            restoredDetail = DetailLevel.STANDARD;
        }
        uiDetailLevelState = StateFlowKt.MutableStateFlow(restoredDetail);
        uiDetailLevel = FlowKt.asStateFlow(uiDetailLevelState);
        AudioChannels restoredChannels;
        try {
            String channelsStr = prefs.getString("audio_channel_mode", "STEREO");
            restoredChannels = AudioChannels.valueOf(channelsStr != null ? channelsStr : "STEREO");
        } catch (Exception e) {
            restoredChannels = AudioChannels.STEREO;
        }
        audioChannelModeState = StateFlowKt.MutableStateFlow(restoredChannels);
        audioChannelMode = FlowKt.asStateFlow(audioChannelModeState);
        // This text shows until updateStorageInfo writes the first estimate.
        storageInfoState = StateFlowKt.MutableStateFlow("...");
        storageInfo = FlowKt.asStateFlow(storageInfoState);
        Boolean disabled = Boolean.FALSE;
        // The rebuild flag, which many setters raise by writing TRUE. Several aliases below share
        // this one flow, so raising any of them raises all of them.
        settingsChangedState = StateFlowKt.MutableStateFlow(disabled);
        settingsChanged = FlowKt.asStateFlow(settingsChangedState);
        cameraError = controller.cameraError();
        cameraStatus = controller.cameraStatus();
        qrResult = controller.qrResult();
        lastCaptureUri = controller.lastCaptureUri();
        captureProgress = controller.captureProgress();
        captureInProgress = controller.captureInProgress();
        shutterFlash = controller.shutterFlash();
        processingState = controller.processingState();
        forceOverrideState = Logger.booleanFlow(prefs, "force_override", false);
        forceOverride = FlowKt.asStateFlow(forceOverrideState);
        // Stored inverted: the key records "enabled" and the state records "disabled". An unset
        // key (false) therefore means auto macro is disabled.
        autoMacroDisabledState = StateFlowKt.MutableStateFlow(!prefs.getBoolean("auto_macro_enabled", false));
        autoMacroDisabled = FlowKt.asStateFlow(autoMacroDisabledState);
        autoMacroUsesPhoneState = Logger.booleanFlow(prefs, "auto_macro_uses_phone", false);
        autoMacroUsesPhone = FlowKt.asStateFlow(autoMacroUsesPhoneState);
        int macroOverride = prefs.getInt("macro_lens_override", 0);
        // Only 0, 1 and 2 are kept; a stored -1 or 3 resets to 0.
        macroLensOverrideState = StateFlowKt.MutableStateFlow(macroOverride < 0 || macroOverride >= 3 ? 0 : macroOverride);
        macroLensOverride = FlowKt.asStateFlow(macroLensOverrideState);
        detailedFilenamesState = Logger.booleanFlow(prefs, "detailed_filenames", false);
        detailedFilenames = FlowKt.asStateFlow(detailedFilenamesState);
        // Starts at LAST_USED until the stored start mode is read further down.
        startModeState = StateFlowKt.MutableStateFlow(CaptureMode.LAST_USED);
        startMode = FlowKt.asStateFlow(startModeState);
        // A stored HLG profile needs 10-bit. Any other stored depth is corrected in both the state
        // and the store, and a warning is logged.
        if (colourProfileState.getValue() == CameraProfile.HLG_10BIT) {
            Object storedDepth = bitDepthState.getValue();
            BitDepth tenBit = BitDepth.BIT_10;
            if (storedDepth != tenBit) {
                AppLog.warn("CameraViewModel",
                        "Startup reconciliation: HLG profile persisted with non-10-bit depth (" + bitDepthState.getValue()
                        + "). Correcting to 10-bit.");
                bitDepthState.setValue(tenBit);
                prefs.edit().putString("bit_depth", "BIT_10").apply();
            }
        }
        // With the QHD switch off, a stored 1440 quality moves to 1080 at the same frame rate. The
        // move goes through the setter, which also writes the store and raises the rebuild flag.
        if (!(Boolean) qhd1440State.getValue()) {
            Resolution quality = (Resolution) activeQualityState.getValue();
            if (quality == Resolution.QHD_1440_24 || quality == Resolution.QHD_1440_25 || quality == Resolution.QHD_1440_30
                    || quality == Resolution.QHD_1440_60) {
                setQhd1440Enabled(false);
            }
        }
        // One switch feeds two places: the controller field and ColourProfileHelper's static flag.
        ColourProfileHelper.avoidZeroNoiseReduction = controller.forceNoiseReduction = (Boolean) forceNoiseReductionState.getValue();
        // A custom save location is enabled only while both its own switch and the Experimental
        // parent are on.
        controller.photoSaveLocation.setEnabled((Boolean) experimentalSaveLocationState.getValue() && (Boolean) experimentalFeaturesState.getValue());
        controller.videoSaveLocation.setEnabled((Boolean) experimentalSaveLocationState.getValue() && (Boolean) experimentalFeaturesState.getValue());
        // ControllerStopJob is launched on the IO dispatcher only when the video location does not
        // report usesLegacyCamera().
        if (!((StorageLocation) controller.videoSaveLocation.locationFlow.getValue()).usesLegacyCamera()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ControllerStopJob(this, null));
        }
        // The app switches macro lenses itself unless the phone is set to do it.
        controller.macroAutoDisabled = (Boolean) autoMacroDisabledState.getValue();
        controller.appMacroSwitching = !(Boolean) autoMacroUsesPhoneState.getValue();
        // The engine choice is set before the 50 fps check below, which depends on the same
        // switch.
        controller.setCamera2Engine((Boolean) camera2EngineState.getValue());
        controller.standardResolutionsOnly = (Boolean) standardResolutionsOnlyState.getValue();
        // 50 fps qualities need the Camera2 engine
        if (!(Boolean) camera2EngineState.getValue() && ((Resolution) activeQualityState.getValue()).fps == 50) {
            // For example, a stored 50 fps quality with the engine off is replaced by
            // fallbackFor50Fps's choice in both quality states and in the store. The write is made
            // directly, so no rebuild flag is raised.
            Resolution quality = (Resolution) activeQualityState.getValue();
            Resolution fallbackQuality = CameraController.fallbackFor50Fps(quality);
            activeQualityState.setValue(fallbackQuality);
            recordingQualityState.setValue(fallbackQuality);
            prefs.edit().putString("recording_quality", fallbackQuality.name()).apply();
        }
        controller.appStabilisation = (Boolean) appStabilisationState.getValue();
        // Open gate requires the Camera2 engine. If it is stored on without the engine, the switch
        // is cleared in both the state and the store.
        if ((Boolean) openGateState.getValue() && !(Boolean) camera2EngineState.getValue()) {
            openGateState.setValue(disabled);
            Logger.putBoolean(prefs, "experimental_open_gate", false);
        }
        // 4:3 video exists only under open gate; otherwise the ratio becomes 16:9.
        // captureModeState still holds VIDEO at this point, so the controller ratio is set here
        // and set again from the real mode further down.
        if (videoAspectRatioState.getValue() == AspectRatio.RATIO_4_3 && !isOpenGateActive()) {
            AspectRatio safeRatio = AspectRatio.RATIO_16_9;
            videoAspectRatioState.setValue(safeRatio);
            prefs.edit().putString("video_aspect_ratio", "RATIO_16_9").apply();
            if (captureModeState.getValue() == CaptureMode2.VIDEO) {
                controller.aspectRatio = safeRatio;
            }
        }
        // Early controller fields. Several are pushed again in the full sync further down.
        controller.macroLensOverride = ((Number) macroLensOverrideState.getValue()).intValue();
        controller.hdrEnabled = (Boolean) hdrActiveState.getValue();
        controller.safeMode = (Boolean) safeModeState.getValue();
        controller.preview720p = (Boolean) preview720pState.getValue();
        controller.videoCodec = (VideoCodec) videoCodecState.getValue();
        // ensureOwnerRecord runs only when premium is stored, while connect runs on every
        // construction.
        if ((Boolean) premiumState.getValue()) {
            billingManager.ensureOwnerRecord();
        }
        billingManager.connect();
        // Both jobs run in the view model scope on its main dispatcher and end when that scope is
        // cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new StateEmitter(this).invoke(cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new SessionStateObserver(this).invoke(cont));
        // A missing or unknown start mode gives LAST_USED.
        String startModeStr = prefs.getString("start_mode", "LAST_USED");
        String startModeName = startModeStr == null ? "LAST_USED" : startModeStr;
        CaptureMode restoredStart;
        try {
            restoredStart = CaptureMode.valueOf(startModeName);
        } catch (Exception e) {
            restoredStart = CaptureMode.LAST_USED;
        }
        startModeState.setValue(restoredStart);
        // Ordinal 0 restores the last capture mode from "capture_mode", 1 forces video, and 2
        // forces photo. Any other ordinal throws, so reordering or adding CaptureMode constants
        // changes this mapping.
        int ordinal = restoredStart.ordinal();
        CaptureMode2 initialMode;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                initialMode = CaptureMode2.PHOTO;
            } else {
                initialMode = CaptureMode2.VIDEO;
            }
        } else {
            // With LAST_USED, the mode is the stored "capture_mode" name, or VIDEO when that is
            // missing or unknown.
            String captureStr = prefs.getString("capture_mode", "VIDEO");
            String captureName = captureStr == null ? "VIDEO" : captureStr;
            try {
                initialMode = CaptureMode2.valueOf(captureName);
            } catch (Exception e) {
                initialMode = CaptureMode2.VIDEO;
            }
        }
        // The real initial mode goes into both the state and the controller before any
        // mode-dependent reconciliation runs.
        captureModeState.setValue(initialMode);
        controller.captureMode = initialMode;
        // Video can't use STOCK or PURE, so either one is replaced by NATIVE in the state, the
        // controller and the store.
        CaptureMode2 video = CaptureMode2.VIDEO;
        if (initialMode == video && (colourProfileState.getValue() == CameraProfile.STOCK
                || colourProfileState.getValue() == CameraProfile.PURE)) {
            CameraProfile nativeProfile = CameraProfile.NATIVE;
            colourProfileState.setValue(nativeProfile);
            controller.applyColourProfile(nativeProfile);
            prefs.edit().putString("colour_profile", "NATIVE").apply();
        }
        // The depth comes from the per-mode key: video defaults to BIT_8 and photo to BIT_10.
        bitDepthState.setValue(storedBitDepth(initialMode));
        // The video pairing rule: 10-bit means HLG, and 8-bit with a leftover HLG takes the stored
        // 8-bit video profile. For example, bit_depth_video BIT_10 with colour_profile NATIVE
        // picks HLG_10BIT, logs a warning and rewrites both keys.
        if (initialMode == video) {
            CameraProfile videoProfile;
            if (bitDepthState.getValue() == BitDepth.BIT_10) {
                videoProfile = CameraProfile.HLG_10BIT;
            } else if (colourProfileState.getValue() == CameraProfile.HLG_10BIT) {
                videoProfile = stored8BitProfile(true);
            } else {
                videoProfile = (CameraProfile) colourProfileState.getValue();
            }
            // The keys are also rewritten when the profile is unchanged but the shared "bit_depth"
            // key does not match the per-mode depth.
            if (videoProfile != colourProfileState.getValue()
                    || !Intrinsics.areEqual(prefs.getString("bit_depth", null), ((BitDepth) bitDepthState.getValue()).name())) {
                Object depthValue = bitDepthState.getValue();
                Object profileValue = colourProfileState.getValue();
                AppLog.warn("CameraViewModel",
                        "Startup reconciliation: Video depth " + depthValue + " with profile " + profileValue + "; using "
                        + videoProfile + ".");
                colourProfileState.setValue(videoProfile);
                controller.applyColourProfile(videoProfile);
                prefs.edit().putString("bit_depth", ((BitDepth) bitDepthState.getValue()).name())
                        .putString("colour_profile", videoProfile.name()).apply();
            }
        }
        // The active HDR flag follows the initial mode's own flag.
        boolean hdrForSession;
        if (initialMode == video) {
            hdrForSession = (Boolean) hdrVideoState.getValue();
        } else {
            hdrForSession = (Boolean) hdrPhotoState.getValue();
        }
        if (((Boolean) hdrActiveState.getValue()).booleanValue() != hdrForSession) {
            hdrActiveState.setValue(hdrForSession);
        }
        controller.hdrEnabled = hdrForSession;
        // The processing mode is read again and pushed to the controller; the earlier read only
        // seeded its flow.
        String processingStr = prefs.getString("photo_processing_mode", "AUTO");
        String processingName = processingStr == null ? "AUTO" : processingStr;
        MutableStateFlow processingState = photoProcessingModeState;
        AutoMode storedProcessing;
        try {
            storedProcessing = AutoMode.valueOf(processingName);
        } catch (Exception e) {
            storedProcessing = AutoMode.AUTO;
        }
        processingState.setValue(storedProcessing);
        controller.photoProcessingMode = (AutoMode) photoProcessingModeState.getValue();
        // The preview-failure callback is registered before healPreviewDowngrade runs.
        controller.setOnStateChanged(new CameraSettingLambda(this, 2));
        controller.setOnIsoChanged(new ControllerCallbackLambda(this, 0));
        controller.setOnStabilisationChanged(new ControllerCallbackLambda(this, 1));
        controller.setOnPreviewFailed(new PreferenceActionLambda(this, 1));
        // May switch the 720p preview off, which also resets the strike count and raises the
        // rebuild flag.
        healPreviewDowngrade();
        controller.setOnDepthUnsupported(new PreferenceActionLambda(this, 2));
        controller.setOnCodecUnsupported(new PreferenceActionLambda(this, 3));
        controller.setOnQualityUnsupported(new CameraSettingLambda(this, 3));
        controller.setOnAspectUnsupported(new CameraSettingLambda(this, 0));
        controller.setOnStorageChanged(new CameraSettingLambda(this, 1));
        controller.setOnPremiumRequired(new PreferenceActionLambda(this, 0));
        // Boosted ISO is a premium feature except on Google devices
        if (!(Boolean) premiumState.getValue()) {
            // google is always false inside this branch, so the default read is STANDARD. A stored
            // BOOSTED is rewritten to STANDARD in the store only.
            boolean google = isGoogleDevice;
            if (!google) {
                BoostLevel stored8Bit;
                try {
                    String isoDefault;
                    if (google) {
                        isoDefault = "BOOSTED";
                    } else {
                        isoDefault = "STANDARD";
                    }
                    String isoStr = prefs.getString("iso_mode_8bit_v2", isoDefault);
                    stored8Bit = BoostLevel.valueOf(isoStr != null ? isoStr : isoDefault);
                } catch (Exception e) {
                    stored8Bit = isGoogleDevice ? BoostLevel.BOOSTED : BoostLevel.STANDARD;
                }
                if (stored8Bit == BoostLevel.BOOSTED) {
                    prefs.edit().putString("iso_mode_8bit_v2", "STANDARD").apply();
                }
            }
        }
        // The same cleanup for the 10-bit key on non-premium, non-Google devices.
        if (!(Boolean) premiumState.getValue() && !isGoogleDevice) {
            BoostLevel stored10Bit;
            try {
                String isoStr = prefs.getString("iso_mode_10bit", "STANDARD");
                stored10Bit = BoostLevel.valueOf(isoStr == null ? "STANDARD" : isoStr);
            } catch (Exception e) {
                stored10Bit = BoostLevel.STANDARD;
            }
            if (stored10Bit == BoostLevel.BOOSTED) {
                prefs.edit().putString("iso_mode_10bit", "STANDARD").apply();
            }
        }
        // The live ISO mode is reloaded for the reconciled depth, from the keys just cleaned.
        loadIsoModeFor((BitDepth) bitDepthState.getValue());
        // Stored bitrates above the setters' caps are clamped, 8-bit to 100 Mbps and 10-bit to 200
        // Mbps, in both the state and the store.
        if (((Number) customBitrate8BitState.getValue()).intValue() > 100) {
            customBitrate8BitState.setValue(100);
            prefs.edit().putInt("custom_bitrate_8bit", 100).apply();
        }
        if (((Number) customBitrate10BitState.getValue()).intValue() > 200) {
            customBitrate10BitState.setValue(200);
            prefs.edit().putInt("custom_bitrate_10bit", 200).apply();
        }
        // Computed after the clamps, with premium known, and then pushed to the controller below.
        updateEffectiveBitrate();
        // The full push of the reconciled settings into the controller. It follows the
        // reconciliation above, so the controller starts from the corrected values.
        controller.forceOverride = (Boolean) forceOverrideState.getValue();
        controller.detailedFilenames = (Boolean) detailedFilenamesState.getValue();
        controller.currentMode = (CameraMode) stabilisationModeState.getValue();
        controller.effectiveStabilisationMode = (CameraMode) effectiveStabilisationModeState.getValue();
        controller.tapMeteringMode = (AutoLockMode) tapMeteringModeState.getValue();
        controller.activeQuality = (Resolution) activeQualityState.getValue();
        controller.captureMode = (CaptureMode2) captureModeState.getValue();
        controller.photoProcessingMode = (AutoMode) photoProcessingModeState.getValue();
        controller.photoResolution = (PhotoResolution) photoResolutionState.getValue();
        // The controller gets the ratio of the mode now in use.
        controller.aspectRatio = (AspectRatio) (captureModeState.getValue() == CaptureMode2.VIDEO
                ? videoAspectRatioState : photoAspectRatioState).getValue();
        controller.applyFlashMode((FlashMode) flashModeState.getValue());
        controller.outputFormat = (ImageFormat) outputFormatState.getValue();
        controller.rawEnabled = (Boolean) saveRawState.getValue();
        controller.recordingQuality = (Resolution) recordingQualityState.getValue();
        controller.applyColourProfile((CameraProfile) colourProfileState.getValue());
        controller.hlgFlavor = (CameraProfile) hlgFlavorState.getValue();
        // setBitDepth and updateBitDepthLimits both receive the reconciled depth.
        controller.setBitDepth((BitDepth) bitDepthState.getValue());
        controller.updateBitDepthLimits((BitDepth) bitDepthState.getValue());
        controller.gpsTagging = (Boolean) gpsTaggingState.getValue();
        // Location updates start only when GPS tagging is on.
        if (controller.gpsTagging) {
            controller.startLocationUpdates();
        } else {
            controller.stopLocationUpdates();
        }
        controller.mirrorSelfiePhotos = (Boolean) mirrorSelfiePhotosState.getValue();
        controller.mirrorSelfieVideos = (Boolean) mirrorSelfieVideosState.getValue();
        controller.lockExposureOnRecord = (Boolean) lockExposureOnRecordState.getValue();
        controller.lockWbOnRecord = (Boolean) lockWbOnRecordState.getValue();
        controller.audioClipProtection = (Boolean) audioClipProtectionState.getValue();
        controller.audioProcessingMode = (AudioProcessingMode) audioProcessingModeState.getValue();
        controller.audioChannelMode = (AudioChannels) audioChannelModeState.getValue();
        // Warm-up counts of 10 frames for auto exposure and white balance, the same count the
        // exposure and audio setters use.
        controller.aeWarmupFrames = 10;
        controller.awbWarmupFrames = 10;
        // The controller takes the high-pass filter as its frequency field, not as the enum.
        controller.audioHighPassFrequency = ((AudioHighPass) audioHighPassState.getValue()).frequency;
        controller.audioGainDb = ((Number) audioGainState.getValue()).floatValue();
        // smoothExposure is true only for SMOOTHED.
        controller.smoothExposure = exposureWhileRecordingState.getValue() == ExposureMode2.SMOOTHED;
        controller.facePriorityAe = (Boolean) facePriorityAeState.getValue();
        controller.lockLensWhileRecording = (Boolean) lockLensWhileRecordingState.getValue();
        controller.videoCodec = (VideoCodec) videoCodecState.getValue();
        controller.isoMode = (BoostLevel) isoModeState.getValue();
        controller.antiFlicker = (FlickerMode) antiFlickerState.getValue();
        controller.extendedRange = (Boolean) extendedRangeState.getValue();
        controller.edgeSharpening = (EdgeSharpening) edgeSharpeningState.getValue();
        controller.bitrateMbps = ((Number) effectiveBitrateState.getValue()).intValue();
        controller.enhancedStabilisation = (Boolean) enhancedStabilisationState.getValue();
        controller.subjectFocus = (Boolean) subjectFocusState.getValue();
        controller.videoFaceFocus = (Boolean) videoFaceFocusState.getValue();
        controller.audioSource = (AudioSource2) audioSourceState.getValue();
        // The parallel collector and the poll loop start only after the controller holds the
        // reconciled values.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ParallelFlowCollector(this).run(cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new PeriodicPollLoop(this).run(cont));
        // Posted, not immediate: the loop sees its own reset before the next change, so a batch set while it rebinds isn't lost.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new SettingsWatchLoop(this, null));
        // Both lazies are built on first use; boostNudgeStore() reads the second one.
        lazyObserver = LazyKt.lazy(new PreferenceActionLambda(this, 5));
        boostNudgeStoreLazy = LazyKt.lazy(new PreferenceActionLambda(this, 4));
        // Other names callers use for the same objects.
        isGooglePhone = isGoogleDevice;
        // Each alias refers to the same flow object as the one it copies, so a write through a
        // mutable alias changes the original.
        recording = isRecording;
        busyState = controller.captureBusy;
        isPremium = premium;
        premiumUnlocked = premium;
        // proState, manualShutterState and whiteBalanceMode are declared near the end of the class
        // but assigned here.
        proState = premium;
        manualShutterState = shutterSpeedState;
        // The white balance mode is read from the "wb_manual" key through controller.prefs(), not
        // from this view model's store.
        whiteBalanceMode = StateFlowKt.MutableStateFlow(controller.prefs().getBoolean("wb_manual", false) ? AutoManualMode.MANUAL : AutoManualMode.AUTO);
        saveRawEnabled = saveRawState;
        qrScanEnabled = qrScanState;
        shutterSoundEnabled = shutterSoundState;
        gridLinesOpacity = gridOpacityState;
        edgeSharpeningSetting = edgeSharpeningState;
        camera2EngineWelcomePending = camera2WelcomePendingState;
        recordingExposureMode = exposureWhileRecordingState;
        effectiveResolution = activeQualityState;
        openGateQuality = activeQualityState;
        videoQuality = recordingQualityState;
        // HDMI clean output is a session switch: the settings row and the activity set it, nothing stores it.
        hdmiFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // standardEngineState is hdmiFlow itself, whereas standardEngine further down is the
        // Camera2 engine switch.
        standardEngineState = hdmiFlow;
        lockLensState = lockLensWhileRecordingState;
        mutableCameraMode = stabilisationModeState;
        audioSettingsChanged = settingsChangedState;
        audioConfigChanged = settingsChangedState;
        // Three names for the same rebuild flag.
        restartRequested = settingsChangedState;
        highPass = audioHighPass;
        levelOffset = audioGain;
        audioChannels = audioChannelMode;
        orientationSetting = orientation;
        detailLevel = uiDetailLevel;
        boostLevel = isoMode;
        photoTimerSeconds = photoTimer;
        aspectRatio = videoAspectRatio;
        resolution = activeQuality;
        effectiveResolutionState = activeQuality;
        profile = colourProfile;
        activeBitDepth = bitDepth;
        hdrEnabled = hdrActive;
        standardEngine = camera2Engine;
        standardEngineFlow = FlowKt.asStateFlow(hdmiFlow);
        lockLensFlow = lockLensWhileRecording;
        cameraModeState = stabilisationMode;
        // Focus peaking defaults off and is pushed to the controller a few lines down.
        focusPeakingEnabledState = Logger.booleanFlow(prefs, "focus_peaking_enabled", false);
        focusPeakingEnabled = FlowKt.asStateFlow(focusPeakingEnabledState);
        controlsHiddenState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        controlsHidden = FlowKt.asStateFlow(controlsHiddenState);
        // The video Flash Light row's state (RecorderOptionActions 16): the light is on.
        exposureLock = FlowKt.stateIn(FlowKt.map(flashModeState, (mode, cont) -> mode == FlashMode.ON),
                ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), flashModeState.getValue() == FlashMode.ON);
        controller.focusPeakingEnabled = (Boolean) focusPeakingEnabledState.getValue();
        // Names the settings rows and the activity read; each is the state of the switch its row shows.
        forceNativeProfile = exynosResampleEnabled;
        // Force override backs three names.
        allResolutionsUnlocked = forceOverride;
        globalLock = forceOverride;
        sharedFlag = forceOverride;
        // Availability flags built from the controller's lists. A height with frame rate 0 tests
        // the supported qualities, and height 0 with a frame rate tests the supported frame rates.
        supports720 = supportFlow(supportedResolutions, 720, 0);
        supports1440 = supportFlow(supportedResolutions, 1440, 0);
        supports2160 = supportFlow(supportedResolutions, 2160, 0);
        exposureLockBlocked = supports1440;
        extendedResolutions = supportFlow(supportedFrameRates, 0, 24);
        firstPairedFlag = supportFlow(supportedFrameRates, 0, 25);
        secondPairedFlag = supportFlow(supportedFrameRates, 0, 30);
        videoLock = supportFlow(supportedFrameRates, 0, 60);
        negotiatedSize = controller.negotiatedSize();
        // More second names for existing switches and flows; each one reads exactly the flow on
        // its right.
        opticalZoomAvailable = hdrPhoto;
        photoHdrEnabled = hdrPhoto;
        usesFallback = hdrVideo;
        videoHdrEnabled = hdrVideo;
        stockProcessing = hdrActive;
        stockProcessingSetting = hdrActive;
        captureEnabled = audioClipProtection;
        showOverlay = enhancedStabilisation;
        captureTarget = lensInfo;
        codecOptionsEnabled = standardResolutionsOnly;
        videoBitrate = customBitrate8Bit;
        videoBitrate10Bit = customBitrate10Bit;
        audioEnabled = mirrorSelfieVideos;
        bluetoothMicAvailable = qhd1440;
        settingsUnlocked = experimentalFeatures;
        tenBitEnabled = camera2Engine;
        gyroStabilisationAvailable = openGate;
        fps25Available = testMap;
        fps50Available = pureProfiles;
        highFrameRateAvailable = forceNoiseReduction;
        aspectRatioAvailable = experimentalSaveLocation;
        frameRate = activeQuality;
        firstFlag = facePriorityAe;
        firstAlternativeFlag = subjectFocus;
        secondAlternativeFlag = videoFaceFocus;
        secondFlag = lockExposureOnRecord;
        thirdFlag = lockWbOnRecord;
        fourthFlag = shutterSound;
        // uiRefresh is the rebuild flag as well.
        uiRefresh = settingsChangedState;
        cameraController = controller;
        camera = controller;
        cameraProfile = colourProfile;
        rawEnabled = saveRaw;
        timerSeconds = photoTimer;
        // The depth the user asked for; the controller may run a lower one (its bitDepth).
        requestedBitDepth = bitDepth;
        // The shutter speed auto exposure chose, as the controller reads it from the capture results.
        autoShutterSpeedState = liveShutter;
        // Boost is on while the ISO mode of the current depth is BOOSTED.
        boostActive = FlowKt.stateIn(FlowKt.map(isoModeState, (level, cont) -> level == BoostLevel.BOOSTED),
                ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), isoModeState.getValue() == BoostLevel.BOOSTED);
        // The boost tip is offered without premium, at 8-bit, while the 8-bit ISO mode is not BOOSTED.
        boostNudgeVisible = FlowKt.stateIn(FlowKt.combine(premiumState, isoMode8BitState, bitDepthState,
                (premiumOn, level, depth, cont) -> boostNudgeApplies(premiumOn, level, depth)),
                ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                boostNudgeApplies(premiumState.getValue(), isoMode8BitState.getValue(), bitDepthState.getValue()));
        // Pro unlocks BOOSTED and 10-bit HLG; Google phones get BOOSTED without it, as in the ISO setters.
        featuresUnlocked = premium;
        // Names the UI collectors read; each is the same flow as the one assigned to it.
        flashFlow = flashMode;
        refreshFlow = antiFlicker;
        settingsFlow = exposureMode;
        appliedStates = audioChannels;
        settingsUpdates = uiDetailLevel;
        lutEnabled = zebraEnabled;
        processingMode = photoProcessingMode;
        switchStates = forceNoiseReduction;
        statusUpdates = storageInfo;
        immersiveMode = recording;
        refreshTrigger = boostLevel;
        statusText = lensInfo;
        isoState = liveIso;
        busy = busyState;
        recordEnabledState = recording;
        // Computed at start and on every change; it is false only at BASIC.
        hudVisible = FlowKt.stateIn(FlowKt.map(uiDetailLevelState, (level, cont) -> level != DetailLevel.BASIC),
                ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), uiDetailLevelState.getValue() != DetailLevel.BASIC);
        // A take the encoder refused switches codec, and an empty 60 fps 10-bit take steps down to 30 fps
        // (RecordingEventListener); the settings follow the controller's choice.
        controller.onCodecChanged = new app.ui.tasks.ResultCallback(this, 1);
        // A quality change from the controller goes through setRecordingQuality, so the states,
        // the store, the rebuild flag and the storage estimate all follow it.
        controller.onResolutionChanged = (Function1) quality -> {
            setRecordingQuality((Resolution) quality);
            return Unit.INSTANCE;
        };
        // A depth fallback goes through applyBitDepth without force. It does nothing when the
        // depth already matches; otherwise it rebuilds the profile, the ISO mode and the keys.
        controller.onBitDepthFallback = (Function1) depth -> {
            applyBitDepth((BitDepth) depth, false);
            return Unit.INSTANCE;
        };
        focusDistance = controller.focusDistance();
        frontTenBitAllowed = forceOverride;
        defaultShutterFlow = shutterSpeed;
        unlockOverride = isGoogleDevice;
        // Stock Processing hands the image to the device's pipeline, bypassing the custom one colour profiles need.
        bypassPipeline = hdrActive;
        // The switches that add or take away colour profiles, the capture mode and the HLG flavour each refresh the colour menu.
        cameraSyncState = FlowKt.merge(pureProfiles, bypassPipeline);
        // Test map changes emit here, as do photo-mode true/false and STANDARD-flavour true/false.
        // The colour menu refresh only needs to know that something changed.
        previewState = FlowKt.merge(testMap, FlowKt.map(captureMode, (mode, cont) -> mode == CaptureMode2.PHOTO),
                FlowKt.map(hlgFlavor, (flavor, cont) -> flavor == CameraProfile.STANDARD));
        stateUpdates = FlowKt.merge(safeMode, extraProfiles, experimentalFeatures);
        // Each view model gets its own tip state.
        nativeTipState = StateFlowKt.MutableStateFlow(new NativeTipState());
    }

    /**
     * The record controls' inputs under the names CombinedFlowCollector reads: recording, the capture mode and,
     * through settings, the camera manager's paused and stopping flags.
     */
    public final StateFlow getManualModeFlow() {
        return isRecording;
    }

    /**
     * The same object as captureMode.
     */
    public final StateFlow getCaptureModeFlow() {
        return captureMode;
    }

    /**
     * The arguments arrive untyped from combine. For example, premium off, STANDARD and BIT_8 give
     * true, while premium on, BOOSTED or BIT_10 gives false.
     */
    private static boolean boostNudgeApplies(Object premiumOn, Object level, Object depth) {
        return !(Boolean) premiumOn && level != BoostLevel.BOOSTED && depth == BitDepth.BIT_8;
    }

    /** True while the controller's supported list holds the height (qualities) or the frame rate. */
    private StateFlow supportFlow(StateFlow source, int height, int fps) {
        // The initial value is computed from the list as it stands now, so the flag is right
        // before the flow first emits.
        SupportFlow flow = new SupportFlow(source, height, fps);
        return FlowKt.stateIn(flow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(),
                flow.matches((List) source.getValue()));
    }

    /**
     * Any mode other than VIDEO uses the photo key.
     */
    public static String bitDepthKey(CaptureMode2 mode) {
        return mode == CaptureMode2.VIDEO ? "bit_depth_video" : "bit_depth_photo";
    }

    /**
     * Builds the "DEPTH/PROFILE" text used by premiumSettingsSnapshot. Video at 10-bit gives
     * "BIT_10/HLG_10BIT", and photo at 8-bit with colour_profile_8bit CUSTOM gives "BIT_8/CUSTOM".
     * Photo at 10-bit reads colour_profile_10bit, with NATIVE as the default.
     */
    public static final String depthProfileSummary(CameraViewModel viewModel, boolean video) {
        BitDepth depth = viewModel.storedBitDepth(video ? CaptureMode2.VIDEO : CaptureMode2.PHOTO);
        String profileName;
        if (depth != BitDepth.BIT_10) {
            profileName = viewModel.stored8BitProfile(video).name();
        } else if (video) {
            profileName = "HLG_10BIT";
        } else {
            profileName = viewModel.prefs.getString("colour_profile_10bit", "NATIVE");
        }
        return depth.name() + "/" + profileName;
    }

    /**
     * Does nothing when the value is unchanged. The first enable ever raises the welcome flag.
     * Turning the engine off drops open gate, any 50 fps quality and App stabilisation, each
     * through its own setter, before the rebuild flag is raised.
     */
    public final void setCamera2Engine(boolean enabled) {
        if (((Boolean) camera2EngineState.getValue()).booleanValue() == enabled) {
            return;
        }
        camera2EngineState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_camera2_engine", enabled);
        // camera2_engine_ever_enabled is checked before it is written below, so the welcome
        // appears on the first enable only.
        if (enabled && !prefs.getBoolean("camera2_engine_ever_enabled", false)) {
            Logger.putBoolean(prefs, "camera2_engine_welcome_pending", true);
            camera2WelcomePendingState.setValue(Boolean.TRUE);
        }
        if (enabled) {
            Logger.putBoolean(prefs, "camera2_engine_ever_enabled", true);
        }
        // The controller switch changes before the dependents are dropped, so their setters
        // already see the engine off.
        controller.setCamera2Engine(enabled);
        if (!enabled && (Boolean) openGateState.getValue()) {
            setOpenGate(false);
        }
        if (!enabled) {
            if (((Resolution) activeQualityState.getValue()).fps == 50) {
                setRecordingQuality(CameraController.fallbackFor50Fps((Resolution) activeQualityState.getValue()));
            }
        }
        if (!enabled && (Boolean) appStabilisationState.getValue()) {
            setAppStabilisation(false);
        }
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Turning on changes only the parent. Turning off clears each child through its setter, so
     * side effects such as profile and quality fallbacks run; the session-only experimentalToggle
     * is cleared directly.
     */
    public final void setExperimentalFeatures(boolean enabled) {
        experimentalFeaturesState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_features_enabled", enabled);
        if (!enabled) {
            if ((Boolean) testMapState.getValue()) {
                setTestMapEnabled(false);
            }
            if ((Boolean) pureProfilesState.getValue()) {
                setPureEnabled(false);
            }
            if ((Boolean) experimentalToggleState.getValue()) {
                experimentalToggleState.setValue(Boolean.FALSE);
            }
            if ((Boolean) enhancedStabilisationState.getValue()) {
                setEnhancedStabilisation(false);
            }
            if ((Boolean) qhd1440State.getValue()) {
                setQhd1440Enabled(false);
            }
            if ((Boolean) openGateState.getValue()) {
                setOpenGate(false);
            }
            // The engine is turned off after open gate. Its own cascade rechecks open gate and App
            // stabilisation, which are off by then or are turned off next.
            if ((Boolean) camera2EngineState.getValue()) {
                setCamera2Engine(false);
            }
            if ((Boolean) appStabilisationState.getValue()) {
                setAppStabilisation(false);
            }
            if ((Boolean) experimentalSaveLocationState.getValue()) {
                setExperimentalSaveLocation(false);
            }
        }
    }

    /**
     * Applied at once through applySettings, without raising the rebuild flag.
     */
    public final void setForceNoiseReduction(boolean enabled) {
        forceNoiseReductionState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_force_noise_reduction", enabled);
        controller.forceNoiseReduction = enabled;
        ColourProfileHelper.avoidZeroNoiseReduction = enabled;
        controller.applySettings();
    }

    /**
     * Enabling without the Camera2 engine does nothing, and so does setting the current value.
     */
    public final void setOpenGate(boolean enabled) {
        if (enabled && !(Boolean) camera2EngineState.getValue()) {
            return;
        }
        if (((Boolean) openGateState.getValue()).booleanValue() == enabled) {
            return;
        }
        // The state is set before the ratio call, because setVideoAspectRatio accepts 4:3 only
        // while isOpenGateActive() is true.
        openGateState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_open_gate", enabled);
        setVideoAspectRatio(enabled ? AspectRatio.RATIO_4_3 : AspectRatio.RATIO_16_9);
    }

    public final void setPureEnabled(boolean enabled) {
        pureProfilesState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_pure_enabled", enabled);
        // Switching off moves a PURE or MINIMAL_FAST profile back to NATIVE.
        if (!enabled) {
            if (colourProfileState.getValue() == CameraProfile.PURE
                    || colourProfileState.getValue() == CameraProfile.MINIMAL_FAST) {
                setColourProfile(CameraProfile.NATIVE);
            }
        }
    }

    public final void setQhd1440Enabled(boolean enabled) {
        qhd1440State.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_qhd_1440_enabled", enabled);
        if (!enabled) {
            // Maps by frame rate: 24, 25 and 30 go to the 1080 quality with the same rate, and
            // anything else, such as 60, goes to FHD_1080_60. For example, QHD_1440_25 becomes
            // FHD_1080_25.
            int fps = ((Resolution) activeQualityState.getValue()).fps;
            Resolution quality = (Resolution) activeQualityState.getValue();
            if (quality == Resolution.QHD_1440_24 || quality == Resolution.QHD_1440_25 || quality == Resolution.QHD_1440_30
                    || quality == Resolution.QHD_1440_60) {
                setRecordingQuality(fps != 24 ? fps != 25 ? fps != 30 ? Resolution.FHD_1080_60 : Resolution.FHD_1080_30
                        : Resolution.FHD_1080_25 : Resolution.FHD_1080_24);
            }
        }
    }

    public final void setExperimentalSaveLocation(boolean enabled) {
        experimentalSaveLocationState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_save_location", enabled);
        // Both locations also need the Experimental parent on. SaveLocationUpdateJob then runs on
        // the IO dispatcher with the new value.
        controller.photoSaveLocation.setEnabled(enabled && (Boolean) experimentalFeaturesState.getValue());
        boolean videoEnabled = enabled && (Boolean) experimentalFeaturesState.getValue();
        controller.videoSaveLocation.setEnabled(videoEnabled);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveLocationUpdateJob(enabled, this, null));
    }

    /**
     * Stored, then applied at once through applySettings.
     */
    public final void setSubjectFocus(boolean enabled) {
        subjectFocusState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_subject_focus_enabled", enabled);
        controller.subjectFocus = enabled;
        controller.applySettings();
    }

    public final void setTestMapEnabled(boolean enabled) {
        testMapState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_test_map_enabled", enabled);
        // Only the TEST_MAP profile depends on this switch.
        if (!enabled && colourProfileState.getValue() == CameraProfile.TEST_MAP) {
            setColourProfile(CameraProfile.NATIVE);
        }
    }

    /**
     * Resets the EV bias to 0 and both warm-ups to 10 frames. The shutter speed in force before
     * the change is read first. The rebind below needs a preview view, an owner and no capture
     * running; a failed rebind is logged, and applySettings still runs.
     */
    public final void setExposureMode(ExposureMode mode) {
        exposureModeState.setValue(mode);
        CameraController cam = controller;
        long previousShutter = cam.shutterSpeedNs;
        cam.exposureMode = mode;
        cam.aeWarmupFrames = 10;
        cam.awbWarmupFrames = 10;
        cam.setExposureBias(0.0F);
        // After a long exposure the pipeline is rebound to flush stale frames
        if (previousShutter > cam.flushThresholdNs && !(Boolean) cam.captureBusy.getValue()) {
            LifecycleOwner owner = cam.lifecycleOwner;
            View view = cam.previewView;
            // No rebind happens unless both an owner and a preview view are present.
            if (owner != null && view != null) {
                try {
                    cam.bindCamera(view, owner);
                } catch (Exception e) {
                    AppLog.error("NorbeRelManager", "currentExposureMode setter: flush rebind failed", e);
                }
            }
        }
        controller.applySettings();
    }

    public final void setExtendedRange(boolean enabled) {
        extendedRangeState.setValue(enabled);
        controller.extendedRange = enabled;
        controller.applySettings();
    }

    /**
     * Does nothing when the mode is unchanged. The torch follows the mode, while still captures
     * get CameraX's FLASH_MODE_OFF (2) whatever the mode.
     */
    public final void setFlashMode(FlashMode mode) {
        if (flashModeState.getValue() == mode) {
            return;
        }
        flashModeState.setValue(mode);
        controller.flashMode = mode;
        controller.applyTorch();
        ImageCapture imageCapture = controller.imageCapture;
        if (imageCapture != null) {
            imageCapture.setFlashMode(2);
        }
        prefs.edit().putString("flash_mode", mode.name()).apply();
    }

    /**
     * EV is applied live and is not stored.
     */
    public final void setExposureCompensation(float value) {
        exposureCompensationState.setValue(value);
        controller.exposureCompensation = value;
        controller.applySettings();
    }

    /**
     * The focus mode is applied live and is not stored.
     */
    public final void setFocusMode(FocusMode2 mode) {
        focusModeState.setValue(mode);
        controller.focusMode = mode;
        controller.applySettings();
    }

    /**
     * Stored and pushed to the controller, then the rebuild flag is raised.
     */
    public final void setForceOverride(boolean enabled) {
        forceOverrideState.setValue(enabled);
        controller.forceOverride = enabled;
        Logger.putBoolean(prefs, "force_override", enabled);
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Location updates start or stop at once with the switch.
     */
    public final void setGpsTagging(boolean enabled) {
        gpsTaggingState.setValue(enabled);
        Logger.putBoolean(prefs, "gps_tagging_enabled", enabled);
        controller.gpsTagging = enabled;
        if (enabled) {
            controller.startLocationUpdates();
        } else {
            controller.stopLocationUpdates();
        }
    }

    /**
     * Only the state and the key change; gridFlow follows the state.
     */
    public final void setGridType(GridType type) {
        gridTypeState.setValue(type);
        prefs.edit().putString("grid_type", type.name()).apply();
    }

    /**
     * Turns HDR off for whichever mode is current.
     */
    public final void disableHdr() {
        setHdr(false, (CaptureMode2) captureModeState.getValue());
    }

    /**
     * Each mode keeps its own flag and key. A mode other than the current one only stores its
     * flag, while the current mode also updates the active flag and the controller. For example,
     * setHdr(true, PHOTO) while in VIDEO writes hdr_mode_enabled_photo and returns.
     */
    public final void setHdr(boolean enabled, CaptureMode2 mode) {
        if (mode == CaptureMode2.PHOTO) {
            if (((Boolean) hdrPhotoState.getValue()).booleanValue() == enabled) {
                return;
            }
            hdrPhotoState.setValue(enabled);
            prefs.edit().putBoolean("hdr_mode_enabled_photo", enabled).apply();
        } else {
            if (((Boolean) hdrVideoState.getValue()).booleanValue() == enabled) {
                return;
            }
            hdrVideoState.setValue(enabled);
            prefs.edit().putBoolean("hdr_mode_enabled_video", enabled).apply();
        }
        if (captureModeState.getValue() != mode) {
            return;
        }
        hdrActiveState.setValue(enabled);
        controller.hdrEnabled = enabled;
        if (!enabled) {
            // Raised only on disable; setCaptureMode raises it the same way when a mode switch
            // turns HDR off.
            controller.hdrJustDisabled = true;
        }
        // Enabling HDR sets exposure back to auto and the current depth's ISO mode to STANDARD.
        if (enabled) {
            setExposureMode(ExposureMode.AUTO);
            BoostLevel standard = BoostLevel.STANDARD;
            if (bitDepthState.getValue() == BitDepth.BIT_10) {
                setIsoMode10Bit(standard);
            } else {
                setIsoMode8Bit(standard);
            }
        }
        settingsChangedState.setValue(Boolean.TRUE);
    }

    public final void setHlgFlavor(CameraProfile flavor) {
        // Only STANDARD and NATIVE are accepted, and other values are ignored. The rebuild flag is
        // raised only while the HLG profile is in use.
        if (flavor != CameraProfile.STANDARD && flavor != CameraProfile.NATIVE) {
            return;
        }
        hlgFlavorState.setValue(flavor);
        controller.hlgFlavor = flavor;
        prefs.edit().putString("hlg10bit_flavor", flavor.name()).apply();
        if (colourProfileState.getValue() == CameraProfile.HLG_10BIT) {
            settingsChangedState.setValue(Boolean.TRUE);
        }
    }

    /**
     * Applied live and not stored.
     */
    public final void setManualIso(int iso) {
        manualIsoState.setValue(iso);
        controller.manualIso = iso;
        controller.applySettings();
    }

    /**
     * BOOSTED without premium on a non-Google device is stored as STANDARD. The 10-bit mode is
     * stored in every case but becomes the live ISO mode only at 10-bit.
     */
    public final void setIsoMode10Bit(BoostLevel level) {
        if (level == BoostLevel.BOOSTED && !(Boolean) premiumState.getValue() && !isGoogleDevice) {
            level = BoostLevel.STANDARD;
        }
        isoMode10BitState.setValue(level);
        prefs.edit().putString("iso_mode_10bit", level.name()).apply();
        if (bitDepthState.getValue() == BitDepth.BIT_10) {
            isoModeState.setValue(level);
            controller.isoMode = level;
            settingsChangedState.setValue(Boolean.TRUE);
        }
    }

    /**
     * The same rule for 8-bit: always stored, but live only at 8-bit.
     */
    public final void setIsoMode8Bit(BoostLevel level) {
        if (level == BoostLevel.BOOSTED && !(Boolean) premiumState.getValue() && !isGoogleDevice) {
            level = BoostLevel.STANDARD;
        }
        isoMode8BitState.setValue(level);
        prefs.edit().putString("iso_mode_8bit_v2", level.name()).apply();
        if (bitDepthState.getValue() == BitDepth.BIT_8) {
            isoModeState.setValue(level);
            controller.isoMode = level;
            settingsChangedState.setValue(Boolean.TRUE);
        }
    }

    /**
     * Applied live and not stored.
     */
    public final void setWhiteBalanceKelvin(int kelvin) {
        whiteBalanceKelvinState.setValue(kelvin);
        controller.whiteBalanceKelvin = kelvin;
        controller.applySettings();
    }

    /**
     * Stored as the constant's prefValue int, which the constructor searches for when it restores
     * the mode.
     */
    public final void setLensBindingMode(MultiCameraMode mode) {
        lensBindingModeState.setValue(mode);
        prefs.edit().putInt("pref_lens_binding_mode", mode.prefValue).apply();
        settingsChangedState.setValue(Boolean.TRUE);
    }

    public final void setMacroLensOverride(int lens) {
        if (((Number) macroLensOverrideState.getValue()).intValue() == lens) {
            return;
        }
        macroLensOverrideState.setValue(lens);
        prefs.edit().putInt("macro_lens_override", lens).apply();
        controller.macroLensOverride = lens;
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Ignored while recording, so a take keeps the mirroring it started with.
     */
    public final void setMirrorSelfieVideos(boolean enabled) {
        if ((Boolean) isRecording.getValue()) {
            return;
        }
        mirrorSelfieVideosState.setValue(enabled);
        Logger.putBoolean(prefs, "mirror_selfie_videos", enabled);
        controller.mirrorSelfieVideos = enabled;
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Skips the write when neither key exists.
     */
    public final void clearOpenGateQualityMemory() {
        if (!prefs.contains("recording_quality_before_open_gate") && !prefs.contains("recording_quality_open_gate_set")) {
            return;
        }
        prefs.edit().remove("recording_quality_before_open_gate").remove("recording_quality_open_gate_set").apply();
    }

    /**
     * Stored, but not pushed to the controller here.
     */
    public final void setOrientation(OrientationMode mode) {
        orientationState.setValue(mode);
        prefs.edit().putString("orientation_setting", mode.name()).apply();
    }

    /**
     * Built on the first call through boostNudgeStoreLazy.
     */
    public final PrefsCache boostNudgeStore() {
        return (PrefsCache) boostNudgeStoreLazy.getValue();
    }

    public final void setOutputFormat(ImageFormat format) {
        if (outputFormatState.getValue() == format) {
            return;
        }
        outputFormatState.setValue(format);
        controller.outputFormat = format;
        prefs.edit().putString("output_format", format.name()).apply();
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * A one-time heal that runs only when the 720p preview is on, the heal has not run yet, and
     * the 720p was set automatically; a missing automatic flag counts as automatic. The done flag
     * is written first, so the heal runs at most once.
     */
    public final void healPreviewDowngrade() {
        if (!(Boolean) preview720pState.getValue()) {
            return;
        }
        if (prefs.getBoolean("preview_quality_720p_heal_done", false)) {
            return;
        }
        if (!prefs.getBoolean("preview_quality_720p_was_automatic", true)) {
            return;
        }
        prefs.edit().putBoolean("preview_quality_720p_heal_done", true).apply();
        AppLog.info("CameraViewModel", "Clearing an automatic 720p preview downgrade so 1080p gets another chance.");
        // Switches 720p off as a manual change: the automatic flag is written false and the strike
        // count is reset.
        setPreview720p(false, false);
    }

    /**
     * The controller and the rebuild flag change only when photo is the current mode.
     */
    public final void setPhotoAspectRatio(AspectRatio ratio) {
        if (photoAspectRatioState.getValue() == ratio) {
            return;
        }
        photoAspectRatioState.setValue(ratio);
        prefs.edit().putString("photo_aspect_ratio", ratio.name()).apply();
        if (captureModeState.getValue() == CaptureMode2.PHOTO) {
            controller.aspectRatio = ratio;
            settingsChangedState.setValue(Boolean.TRUE);
        }
    }

    public final boolean isExynosDevice() {
        return (Boolean) isExynosLazy.getValue();
    }

    /**
     * Stored and pushed; no rebuild is raised.
     */
    public final void setPhotoProcessingMode(AutoMode mode) {
        if (photoProcessingModeState.getValue() == mode) {
            return;
        }
        photoProcessingModeState.setValue(mode);
        controller.photoProcessingMode = mode;
        prefs.edit().putString("photo_processing_mode", mode.name()).apply();
    }

    /**
     * True when Exynos resampling is on, HDR is off, the profile is CUSTOM or WARM_CINEMA, and the
     * pairing is not 10-bit video. For example, photo at 10-bit with CUSTOM gives true, and video
     * at 10-bit with CUSTOM gives false.
     */
    public final boolean isExynosResampleProfile() {
        boolean result = false;
        if (exynosResampleEnabled && !(Boolean) hdrActiveState.getValue()) {
            CameraProfile profile = (CameraProfile) colourProfileState.getValue();
            BitDepth depth = (BitDepth) bitDepthState.getValue();
            boolean video = captureModeState.getValue() == CaptureMode2.VIDEO;
            if ((profile == CameraProfile.CUSTOM || profile == CameraProfile.WARM_CINEMA)
                    && (depth != BitDepth.BIT_10 || !video)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The rebuild check reads the controller's capture mode rather than the state.
     */
    public final void setPhotoResolution(PhotoResolution resolution) {
        if (photoResolutionState.getValue() == resolution) {
            return;
        }
        photoResolutionState.setValue(resolution);
        controller.photoResolution = resolution;
        prefs.edit().putString("photo_resolution", resolution.name()).apply();
        if (controller.captureMode == CaptureMode2.PHOTO) {
            settingsChangedState.setValue(Boolean.TRUE);
        }
    }

    /**
     * Open gate counts only while the Camera2 engine is also on.
     */
    public final boolean isOpenGateActive() {
        return (Boolean) openGateState.getValue() && (Boolean) camera2EngineState.getValue();
    }

    /**
     * For example, setPhotoTimer(7) stores 0, and setPhotoTimer(5) when the timer is already 5
     * returns without a write.
     */
    public final void setPhotoTimer(int seconds) {
        Integer boxed = seconds;
        if (!allowedTimerSeconds.contains(boxed)) {
            seconds = 0;
        }
        if (((Number) photoTimerState.getValue()).intValue() == seconds) {
            return;
        }
        photoTimerState.setValue(seconds);
        prefs.edit().putInt("photo_timer_seconds", seconds).apply();
    }

    /**
     * The default differs by mode: BIT_8 for video and BIT_10 for photo. A missing key returns
     * that default through getString, and an unknown stored name keeps it.
     */
    public final BitDepth storedBitDepth(CaptureMode2 mode) {
        String key = bitDepthKey(mode);
        BitDepth depth;
        if (mode == CaptureMode2.VIDEO) {
            depth = BitDepth.BIT_8;
        } else {
            depth = BitDepth.BIT_10;
        }
        try {
            String stored = prefs.getString(key, depth.name());
            if (stored == null) {
                stored = depth.name();
            }
            depth = BitDepth.valueOf(stored);
        } catch (Exception e) {
            // an unreadable value keeps the mode's default
        }
        return depth;
    }

    /**
     * Losing premium downgrades premium-only settings and records what changed, and regaining it
     * restores them. changed records whether a downgrade or a flag restore ran; the closing
     * refresh runs only when none did.
     */
    public final void setPremium(boolean enabled) {
        premiumState.setValue(enabled);
        SharedPreferences preferences = prefs;
        Logger.putBoolean(preferences, "is_premium", enabled);
        int changed;
        if (!enabled) {
            // The "before" snapshot is taken ahead of every downgrade, so each change can be
            // compared with it afterwards.
            Map before = premiumSettingsSnapshot();
            // 10-bit is dropped here to 8-bit through applyBitDepth.
            if (bitDepthState.getValue() == BitDepth.BIT_10) {
                applyBitDepth(BitDepth.BIT_8, false);
                changed = 1;
            } else {
                changed = 0;
            }
            // Google devices keep 8-bit BOOSTED, but 10-bit BOOSTED below is reset on every
            // device.
            if (!isGoogleDevice && isoMode8BitState.getValue() == BoostLevel.BOOSTED) {
                setIsoMode8Bit(BoostLevel.STANDARD);
                changed = 1;
            }
            if (isoMode10BitState.getValue() == BoostLevel.BOOSTED) {
                setIsoMode10Bit(BoostLevel.STANDARD);
                changed = 1;
            }
            // With the Experimental parent on, its switches are saved and then turned off.
            if ((Boolean) experimentalFeaturesState.getValue()) {
                // Remember the experimental switches so they come back with premium
                if (!preferences.contains("experimental_premium_snapshot_flags")) {
                    // Only switches that are on get a tag. The snapshot is written only when no
                    // earlier one exists, so a second loss keeps the record from the first.
                    Set<String> flags = new LinkedHashSet<>();
                    if ((Boolean) testMapState.getValue()) {
                        flags.add("test_map");
                    }
                    if ((Boolean) pureProfilesState.getValue()) {
                        flags.add("pure");
                    }
                    if ((Boolean) qhd1440State.getValue()) {
                        flags.add("qhd_1440");
                    }
                    if ((Boolean) forceNoiseReductionState.getValue()) {
                        flags.add("force_noise_reduction");
                    }
                    if ((Boolean) experimentalSaveLocationState.getValue()) {
                        flags.add("save_location");
                    }
                    if ((Boolean) enhancedStabilisationState.getValue()) {
                        flags.add("enhanced_stabilisation");
                    }
                    if ((Boolean) camera2EngineState.getValue()) {
                        flags.add("camera2_engine");
                    }
                    if ((Boolean) openGateState.getValue()) {
                        flags.add("open_gate");
                    }
                    if ((Boolean) appStabilisationState.getValue()) {
                        flags.add("app_stabilisation");
                    }
                    SharedPreferences.Editor editor = preferences.edit().putStringSet("experimental_premium_snapshot_flags", flags);
                    CameraProfile profile = (CameraProfile) colourProfileState.getValue();
                    // Only the experimental profiles are saved: TEST_MAP, PURE or MINIMAL_FAST.
                    if (profile == CameraProfile.TEST_MAP || profile == CameraProfile.PURE || profile == CameraProfile.MINIMAL_FAST) {
                        editor.putString("experimental_premium_snapshot_profile", profile.name());
                    }
                    // A quality is saved if it is a QHD_1440 one or runs at 50 fps.
                    Resolution quality = (Resolution) activeQualityState.getValue();
                    if (StringsKt.startsWith(quality.name(), "QHD_1440", false) || quality.fps == 50) {
                        editor.putString("experimental_premium_snapshot_quality", quality.name());
                    }
                    editor.apply();
                }
                // Called after the snapshot, because it clears the very states the snapshot reads.
                setExperimentalFeatures(false);
                changed = 1;
            }
            // Replacements left by earlier losses, parsed from the stored set; an absent set is
            // passed on as null.
            ArrayList remembered = ReplacementParser.parse(preferences.getStringSet("premium_downgrade_snapshot", null));
            Map after = premiumSettingsSnapshot();
            ArrayList rememberedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remembered, 10));
            for (Replacement replacement : (ArrayList<Replacement>) remembered) {
                rememberedKeys.add(replacement.key);
            }
            Set rememberedKeySet = CollectionsKt.toSet(rememberedKeys);
            ArrayList fresh = new ArrayList<>();
            // A replacement is recorded for a key whose part before '/' changed and that is not
            // already remembered. For example, bit_depth_video going from "BIT_10/HLG_10BIT" to
            // "BIT_8/NATIVE" is recorded, while an unchanged "BIT_8/CUSTOM" is not.
            for (Map.Entry entry : (Set<Map.Entry>) before.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                String downgraded = (String) after.get(key);
                Replacement replacement;
                if (downgraded != null && !rememberedKeySet.contains(key)) {
                    // substringBefore takes the whole string as its default, so a value without
                    // '/', such as "BOOSTED", is compared whole.
                    if (!StringsKt.substringBefore(value, '/', value).equals(StringsKt.substringBefore(downgraded, '/', downgraded))) {
                        replacement = new Replacement(key, value, downgraded);
                    } else {
                        replacement = null;
                    }
                } else {
                    replacement = null;
                }
                if (replacement != null) {
                    fresh.add(replacement);
                }
            }
            // Written only when new replacements were added, each one encoded as
            // "key=before>after".
            ArrayList merged = (ArrayList) CollectionsKt.plus(remembered, fresh);
            if (merged.size() != remembered.size()) {
                SharedPreferences.Editor editor = preferences.edit();
                ArrayList encoded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(merged, 10));
                for (Replacement replacement : (ArrayList<Replacement>) merged) {
                    encoded.add(replacement.key + "=" + replacement.before + ">" + replacement.after);
                }
                editor.putStringSet("premium_downgrade_snapshot", CollectionsKt.toSet(encoded)).apply();
                ArrayList descriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(merged, 10));
                for (Replacement replacement : (ArrayList<Replacement>) merged) {
                    descriptions.add(replacement.key + "=" + replacement.before);
                }
                AppLog.info("CameraViewModel", "Premium lost: remembering " + descriptions + " to restore");
            }
        } else {
            // The current settings are captured before any restore, so they can be compared with
            // each replacement's "after" value.
            Map current = premiumSettingsSnapshot();
            Set<String> flagSet = preferences.getStringSet("experimental_premium_snapshot_flags", null);
            if (flagSet != null) {
                Set flags = CollectionsKt.toSet(flagSet);
                String profileName = preferences.getString("experimental_premium_snapshot_profile", null);
                String qualityName = preferences.getString("experimental_premium_snapshot_quality", null);
                preferences.edit().remove("experimental_premium_snapshot_flags").remove("experimental_premium_snapshot_profile")
                        .remove("experimental_premium_snapshot_quality").apply();
                AppLog.info("CameraViewModel", "Premium restored: re-enabling Experimental settings " + flags);
                // The parent goes back on first, then the children. The engine is restored before
                // open gate, since setOpenGate refuses to enable without it.
                setExperimentalFeatures(true);
                if (flags.contains("test_map")) {
                    setTestMapEnabled(true);
                }
                if (flags.contains("pure")) {
                    setPureEnabled(true);
                }
                if (flags.contains("qhd_1440")) {
                    setQhd1440Enabled(true);
                }
                if (flags.contains("force_noise_reduction")) {
                    setForceNoiseReduction(true);
                }
                if (flags.contains("save_location")) {
                    setExperimentalSaveLocation(true);
                }
                if (flags.contains("enhanced_stabilisation")) {
                    setEnhancedStabilisation(true);
                }
                if (flags.contains("camera2_engine")) {
                    setCamera2Engine(true);
                }
                if (flags.contains("open_gate")) {
                    setOpenGate(true);
                }
                if (flags.contains("app_stabilisation")) {
                    setAppStabilisation(true);
                }
                // The saved profile and quality go back through their setters; an unknown name is
                // skipped.
                if (profileName != null) {
                    Object parsed;
                    try {
                        parsed = CameraProfile.valueOf(profileName);
                    } catch (Throwable e) {
                        parsed = ResultKt.createFailure(e);
                    }
                    CameraProfile profile = (CameraProfile) (parsed instanceof Result.Failure ? null : parsed);
                    if (profile != null) {
                        setColourProfile(profile);
                    }
                }
                if (qualityName != null) {
                    Object parsed;
                    try {
                        parsed = Resolution.valueOf(qualityName);
                    } catch (Throwable e) {
                        parsed = ResultKt.createFailure(e);
                    }
                    Resolution quality = (Resolution) (parsed instanceof Result.Failure ? null : parsed);
                    if (quality != null) {
                        setRecordingQuality(quality);
                    }
                }
                changed = 1;
            } else {
                changed = 0;
            }
            // The remembered list is removed from the store before anything is restored.
            ArrayList remembered = ReplacementParser.parse(preferences.getStringSet("premium_downgrade_snapshot", null));
            if (!remembered.isEmpty()) {
                preferences.edit().remove("premium_downgrade_snapshot").apply();
                // Only settings the user has not changed since the downgrade are put back
                ArrayList restorable = new ArrayList<>();
                // For example, iso_mode_8bit remembered as BOOSTED>STANDARD and still STANDARD
                // goes back to BOOSTED. If the user picked another level since, that level stays.
                for (Object item : remembered) {
                    Replacement replacement = (Replacement) item;
                    if (Intrinsics.areEqual(current.get(replacement.key), replacement.after)) {
                        restorable.add(item);
                    }
                }
                // keptKeys, used only in the log, are the remembered keys that are not restored.
                ArrayList rememberedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remembered, 10));
                for (Replacement replacement : (ArrayList<Replacement>) remembered) {
                    rememberedKeys.add(replacement.key);
                }
                ArrayList restorableKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restorable, 10));
                for (Replacement replacement : (ArrayList<Replacement>) restorable) {
                    restorableKeys.add(replacement.key);
                }
                Collection restoredKeys = CollectionsKt.convertToListIfNotCollection(CollectionsKt.toSet(restorableKeys));
                List keptKeys;
                if (restoredKeys.isEmpty()) {
                    keptKeys = CollectionsKt.toList(rememberedKeys);
                } else {
                    ArrayList filtered = new ArrayList<>();
                    for (Object key : rememberedKeys) {
                        if (!restoredKeys.contains(key)) {
                            filtered.add(key);
                        }
                    }
                    keptKeys = filtered;
                }
                ArrayList descriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restorable, 10));
                for (Replacement replacement : (ArrayList<Replacement>) restorable) {
                    descriptions.add(replacement.key + "=" + replacement.before);
                }
                AppLog.info("CameraViewModel",
                        "Premium restored: putting back " + descriptions + ", keeping the user's own " + keptKeys);
                // Applied in the order StepComparator(16) gives. The part before '/' is matched
                // against the BoostLevel and BitDepth names, and the key's branch uses whichever
                // matched.
                for (Replacement replacement : (List<Replacement>) CollectionsKt.sortedWith(restorable, new StepComparator(16))) {
                    String original = replacement.before;
                    String head = StringsKt.substringBefore(original, '/', original);
                    BoostLevel[] levels = BoostLevel.values();
                    int levelCount = levels.length;
                    int levelIndex = 0;
                    BoostLevel level;
                    while (true) {
                        if (levelIndex >= levelCount) {
                            level = null;
                            break;
                        }
                        level = levels[levelIndex];
                        if (Intrinsics.areEqual(level.name(), head)) {
                            break;
                        }
                        levelIndex++;
                    }
                    BitDepth[] depths = BitDepth.values();
                    int depthCount = depths.length;
                    int depthIndex = 0;
                    BitDepth depth;
                    while (true) {
                        if (depthIndex >= depthCount) {
                            depth = null;
                            break;
                        }
                        depth = depths[depthIndex];
                        if (Intrinsics.areEqual(depth.name(), head)) {
                            break;
                        }
                        depthIndex++;
                    }
                    String key = replacement.key;
                    // Switches on hashCode, then checks equals. The two bit-depth keys break out
                    // to the depth code below, and the ISO keys call their setters. Any other key,
                    // or a value that is not a level, is skipped. The snapshot key is
                    // "iso_mode_8bit", whereas setIsoMode8Bit writes "iso_mode_8bit_v2".
                    switch (key.hashCode()) {
                        case -1735803516:
                            if (!key.equals("bit_depth_photo")) {
                                continue;
                            }
                            break;
                        case -1730243635:
                            if (!key.equals("bit_depth_video")) {
                                continue;
                            }
                            break;
                        case -1000665876:
                            if (!key.equals("iso_mode_10bit") || level == null) {
                                continue;
                            }
                            setIsoMode10Bit(level);
                            continue;
                        case 106524599:
                            if (key.equals("iso_mode_8bit") && level != null) {
                                setIsoMode8Bit(level);
                            }
                            continue;
                        default:
                            continue;
                    }
                    // The depth of the mode in use is applied live. The other mode's depth is only
                    // written to its per-mode key, which is read when that mode is entered.
                    if (depth != null) {
                        boolean videoKey = key.equals("bit_depth_video");
                        if ((controller.captureMode == CaptureMode2.VIDEO) == videoKey) {
                            applyBitDepth(depth, false);
                            continue;
                        }
                        preferences.edit().putString(key, depth.name()).apply();
                    }
                }
            }
        }
        // Refreshes the bitrate, the rebuild flag and the storage estimate only when no step
        // marked changed.
        if (changed == 0) {
            updateEffectiveBitrate();
            settingsChangedState.setValue(Boolean.TRUE);
            updateStorageInfo();
        }
    }

    /**
     * Four entries, for example {bit_depth_video=BIT_10/HLG_10BIT, bit_depth_photo=BIT_10/NATIVE,
     * iso_mode_8bit=STANDARD, iso_mode_10bit=STANDARD}.
     */
    public final Map premiumSettingsSnapshot() {
        Pair[] entries = new Pair[4];
        String videoSummary = depthProfileSummary(this, true);
        entries[0] = new Pair("bit_depth_video", videoSummary);
        String photoSummary = depthProfileSummary(this, false);
        entries[1] = new Pair("bit_depth_photo", photoSummary);
        String iso8 = ((BoostLevel) isoMode8BitState.getValue()).name();
        entries[2] = new Pair("iso_mode_8bit", iso8);
        String iso10 = ((BoostLevel) isoMode10BitState.getValue()).name();
        entries[3] = new Pair("iso_mode_10bit", iso10);
        return MapsKt.mapOf(entries);
    }

    /**
     * The automatic flag is stored as true only for an automatic switch-on, which
     * healPreviewDowngrade checks later.
     */
    public final void setPreview720p(boolean enabled, boolean automatic) {
        preview720pState.setValue(enabled);
        prefs.edit().putBoolean("preview_quality_720p", enabled)
                .putBoolean("preview_quality_720p_was_automatic", enabled && automatic).apply();
        controller.preview720p = enabled;
        settingsChangedState.setValue(Boolean.TRUE);
        // Any manual or automatic change resets the strike count, writing to the store only when
        // the count was not already 0.
        if (previewFallbackStrikes != 0) {
            previewFallbackStrikes = 0;
            prefs.edit().putInt("preview_720p_fallback_strikes", 0).apply();
        }
    }

    /**
     * Under 4:3 (open gate), choosing a quality clears the open-gate memory, so leaving open gate
     * does not undo the choice. Both quality states, both controller fields and the key are set,
     * and then the rebuild flag and storage estimate follow.
     */
    public final void setRecordingQuality(Resolution quality) {
        if (videoAspectRatioState.getValue() == AspectRatio.RATIO_4_3) {
            clearOpenGateQualityMemory();
        }
        activeQualityState.setValue(quality);
        recordingQualityState.setValue(quality);
        controller.activeQuality = quality;
        controller.recordingQuality = quality;
        prefs.edit().putString("recording_quality", quality.name()).apply();
        settingsChangedState.setValue(Boolean.TRUE);
        updateStorageInfo();
    }

    /**
     * The stored 8-bit profile for a mode, NATIVE by default. An HLG_10BIT stored there comes back
     * as NATIVE, because HLG needs 10-bit.
     */
    public final CameraProfile stored8BitProfile(boolean video) {
        String key = video ? "colour_profile_video_8bit" : "colour_profile_8bit";
        CameraProfile profile;
        try {
            String stored = prefs.getString(key, "NATIVE");
            profile = CameraProfile.valueOf(stored != null ? stored : "NATIVE");
        } catch (Exception e) {
            profile = CameraProfile.NATIVE;
        }
        return profile == CameraProfile.HLG_10BIT ? CameraProfile.NATIVE : profile;
    }

    /**
     * Leaving safe mode moves a STOCK profile to STANDARD.
     */
    public final void setSafeMode(boolean enabled) {
        safeModeState.setValue(enabled);
        Logger.putBoolean(prefs, "safe_mode_enabled", enabled);
        controller.safeMode = enabled;
        settingsChangedState.setValue(Boolean.TRUE);
        if (!enabled && colourProfileState.getValue() == CameraProfile.STOCK) {
            setColourProfile(CameraProfile.STANDARD);
        }
    }

    /**
     * Stored and applied live.
     */
    public final void setAntiFlicker(FlickerMode mode) {
        antiFlickerState.setValue(mode);
        controller.antiFlicker = mode;
        prefs.edit().putString("anti_flicker_setting", mode.name()).apply();
        controller.applySettings();
    }

    public final void setSaveRaw(boolean enabled) {
        saveRawState.setValue(enabled);
        Logger.putBoolean(prefs, "pref_save_raw", enabled);
        controller.rawEnabled = enabled;
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * A changed mode is stored. The controller then gets it with a fresh warm-up and an immediate
     * rebind when a preview view and owner exist; no rebuild flag is raised.
     */
    public final void setAudioChannelMode(AudioChannels mode) {
        if (audioChannelModeState.getValue() != mode) {
            audioChannelModeState.setValue(mode);
            prefs.edit().putString("audio_channel_mode", mode.name()).apply();
            CameraController cam = controller;
            if (cam.audioChannelMode != mode) {
                cam.audioChannelMode = mode;
                cam.aeWarmupFrames = 10;
                cam.awbWarmupFrames = 10;
                LifecycleOwner owner = cam.lifecycleOwner;
                View view = cam.previewView;
                if (owner != null && view != null) {
                    cam.bindCamera(view, owner);
                }
            }
        }
    }

    /**
     * Turning off moves WARM_CINEMA back to NATIVE.
     */
    public final void setExtraProfilesEnabled(boolean enabled) {
        extraProfilesState.setValue(enabled);
        Logger.putBoolean(prefs, "show_extra_profiles_enabled", enabled);
        if (!enabled && colourProfileState.getValue() == CameraProfile.WARM_CINEMA) {
            setColourProfile(CameraProfile.NATIVE);
        }
    }

    public final void setAudioSource(AudioSource2 source) {
        audioSourceState.setValue(source);
        controller.audioSource = source;
        prefs.edit().putString("audio_source", source.name()).apply();
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * For example, going from 1/60 s (16,666,666 ns) to 1/250 s (4,000,000 ns) is a ratio of about
     * 4.2, which is over 2, so auto exposure warms up again; coerceAtLeast(1) keeps a 0 from
     * dividing by zero. A rebind needs a long previous exposure, a big jump and no capture
     * running. If it succeeds the method returns without applySettings; if it fails, the error is
     * logged and the code falls through.
     */
    public final void setShutterSpeed(long shutterNs) {
        shutterSpeedState.setValue(shutterNs);
        CameraController cam = controller;
        long previousShutter = cam.shutterSpeedNs;
        cam.shutterSpeedNs = shutterNs;
        boolean wasLongExposure = previousShutter > cam.flushThresholdNs;
        boolean bigJump = (double) Math.max(shutterNs, previousShutter) / RangesKt.coerceAtLeast(Math.min(shutterNs, previousShutter), 1L) > 2.0;
        if (bigJump) {
            cam.aeWarmupFrames = 10;
        }
        if (wasLongExposure && bigJump && !(Boolean) cam.captureBusy.getValue()) {
            LifecycleOwner owner = cam.lifecycleOwner;
            View view = cam.previewView;
            if (owner != null && view != null) {
                try {
                    cam.bindCamera(view, owner);
                    return;
                } catch (Exception e) {
                    AppLog.error("NorbeRelManager", "setManualShutterSpeed: flush rebind failed, falling back to plain apply",
                            e);
                }
            }
        }
        cam.applySettings();
    }

    /**
     * Inverted for the controller: the app switches lenses whenever the phone does not.
     */
    public final void setAutoMacroUsesPhone(boolean enabled) {
        if (((Boolean) autoMacroUsesPhoneState.getValue()).booleanValue() == enabled) {
            return;
        }
        autoMacroUsesPhoneState.setValue(enabled);
        Logger.putBoolean(prefs, "auto_macro_uses_phone", enabled);
        controller.appMacroSwitching = !enabled;
    }

    /**
     * Entering APP from another mode stores that mode under "stabilisation_mode_before_app". The
     * effective mode is read back after resolveStabilisation, so it can differ from the request.
     */
    public final void setStabilisationMode(CameraMode mode) {
        CameraMode app = CameraMode.APP;
        if (mode == app && stabilisationModeState.getValue() != app) {
            prefs.edit().putString("stabilisation_mode_before_app", ((CameraMode) stabilisationModeState.getValue()).name()).apply();
        }
        stabilisationModeState.setValue(mode);
        CameraController cam = controller;
        cam.currentMode = mode;
        cam.resolveStabilisation();
        CameraMode effective = cam.effectiveStabilisationMode;
        effectiveStabilisationModeState.setValue(effective);
        prefs.edit().putString("stabilisation_mode", mode.name()).apply();
        cam.applySettings();
        // The Camera2 engine takes the mode through its config.
        cam.refreshEngineConfig();
    }

    /**
     * Releases the controller; the view model scope's jobs are cancelled as the view model is
     * cleared.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        controller.release();
    }

    /**
     * force=true rebuilds the profile, ISO mode and keys even at the same depth. Asking for 10-bit
     * marks it as requested and removes the current camera and size entry from unsupportedSizes,
     * so 10-bit is tried again.
     */
    public final void applyBitDepth(BitDepth depth, boolean force) {
        if (bitDepthState.getValue() == depth && !force) {
            return;
        }
        BitDepth tenBit = BitDepth.BIT_10;
        CameraController cam = controller;
        if (depth == tenBit) {
            cam.tenBitRequested = true;
            cam.unsupportedSizes.remove(cam.cameraId + "_" + cam.sizeKey);
        }
        bitDepthState.setValue(depth);
        cam.setBitDepth(depth);
        cam.updateBitDepthLimits(depth);
        updateEffectiveBitrate();
        CaptureMode2 mode = cam.captureMode;
        CameraProfile profile;
        // The profile depends on mode and depth. Video at 10-bit is HLG and at 8-bit the stored
        // video profile; photo at 10-bit reads colour_profile_10bit and at 8-bit the stored photo
        // profile.
        if (mode == CaptureMode2.VIDEO) {
            if (depth == tenBit) {
                profile = CameraProfile.HLG_10BIT;
            } else {
                profile = stored8BitProfile(true);
            }
        } else if (depth == tenBit) {
            String stored = prefs.getString("colour_profile_10bit", "NATIVE");
            profile = CameraProfile.valueOf(stored != null ? stored : "NATIVE");
        } else {
            profile = stored8BitProfile(false);
        }
        colourProfileState.setValue(profile);
        cam.applyColourProfile(profile);
        // The live ISO mode switches to the mode kept for the new depth.
        BoostLevel level = (BoostLevel) (depth == tenBit ? isoMode10BitState : isoMode8BitState).getValue();
        isoModeState.setValue(level);
        cam.isoMode = level;
        // The shared depth, the per-mode depth and the profile are written in one edit.
        prefs.edit().putString("bit_depth", depth.name()).putString(bitDepthKey(cam.captureMode), depth.name())
                .putString("colour_profile", profile.name()).apply();
        // 10-bit also sets zoom back to auto.
        if (depth == tenBit) {
            ZoomMode auto = ZoomMode.AUTO;
            zoomModeState.setValue(auto);
            cam.zoomMode = auto;
            // 10-bit recording needs HEVC
            if (videoCodecState.getValue() == VideoCodec.H264) {
                VideoCodec hevc = VideoCodec.H265;
                videoCodecState.setValue(hevc);
                cam.videoCodec = hevc;
                prefs.edit().putString("video_codec", "H265").apply();
            }
        }
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Read by the constructor at the next launch.
     */
    public final void setStartMode(CaptureMode mode) {
        if (startModeState.getValue() == mode) {
            return;
        }
        startModeState.setValue(mode);
        prefs.edit().putString("start_mode", mode.name()).apply();
    }

    /**
     * Works like applyBitDepth without force, and returns when the depth and the derived profile
     * are already in place. It leaves unsupportedSizes and updateBitDepthLimits alone and raises
     * no rebuild flag; setBitDepthQuietly uses it.
     */
    public final void setBitDepth(BitDepth depth) {
        CameraController cam = controller;
        boolean photo = cam.captureMode == CaptureMode2.PHOTO;
        BitDepth tenBit = BitDepth.BIT_10;
        CameraProfile profile;
        if (depth == tenBit) {
            if (photo) {
                String stored = prefs.getString("colour_profile_10bit", "NATIVE");
                String profileName = stored != null ? stored : "NATIVE";
                try {
                    profile = CameraProfile.valueOf(profileName);
                } catch (Exception e) {
                    profile = CameraProfile.NATIVE;
                }
            } else {
                profile = CameraProfile.HLG_10BIT;
            }
        } else if (colourProfileState.getValue() == CameraProfile.HLG_10BIT) {
            // Leaving 10-bit with HLG takes the mode's stored 8-bit profile; otherwise the current
            // profile stays.
            profile = stored8BitProfile(!photo);
        } else {
            profile = (CameraProfile) colourProfileState.getValue();
        }
        if (bitDepthState.getValue() == depth && colourProfileState.getValue() == profile) {
            return;
        }
        bitDepthState.setValue(depth);
        cam.setBitDepth(depth);
        updateEffectiveBitrate();
        colourProfileState.setValue(profile);
        cam.applyColourProfile(profile);
        BoostLevel level = (BoostLevel) (depth == tenBit ? isoMode10BitState : isoMode8BitState).getValue();
        isoModeState.setValue(level);
        cam.isoMode = level;
        prefs.edit().putString("bit_depth", depth.name()).putString(bitDepthKey(cam.captureMode), depth.name())
                .putString("colour_profile", profile.name()).apply();
        if (depth == tenBit) {
            ZoomMode auto = ZoomMode.AUTO;
            zoomModeState.setValue(auto);
            cam.zoomMode = auto;
            if (videoCodecState.getValue() == VideoCodec.H264) {
                VideoCodec hevc = VideoCodec.H265;
                videoCodecState.setValue(hevc);
                cam.videoCodec = hevc;
                prefs.edit().putString("video_codec", "H265").apply();
            }
        }
    }

    /**
     * Stored and pushed, with no apply or rebuild.
     */
    public final void setTapMeteringMode(AutoLockMode mode) {
        tapMeteringModeState.setValue(mode);
        prefs.edit().putString("tap_metering_mode", mode.name()).apply();
        controller.tapMeteringMode = mode;
    }

    /**
     * The order matters. Manual controls reset first, then HDR switches to the new mode's flag.
     * The mode is stored and set before the profile fix and applyBitDepth, which read the
     * controller's mode to pick the per-mode key and profile.
     */
    public final void setCaptureMode(CaptureMode2 mode) {
        CameraController cam = controller;
        cam.resetManualControls();
        setExposureMode(ExposureMode.AUTO);
        setFocusMode(FocusMode2.AUTO);
        setZoomMode(ZoomMode.AUTO);
        CaptureMode2 video = CaptureMode2.VIDEO;
        boolean hdrForMode;
        if (mode == video) {
            hdrForMode = (Boolean) hdrVideoState.getValue();
        } else {
            hdrForMode = (Boolean) hdrPhotoState.getValue();
        }
        if (((Boolean) hdrActiveState.getValue()).booleanValue() != hdrForMode) {
            if ((Boolean) hdrActiveState.getValue() && !hdrForMode) {
                cam.hdrJustDisabled = true;
            }
            hdrActiveState.setValue(hdrForMode);
            cam.hdrEnabled = hdrForMode;
        }
        prefs.edit().putString("capture_mode", mode.name()).apply();
        captureModeState.setValue(mode);
        cam.captureMode = mode;
        if (mode == video) {
            if (colourProfileState.getValue() == CameraProfile.STOCK || colourProfileState.getValue() == CameraProfile.PURE) {
                setColourProfile(CameraProfile.NATIVE);
            }
        }
        // Forced, so the profile and ISO mode are rebuilt even when both modes have the same
        // depth.
        applyBitDepth(storedBitDepth(mode), true);
        AspectRatio ratio = (AspectRatio) (mode == video ? videoAspectRatioState : photoAspectRatioState).getValue();
        if (cam.aspectRatio != ratio) {
            cam.aspectRatio = ratio;
        }
        settingsChangedState.setValue(Boolean.TRUE);
    }

    public final void setUiDetailLevel(DetailLevel level) {
        uiDetailLevelState.setValue(level);
        prefs.edit().putString("ui_detail_level", level.name()).apply();
    }

    /**
     * Picking CUSTOM stamps boost_nudge_native_last_used_at with the store's clock even when
     * CUSTOM is already set, because that write comes before the no-op check.
     */
    public final void setColourProfile(CameraProfile profile) {
        if (profile == CameraProfile.CUSTOM) {
            PrefsCache store = boostNudgeStore();
            store.prefs.edit().putLong("boost_nudge_native_last_used_at", ((Number) store.clock.invoke()).longValue()).apply();
        }
        if (colourProfileState.getValue() == profile) {
            return;
        }
        // A real change resets the manual controls and sets exposure, focus and zoom to auto.
        CameraController cam = controller;
        cam.resetManualControls();
        setExposureMode(ExposureMode.AUTO);
        setFocusMode(FocusMode2.AUTO);
        ZoomMode autoZoom = ZoomMode.AUTO;
        setZoomMode(autoZoom);
        CameraProfile hlg = CameraProfile.HLG_10BIT;
        BitDepth depth;
        // HLG forces 10-bit, and any other profile keeps the current depth. The ISO mode and
        // bitrate therefore change only when HLG is chosen from 8-bit.
        if (profile == hlg) {
            depth = BitDepth.BIT_10;
        } else {
            depth = (BitDepth) bitDepthState.getValue();
        }
        colourProfileState.setValue(profile);
        cam.colourProfile = profile;
        if (depth != bitDepthState.getValue()) {
            bitDepthState.setValue(depth);
            cam.setBitDepth(depth);
            updateEffectiveBitrate();
            BoostLevel level = (BoostLevel) (depth == BitDepth.BIT_10 ? isoMode10BitState : isoMode8BitState).getValue();
            isoModeState.setValue(level);
            cam.isoMode = level;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("colour_profile", profile.name());
        editor.putString(bitDepthKey(cam.captureMode), depth.name());
        // bit_depth is rewritten only when it differs from the target depth.
        String storedDepth = prefs.getString("bit_depth", depth.name());
        if (storedDepth == null) {
            storedDepth = depth.name();
        }
        if (depth != BitDepth.valueOf(storedDepth)) {
            editor.putString("bit_depth", depth.name());
        }
        // The per-mode memory: photo stores the profile by depth, while video stores only the
        // 8-bit key. HLG is never stored in either.
        if (captureModeState.getValue() == CaptureMode2.PHOTO && profile != hlg) {
            if (depth == BitDepth.BIT_10) {
                editor.putString("colour_profile_10bit", profile.name());
            } else {
                editor.putString("colour_profile_8bit", profile.name());
            }
        } else if (captureModeState.getValue() == CaptureMode2.VIDEO && profile != hlg) {
            editor.putString("colour_profile_video_8bit", profile.name());
        }
        editor.apply();
        // HLG also sets zoom to auto and swaps H264 for H265, as applyBitDepth does at 10-bit.
        if (profile == hlg) {
            zoomModeState.setValue(autoZoom);
            cam.zoomMode = autoZoom;
            if (videoCodecState.getValue() == VideoCodec.H264) {
                VideoCodec hevc = VideoCodec.H265;
                videoCodecState.setValue(hevc);
                cam.videoCodec = hevc;
                prefs.edit().putString("video_codec", "H265").apply();
            }
        }
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Does nothing for the same ratio, and 4:3 is refused unless open gate is active.
     */
    public final void setVideoAspectRatio(AspectRatio ratio) {
        if (videoAspectRatioState.getValue() == ratio) {
            return;
        }
        AspectRatio openGateRatio = AspectRatio.RATIO_4_3;
        if (ratio == openGateRatio && !isOpenGateActive()) {
            return;
        }
        videoAspectRatioState.setValue(ratio);
        prefs.edit().putString("video_aspect_ratio", ratio.name()).apply();
        // The controller and the rebuild flag follow only in video mode.
        if (captureModeState.getValue() == CaptureMode2.VIDEO) {
            controller.aspectRatio = ratio;
            settingsChangedState.setValue(Boolean.TRUE);
        }
        if (ratio != openGateRatio) {
            // Leaving open gate restores the quality it replaced, unless the user changed it since
            String qualityBefore = prefs.getString("recording_quality_before_open_gate", null);
            // The memory is cleared first and then compared. For example, with "before" UHD_4K_30
            // and open gate having set FHD_1080_30, which is still active, the quality returns to
            // UHD_4K_30. An unknown stored name is skipped.
            String qualitySetByOpenGate = prefs.getString("recording_quality_open_gate_set", null);
            clearOpenGateQualityMemory();
            if (qualityBefore != null && Intrinsics.areEqual(qualitySetByOpenGate, ((Resolution) activeQualityState.getValue()).name())) {
                Object parsed;
                try {
                    parsed = Resolution.valueOf(qualityBefore);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                Resolution previousQuality = (Resolution) (!(parsed instanceof Result.Failure) ? parsed : null);
                if (previousQuality != null) {
                    AppLog.info("CameraViewModel",
                            "Open gate off: quality back to " + previousQuality + " (open gate had set " + qualitySetByOpenGate + ")");
                    setRecordingQuality(previousQuality);
                }
            }
        }
    }

    /**
     * Capped at 200 Mbps, with no lower bound applied.
     */
    public final void setCustomBitrate10Bit(int mbps) {
        if (mbps > 200) {
            mbps = 200;
        }
        customBitrate10BitState.setValue(mbps);
        prefs.edit().putInt("custom_bitrate_10bit", mbps).apply();
        updateEffectiveBitrate();
        settingsChangedState.setValue(Boolean.TRUE);
        updateStorageInfo();
    }

    /**
     * If the codec is unsupported at the current quality and depth, CodecPicker picks one for the
     * depth, and a null pick keeps the request. The chosen codec, not the requested one, is
     * stored.
     */
    public final void setVideoCodec(VideoCodec codec) {
        CameraController cam = controller;
        VideoCodec chosen;
        if (!cam.supportsCodec(codec, cam.recordingQuality, cam.bitDepth)) {
            chosen = CodecPicker.selectCodec(codec, cam.bitDepth == BitDepth.BIT_10, new CameraSettingLambda(this, 4));
            if (chosen == null) {
                chosen = codec;
            }
        } else {
            chosen = codec;
        }
        if (chosen != codec) {
            AppLog.info("CameraViewModel",
                    "setVideoCodec: " + codec.displayName + " can't record the current settings here, using " + chosen.displayName);
        }
        videoCodecState.setValue(chosen);
        cam.videoCodec = chosen;
        prefs.edit().putString("video_codec", chosen.name()).apply();
        settingsChangedState.setValue(Boolean.TRUE);
        updateStorageInfo();
    }

    /**
     * Capped at 100 Mbps, with no lower bound applied.
     */
    public final void setCustomBitrate8Bit(int mbps) {
        if (mbps > 100) {
            mbps = 100;
        }
        customBitrate8BitState.setValue(mbps);
        prefs.edit().putInt("custom_bitrate_8bit", mbps).apply();
        updateEffectiveBitrate();
        settingsChangedState.setValue(Boolean.TRUE);
        updateStorageInfo();
    }

    /**
     * Stored and applied live.
     */
    public final void setVideoFaceFocus(boolean enabled) {
        videoFaceFocusState.setValue(enabled);
        Logger.putBoolean(prefs, "video_face_focus", enabled);
        controller.videoFaceFocus = enabled;
        controller.applySettings();
    }

    /**
     * Stored inverted, as "auto_macro_enabled".
     */
    public final void setAutoMacroDisabled(boolean disabled) {
        if (((Boolean) autoMacroDisabledState.getValue()).booleanValue() == disabled) {
            return;
        }
        autoMacroDisabledState.setValue(disabled);
        prefs.edit().putBoolean("auto_macro_enabled", !disabled).apply();
        controller.macroAutoDisabled = disabled;
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Manual zoom first unlocks the controller's zoom.
     */
    public final void setZoomMode(ZoomMode mode) {
        zoomModeState.setValue(mode);
        if (mode == ZoomMode.MANUAL) {
            controller.setZoomLocked(false);
        }
        controller.zoomMode = mode;
        controller.applySettings();
    }

    /**
     * Does nothing when unchanged; a change raises the rebuild flag.
     */
    public final void setStandardResolutionsOnly(boolean enabled) {
        if (((Boolean) standardResolutionsOnlyState.getValue()).booleanValue() == enabled) {
            return;
        }
        standardResolutionsOnlyState.setValue(enabled);
        Logger.putBoolean(prefs, "engine_standard_resolutions_only", enabled);
        controller.standardResolutionsOnly = enabled;
        settingsChangedState.setValue(Boolean.TRUE);
    }

    /**
     * Without premium, the bitrate is 40 at 10-bit, and at 8-bit it is the custom value up to 40.
     * For example, 8-bit custom 25 gives 25 and custom 80 gives 40, while premium gives the custom
     * value for the depth.
     */
    public final void updateEffectiveBitrate() {
        Object depth = bitDepthState.getValue();
        int bitrate = 40;
        if (depth == BitDepth.BIT_10) {
            if ((Boolean) premiumState.getValue()) {
                bitrate = ((Number) customBitrate10BitState.getValue()).intValue();
            }
        } else {
            boolean isPremium = (Boolean) premiumState.getValue();
            if (isPremium) {
                bitrate = ((Number) customBitrate8BitState.getValue()).intValue();
            } else {
                // Without premium the 8-bit bitrate is capped at 40 Mbps
                int custom = ((Number) customBitrate8BitState.getValue()).intValue();
                if (custom <= 40) {
                    bitrate = custom;
                }
            }
        }
        effectiveBitrateState.setValue(bitrate);
        controller.bitrateMbps = bitrate;
    }

    /**
     * Stored and applied live.
     */
    public final void setEnhancedStabilisation(boolean enabled) {
        enhancedStabilisationState.setValue(enabled);
        Logger.putBoolean(prefs, "enhanced_stabilisation_enabled", enabled);
        controller.enhancedStabilisation = enabled;
        controller.applySettings();
    }

    /**
     * Reads the key for the given depth, with BOOSTED as the default only at 8-bit on Google
     * devices, and STANDARD for an unknown name. Only the live ISO mode changes, not the per-depth
     * states.
     */
    public final void loadIsoModeFor(BitDepth depth) {
        BitDepth tenBit = BitDepth.BIT_10;
        String isoKey = depth == tenBit ? "iso_mode_10bit" : "iso_mode_8bit_v2";
        String isoDefault;
        if (depth != tenBit && isGoogleDevice) {
            isoDefault = "BOOSTED";
        } else {
            isoDefault = "STANDARD";
        }
        String stored = prefs.getString(isoKey, isoDefault);
        String isoName = stored != null ? stored : isoDefault;
        BoostLevel level;
        try {
            level = BoostLevel.valueOf(isoName);
        } catch (Exception e) {
            level = BoostLevel.STANDARD;
        }
        isoModeState.setValue(level);
        controller.isoMode = level;
    }

    /**
     * Applied live and not stored.
     */
    public final void setManualFocus(int focus) {
        manualFocusState.setValue(focus);
        controller.manualFocus = focus;
        controller.applySettings();
    }

    /**
     * Uses the save location of the current mode. When the location's usesLegacyCamera() is true,
     * free space comes from StatFs on the external files directory, or on the internal one when
     * there is none. Otherwise it comes from the location's storageInfo, passing the watchdog's
     * byte figure for video.
     */
    public final void updateStorageInfo() {
        boolean photo = captureModeState.getValue() == CaptureMode2.PHOTO;
        CameraController cam = controller;
        SaveLocationController location;
        if (photo) {
            location = cam.photoSaveLocation;
        } else {
            location = cam.videoSaveLocation;
        }
        boolean appStorage = ((StorageLocation) location.locationFlow.getValue()).usesLegacyCamera();
        String label = null;
        long availableBytes;
        if (!appStorage) {
            Pair space;
            lookup: {
                failed: {
                    Long reservedBytes;
                    if (!photo) {
                        try {
                            RecordingWriteWatchdog watchdog = controller.writeWatchdog;
                            if (watchdog != null) {
                                reservedBytes = watchdog.freeBytes;
                            } else {
                                reservedBytes = null;
                            }
                        } catch (Exception e) {
                            break failed;
                        }
                    } else {
                        reservedBytes = null;
                    }
                    try {
                        StorageInfo info = location.storageInfo(reservedBytes); space = new Pair(info.getAvailableBytes(), info.getRootPath());
                        break lookup;
                    } catch (Exception e) {
                        // fall through to an empty result
                    }
                }
                // When both lookups fail, there are no bytes and no label.
                space = new Pair(null, null);
            }
            Long bytes = (Long) space.getFirst();
            label = (String) space.getSecond();
            // A label without bytes shows "label ? GB" and skips the estimate.
            if (bytes == null && label != null) {
                storageInfoState.setValue(label.concat(" ? GB"));
                return;
            }
            if (bytes != null) {
                availableBytes = bytes;
            } else {
                availableBytes = 0L;
            }
        } else {
            try {
                File externalFilesDir = getApplication().getExternalFilesDir(null);
                File dir = externalFilesDir == null ? getApplication().getFilesDir() : externalFilesDir;
                availableBytes = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
            } catch (Exception e) {
                availableBytes = 0L;
            }
        }
        // A missing bitrate falls back to 60 Mbps at 10-bit and 40 at 8-bit.
        int bitrate = ((Number) effectiveBitrate.getValue()).intValue();
        if (bitrate <= 0) {
            if (bitDepth.getValue() == BitDepth.BIT_10) {
                bitrate = 60;
            } else {
                bitrate = 40;
            }
        }
        // For example, 40 Mbps is 5,000,000 B/s, so 64e9 free bytes last 12,800 s, or 213 min,
        // shown as "64.0 GB 213 min".
        long bytesPerSecond = bitrate * 1000000L / 8;
        long seconds = bytesPerSecond > 0L ? availableBytes / bytesPerSecond : 0L;
        long minutes = seconds / 60;
        double gigabytes = availableBytes / 1E09;
        Locale locale = Locale.US;
        String text = String.format(locale, "%.1f GB %d min", gigabytes, minutes);
        // Photo leaves out the minutes, giving "label 64.0 GB", while video puts the label in
        // front.
        if (label != null) {
            if (photo) {
                text = String.format(locale, "%s %.1f GB", label, gigabytes);
            } else {
                text = label + " " + text;
            }
        }
        storageInfoState.setValue(text);
    }

    /**
     * Does nothing when unchanged. Turning it off while APP is in use falls back through
     * setStabilisationMode, which applies the change; otherwise applySettings runs.
     */
    public final void setAppStabilisation(boolean enabled) {
        if (((Boolean) appStabilisationState.getValue()).booleanValue() == enabled) {
            return;
        }
        appStabilisationState.setValue(enabled);
        Logger.putBoolean(prefs, "experimental_app_stabilisation", enabled);
        controller.appStabilisation = enabled;
        if (!enabled && stabilisationModeState.getValue() == CameraMode.APP) {
            setStabilisationMode(StabilisationFallback.restore(prefs));
        } else {
            controller.applySettings();
        }
    }

    public final PrefsCache getBoostNudgeStore() {
        return boostNudgeStore();
    }

    /**
     * The same test as isOpenGateActive.
     */
    public final boolean isOpenGateEngineActive() {
        return isOpenGateActive();
    }

    public final void setOrientationSetting(OrientationMode mode) {
        setOrientation(mode);
    }

    public final void setPhotoTimerSeconds(int seconds) {
        setPhotoTimer(seconds);
    }

    public final void setEngineStandardResolutions(boolean enabled) {
        setStandardResolutionsOnly(enabled);
    }

    public final void setHdrMode(boolean enabled, CaptureMode2 mode) {
        setHdr(enabled, mode);
    }

    /**
     * The recorder settings set the video aspect ratio.
     */
    /** The on-screen aspect buttons (OptionClickListener 25/26): the ratio of the mode in use. */
    public final void setAspectRatio(AspectRatio ratio) {
        // Routes to the ratio of the mode in use; the video setter refuses 4:3 without open gate.
        if (captureModeState.getValue() == CaptureMode2.PHOTO) {
            setPhotoAspectRatio(ratio);
        } else {
            setVideoAspectRatio(ratio);
        }
    }

    public final void setExperimentalEnabled(boolean enabled) {
        setExperimentalFeatures(enabled);
    }

    /**
     * Inverted for setAutoMacroDisabled.
     */
    public final void setAutoMacroEnabled(boolean enabled) {
        setAutoMacroDisabled(!enabled);
    }

    /**
     * Uses setBitDepth(depth), which raises no rebuild flag.
     */
    public final void setBitDepthQuietly(BitDepth depth) {
        setBitDepth(depth);
    }

    /** A tapped depth: force=true rebuilds the profile and ISO even when the depth is unchanged. */
    public final void setBitDepth(BitDepth depth, boolean force) {
        // With force=false, the call returns when the depth already matches.
        applyBitDepth(depth, force);
    }

    /** The ISO dial's value, applied once the dial settles. */
    public final void applyIntValue(int iso) {
        setManualIso(iso);
    }

    /** The EV dial's value, applied once the dial settles. */
    public final void applyFloatValue(float ev) {
        setExposureCompensation(ev);
    }

    public final void updateStorageEstimate() {
        updateStorageInfo();
    }

    /** A save location, its revision or the capture mode changed: the free-space line is recomputed. */
    public final void onCameraEvent() {
        updateStorageInfo();
    }

    public final void setPreviewFallback(boolean enabled, boolean automatic) {
        setPreview720p(enabled, automatic);
    }

    public final void refreshIsoMode(BitDepth depth) {
        loadIsoModeFor(depth);
    }

    public final void setSaveLocation(boolean enabled) {
        setExperimentalSaveLocation(enabled);
    }

    /**
     * The profile a mode falls back to at 8-bit.
     */
    public final CameraProfile defaultColourProfile(boolean video) {
        // The same as stored8BitProfile: NATIVE by default and never HLG.
        return stored8BitProfile(video);
    }

    public final boolean isSubjectFocusAvailable() {
        // Reads the subject focus switch.
        return (Boolean) subjectFocusState.getValue();
    }

    /**
     * The photo Stock Processing switch: the per-mode HDR (stock pipeline) flag, as the video row's setHdrMode.
     */
    public final void setHighBitDepth(boolean enabled, CaptureMode2 mode) {
        setHdr(enabled, mode);
    }

    /**
     * Brings ISO, bitrate, the controller depth and the stored keys in line with the depth and
     * profile states after they were set directly.
     */
    public final void syncCaptureSettings() {
        // Uses the states as they stand: the depth picks the ISO mode, and the profile is written
        // unchanged.
        BitDepth depth = (BitDepth) bitDepthState.getValue();
        CameraProfile current = (CameraProfile) colourProfileState.getValue();
        BoostLevel level = (BoostLevel) (depth == BitDepth.BIT_10 ? isoMode10BitState : isoMode8BitState).getValue();
        isoModeState.setValue(level);
        controller.isoMode = level;
        controller.setBitDepth(depth);
        controller.updateBitDepthLimits(depth);
        updateEffectiveBitrate();
        prefs.edit().putString("bit_depth", depth.name()).putString(bitDepthKey(controller.captureMode), depth.name())
                .putString("colour_profile", current.name()).apply();
        settingsChangedState.setValue(Boolean.TRUE);
        updateStorageInfo();
    }

    /** The video Flash Light row (RecorderOptionActions 14/15): the torch lights while video is bound. */
    public final void setExposureLock(boolean enabled) {
        // ON for true and OFF for false; setFlashMode skips a mode that is unchanged.
        setFlashMode(enabled ? FlashMode.ON : FlashMode.OFF);
    }

    /**
     * Stored; zebraEnabled and zebraThreshold follow the state.
     */
    public final void setZebraLevel(ZebraLevel level) {
        zebraLevelState.setValue(level);
        prefs.edit().putString("zebra_level", level.name()).apply();
    }

    /**
     * Runs setExtraProfilesEnabled, so false also moves WARM_CINEMA to NATIVE.
     */
    public final void setLineGrid(Boolean enabled) {
        setExtraProfilesEnabled(enabled);
    }

    /**
     * Runs setExperimentalFeatures, so false clears every Experimental child.
     */
    public final void setZebraStripes(Boolean enabled) {
        setExperimentalFeatures(enabled);
    }

    /**
     * Runs setOpenGate: true is refused without the Camera2 engine, and a change switches the
     * video ratio.
     */
    public final void setGeoTagging(Boolean enabled) {
        setOpenGate(enabled);
    }

    /**
     * Runs setGpsTagging, which starts or stops location updates.
     */
    public final void setHistogramOverlay(Boolean enabled) {
        setGpsTagging(enabled);
    }

    public final void setFocusPeaking(Boolean enabled) {
        focusPeakingEnabledState.setValue(enabled);
        Logger.putBoolean(prefs, "focus_peaking_enabled", enabled);
        controller.focusPeakingEnabled = enabled;
    }

    /**
     * Runs setForceOverride, which raises the rebuild flag.
     */
    public final void setShowAppliedProfile(Boolean enabled) {
        setForceOverride(enabled);
    }

    /**
     * Runs setSafeMode, where false moves STOCK to STANDARD.
     */
    public final void setUiFlipped(Boolean enabled) {
        setSafeMode(enabled);
    }

    /**
     * Runs setCamera2Engine, including its cascade on disable.
     */
    public final void setLevelIndicator(Boolean enabled) {
        setCamera2Engine(enabled);
    }

    /**
     * Runs setAppStabilisation, where false leaves APP stabilisation through the fallback.
     */
    public final void setVolumeKeyShutter(Boolean enabled) {
        setAppStabilisation(enabled);
    }

    /**
     * Runs setQhd1440Enabled, where false moves a 1440 quality to 1080.
     */
    public final void setKeepScreenOn(Boolean enabled) {
        setQhd1440Enabled(enabled);
    }

    /**
     * Runs setTestMapEnabled, where false moves TEST_MAP to NATIVE.
     */
    public final void setAudioMonitoring(Boolean enabled) {
        setTestMapEnabled(enabled);
    }

    /**
     * Runs setPureEnabled, where false moves PURE or MINIMAL_FAST to NATIVE.
     */
    public final void setAutoLensSwitch(Boolean enabled) {
        setPureEnabled(enabled);
    }

    /**
     * Runs setForceNoiseReduction, which applies at once.
     */
    public final void setShowProfileBadge(Boolean enabled) {
        setForceNoiseReduction(enabled);
    }

    public final CameraController getCameraController() {
        return controller;
    }

    public final void setStabilizationMode(CameraMode mode) {
        setStabilisationMode(mode);
    }

    public final void setCameraProfile(CameraProfile profile) {
        setColourProfile(profile);
    }

    public final void setDetailLevel(DetailLevel level) {
        setUiDetailLevel(level);
    }

    public final void setAudioChannels(AudioChannels mode) {
        setAudioChannelMode(mode);
    }

    public final void setFlickerMode(FlickerMode mode) {
        setAntiFlicker(mode);
    }

    public final void setKelvin(int kelvin) {
        setWhiteBalanceKelvin(kelvin);
    }

    public final void setShutterTime(long shutterNs) {
        setShutterSpeed(shutterNs);
    }

    public final void setColour(int kelvin) {
        setWhiteBalanceKelvin(kelvin);
    }

    public final void setCardWidth(int focus) {
        setManualFocus(focus);
    }

    /**
     * Session-only and not stored.
     */
    public final void setControlsHidden(boolean hidden) {
        controlsHiddenState.setValue(hidden);
    }

    /**
     * Assigned in the constructor: proState is premium, manualShutterState is shutterSpeedState,
     * and whiteBalanceMode is read through controller.prefs().
     */
    public final StateFlow proState;
    public final MutableStateFlow manualShutterState;
    public final MutableStateFlow whiteBalanceMode;

    /** Called once a restore has confirmed the purchase. */
    public final void setProUnlocked(boolean unlocked) {
        setPremium(unlocked);
    }

    public final void setMultiCameraMode(MultiCameraMode mode) {
        setLensBindingMode(mode);
    }

    public final void setFeatureEnabled(boolean enabled) {
        setExtendedRange(enabled);
    }

    /** The ISO mode of the depth in use (boostLevel): the 10-bit one at 10-bit, else the 8-bit one. */
    public final void setBoostLevel(BoostLevel level) {
        // BOOSTED still goes through the premium and Google check of whichever setter it reaches.
        if (bitDepthState.getValue() == BitDepth.BIT_10) {
            setIsoMode10Bit(level);
        } else {
            setIsoMode8Bit(level);
        }
    }

    public final void setPreviewBoostLevel(BoostLevel level) {
        // Uses the 8-bit setter whatever the current depth is.
        setIsoMode8Bit(level);
    }

    public final void setToggleState(boolean enabled, boolean automatic) {
        setPreview720p(enabled, automatic);
    }

    public final void setCameraMode(CameraMode mode) {
        setStabilisationMode(mode);
    }

    /**
     * The session-only Experimental child switch. It stays off while the Experimental switch is
     * off, which also turns it off.
     */
    public final void setOptionEnabled(boolean enabled) {
        // Refused while the Experimental parent is off; turning it off is allowed at any time.
        if (enabled && !(Boolean) experimentalFeaturesState.getValue()) {
            return;
        }
        experimentalToggleState.setValue(enabled);
    }

    /** The native-profile tip applies while an Exynos resampled profile is in use. */
    public final boolean supportsNativeProfile() {
        return isExynosResampleProfile();
    }

    /** Turns Stock Processing off for the current mode, so colour profiles apply again. */
    public final void enableCustomPipeline() {
        disableHdr();
    }

    public final void setHlgCameraProfile(CameraProfile flavor) {
        setHlgFlavor(flavor);
    }

    public final void setWhiteBalanceMode(AutoManualMode mode) {
        // Not stored here. The controller's setManualWhiteBalance receives true only for MANUAL.
        whiteBalanceMode.setValue(mode);
        controller.setManualWhiteBalance(mode == AutoManualMode.MANUAL);
    }

    /** Override Compatibility Checks also lets the front camera take 10-bit photos. */
    public final StateFlow frontTenBitAllowed;

    /** The chosen shutter speed (ns), the one a long-exposure shot waits for in the manual exposure modes. */
    public final StateFlow defaultShutterFlow;

    /** The colour profile buttons' name for turning Stock Processing off. */
    public final void ensureCustomPipeline() {
        enableCustomPipeline();
    }


    /** The lens focus distance in diopters the camera last reported (0 is infinity). */
    public final StateFlow focusDistance;

    /** The photo processing mode under the name the controls' click handlers use. */
    public final void setAutoMode(AutoMode mode) {
        setPhotoProcessingMode(mode);
    }

    /** Focuses manually at a distance in diopters; the manual focus value follows the one the controller derives. */
    public final void setFocusDistance(float diopters) {
        // After the controller call, the dial state copies the controller's manualFocus field.
        controller.setFocusDistance(diopters);
        manualFocusState.setValue(Integer.valueOf(controller.manualFocus));
    }


    /** The flash Off/On option buttons (OptionClickListener 23, 24); the flash setting's own ON/OFF. */
    public final void setToggleMode(ToggleMode mode) {
        // Any mode other than ON maps to OFF.
        setFlashMode(mode == ToggleMode.ON ? FlashMode.ON : FlashMode.OFF);
    }


    /** The flash setting, as the flash buttons follow it. */
    public final StateFlow<FlashMode> flashFlow;

    /** The anti-flicker setting, as the flicker buttons and the shutter dial follow it. */
    public final StateFlow<FlickerMode> refreshFlow;

    /** The exposure mode, as the ISO label and the HUD follow it. */
    public final StateFlow<ExposureMode> settingsFlow;

    /** The audio channel setting, as the audio channel buttons follow it. */
    public final StateFlow<AudioChannels> appliedStates;

    /** The UI detail level, as the detail controls follow it. */
    public final StateFlow<DetailLevel> settingsUpdates;

    /** Whether zebras are on; the preview renderer follows it. */
    public final StateFlow<Boolean> lutEnabled;

    /** The photo processing mode, as its settings buttons follow it. */
    public final StateFlow<AutoMode> processingMode;

    /** Force Noise Reduction, as its switch follows it. */
    public final StateFlow<Boolean> switchStates;

    /** The storage summary, as the storage text follows it. */
    public final StateFlow<String> statusUpdates;

    /** While a take records the controls switch to the recording layout. */
    public final StateFlow<Boolean> immersiveMode;

    /** The ISO (boost) mode of the current depth; a change closes the open menus and tip. */
    public final StateFlow<BoostLevel> refreshTrigger;

    /** The active lens, "label (physical id)", shown as the camera status text. */
    public final StateFlow<String> statusText;


    /** The grid opacity (0-100), typed for StateCollector's `hdrFlow.collectLatest(this::gridOpacityUpdate)`. */
    @SuppressWarnings("unchecked")
    public final StateFlow<Integer> getHdrFlow() {
        // An unchecked cast; the flow holds the Integer from prefs.getInt.
        return (StateFlow<Integer>) gridOpacity;
    }

    /** The audio input level (0..1) of the meter, typed for LayoutFlowCollector's `layoutFlow.collectLatest(this::weightAnimationCollector)`. */
    @SuppressWarnings("unchecked")
    public final StateFlow<Float> getLayoutFlow() {
        return (StateFlow<Float>) audioLevel;
    }

    /** The recording time in whole seconds, for AudioFlowCollector's `audioFlow.collectLatest(this::recordingTimerCoroutine)`. */
    @SuppressWarnings("unchecked")
    public final Flow<Long> getAudioFlow() {
        // Integer division, so 59.9 s worth of nanoseconds reports 59.
        return FlowKt.map(recordingDuration, (nanos, cont) -> (Long) nanos / 1_000_000_000L);
    }

    /**
     * The holder CollectToastMessages and CombinedFlowCollector read: its toastMessages are the camera manager's user
     * messages, its stabilisationFlow and codecFlow the camera manager's paused and stopping flags.
     */
    public static final class Settings {
        /**
         * The three fields are the controller's own flows, not copies.
         */
        public final StateFlow toastMessages;
        public final StateFlow stabilisationFlow;
        public final StateFlow codecFlow;

        Settings(CameraController controller) {
            this.toastMessages = controller.userMessage;
            this.stabilisationFlow = controller.recordingPaused;
            this.codecFlow = controller.recordingStopping;
        }
    }

    /**
     * Builds a new holder on each call, all pointing at the same flows.
     */
    public final Settings getSettings() {
        return new Settings(controller);
    }

    /** The holder ObserveActionButtonJob reads: its actionButton is the recording state the record button shows. */
    public static final class Panel {
        public final StateFlow<Boolean> actionButton;

        Panel(StateFlow<Boolean> actionButton) {
            this.actionButton = actionButton;
        }
    }

    /**
     * Builds a new holder around recording on each call.
     */
    public final Panel getPanel() {
        return new Panel(recording);
    }

    /** The preview size the camera settled on, for ObserveResolution's status line; none before the first bind. */
    @SuppressWarnings("unchecked")
    public final Flow<android.util.Size> getResolutionFlow() {
        // Drops nulls, so nothing is emitted before the first negotiated size.
        return FlowKt.filterNotNull(negotiatedSize);
    }

    /** A shot in flight or not, as CollectCaptureStatus reads each state of captureStatus.flow. */
    public static final class CaptureState {
        public final boolean capturing;

        CaptureState(boolean capturing) {
            this.capturing = capturing;
        }
    }

    /** The holder CollectCaptureStatus reads: its flow follows captureInProgress. */
    public final class CaptureStatus {
        /**
         * An inner class: each instance maps captureInProgress into CaptureState values when
         * collected.
         */
        public final Flow<CaptureState> flow = FlowKt.map(captureInProgress, (busy, cont) -> new CaptureState((Boolean) busy));
    }

    /**
     * Each call builds a new holder and a new mapped flow.
     */
    public final CaptureStatus getCaptureStatus() {
        return new CaptureStatus();
    }

    /** The stabilisation mode chosen, under the name CombinedFlowCollector2 pairs with the camera's stabilisation status. */
    @SuppressWarnings("unchecked")
    public final StateFlow<CameraMode> getZoomFlow() {
        return (StateFlow<CameraMode>) stabilisationMode;
    }

    /** The App-stabilisation setting, under the name CollectToggleState reads. */
    public final StateFlow<Boolean> getToggleState() {
        return appStabilisation;
    }

    /** The aspect ratio of the current capture mode, under the name FocusStateObserver2 follows. */
    public final StateFlow getFocusFlow() {
        return activeAspectRatio;
    }

    /** The manual focus dial's value, under the name ActivityUpdatesCollector feeds the HUD from. */
    public final StateFlow getExposureFlow() {
        return manualFocus;
    }

    /** The Experimental child switch, under the name ActivityConfigCollector mirrors onto its switch. */
    public final StateFlow getCheckboxFlow() {
        return experimentalToggle;
    }

    /** Redraw requests (a refused codec, Reset Defaults), under the name CollectRefreshRequests reads. */
    public final StateFlow<Boolean> getRefreshRequests() {
        return uiRefresh;
    }


    /** The ISO the camera last reported, under the name the ISO label's collector reads. */
    public final StateFlow isoState;

    /** True while a capture keeps the camera busy. */
    public final StateFlow busy;

    /** The recording state the record button is drawn from. */
    public final StateFlow<Boolean> recordEnabledState;

    /** The HUD lines show at every detail level but BASIC. */
    public final StateFlow<Boolean> hudVisible;

    /** Face focus for photos and video (the Face Focus row's switch, once its warning was accepted). */
    public final void setFaceFocusEnabled(boolean enabled) {
        new CameraSettingLambda(this, 12).invoke(enabled);
    }

    /** Whether the face-focus warning was accepted once; it is shown before the first switch-on only. */
    public final boolean faceFocusWarningAccepted() {
        return prefs.getBoolean("face_focus_warning_accepted", false);
    }

    /**
     * Stored as given, so writing false brings the warning back.
     */
    public final void setFaceFocusWarningAccepted(boolean accepted) {
        Logger.putBoolean(prefs, "face_focus_warning_accepted", accepted);
    }



    /** The focus mode, typed for ToggleFlowCollector's `toggleFlow.collectLatest(this::mainActivityStateCoroutine)`. */
    @SuppressWarnings("unchecked")
    public final StateFlow<FocusMode2> getToggleFlow() {
        return (StateFlow<FocusMode2>) focusMode;
    }

    /** The audio input level (0..1), typed for RecordingFlowCollector's `recordingFlow.collectLatest(this::animateLayoutWeight)`; the same meter as getLayoutFlow, start only one of the two collectors. */
    @SuppressWarnings("unchecked")
    public final StateFlow<Float> getRecordingFlow() {
        return (StateFlow<Float>) audioLevel;
    }


    /** How strongly the monitoring LUT is mixed over the preview (0 to 1); LutIntensityUpdate pushes it to the renderer. */
    public final MutableStateFlow lutIntensityState = StateFlowKt.MutableStateFlow(Float.valueOf(1.0f));
    /**
     * Starts at full strength, 1.0.
     */
    public final StateFlow lutIntensity = FlowKt.asStateFlow(lutIntensityState);
    /** The colour temperature auto white balance last measured (Kelvin), null while none is known. */
    public final MutableStateFlow autoTempFlow = StateFlowKt.MutableStateFlow(null);

}
