package app.camera;

import png.encoder.PngEncoder;
import png.encoder.RotatedImage;
import java.util.LinkedHashMap;
import app.camera.model.ColourProfileHelper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.video.FileDescriptorOutputOptions;
import app.core.FileFactory;
import app.core.MediaScanner;
import app.media.PendingMediaEntry;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.TripState;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.core.MirrorMode;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import app.camera.settings.SettingsFactory;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.RggbChannelVector;
import android.opengl.GLSurfaceView;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Range;
import android.util.SizeF;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recording;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.model.AppLog;
import app.camera.model.AspectRatio;
import app.camera.model.AudioChannels;
import app.camera.model.AudioProcessingMode;
import app.camera.model.AudioSource2;
import app.camera.model.AutoLockMode;
import app.camera.model.AutoMode;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraMode;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import app.camera.model.EdgeSharpening;
import app.camera.model.ExposureMode;
import app.camera.model.FlashMode;
import app.camera.model.FlickerMode;
import app.camera.model.FocusMode2;
import app.camera.model.ImageFormat;
import app.camera.model.LightingCondition;
import app.camera.model.PhotoResolution;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.model.ZoomMode;
import app.camera.listener.CompatHolder;
import app.camera.resolve.CameraResolver;
import app.camera.tenbit.BiquadFilter;
import app.camera.tenbit.CodecSupport;
import app.camera2.Camera2Engine;
import app.camera2.CaptureSettings;
import app.dispatch.DispatchTask;
import app.camera2.AudioConfig;
import app.camera2.MuxerSession;
import app.camera2.VideoConfig;
import app.camera2.CameraConfig;
import app.camera2.CameraPrefsStore;
import app.camera2.TakeStats;
import app.camera2.OpenGateCandidate;
import app.speedtest.model.MediaKind;
import app.speedtest.model.NativeCameraLocation;
import app.speedtest.model.RecordingWriteWatchdog;
import app.speedtest.model.SaveLocationController;
import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;
import app.ui.tasks.PreviewOptions;
import prefs.StabilisationFallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app's camera manager (log tag "NorbeRelManager"): binds CameraX use cases to the activity's
 * lifecycle, holds the capture settings the view model writes, and drives lens, zoom, metering,
 * manual exposure, flash and torch through CameraX and Camera2 interop.
 */
@SuppressLint({"UnsafeOptInUsageError", "MissingPermission"})
public final class CameraController {
    static final String TAG = "NorbeRelManager";

    public final Context context;
    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final long launchId = System.currentTimeMillis();

    // Learned limits and stores, loaded on first use through PreferenceValueLoader.
    public final Lazy sharedPrefsLazy;
    public final Lazy prefsLazy;
    public final Lazy prefsStoreLazy;
    public final Lazy fusedSensors;
    public final Lazy pinnedLenses;
    public final Lazy bit10PhotoUnsupportedLenses;
    public final Lazy unsupportedCodecConfigs;
    public final Lazy unpinnableLensesLazy;
    public final Lazy eisZeroFrameCamerasLazy;
    public final Lazy fps60Hlg10Unsupported;
    public final Lazy highResFlagUnsupported;
    public final Lazy hlg10UnsupportedCameras;
    public final Lazy qhd1440Unsupported;
    public final Lazy rawUnsupportedLensesLazy;
    public final Lazy tenBitBlankConfigs;
    public final Lazy uhdHlg10Unsupported;
    public final Lazy ultraHdrUnsupported;
    public final Lazy unstableConfigsLazy;
    public final Lazy<CaptureRequest.Key<?>> lazyKeyOne = LazyKt.lazy(() -> new CaptureRequest.Key<>("com.mediatek.eisfeature.eismode", Integer.class));
    public final Lazy<CaptureRequest.Key<?>> lazyKeyTwo = LazyKt.lazy(() -> new CaptureRequest.Key<>("com.mediatek.eisfeature.previeweis", Integer.class));
    /** The label the 4K choice shows (PreferenceValueLoader): null shows "4K". */
    public final LabelHolder resolutionHolder = new LabelHolder();

    public static final class LabelHolder {
        public final MutableStateFlow<String> resolution = StateFlowKt.MutableStateFlow(null);
    }
    public final Set<String> sessionHlg10Stalls = new HashSet<>();
    public final Set<String> rawPinSkips = new HashSet<>();
    public final Set<String> unsupportedSizes = new HashSet<>();

    public final SaveLocationController photoSaveLocation;
    public final SaveLocationController videoSaveLocation;
    public RecordingWriteWatchdog writeWatchdog;
    /** Told each time a camera is bound, so the screen can follow the controller's state. */
    public Function0 stateListener;

    // Binding
    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    public Camera boundCamera;
    public LifecycleOwner lifecycleOwner;
    public View previewView;
    public Preview preview;
    public ImageCapture imageCapture;
    public Preview.SurfaceProvider rendererHook;
    public Function0 onCameraStarted;
    public Function0 onReady;
    public Function0 onBeforeRestart;
    public Function0 onConfigChanged;
    public Function0 onLensChanged;
    public long latestBindId;
    public boolean rebindScheduled;
    public boolean rebinding;
    public boolean pinnedBindFailed;
    /** The GL preview was bound before its surface was ready; the activity attaches it again once it is. */
    public boolean previewRestartPending;
    public int consecutiveFailures;
    public long lastRebindMillis;
    public String cameraId = "0";
    public String logicalCameraId = "0";
    public String physicalCameraId;
    public String activeSensorId;
    public boolean activeSensorKnown;
    public String sizeKey = "";
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    public boolean switchPending;
    public boolean flipPending;
    public int pendingCameraIndex = -1;
    public int selectedCameraIndex;
    public boolean rawEnabled;
    public boolean extensionsEnabled;

    // Lenses and zoom
    public final ArrayList<CameraLens> lenses = new ArrayList<>();
    public int lensIndex;
    public int zoomIndex;
    public boolean lensSwitchLocked;
    /** The active lens is a macro camera; the zoom label then reads "Macro". */
    public boolean macro;
    public boolean zoomLocked;
    public float zoomRatio = 1.0f;
    /** CameraFunction 2 reports a CameraX zoom state to this listener, scaled by the lens's ratio while lensScaleEnabled; nothing in the code sets either. */
    public Function1 zoomListener;
    public boolean lensScaleEnabled;
    public float currentZoom = 1.0f;
    public float minZoom = 1.0f;
    public float maxZoom = 1.0f;
    public CameraSensorInfo pendingCheck;

    // Settings written by the view model
    public CaptureMode2 captureMode = CaptureMode2.VIDEO;
    public AspectRatio aspectRatio = AspectRatio.RATIO_16_9;
    public Resolution recordingQuality = Resolution.UHD_4K_30;
    public Resolution activeQuality = Resolution.UHD_4K_30;
    public BitDepth bitDepth = BitDepth.BIT_8;
    /** The stabilisation mode chosen; effectiveStabilisationMode is the one this camera runs. */
    public CameraMode currentMode = CameraMode.AUTO;
    public CameraMode effectiveStabilisationMode = CameraMode.AUTO;
    /**
     * What the camera runs for the chosen stabilisation, with the reason when that is not what was chosen
     * (resolveStabilisation); null before the first bind and while App stabilisation runs. CombinedFlowCollector2
     * reads it as qualityFlow.
     */
    public final MutableStateFlow stabilisationStatus = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow qualityFlow = stabilisationStatus;
    public int aeWarmupFrames;
    public int awbWarmupFrames;
    public int macroLensOverride;
    public int bitrateMbps;
    public int manualIso = 100;
    public long manualShutterNs = 16666666L;
    public long shutterSpeedNs = 16666666L;
    public final long flushThresholdNs = 250000000L;
    public int manualFocus;
    public int whiteBalanceKelvin = 5500;
    public float audioHighPassFrequency;
    public float audioGainDb;
    public float exposureCompensation;
    /** Added to the 2.2 gamma of the tone curve; 0 leaves the camera's own tone map. */
    public float gammaOffset;
    public CameraProfile colourProfile = CameraProfile.NATIVE;
    public CameraProfile hlgFlavor = CameraProfile.NATIVE;
    public VideoCodec videoCodec = VideoCodec.H265;
    public BoostLevel isoMode = BoostLevel.STANDARD;
    public FlickerMode antiFlicker;
    public EdgeSharpening edgeSharpening;
    public AudioSource2 audioSource = AudioSource2.INTERNAL_MIC;
    public AudioChannels audioChannelMode;
    public AudioProcessingMode audioProcessingMode;
    public AutoLockMode tapMeteringMode = AutoLockMode.BOTH;
    public AutoMode photoProcessingMode;
    public PhotoResolution photoResolution;
    public ImageFormat outputFormat;
    public FlashMode flashMode = FlashMode.OFF;
    public ExposureMode exposureMode = ExposureMode.AUTO;
    public FocusMode2 focusMode = FocusMode2.AUTO;
    public ZoomMode zoomMode = ZoomMode.AUTO;
    public boolean gpsTagging;
    public boolean hdrEnabled;
    public boolean hdrJustDisabled;
    public boolean tenBitRequested;
    public boolean mirrorSelfiePhotos;
    public boolean mirrorSelfieVideos;
    public boolean lockExposureOnRecord;
    public boolean lockWbOnRecord;
    public boolean audioClipProtection;
    public boolean smoothExposure;
    public boolean facePriorityAe;
    public boolean lockLensWhileRecording;
    public boolean extendedRange;
    public boolean enhancedStabilisation;
    public boolean subjectFocus;
    public boolean videoFaceFocus;
    public boolean forceOverride;
    public boolean detailedFilenames;
    public boolean forceNoiseReduction;
    public boolean macroAutoDisabled;
    public boolean appMacroSwitching;
    public Camera2Engine camera2Engine;
    public boolean standardResolutionsOnly;
    public boolean appStabilisation;
    public boolean safeMode;
    public boolean preview720p;
    public boolean autoLensSwitch;
    public boolean focusPeakingEnabled;

    // Exposure boost (app-driven auto exposure in 8-bit)
    public LightingCondition lightingCondition = LightingCondition.OUTDOOR;
    public LightingCondition detectedMode = LightingCondition.OUTDOOR;
    public boolean autoDetectEnabled = true;
    public Integer outdoorMinIso;
    public Integer indoorMinIso;
    public Float outdoorBaseTargetLuminance;
    public Float indoorBaseTargetLuminance;
    public Float hdrHighlightTarget;
    /** The exposure (ISO x shutter ns) auto exposure gave when the boost took over, and the one the boost drives now. */
    public double referenceExposure;
    public double meteredExposure;
    public int aeStepCount;
    /** The mean luminance (0-255) of the renderer's last metering read-back (processFrame); -1 until one came. */
    public volatile float meteredLuminance = -1.0f;
    /** Capture results in a row that saw the other scene (detectScene). */
    private int sceneVotes;
    /** The scene label's text: the scene the boost is tuned for, and whether auto-detect picks it. */
    public final MutableStateFlow sceneLabelFlow = StateFlowKt.MutableStateFlow(sceneText());
    public long lastExposureChangeMs;
    public int defaultIsoMin = 100;
    public int defaultIsoMax = 3200;
    public int targetFps = 30;
    public int fps = 30;

    // Focus and metering
    public boolean tapMeteringActive;
    public float lastFocusDistance;
    public int focusSettleFrames;
    public int exposureSettleFrames;
    public boolean focusLocked;
    public boolean exposureLocked;
    public boolean touchLocked;
    public Runnable focusTimeout;

    // Torch
    public boolean torchPulseSuppressed;
    public boolean torchPulseActive;
    public String torchPulseId;
    public Runnable torchPulseRunnable;

    // Capture state
    public boolean captureInProgress;
    public Location lastLocation;
    public LocationCallback locationListener;

    // Callbacks to the view model
    public Function1 onStateChanged;
    public Function1 onIsoChanged;
    public Function1 onStabilisationChanged;
    public Function0 onPreviewFailed;
    public Function0 onDepthUnsupported;
    public Function0 onCodecUnsupported;
    public Function1 onQualityUnsupported;
    public Function1 onAspectUnsupported;
    public Function1 onStorageChanged;
    public Function0 onPremiumRequired;

    // State flows
    public final MutableStateFlow isRecording = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow selectedLens = StateFlowKt.MutableStateFlow(Integer.valueOf(0));
    public final MutableStateFlow zoomFlow = StateFlowKt.MutableStateFlow(Float.valueOf(1.0f));
    public final MutableStateFlow zoomRangeFlow = StateFlowKt.MutableStateFlow(new Pair(Float.valueOf(1.0f), Float.valueOf(1.0f)));
    public final MutableStateFlow cameraReadyFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow availableLensesFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
    public final MutableStateFlow activeLensFlow = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow lensInfoFlow = StateFlowKt.MutableStateFlow("");
    public final StateFlow lensInfo = FlowKt.asStateFlow(lensInfoFlow);
    public final MutableStateFlow isoValue = StateFlowKt.MutableStateFlow(Integer.valueOf(0));
    public final MutableStateFlow shutterValue = StateFlowKt.MutableStateFlow(Long.valueOf(0L));
    public final MutableStateFlow exposureValue = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    public final MutableStateFlow histogramFlow = StateFlowKt.MutableStateFlow(new int[0]);
    public final MutableStateFlow meterLevel = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    public final MutableStateFlow isoRangeFlow = StateFlowKt.MutableStateFlow(new Range(Integer.valueOf(100), Integer.valueOf(3200)));
    public final MutableStateFlow shutterRangeFlow = StateFlowKt.MutableStateFlow(new Range(Long.valueOf(100000L), Long.valueOf(250000000L)));
    public final MutableStateFlow focusPeakingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow focusPoint = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow whiteBalanceRangeFlow = StateFlowKt.MutableStateFlow(new Range(Integer.valueOf(2000), Integer.valueOf(10000)));
    public final MutableStateFlow exposureCompensationRangeFlow = StateFlowKt.MutableStateFlow(new Range(Integer.valueOf(0), Integer.valueOf(0)));
    public final MutableStateFlow supportedResolutionsFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
    public final MutableStateFlow supportedFrameRatesFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
    public final MutableStateFlow supportedCodecsFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
    public final MutableStateFlow recordingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow recordingDurationFlow = StateFlowKt.MutableStateFlow(Long.valueOf(0L));
    public final MutableStateFlow thermalFlow = StateFlowKt.MutableStateFlow(Integer.valueOf(0));
    public final MutableStateFlow errorState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow statusFlow = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow qrFlow = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow lastCaptureUriFlow = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow captureProgressFlow = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    public final MutableStateFlow captureInProgressFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow shutterFlashFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow processingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow captureBusy = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow autoExposureLocked = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow flashState = StateFlowKt.MutableStateFlow(FlashMode.OFF);
    public final MutableStateFlow userMessage = StateFlowKt.MutableStateFlow(null);
    public final MutableLiveData messages = new MutableLiveData();
    public boolean needsOrientationUpdate;
    /** True while a camera is bound: the view model's storage poll runs only then. */
    public volatile boolean syncEnabled;

    public CameraController(Application application) {
        this.context = application;
        this.appContext = application.getApplicationContext();
        this.prefsLazy = LazyKt.lazy(new PreferenceValueLoader(this, 0));
        this.sharedPrefsLazy = LazyKt.lazy(new PreferenceValueLoader(this, 1));
        this.prefsStoreLazy = LazyKt.lazy(new PreferenceValueLoader(this, 2));
        this.fusedSensors = LazyKt.lazy(new PreferenceValueLoader(this, 4));
        this.pinnedLenses = LazyKt.lazy(new PreferenceValueLoader(this, 5));
        this.bit10PhotoUnsupportedLenses = LazyKt.lazy(new PreferenceValueLoader(this, 6));
        this.unsupportedCodecConfigs = LazyKt.lazy(new PreferenceValueLoader(this, 7));
        this.unpinnableLensesLazy = LazyKt.lazy(new PreferenceValueLoader(this, 8));
        this.eisZeroFrameCamerasLazy = LazyKt.lazy(new PreferenceValueLoader(this, 9));
        this.fps60Hlg10Unsupported = LazyKt.lazy(new PreferenceValueLoader(this, 10));
        this.highResFlagUnsupported = LazyKt.lazy(new PreferenceValueLoader(this, 11));
        this.hlg10UnsupportedCameras = LazyKt.lazy(new PreferenceValueLoader(this, 12));
        this.qhd1440Unsupported = LazyKt.lazy(new PreferenceValueLoader(this, 13));
        this.rawUnsupportedLensesLazy = LazyKt.lazy(new PreferenceValueLoader(this, 14));
        this.tenBitBlankConfigs = LazyKt.lazy(new PreferenceValueLoader(this, 15));
        this.uhdHlg10Unsupported = LazyKt.lazy(new PreferenceValueLoader(this, 16));
        this.ultraHdrUnsupported = LazyKt.lazy(new PreferenceValueLoader(this, 17));
        this.unstableConfigsLazy = LazyKt.lazy(new PreferenceValueLoader(this, 22));
        this.photoSaveLocation = new SaveLocationController(application, MediaKind.IMAGE);
        this.videoSaveLocation = new SaveLocationController(application, MediaKind.VIDEO);
        // A save location that is missing, full or no longer permitted falls back to the phone, and says so.
        photoSaveLocation.setOnMessage(new CameraFunction(this, 4));
        videoSaveLocation.setOnMessage(new CameraFunction(this, 5));
        // A folder one kind leaves keeps its permission while the other kind still saves there.
        photoSaveLocation.setPermissionCheck(new CameraFunction(this, 0));
        videoSaveLocation.setPermissionCheck(new CameraFunction(this, 1));
        refreshCameraList();
        // The boost overrides the debug broadcast stored (NaN and Integer.MIN_VALUE stand for none).
        SharedPreferences stored = prefs();
        float lum = stored.getFloat("boosted_base_target_luminance_override", Float.NaN);
        float indoorLum = stored.getFloat("indoor_boosted_base_target_luminance_override", Float.NaN);
        int iso = stored.getInt("boosted_min_iso_override", Integer.MIN_VALUE);
        int indoorIso = stored.getInt("indoor_boosted_min_iso_override", Integer.MIN_VALUE);
        outdoorBaseTargetLuminance = Float.isNaN(lum) ? null : Float.valueOf(lum);
        indoorBaseTargetLuminance = Float.isNaN(indoorLum) ? null : Float.valueOf(indoorLum);
        outdoorMinIso = iso == Integer.MIN_VALUE ? null : Integer.valueOf(iso);
        indoorMinIso = indoorIso == Integer.MIN_VALUE ? null : Integer.valueOf(indoorIso);
        // A camera plugged in or taken away (an external camera) rebuilds the list.
        cameraManager().registerAvailabilityCallback(availabilityCallback, mainHandler);
        AudioManager audio = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.registerAudioDeviceCallback(audioDeviceListener, mainHandler);
        }
    }

    public final CameraAvailabilityCallback availabilityCallback = new CameraAvailabilityCallback(this);

    /** Hears microphones being plugged in or removed. */
    public final AudioDeviceListener audioDeviceListener = new AudioDeviceListener(this);

    // ---- Stores ----

    public final SharedPreferences prefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    public final SharedPreferences getPrefs() {
        return prefs();
    }

    public final SharedPreferences getSharedPrefs() {
        return (SharedPreferences) sharedPrefsLazy.getValue();
    }

    public final CameraPrefsStore prefsStore() {
        return (CameraPrefsStore) prefsStoreLazy.getValue();
    }

    public final CameraPrefsStore getPrefsStore() {
        return prefsStore();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Lazy lazy) {
        return (Set<String>) lazy.getValue();
    }

    public final Set<String> getFusedSensors() {
        return set(fusedSensors);
    }

    public final Set<String> getPinnedLenses() {
        return set(pinnedLenses);
    }

    public final Set<String> unpinnableLenses() {
        return set(unpinnableLensesLazy);
    }

    public final void saveUnpinnableLenses() {
        prefs().edit().putStringSet("known_direct_binding_unsupported_lenses", new HashSet<>(unpinnableLenses())).apply();
    }

    public final Set<String> eisZeroFrameCameras() {
        return set(eisZeroFrameCamerasLazy);
    }

    public final Set<String> getEisZeroFrameCameras() {
        return eisZeroFrameCameras();
    }

    public final Set<String> hlg60UnsupportedCameras() {
        return set(fps60Hlg10Unsupported);
    }

    public final Set<String> getFps60Strikes() {
        return hlg60UnsupportedCameras();
    }

    public final void saveHlg60Unsupported() {
        prefs().edit().putStringSet("known_fps60_hlg10_unsupported_cameras", new HashSet<>(hlg60UnsupportedCameras())).apply();
    }

    public final Set<String> uhd60Hlg10Unsupported() {
        return hlg60UnsupportedCameras();
    }

    public final void saveUhd60Hlg10Unsupported() {
        saveHlg60Unsupported();
    }

    public final Set<String> knownUhdHlg10Unsupported() {
        return set(uhdHlg10Unsupported);
    }

    public final Set<String> getHighResFlagUnsupported() {
        return set(highResFlagUnsupported);
    }

    public final Set<String> getQhdStrikes() {
        return set(qhd1440Unsupported);
    }

    public final Set<String> getUltraHdrLenses() {
        return set(ultraHdrUnsupported);
    }

    public final Set<String> rawUnsupportedLenses() {
        return set(rawUnsupportedLensesLazy);
    }

    public final Set<String> unstableConfigs() {
        return set(unstableConfigsLazy);
    }

    public final Set<String> getUnstableConfigs() {
        return unstableConfigs();
    }

    // ---- State flow accessors ----

    public final MutableStateFlow selectedLens() {
        return selectedLens;
    }

    public final StateFlow zoomRatio() {
        return FlowKt.asStateFlow(zoomFlow);
    }

    public final StateFlow zoomRange() {
        return FlowKt.asStateFlow(zoomRangeFlow);
    }

    public final StateFlow cameraReady() {
        return FlowKt.asStateFlow(cameraReadyFlow);
    }

    public final StateFlow availableLenses() {
        return FlowKt.asStateFlow(availableLensesFlow);
    }

    public final StateFlow activeLens() {
        return FlowKt.asStateFlow(activeLensFlow);
    }

    public final StateFlow liveIso() {
        return FlowKt.asStateFlow(isoValue);
    }

    public final StateFlow liveShutter() {
        return FlowKt.asStateFlow(shutterValue);
    }

    public final StateFlow liveExposure() {
        return FlowKt.asStateFlow(exposureValue);
    }

    /**
     * Takes the renderer's small RGBA metering read-back and publishes its 256-bin luminance
     * histogram.
     */
    public final void processFrame(java.nio.ByteBuffer rgba, int width, int height) {
        int[] bins = new int[256];
        int pixels = Math.min(width * height, rgba.capacity() / 4);
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            int red = rgba.get(i * 4) & 0xFF;
            int green = rgba.get(i * 4 + 1) & 0xFF;
            int blue = rgba.get(i * 4 + 2) & 0xFF;
            int luma = (red * 77 + green * 150 + blue * 29) >> 8;
            bins[luma]++;
            sum += luma;
        }
        histogramFlow.setValue(bins);
        // The boost and the scene detector meter on this mean.
        if (pixels > 0) {
            meteredLuminance = (float) sum / pixels;
        }
    }

    public final StateFlow histogram() {
        return FlowKt.asStateFlow(histogramFlow);
    }

    public final StateFlow audioLevel() {
        return FlowKt.asStateFlow(meterLevel);
    }

    public final StateFlow isoRange() {
        return FlowKt.asStateFlow(isoRangeFlow);
    }

    public final StateFlow shutterRange() {
        return FlowKt.asStateFlow(shutterRangeFlow);
    }

    public final StateFlow focusPeaking() {
        return FlowKt.asStateFlow(focusPeakingFlow);
    }

    public final MutableStateFlow focusTarget() {
        return focusPoint;
    }

    public final StateFlow whiteBalanceRange() {
        return FlowKt.asStateFlow(whiteBalanceRangeFlow);
    }

    public final StateFlow exposureCompensationRange() {
        return FlowKt.asStateFlow(exposureCompensationRangeFlow);
    }

    public final StateFlow supportedResolutions() {
        return FlowKt.asStateFlow(supportedResolutionsFlow);
    }

    public final StateFlow supportedFrameRates() {
        return FlowKt.asStateFlow(supportedFrameRatesFlow);
    }

    public final StateFlow supportedCodecs() {
        return FlowKt.asStateFlow(supportedCodecsFlow);
    }

    public final StateFlow recordingState() {
        return FlowKt.asStateFlow(recordingState);
    }

    public final StateFlow recordingDuration() {
        return FlowKt.asStateFlow(recordingDurationFlow);
    }

    public final StateFlow thermalState() {
        return FlowKt.asStateFlow(thermalFlow);
    }

    public final StateFlow cameraError() {
        return FlowKt.asStateFlow(errorState);
    }

    public final StateFlow cameraStatus() {
        return FlowKt.asStateFlow(statusFlow);
    }

    public final StateFlow qrResult() {
        return FlowKt.asStateFlow(qrFlow);
    }

    public final StateFlow lastCaptureUri() {
        return FlowKt.asStateFlow(lastCaptureUriFlow);
    }

    public final StateFlow captureProgress() {
        return FlowKt.asStateFlow(captureProgressFlow);
    }

    public final StateFlow captureInProgress() {
        return FlowKt.asStateFlow(captureInProgressFlow);
    }

    public final StateFlow shutterFlash() {
        return FlowKt.asStateFlow(shutterFlashFlow);
    }

    public final StateFlow processingState() {
        return FlowKt.asStateFlow(processingFlow);
    }

    public final StateFlow<Boolean> getAutoExposureLocked() {
        return FlowKt.asStateFlow(autoExposureLocked);
    }

    // ---- Callback setters ----

    public final void setOnStateChanged(Function1 callback) {
        this.onStateChanged = callback;
    }

    public final void setOnIsoChanged(Function1 callback) {
        this.onIsoChanged = callback;
    }

    public final void setOnStabilisationChanged(Function1 callback) {
        this.onStabilisationChanged = callback;
    }

    public final void setOnPreviewFailed(Function0 callback) {
        this.onPreviewFailed = callback;
    }

    public final void setOnDepthUnsupported(Function0 callback) {
        this.onDepthUnsupported = callback;
    }

    public final void setOnCodecUnsupported(Function0 callback) {
        this.onCodecUnsupported = callback;
    }

    public final void setOnQualityUnsupported(Function1 callback) {
        this.onQualityUnsupported = callback;
    }

    public final void setOnAspectUnsupported(Function1 callback) {
        this.onAspectUnsupported = callback;
    }

    public final void setOnStorageChanged(Function1 callback) {
        this.onStorageChanged = callback;
    }

    public final void setOnPremiumRequired(Function0 callback) {
        this.onPremiumRequired = callback;
    }

    // ---- Camera characteristics and lens list ----

    public final CameraManager cameraManager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public final CameraCharacteristics characteristicsOf(String id) {
        try {
            return cameraManager().getCameraCharacteristics(id);
        } catch (Exception e) {
            throw new IllegalStateException("No characteristics for camera " + id, e);
        }
    }

    /** True when a camera lists the vendor capture request key of that name. */
    public final boolean hasVendorFeature(String keyName) {
        try {
            for (String id : cameraManager().getCameraIdList()) {
                for (CaptureRequest.Key<?> key : characteristicsOf(id).getAvailableCaptureRequestKeys()) {
                    if (key.getName().equals(keyName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "hasVendorFeature(" + keyName + ") failed", e);
        }
        return false;
    }

    public final Float apertureOf(String id) {
        try {
            float[] apertures = characteristicsOf(id).get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
            return (apertures == null || apertures.length == 0) ? null : Float.valueOf(apertures[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean hasOis() {
        try {
            int[] modes = characteristicsOf(cameraId).get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (modes != null) {
                for (int mode : modes) {
                    if (mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "hasOis: no characteristics for " + cameraId, e);
        }
        return false;
    }

    public final boolean hasEis() {
        try {
            int[] modes = characteristicsOf(cameraId).get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            if (modes != null) {
                for (int mode : modes) {
                    if (mode != CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF) {
                        return !eisZeroFrameCameras().contains(currentCameraKey());
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "hasEis: no characteristics for " + cameraId, e);
        }
        return false;
    }

    public final String currentCameraKey() {
        return cameraId + "_" + logicalCameraId;
    }

    /** The key a lens is learned under for RAW (RawResultHandler): the sensor in use and its logical camera. */
    public final String rawLensKey() {
        return activeSensorId + "_" + logicalCameraId;
    }

    private static float focalLengthOf(CameraCharacteristics c) {
        float[] focal = c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        return (focal == null || focal.length == 0) ? 0.0f : focal[0];
    }

    private static float fovOf(CameraCharacteristics c, float focal) {
        SizeF size = c.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (size == null || focal <= 0.0f) {
            return 0.0f;
        }
        return (float) Math.toDegrees(2.0d * Math.atan(size.getWidth() / (2.0d * focal)));
    }

    /**
     * Lists the cameras facing lensFacing and builds the lens list: the first logical camera is
     * 1x, its physical cameras and the other cameras of that facing are placed by focal length.
     */
    public final void refreshCameraList() {
        ArrayList<CameraLens> found = new ArrayList<>();
        try {
            CameraManager manager = cameraManager();
            String mainId = null;
            float mainFocal = 0.0f;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing.intValue() != cameraXFacingToCamera2(lensFacing)) {
                    continue;
                }
                float focal = focalLengthOf(c);
                if (mainId == null) {
                    mainId = id;
                    mainFocal = focal;
                    found.add(new CameraLens(1.0f, "1x", fovOf(c, focal), id, false, 1.0f, false));
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        for (String physicalId : c.getPhysicalCameraIds()) {
                            CameraCharacteristics pc = manager.getCameraCharacteristics(physicalId);
                            float pf = focalLengthOf(pc);
                            float ratio = mainFocal > 0.0f && pf > 0.0f ? pf / mainFocal : 1.0f;
                            if (Math.abs(ratio - 1.0f) > 0.05f) {
                                found.add(new CameraLens(ratio, lensLabel(ratio), fovOf(pc, pf), physicalId, false, ratio, isMacro(pc)));
                            }
                        }
                    }
                } else {
                    float ratio = mainFocal > 0.0f && focal > 0.0f ? focal / mainFocal : 1.0f;
                    if (Math.abs(ratio - 1.0f) > 0.05f) {
                        found.add(new CameraLens(ratio, lensLabel(ratio), fovOf(c, focal), id, true, ratio, isMacro(c)));
                    }
                }
            }
            if (mainId != null) {
                logicalCameraId = mainId;
                // A lens with its own camera stays bound when the list is rebuilt (a camera opening or closing).
                if (!switchPending && found.stream().noneMatch(lens -> lens.isLogicalFallback && lens.physicalId.equals(cameraId))) {
                    cameraId = mainId;
                }
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "refreshCameraList failed", e);
        }
        Collections.sort(found, (a, b) -> Float.compare(a.zoomRatio, b.zoomRatio));
        lenses.clear();
        lenses.addAll(found);
        availableLensesFlow.setValue(new ArrayList<>(found));
        int standard = 0;
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).zoomRatio == 1.0f) {
                standard = i;
            }
        }
        // -1 (a flip) or an index past the list picks the standard lens.
        if (selectedCameraIndex < 0 || selectedCameraIndex >= found.size()) {
            selectedCameraIndex = standard;
        }
        lensIndex = found.isEmpty() ? 0 : Math.min(selectedCameraIndex, found.size() - 1);
        zoomIndex = lensIndex;
        updateActiveLens();
    }

    private static boolean isMacro(CameraCharacteristics c) {
        Float minFocus = c.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        // A minimum focus distance above 20 diopters is closer than 5 cm.
        return minFocus != null && minFocus.floatValue() >= 20.0f;
    }

    private static String lensLabel(float ratio) {
        if (ratio < 1.0f) {
            return String.format(java.util.Locale.US, "%.1fx", ratio);
        }
        return Math.round(ratio) == ratio ? ((int) ratio) + "x" : String.format(java.util.Locale.US, "%.1fx", ratio);
    }

    private static int cameraXFacingToCamera2(int facing) {
        return facing == CameraSelector.LENS_FACING_FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
    }

    private void updateActiveLens() {
        CameraLens lens = lensIndex >= 0 && lensIndex < lenses.size() ? lenses.get(lensIndex) : null;
        activeLensFlow.setValue(lens);
        macro = lens != null && lens.isMacroSensor;
        selectedLens.setValue(Integer.valueOf(lensIndex));
        lensInfoFlow.setValue(lens == null ? "" : lens.label + " (" + lens.physicalId + ")");
    }

    /** Selects a lens of the current facing; on a logical camera this is a zoom to its ratio. */
    public final void selectLens(int index) {
        if (index < 0 || index >= lenses.size()) {
            return;
        }
        if (lensLockedNow()) {
            AppLog.logInfo(TAG, "Lens locked while recording; ignoring lens " + index);
            return;
        }
        selectedCameraIndex = index;
        lensIndex = index;
        zoomIndex = index;
        CameraLens lens = lenses.get(index);
        updateActiveLens();
        if (lens.isLogicalFallback) {
            // A lens outside the logical camera needs its own bind.
            cameraId = lens.physicalId;
            switchPending = true;
            rebindCamera();
        } else {
            if (!cameraId.equals(logicalCameraId)) {
                cameraId = logicalCameraId;
                switchPending = true;
                rebindCamera();
            }
            setZoom(lens.getZoomFactor());
        }
        Function0 callback = onLensChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    private boolean lensLockedNow() {
        return lockLensWhileRecording && Boolean.TRUE.equals(recordingState.getValue());
    }

    /** Flips between the back and the front camera and rebinds. */
    public final void flipCamera() {
        if (Boolean.TRUE.equals(recordingState.getValue())) {
            // The recording's stop path flips once these are set.
            flipPending = true;
            switchPending = true;
            return;
        }
        lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        flipPending = true;
        selectedCameraIndex = -1;
        switchPending = false;
        refreshCameraList();
        zoomRatio = 1.0f;
        currentZoom = 1.0f;
        zoomFlow.setValue(Float.valueOf(1.0f));
        rebindCamera();
    }

    public static String resolveCameraId(ProcessCameraProvider provider, String preferred) {
        List<CameraInfo> infos = provider.getAvailableCameraInfos();
        for (CameraInfo info : infos) {
            if (Camera2CameraInfo.from(info).getCameraId().equals(preferred)) {
                return preferred;
            }
        }
        return infos.isEmpty() ? preferred : Camera2CameraInfo.from(infos.get(0)).getCameraId();
    }

    // ---- Binding ----

    public final void bindCamera(View view, LifecycleOwner owner) {
        this.previewView = view;
        this.lifecycleOwner = owner;
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
            } catch (Exception e) {
                AppLog.logErrorThrowable(TAG, "ProcessCameraProvider unavailable", e);
                errorState.setValue("Camera unavailable: " + e.getMessage());
                Function0 failed = onPreviewFailed;
                if (failed != null) {
                    failed.invoke();
                }
                return;
            }
            if (engineRecords()) {
                bindEngine(cameraProvider, view);
                return;
            }
            leaveEngine(view);
            String resolved = resolveCameraId(cameraProvider, cameraId);
            String physical = null;
            CameraLens lens = lensIndex >= 0 && lensIndex < lenses.size() ? lenses.get(lensIndex) : null;
            if (lens != null && !lens.isLogicalFallback && !lens.physicalId.equals(resolved)) {
                physical = lens.physicalId;
            }
            if (physical != null && !pinsLens(physical + "_" + resolved)) {
                physical = null; // the logical camera zooms to the lens instead (onCameraBound)
            }
            bindUseCases(this, owner, view, resolved, activeQuality, physical, new Ref.ObjectRef());
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * Lens Binding Mode (pref_lens_binding_mode): Compat leaves the lens to the system (no physical pin), Direct always
     * pins, Auto pins unless the bind watchdog found the lens (physical_logical) unpinnable, for good or with RAW this session.
     */
    private boolean pinsLens(String key) {
        int mode = prefs().getInt("pref_lens_binding_mode", app.camera.model.MultiCameraMode.AUTO.prefValue);
        if (mode != app.camera.model.MultiCameraMode.AUTO.prefValue) {
            return mode == app.camera.model.MultiCameraMode.DIRECT.prefValue;
        }
        return !pinnedBindFailed && !unpinnableLenses().contains(key) && !(rawEnabled && captureMode == CaptureMode2.PHOTO && rawPinSkips.contains(key));
    }

    /** Whether the Camera2 engine runs the camera: it is switched on and video is shot without Stock Processing or HDMI Clean Output. */
    public final boolean engineRecords() {
        return camera2Engine != null && captureMode == CaptureMode2.VIDEO && !hdrEnabled && !hdmiConnected;
    }

    /** Hands the camera from CameraX to the Camera2 engine, which opens the resolved config and draws the preview on view's surface. */
    private void bindEngine(ProcessCameraProvider provider, View view) {
        Camera2Engine engine = camera2Engine;
        provider.unbindAll();
        CameraConfig config = resolveConfig(provider);
        if (config == null) {
            return;
        }
        fps = config.fps;
        applyConfig(config);
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && engineLifecycle.owner != owner) {
            engineLifecycle.owner = owner;
            owner.getLifecycle().addObserver(engineLifecycle);
        }
        if (view instanceof GLSurfaceView && !enginePreview) {
            // The GL view lets go of its surface so that the engine can draw on it.
            ((GLSurfaceView) view).onPause();
            enginePreview = true;
            engine.postToGlThread(new app.camera2.SurfaceUpdateAction(((GLSurfaceView) view).getHolder().getSurface(), engine, view.getWidth(), view.getHeight()));
        }
        Function0 started = onCameraStarted;
        if (started != null) {
            started.invoke();
        }
    }

    /** Like CameraX, the engine lets go of the camera while the screen is stopped, and takes it again on start. */
    private final EngineLifecycle engineLifecycle = new EngineLifecycle();

    private final class EngineLifecycle implements androidx.lifecycle.DefaultLifecycleObserver {
        LifecycleOwner owner;

        @Override
        public void onStart(LifecycleOwner owner) {
            if (engineRecords() && camera2Engine.config == null) {
                rebindCamera();
            }
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            Camera2Engine engine = camera2Engine;
            if (engine != null && engine.recordingLive) {
                stopRecording();
            }
            closeEngineCamera();
            // The view's surface goes with the screen; the next bind hands the engine the new one.
            dropEnginePreview();
        }
    }

    /** Takes the GL view's surface back from the engine; true if the engine had it. */
    private boolean dropEnginePreview() {
        Camera2Engine engine = camera2Engine;
        if (!enginePreview) {
            return false;
        }
        enginePreview = false;
        if (engine != null) {
            engine.postToGlThread(new app.camera2.SurfaceUpdateAction(null, engine, 0, 0));
        }
        return true;
    }

    private void closeEngineCamera() {
        Camera2Engine engine = camera2Engine;
        if (engine != null && engine.config != null) {
            engine.config = null;
            engine.cameraHandler.post(engine::closeCamera);
        }
    }

    /** Gives the camera and the preview surface back from the engine before CameraX binds. */
    private void leaveEngine(View view) {
        closeEngineCamera();
        if (view instanceof GLSurfaceView && dropEnginePreview()) {
            ((GLSurfaceView) view).onResume();
        }
    }

    /** Set while the engine draws the preview on the GL view's surface. */
    public boolean enginePreview;

    public final void startCamera(LifecycleOwner owner, View view, Function0 onStarted) {
        this.onCameraStarted = onStarted;
        // The camera follows lensFacing and selectedCameraIndex, which a flip has just changed.
        refreshCameraList();
        bindCamera(view, owner);
    }

    public final void bindPreview(View view, LifecycleOwner owner) {
        bindCamera(view, owner);
    }

    public final void restartPreview(View view, LifecycleOwner owner) {
        bindCamera(view, owner);
    }

    /** Binds the camera to the activity's GL preview, whose renderer takes the frames through rendererHook. */
    public final void attachPreview(LifecycleOwner owner, GLSurfaceView view, PreviewOptions options) {
        bindCamera(view, owner);
    }

    public final void rebindCamera() {
        LifecycleOwner owner = lifecycleOwner;
        View view = previewView;
        if (owner == null || view == null || rebindScheduled) {
            return;
        }
        rebindScheduled = true;
        rebinding = true;
        mainHandler.post(new PreviewBinder(this, owner, view, 0));
    }

    public final void rebindUseCases() {
        rebindCamera();
    }

    /** The screen switched to video; the settings watch then binds the camera for it (without the photo output, on the Camera2 engine where it records). */
    public final void onVideoModeSelected() {
        captureMode = CaptureMode2.VIDEO;
    }

    /** The screen switched to photo; the settings watch then binds the camera for it (with the photo output, on CameraX). */
    public final void onPhotoModeSelected() {
        captureMode = CaptureMode2.PHOTO;
    }

    /** Builds the use cases for cameraId and hands them to the bind chain. */
    public static void bindUseCases(CameraController manager, LifecycleOwner owner, View view, String cameraId, Resolution quality, String physicalId, Ref.ObjectRef callback) {
        ProcessCameraProvider provider = manager.cameraProvider;
        if (provider == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        CameraCharacteristics characteristics;
        try {
            characteristics = manager.characteristicsOf(cameraId);
        } catch (Exception e) {
            AppLog.logErrorThrowable(TAG, "bindUseCases: no characteristics for " + cameraId, e);
            manager.errorState.setValue("Camera " + cameraId + " unavailable");
            return;
        }
        manager.physicalCameraId = physicalId;
        manager.activeSensorId = physicalId != null ? physicalId : cameraId;
        manager.sizeKey = quality.name();
        CameraSelector.Builder selectorBuilder = new CameraSelector.Builder();
        if (physicalId != null) {
            // A pinned lens: the whole session runs on that physical camera of the logical one.
            selectorBuilder.setPhysicalCameraId(physicalId);
        }
        CameraSelector selector = selectorBuilder
                .addCameraFilter(infos -> {
                    ArrayList<CameraInfo> out = new ArrayList<>();
                    for (CameraInfo info : infos) {
                        if (Camera2CameraInfo.from(info).getCameraId().equals(cameraId)) {
                            out.add(info);
                        }
                    }
                    return out;
                })
                .build();
        Preview.Builder previewBuilder = new Preview.Builder();
        // The preview has the aspect ratio of the mode's photos or videos, as its view has (MainActivity.fitPreviewToAspect).
        androidx.camera.core.resolutionselector.AspectRatioStrategy aspect = manager.aspectRatio == AspectRatio.RATIO_16_9
                ? androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
                : androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
        previewBuilder.setResolutionSelector(new androidx.camera.core.resolutionselector.ResolutionSelector.Builder().setAspectRatioStrategy(aspect).build());
        Camera2Interop.Extender previewExtender = new Camera2Interop.Extender(previewBuilder);
        previewExtender.setSessionCaptureCallback(new RebindingCaptureCallback(manager, owner, view));
        manager.applyOptionsTo(previewExtender, characteristics);
        manager.capPreview(previewBuilder, aspect);
        if (view.getDisplay() != null) {
            previewBuilder.setTargetRotation(view.getDisplay().getRotation());
        }
        Preview preview = previewBuilder.build();
        if (view instanceof PreviewView) {
            preview.setSurfaceProvider(((PreviewView) view).getSurfaceProvider());
        } else if (manager.rendererHook != null) {
            preview.setSurfaceProvider(manager.rendererHook);
        } else {
            manager.previewRestartPending = true;
        }
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashModeToCameraX(manager.flashMode));
        manager.applyOptionsTo(new Camera2Interop.Extender(captureBuilder), characteristics);
        // The photo's aspect ratio, and with Max Hardware the camera's high-resolution sizes too.
        androidx.camera.core.resolutionselector.ResolutionSelector.Builder photoSize = new androidx.camera.core.resolutionselector.ResolutionSelector.Builder()
                .setAspectRatioStrategy(aspect);
        if (manager.photoResolution == PhotoResolution.MAX_HARDWARE) {
            photoSize.setAllowedResolutionMode(androidx.camera.core.resolutionselector.ResolutionSelector.PREFER_HIGHER_RESOLUTION_OVER_CAPTURE_RATE);
        }
        captureBuilder.setResolutionSelector(photoSize.build());
        manager.ultraHdrAvailable = manager.captureMode == CaptureMode2.PHOTO && supportsUltraHdr(provider, selector);
        // RAW on: the shots are DNGs, unless this camera has no RAW output or its lens was learned unable (RawResultHandler).
        if (manager.rawEnabled && manager.captureMode == CaptureMode2.PHOTO && hasRawOutput(characteristics)
                && !manager.rawUnsupportedLenses().contains(manager.rawLensKey())) {
            captureBuilder.setOutputFormat(ImageCapture.OUTPUT_FORMAT_RAW);
        } else if (manager.ultraHdrAvailable && manager.bitDepth == BitDepth.BIT_10) {
            // A 10-bit photo: the camera's Ultra HDR JPEG (10-bit HDR over the 8-bit picture), which the JPEG save path writes as it comes.
            captureBuilder.setOutputFormat(ImageCapture.OUTPUT_FORMAT_JPEG_ULTRA_HDR);
        }
        ImageCapture imageCapture = captureBuilder.build();
        manager.preview = preview;
        manager.imageCapture = imageCapture;
        ArrayList<UseCase> cases = new ArrayList<>();
        cases.add(preview);
        manager.addHdmiPreview(cases);
        if (manager.captureMode == CaptureMode2.PHOTO) {
            cases.add(imageCapture);
        }
        CameraLens lens = manager.lensIndex >= 0 && manager.lensIndex < manager.lenses.size() ? manager.lenses.get(manager.lensIndex) : null;
        manager.latestBindId++;
        new BindUseCases(owner, provider, manager, selector, characteristics, cameraId, physicalId, lens, quality, view, manager.logicalCameraId, callback).invoke(cases);
    }

    /** Whether the photo camera bound last can give Ultra HDR (10-bit) JPEGs. */
    public boolean ultraHdrAvailable;

    private static boolean supportsUltraHdr(ProcessCameraProvider provider, CameraSelector selector) {
        try {
            return ImageCapture.getImageCaptureCapabilities(provider.getCameraInfo(selector)).getSupportedOutputFormats()
                    .contains(Integer.valueOf(ImageCapture.OUTPUT_FORMAT_JPEG_ULTRA_HDR));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Binds the use cases to the owner; a failed bind is retried up to three times through
     * CameraBindTask, then reported.
     */
    public static void bindUseCases(ProcessCameraProvider provider, LifecycleOwner owner, CameraSelector selector, List cases, CameraController manager, CameraCharacteristics characteristics, String activeCameraId, String fallbackCameraId, CameraLens lens, Resolution quality, View view, String logicalCameraId, Ref.ObjectRef callback, int attempt) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        try {
            provider.unbindAll();
            UseCase[] array = (UseCase[]) cases.toArray(new UseCase[0]);
            Camera bound = provider.bindToLifecycle(owner, selector, array);
            manager.onCameraBound(bound, lens);
            // Two seconds on, the bind watchdog judges whether the camera got stuck on this bind.
            long bindId = manager.latestBindId;
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CameraBindWatchdogKt.watchBind(owner, bound, bindId, manager,
                            fallbackCameraId, quality, view, activeCameraId, fallbackCameraId, callback, (kotlin.coroutines.Continuation) continuation));
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "bindToLifecycle failed on " + activeCameraId + " (attempt " + attempt + ")", e);
            if (manager.dropHdmiPreview(cases)) {
                bindUseCases(provider, owner, selector, cases, manager, characteristics, activeCameraId, fallbackCameraId, lens, quality, view, logicalCameraId, callback, attempt);
            } else if (attempt < 3) {
                manager.mainHandler.postDelayed(new CameraBindTask(attempt, provider, owner, selector, cases, manager, characteristics, activeCameraId, fallbackCameraId, lens, quality, view, logicalCameraId, callback, 0), 300L);
            } else {
                manager.rebinding = false;
                manager.errorState.setValue("Could not open camera " + activeCameraId);
                manager.cameraReadyFlow.setValue(Boolean.FALSE);
                Function0 failed = manager.onPreviewFailed;
                if (failed != null) {
                    failed.invoke();
                }
            }
        }
    }

    private void onCameraBound(Camera bound, CameraLens lens) {
        camera = bound;
        boundCamera = bound;
        rebinding = false;
        switchPending = false;
        flipPending = false;
        pinnedBindFailed = false;
        needsOrientationUpdate = false;
        cameraReadyFlow.setValue(Boolean.TRUE);
        syncEnabled = true;
        errorState.setValue(null);
        readRanges(bound);
        Preview boundPreview = preview;
        androidx.camera.core.ResolutionInfo resolutionInfo = boundPreview != null ? boundPreview.getResolutionInfo() : null;
        if (resolutionInfo != null) {
            previewSizeState.setValue(resolutionInfo.getResolution());
        }
        float wanted = zoomRatio;
        if (lens != null && physicalCameraId == null && !lens.isLogicalFallback && zoomRatio == 1.0f) {
            wanted = lens.getZoomFactor();
        }
        applyZoom(bound, wanted);
        applySettings();
        applyTorch();
        resolveStabilisation();
        statusFlow.setValue("Camera " + cameraId + " ready");
        // The input meter (RecordActionTask 19 starts it) runs while video is bound; its loop ends when meterRunning clears.
        if (captureMode == CaptureMode2.VIDEO) {
            mainHandler.post(new RecordActionTask(this, 19));
        } else {
            meterRunning = false;
        }
        Function0 started = onCameraStarted;
        if (started != null) {
            started.invoke();
        }
        Function0 ready = onReady;
        if (ready != null) {
            ready.invoke();
        }
        Function0 state = stateListener;
        if (state != null) {
            state.invoke();
        }
    }

    /** Rebinds the video session so a new display orientation reaches the use cases. */
    public final void reconfigureVideoSession() {
        if (captureMode != CaptureMode2.VIDEO) {
            return;
        }
        rebindCamera();
    }

    /** Probes the cameras again after learned limits were cleared, and rebinds. */
    public final void reprobeCapabilities() {
        refreshCameraList();
        resolveStabilisation();
        updateBitDepthLimits(bitDepth);
        rebindCamera();
    }

    private void readRanges(Camera bound) {
        androidx.camera.core.ZoomState zoom = bound.getCameraInfo().getZoomState().getValue();
        if (zoom != null) {
            minZoom = zoom.getMinZoomRatio();
            maxZoom = zoom.getMaxZoomRatio();
            zoomRangeFlow.setValue(new Pair(Float.valueOf(minZoom), Float.valueOf(maxZoom)));
        }
        ExposureState exposure = bound.getCameraInfo().getExposureState();
        // The EV dial's range: the whole EV stops within the camera's compensation index range (setExposureBias takes EV).
        Range<Integer> evIndices = exposure.getExposureCompensationRange();
        android.util.Rational evStep = exposure.getExposureCompensationStep(); // whole-number division rounds both ends inwards
        exposureCompensationRangeFlow.setValue(new Range(Integer.valueOf(evIndices.getLower() * evStep.getNumerator() / evStep.getDenominator()),
                Integer.valueOf(evIndices.getUpper() * evStep.getNumerator() / evStep.getDenominator())));
        try {
            CameraCharacteristics c = characteristicsOf(cameraId);
            Range<Integer> iso = c.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (iso != null) {
                defaultIsoMin = Math.max(1, iso.getLower().intValue());
                defaultIsoMax = iso.getUpper().intValue();
                isoRangeFlow.setValue(new Range(Integer.valueOf(defaultIsoMin), Integer.valueOf(defaultIsoMax)));
            }
            Range<Long> exposureTimes = c.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (exposureTimes != null) {
                shutterRangeFlow.setValue(exposureTimes);
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "readRanges: no characteristics for " + cameraId, e);
        }
    }

    public final Camera getCamera() {
        return camera;
    }

    /**
     * After a step of a shot (CaptureResultCallback 1, PhotoCaptureCallback, ErrorForwarder): the normal capture
     * options come back, and the capture flags are published once the caller's step is done, since it clears
     * captureInProgress only after this call.
     */
    public final void refreshState() {
        applySettings();
        // The dual chain switches the depth between its two shots (PhotoCaptureCallback): the photo output follows it.
        ImageCapture capture = imageCapture;
        if (captureMode == CaptureMode2.PHOTO && capture != null && ultraHdrAvailable && !rawEnabled
                && (bitDepth == BitDepth.BIT_10) != (capture.getOutputFormat() == ImageCapture.OUTPUT_FORMAT_JPEG_ULTRA_HDR)) {
            rebindCamera();
        }
        mainHandler.post(this::publishCaptureState);
        // onStateChanged is the view model's effective-resolution report (CameraSettingLambda 2): it takes a Resolution, not this state.
    }

    /** The capture flags reach their flows (the status line, the shutter's busy check). */
    private void publishCaptureState() {
        captureInProgressFlow.setValue(Boolean.valueOf(captureInProgress));
        captureBusy.setValue(Boolean.valueOf(captureInProgress));
    }

    public final void refresh() {
        applySettings();
    }

    public final void releaseCamera() {
        ProcessCameraProvider provider = cameraProvider;
        if (provider != null) {
            provider.unbindAll();
        }
        camera = null;
        boundCamera = null;
        syncEnabled = false;
        cameraReadyFlow.setValue(Boolean.FALSE);
    }

    public final void release() {
        stopLocationUpdates();
        cameraManager().unregisterAvailabilityCallback(availabilityCallback);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.unregisterAudioDeviceCallback(audioDeviceListener);
        }
        meterRunning = false;
        Camera2Engine engine = camera2Engine;
        if (engine != null) {
            camera2Engine = null;
            engine.release();
        }
        cancelFocusTimeout();
        Runnable pulse = torchPulseRunnable;
        if (pulse != null) {
            mainHandler.removeCallbacks(pulse);
        }
        releaseCamera();
    }

    // ---- Zoom ----

    public final void setZoomLocked(boolean locked) {
        this.zoomLocked = locked;
    }

    public final void setZoom(float ratio) {
        if (zoomLocked) {
            return;
        }
        float clamped = Math.max(minZoom, Math.min(maxZoom > minZoom ? maxZoom : ratio, ratio));
        Camera cam = camera;
        CameraConfig engineConfig = activeConfig;
        if (engineRecords() && engineConfig != null) {
            // The engine zooms by its config's ratio.
            zoomRatio = clamped;
            currentZoom = clamped;
            zoomFlow.setValue(Float.valueOf(clamped));
            applyConfig(CameraConfig.copy(engineConfig, null, 0, clamped, false, false, null, null, null, false, false, false, false, null, 0.0f, ~16));
        } else if (cam != null) {
            applyZoom(cam, clamped);
        } else {
            zoomRatio = clamped;
            currentZoom = clamped;
            zoomFlow.setValue(Float.valueOf(clamped));
        }
        int nearest = lensIndex;
        for (int i = 0; i < lenses.size(); i++) {
            CameraLens lens = lenses.get(i);
            if (!lens.isLogicalFallback && lens.getZoomFactor() <= clamped + 0.001f) {
                nearest = i;
            }
        }
        if (nearest != lensIndex && physicalCameraId == null) {
            lensIndex = nearest;
            zoomIndex = nearest;
            updateActiveLens();
        }
    }

    private void applyZoom(Camera cam, float ratio) {
        zoomRatio = ratio;
        currentZoom = ratio;
        zoomFlow.setValue(Float.valueOf(ratio));
        ListenableFuture<Void> future = cam.getCameraControl().setZoomRatio(ratio);
        future.addListener(new ZoomBindRetryTask(future, 0, ratio, this, cam), ContextCompat.getMainExecutor(context));
    }

    public final void applyCheckZoom(CameraSensorInfo check, float zoom) {
        setZoom(zoom);
    }

    public final void nudgeZoom(CameraSensorInfo check, float zoom) {
        setZoom(zoom);
    }

    public final void applySensorCheck(CameraSensorInfo check, String sensorId) {
        if (check.sensorId.equals(sensorId)) {
            activeSensorId = sensorId;
            activeSensorKnown = true;
            finishSensorCheck(check, sensorId);
        }
    }

    public final void finishSensorCheck(CameraSensorInfo check, String activeId) {
        if (pendingCheck == check) {
            pendingCheck = null;
        }
        activeSensorId = activeId;
    }

    // ---- Focus and metering ----

    /** Meters at a normalised preview point; lock holds focus and exposure there. */
    public final void focusAtPoint(float x, float y, boolean lock) {
        Camera2Engine engine = camera2Engine;
        if (engineRecords() && engine.config != null) {
            // On the engine a tap meters there for a few seconds; a hold keeps the region.
            focusPoint.setValue(new Pair(Float.valueOf(x), Float.valueOf(y)));
            engine.cameraHandler.post(new app.camera2.FocusMeteringTask(engine, x, y, tapMeteringMode != AutoLockMode.AE_ONLY, tapMeteringMode != AutoLockMode.AF_ONLY, lock));
            return;
        }
        Camera cam = camera;
        if (cam == null) {
            return;
        }
        if (touchLocked && !lock) {
            setTouchLocked(false);
            return;
        }
        MeteringPoint point = new SurfaceOrientedMeteringPointFactory(1.0f, 1.0f).createPoint(x, y, 0.15f);
        int flags;
        switch (tapMeteringMode) {
            case AF_ONLY:
                flags = FocusMeteringAction.FLAG_AF;
                break;
            case AE_ONLY:
                flags = FocusMeteringAction.FLAG_AE | FocusMeteringAction.FLAG_AWB;
                break;
            default:
                flags = FocusMeteringAction.FLAG_AF | FocusMeteringAction.FLAG_AE | FocusMeteringAction.FLAG_AWB;
                break;
        }
        FocusMeteringAction action = new FocusMeteringAction.Builder(point, flags).disableAutoCancel().build();
        focusPoint.setValue(new Pair(Float.valueOf(x), Float.valueOf(y)));
        tapMeteringActive = true;
        cancelFocusTimeout();
        runCameraTask(new FocusMeterer(cam, action, 0), lock ? "lock" : "tap");
        if (lock) {
            setTouchLocked(true);
        }
    }

    public final void runCameraTask(FocusMeterer task, String label) {
        try {
            task.invoke();
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "focus/metering (" + label + ") failed", e);
        }
    }

    public final void cancelFocusTimeout() {
        Runnable timeout = focusTimeout;
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
            focusTimeout = null;
        }
    }

    public final void setFocusLocked(boolean locked) {
        focusLocked = locked;
        applySettings();
    }

    public final void setExposureLocked(boolean locked) {
        exposureLocked = locked;
        autoExposureLocked.setValue(Boolean.valueOf(locked));
        applySettings();
    }

    public final void setTouchLocked(boolean locked) {
        touchLocked = locked;
        focusLocked = locked;
        exposureLocked = locked;
        autoExposureLocked.setValue(Boolean.valueOf(locked));
        if (!locked) {
            tapMeteringActive = false;
            focusPoint.setValue(null);
            Camera cam = camera;
            if (cam != null) {
                cam.getCameraControl().cancelFocusAndMetering();
            }
        }
        applySettings();
    }

    // ---- Manual controls and exposure boost ----

    public final void setExposureBias(float ev) {
        exposureCompensation = ev;
        Camera cam = camera;
        if (cam == null) {
            return;
        }
        ExposureState state = cam.getCameraInfo().getExposureState();
        if (!state.isExposureCompensationSupported()) {
            return;
        }
        float step = state.getExposureCompensationStep().floatValue();
        int index = step > 0.0f ? Math.round(ev / step) : 0;
        Range<Integer> range = state.getExposureCompensationRange();
        index = Math.max(range.getLower().intValue(), Math.min(range.getUpper().intValue(), index));
        cam.getCameraControl().setExposureCompensationIndex(index);
    }

    public final void setGammaOffset(float offset) {
        gammaOffset = offset;
        applySettings();
    }

    public final boolean canCompensateExposure() {
        Camera cam = camera;
        return cam != null && cam.getCameraInfo().getExposureState().isExposureCompensationSupported();
    }

    public final void resetManualControls() {
        exposureMode = ExposureMode.AUTO;
        focusMode = FocusMode2.AUTO;
        manualIso = defaultIsoMin;
        exposureCompensation = 0.0f;
        aeStepCount = 0;
        referenceExposure = 0.0d;
        meteredExposure = 0.0d;
        setExposureBias(0.0f);
        applySettings();
    }

    private boolean boostActive() {
        return isoMode == BoostLevel.BOOSTED && bitDepth == BitDepth.BIT_8 && exposureMode == ExposureMode.AUTO && !exposureLocked;
    }

    /**
     * Starts the exposure boost afresh from the live exposure, or ends it. Whether it runs stays with
     * the ISO mode the view model set (BOOSTED needs premium or a Google phone); ending it drops that
     * mode to STANDARD.
     */
    public final void setBoostEnabled(boolean enabled) {
        if (!enabled && isoMode == BoostLevel.BOOSTED) {
            isoMode = BoostLevel.STANDARD;
            // The view model keeps the ISO mode the controller fell back to.
            Function1 changed = onIsoChanged;
            if (changed != null) {
                changed.invoke(isoMode);
            }
        }
        referenceExposure = 0.0d;
        meteredExposure = 0.0d;
        aeStepCount = 0;
        applySettings();
    }

    /** Fills the capture request options every use case starts with. */
    private void applyOptionsTo(Camera2Interop.Extender extender, CameraCharacteristics characteristics) {
        CaptureRequestOptions options = buildCaptureOptions(characteristics).build();
        for (androidx.camera.core.impl.Config.Option option : options.listOptions()) {
            Object key = option.getToken();
            if (key instanceof CaptureRequest.Key) {
                setOption(extender, (CaptureRequest.Key) key, options.retrieveOption(option));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void setOption(Camera2Interop.Extender extender, CaptureRequest.Key key, Object value) {
        extender.setCaptureRequestOption(key, value);
    }

    public final CaptureRequestOptions.Builder buildCaptureOptions(Camera cam) {
        CameraCharacteristics characteristics = null;
        if (cam != null) {
            characteristics = Camera2CameraInfo.extractCameraCharacteristics(cam.getCameraInfo());
        }
        return buildCaptureOptions(characteristics);
    }

    public final CaptureRequestOptions.Builder createOptionsBuilder(Camera cam) {
        return buildCaptureOptions(cam);
    }

    private CaptureRequestOptions.Builder buildCaptureOptions(CameraCharacteristics characteristics) {
        CaptureRequestOptions.Builder builder = new CaptureRequestOptions.Builder();
        boolean manualIsoOn = exposureMode == ExposureMode.MANUAL || exposureMode == ExposureMode.MANUAL_ISO;
        boolean manualShutterOn = exposureMode == ExposureMode.MANUAL || exposureMode == ExposureMode.MANUAL_SHUTTER;
        if (manualIsoOn || manualShutterOn || boostActive()) {
            int iso = manualIsoOn ? manualIso : boostActive() ? manualIso : liveIsoOr(manualIso);
            long shutter = manualShutterOn ? shutterSpeedNs : boostActive() ? manualShutterNs : liveShutterOr(shutterSpeedNs);
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(CameraMetadata.CONTROL_AE_MODE_OFF));
            builder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, Integer.valueOf(iso));
            builder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, Long.valueOf(shutter));
            builder.setCaptureRequestOption(CaptureRequest.SENSOR_FRAME_DURATION, Long.valueOf(Math.max(shutter, 1000000000L / Math.max(1, targetFps))));
        } else {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(CameraMetadata.CONTROL_AE_MODE_ON));
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(exposureLocked));
        }
        if (captureMode == CaptureMode2.VIDEO) {
            // The video frame rate, as the Camera2 engine asks for it: the camera's range that ends at it.
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Camera2Engine.pickFpsRange(activeQuality.fps, characteristics));
        }
        if (antiFlicker != null) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, Integer.valueOf(antibandingFor(antiFlicker)));
        }
        // Face Exposure: where the camera detects faces, it meters for them (the face-priority scene keeps the 3A modes set here).
        Integer maxFaces = characteristics == null ? null : characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        if (facePriorityAe && maxFaces != null && maxFaces.intValue() > 0) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_MODE, Integer.valueOf(CameraMetadata.CONTROL_MODE_USE_SCENE_MODE));
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_SCENE_MODE, Integer.valueOf(CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY));
        }
        if (focusMode == FocusMode2.MANUAL) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(CameraMetadata.CONTROL_AF_MODE_OFF));
            Float minFocus = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            float diopters = minFocus == null ? 0.0f : minFocus.floatValue() * Math.max(0, Math.min(100, manualFocus)) / 100.0f;
            lastFocusDistance = diopters;
            builder.setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, Float.valueOf(diopters));
        } else if (!focusLocked) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(captureMode == CaptureMode2.VIDEO ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE));
        }
        if (whiteBalanceKelvin > 0 && isManualWhiteBalance()) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf(CameraMetadata.CONTROL_AWB_MODE_OFF));
            builder.setCaptureRequestOption(CaptureRequest.COLOR_CORRECTION_MODE, Integer.valueOf(CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX));
            builder.setCaptureRequestOption(CaptureRequest.COLOR_CORRECTION_GAINS, gainsForKelvin(whiteBalanceKelvin));
        } else {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf(CameraMetadata.CONTROL_AWB_MODE_AUTO));
        }
        // The colour profile's tonemap, edge, noise and colour-correction modes; Stock Processing hands
        // the image to the device's own pipeline (the STOCK profile). 10-bit takes no contrast curve.
        ColourProfileHelper.INSTANCE.applyProfile(builder, hdrEnabled ? CameraProfile.STOCK : colourProfile, captureMode == CaptureMode2.VIDEO,
                bitDepth != BitDepth.BIT_8, supportsTonemapMode(characteristics, CameraMetadata.TONEMAP_MODE_CONTRAST_CURVE), hlgFlavor, isoMode);
        applyTestMap(builder, characteristics);
        if (edgeSharpening != null) {
            builder.setCaptureRequestOption(CaptureRequest.EDGE_MODE, Integer.valueOf(edgeSharpening.ordinal() == 0 ? CameraMetadata.EDGE_MODE_OFF : CameraMetadata.EDGE_MODE_HIGH_QUALITY));
        }
        if (forceNoiseReduction) {
            builder.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, Integer.valueOf(CameraMetadata.NOISE_REDUCTION_MODE_FAST));
        }
        if (gammaOffset != 0.0f && supportsTonemapMode(characteristics, CameraMetadata.TONEMAP_MODE_GAMMA_VALUE)) {
            builder.setCaptureRequestOption(CaptureRequest.TONEMAP_MODE, Integer.valueOf(CameraMetadata.TONEMAP_MODE_GAMMA_VALUE));
            builder.setCaptureRequestOption(CaptureRequest.TONEMAP_GAMMA, Float.valueOf(Math.max(1.0f, Math.min(5.0f, 2.2f + gammaOffset))));
        }
        CameraMode stab = effectiveStabilisationMode;
        boolean ois = stab == CameraMode.OIS_ONLY || stab == CameraMode.OIS_AND_EIS || stab == CameraMode.AUTO;
        boolean eis = stab == CameraMode.EIS_ONLY || stab == CameraMode.OIS_AND_EIS;
        builder.setCaptureRequestOption(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, Integer.valueOf(ois ? CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON : CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF));
        builder.setCaptureRequestOption(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, Integer.valueOf(eis ? CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON : CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF));
        return builder;
    }

    private static boolean supportsTonemapMode(CameraCharacteristics characteristics, int wanted) {
        int[] modes = characteristics == null ? null : characteristics.get(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES);
        return modes != null && kotlin.collections.ArraysKt.contains(modes, wanted);
    }

    private boolean isManualWhiteBalance() {
        return prefs().getBoolean("wb_manual", false) || lockWbOnRecord && Boolean.TRUE.equals(recordingState.getValue());
    }

    private static int antibandingFor(FlickerMode mode) {
        String name = mode.name();
        if (name.contains("50")) {
            return CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ;
        }
        if (name.contains("60")) {
            return CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_60HZ;
        }
        return name.equals("OFF") ? CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_OFF : CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO;
    }

    /** Planckian white balance gains normalised to green, from a colour temperature in kelvin. */
    static RggbChannelVector gainsForKelvin(int kelvin) {
        double t = Math.max(1000, Math.min(40000, kelvin)) / 100.0d;
        double r;
        double g;
        double b;
        if (t <= 66.0d) {
            r = 255.0d;
            g = 99.4708025861d * Math.log(t) - 161.1195681661d;
            b = t <= 19.0d ? 0.0d : 138.5177312231d * Math.log(t - 10.0d) - 305.0447927307d;
        } else {
            r = 329.698727446d * Math.pow(t - 60.0d, -0.1332047592d);
            g = 288.1221695283d * Math.pow(t - 60.0d, -0.0755148492d);
            b = 255.0d;
        }
        r = Math.max(1.0d, Math.min(255.0d, r));
        g = Math.max(1.0d, Math.min(255.0d, g));
        b = Math.max(1.0d, Math.min(255.0d, b));
        // The gains undo the light's colour: a warm light (high red) gets a low red gain.
        return new RggbChannelVector((float) (g / r), 1.0f, 1.0f, (float) (g / b));
    }

    private int liveIsoOr(int fallback) {
        Object v = isoValue.getValue();
        int iso = v instanceof Integer ? ((Integer) v).intValue() : 0;
        return iso > 0 ? iso : fallback;
    }

    private long liveShutterOr(long fallback) {
        Object v = shutterValue.getValue();
        long shutter = v instanceof Long ? ((Long) v).longValue() : 0L;
        return shutter > 0 ? shutter : fallback;
    }

    /** Pushes the current settings to the bound camera as Camera2 capture request options. */
    public final void applySettings() {
        Camera cam = camera;
        if (cam == null) {
            return;
        }
        try {
            Camera2CameraControl.from(cam.getCameraControl()).setCaptureRequestOptions(buildCaptureOptions(cam).build());
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "applySettings failed", e);
        }
        if (exposureMode == ExposureMode.AUTO && !boostActive()) {
            setExposureBias(exposureCompensation);
        }
        Function0 changed = onConfigChanged;
        if (changed != null) {
            changed.invoke();
        }
    }

    public final void applyManualExposure() {
        applySettings();
    }

    public final void setLightingCondition(LightingCondition condition) {
        lightingCondition = condition;
        detectedMode = condition;
        publishScene();
        applySettings();
    }

    public final void setAutoLighting(boolean enabled) {
        setAutoDetectEnabled(enabled);
    }

    public final void setAutoDetectEnabled(boolean enabled) {
        autoDetectEnabled = enabled;
        sceneVotes = 0;
        publishScene();
    }

    public final void setBoostAutoDetect(boolean enabled) {
        setAutoDetectEnabled(enabled);
    }

    /** The scene label's text, as the hold on it words the lock ("Locked to INDOOR"). */
    private String sceneText() {
        return (autoDetectEnabled ? "Auto: " : "Locked to ") + lightingCondition.name();
    }

    private void publishScene() {
        sceneLabelFlow.setValue(sceneText());
    }

    public final void setBoostedScenario(LightingCondition condition) {
        setLightingCondition(condition);
    }

    private int boostMinIso() {
        Integer min = lightingCondition == LightingCondition.INDOOR ? indoorMinIso : outdoorMinIso;
        if (min != null) {
            return min.intValue();
        }
        return lightingCondition == LightingCondition.INDOOR ? Math.min(defaultIsoMax, defaultIsoMin * 4) : defaultIsoMin;
    }

    /** Reads the live exposure from a capture result; with boost on, steps the app-driven exposure. */
    public static void handleCaptureResult(CameraController controller, TotalCaptureResult result) {
        readFocusDistance(controller, result);
        Integer iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
        Long shutter = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (iso != null) {
            controller.isoValue.setValue(iso);
        }
        if (shutter != null) {
            controller.shutterValue.setValue(shutter);
        }
        if (Boolean.TRUE.equals(controller.recordingState.getValue())) {
            controller.cameraFrames++;
        }
        Integer flicker = result.get(CaptureResult.STATISTICS_SCENE_FLICKER);
        if (flicker != null) {
            controller.flickerHz = flicker.intValue() == CameraMetadata.STATISTICS_SCENE_FLICKER_50HZ ? 50 : flicker.intValue() == CameraMetadata.STATISTICS_SCENE_FLICKER_60HZ ? 60 : 0;
        }
        if (iso != null && shutter != null) {
            double exposure = iso.intValue() * (double) shutter.longValue();
            controller.exposureValue.setValue(Float.valueOf((float) (Math.log(exposure / 1.0e9d) / Math.log(2.0d))));
            if (controller.autoDetectEnabled) {
                controller.detectScene(iso.intValue(), shutter.longValue(), result.get(CaptureResult.LENS_APERTURE));
            }
            if (controller.boostActive()) {
                controller.stepBoost(iso.intValue(), shutter.longValue());
            }
        }
    }

    public static void onCaptureResult(CameraController controller, TotalCaptureResult result) {
        controller.rememberCaptureResult(result);
        handleCaptureResult(controller, result);
    }

    /** The metered luminance of a mid-grey (18%) scene, and the gamma between metered luminance and light. */
    static final float MID_GREY_LUMINANCE = 118.0f;
    /** The boost's base target luminance (0-255, as metered) when the debug broadcast set none for the scene: mid-grey. */
    static final float DEFAULT_BASE_TARGET_LUMINANCE = MID_GREY_LUMINANCE;
    static final double DISPLAY_GAMMA = 2.2d;
    /** Scene brightness (EV at ISO 100) from which the detector calls the scene outdoor, and below which indoor. */
    static final double OUTDOOR_FROM_EV = 10.0d;
    static final double INDOOR_BELOW_EV = 9.0d;
    /** Capture results in a row that must see the other scene before the detector changes. */
    static final int SCENE_SETTLE_RESULTS = 15;

    private float baseTargetLuminance() {
        Float target = lightingCondition == LightingCondition.INDOOR ? indoorBaseTargetLuminance : outdoorBaseTargetLuminance;
        return target != null ? target.floatValue() : DEFAULT_BASE_TARGET_LUMINANCE;
    }

    /** Stops of light between two metered luminances. */
    private static double stopsBetween(double luminance, double reference) {
        return Math.log(Math.max(1.0d, luminance) / reference) / Math.log(2.0d) * DISPLAY_GAMMA;
    }

    /**
     * The metered luminance through a scene's correction curve, (measured, corrected) points joined by
     * straight lines and flat past its ends; an empty curve leaves it as metered.
     */
    static float correctLuminance(List curve, float luminance) {
        float x0 = 0.0f;
        float y0 = luminance;
        for (int i = 0; i < curve.size(); i++) {
            Pair point = (Pair) curve.get(i);
            float x1 = ((Number) point.getFirst()).floatValue();
            float y1 = ((Number) point.getSecond()).floatValue();
            if (luminance <= x1) {
                return i == 0 || x1 <= x0 ? y1 : y0 + (y1 - y0) * (luminance - x0) / (x1 - x0);
            }
            x0 = x1;
            y0 = y1;
        }
        return y0;
    }

    /**
     * Indoor or outdoor while auto-detect is on: the scene's brightness is the exposure the camera gave it
     * (ISO, shutter, aperture) with how bright the metered frame came out. Once enough results in a row see
     * the other scene, the detected scene changes and the boost takes its tuning.
     */
    private void detectScene(int liveIso, long liveShutterNs, Float aperture) {
        double f = aperture != null ? aperture.doubleValue() : 2.0d;
        double ev = Math.log(f * f * 100.0d * 1.0e9d / (liveIso * (double) liveShutterNs)) / Math.log(2.0d)
                + (meteredLuminance < 0.0f ? 0.0d : stopsBetween(meteredLuminance, MID_GREY_LUMINANCE));
        LightingCondition seen = ev >= OUTDOOR_FROM_EV ? LightingCondition.OUTDOOR : ev < INDOOR_BELOW_EV ? LightingCondition.INDOOR : detectedMode;
        if (seen == detectedMode) {
            sceneVotes = 0;
            return;
        }
        if (++sceneVotes < SCENE_SETTLE_RESULTS) {
            return;
        }
        sceneVotes = 0;
        detectedMode = seen;
        mainHandler.post(() -> {
            if (autoDetectEnabled) {
                setLightingCondition(seen);
            }
        });
    }

    /**
     * One step of the exposure boost (8-bit, Boosted, auto exposure): the app drives the exposure from the
     * live result so that the metered luminance, through the scene's correction curve, meets the scene's
     * base target luminance; the shutter takes it first, up to the frame time, then ISO, from the scene's
     * minimum ISO up to the camera's maximum. At most a stop a step. While a take runs with Smooth exposure
     * movement, misses under a third of a stop are left alone and real ones are closed a quarter at a time.
     */
    private void stepBoost(int liveIso, long liveShutterNs) {
        float luminance = meteredLuminance;
        long now = SystemClock.elapsedRealtime();
        if (luminance < 0.0f || now - lastExposureChangeMs < 250L) {
            return;
        }
        List curve = lightingCondition == LightingCondition.INDOOR ? indoorCorrectionCurve : outdoorCorrectionCurve;
        double stops = -stopsBetween(correctLuminance(curve, luminance), baseTargetLuminance());
        boolean smooth = smoothExposure && Boolean.TRUE.equals(recordingState.getValue());
        if (Math.abs(stops) < (smooth ? 1.0d / 3.0d : 0.1d)) {
            return;
        }
        stops = Math.max(-1.0d, Math.min(1.0d, smooth ? stops / 4.0d : stops));
        if (meteredExposure <= 0.0d) {
            referenceExposure = liveIso * (double) liveShutterNs;
            meteredExposure = referenceExposure;
        }
        double product = meteredExposure * Math.pow(2.0d, stops);
        long frameNs = 1000000000L / Math.max(1, targetFps);
        long shutter = Math.max(10000L, Math.min(frameNs, (long) (product / boostMinIso())));
        int iso = (int) Math.max(boostMinIso(), Math.min(defaultIsoMax, product / shutter));
        // What the camera can give: the boost does not wind up past its limits.
        meteredExposure = iso * (double) shutter;
        if (iso != manualIso || shutter != manualShutterNs) {
            manualIso = iso;
            manualShutterNs = shutter;
            aeStepCount++;
            lastExposureChangeMs = now;
            mainHandler.post(this::applyManualExposure);
        }
    }

    // ---- Flash and torch ----

    /** ImageCapture's own flash stays off, as the view model's setFlashMode sets it: a photo is lit by a torch pulse (capturePhoto). */
    private static int flashModeToCameraX(FlashMode mode) {
        return ImageCapture.FLASH_MODE_OFF;
    }

    public final void applyFlashMode(FlashMode mode) {
        flashMode = mode;
        flashState.setValue(mode);
        ImageCapture capture = imageCapture;
        if (capture != null) {
            capture.setFlashMode(flashModeToCameraX(mode));
        }
        applyTorch();
    }

    /** In video mode the flash setting is the torch; in photo mode the torch stays off. */
    public final void applyTorch() {
        Camera cam = camera;
        if (cam == null || !cam.getCameraInfo().hasFlashUnit()) {
            return;
        }
        boolean on = captureMode == CaptureMode2.VIDEO && flashMode == FlashMode.ON || torchPulseActive;
        cam.getCameraControl().enableTorch(on);
    }

    /** Lights the torch for a shot; the shot's end (EngineInvoker 0) has EngineMessageTask turn it off for the same id. */
    public final void pulseTorch(String id) {
        torchPulseId = id;
        torchPulseActive = true;
        applyTorch();
    }

    // ---- Stabilisation, bit depth, codec, profile ----

    public final void resolveStabilisation() {
        CameraMode wanted = currentMode;
        CameraMode effective;
        boolean ois = hasOis();
        boolean eis = hasEis();
        switch (wanted) {
            case OIS_ONLY:
                effective = ois ? CameraMode.OIS_ONLY : CameraMode.NONE;
                break;
            case EIS_ONLY:
                effective = eis ? CameraMode.EIS_ONLY : CameraMode.NONE;
                break;
            case OIS_AND_EIS:
                effective = ois && eis ? CameraMode.OIS_AND_EIS : ois ? CameraMode.OIS_ONLY : eis ? CameraMode.EIS_ONLY : CameraMode.NONE;
                break;
            case APP:
                effective = appStabilisation && camera2Engine != null ? CameraMode.APP : ois ? CameraMode.OIS_ONLY : CameraMode.NONE;
                break;
            case AUTO:
                effective = ois ? CameraMode.OIS_ONLY : eis ? CameraMode.EIS_ONLY : CameraMode.NONE;
                break;
            default:
                effective = CameraMode.NONE;
                break;
        }
        boolean changed = effective != effectiveStabilisationMode;
        effectiveStabilisationMode = effective;
        String reason = wanted == CameraMode.AUTO || effective == wanted ? null
                : wanted == CameraMode.APP ? "App stabilisation needs its switch and the Camera2 engine" : "Not available on this camera";
        stabilisationStatus.setValue(effective == CameraMode.APP ? null : new StabilisationStatus(wanted, effective, reason));
        Function1 callback = onStabilisationChanged;
        if (changed && callback != null) {
            callback.invoke(effective);
        }
    }

    public final void disableEis() {
        eisZeroFrameCameras().add(currentCameraKey());
        prefs().edit().putStringSet("known_eis_zero_frame_cameras", new HashSet<>(eisZeroFrameCameras())).apply();
        resolveStabilisation();
        applySettings();
    }

    public final boolean supportsTenBit() {
        try {
            int[] caps = characteristicsOf(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (caps != null && kotlin.collections.ArraysKt.contains(caps, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT)) {
                return true;
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "supportsTenBit: no characteristics for " + cameraId, e);
        }
        return false;
    }

    public final void setBitDepth(BitDepth depth) {
        if (depth != BitDepth.BIT_8 && !supportsTenBit() && !forceOverride) {
            bitDepth = BitDepth.BIT_8;
            Function0 unsupported = onDepthUnsupported;
            if (unsupported != null) {
                unsupported.invoke();
            }
            return;
        }
        bitDepth = depth;
    }

    /** Sets the depth, lists what this camera records at it and pushes the settings to the session. */
    public final void applyBitDepth(BitDepth depth) {
        setBitDepth(depth);
        updateBitDepthLimits(bitDepth);
        applySettings();
    }

    /**
     * Brings the chosen depth and stabilisation mode in line with the bound camera, so the view
     * model can take both from here: 10-bit drops to 8-bit where this camera can't record it, and
     * App stabilisation returns to the mode chosen before it while the app stabiliser or the
     * Camera2 engine is off.
     */
    public final void syncState() {
        if (bitDepth != BitDepth.BIT_8) {
            setBitDepth(bitDepth);
        }
        if (currentMode == CameraMode.APP && !(appStabilisation && camera2Engine != null)) {
            currentMode = StabilisationFallback.restore(prefs());
        }
        resolveStabilisation();
        updateBitDepthLimits(bitDepth);
    }

    public final void setCaptureBitDepth(BitDepth depth) {
        setBitDepth(depth);
    }

    public final void setBitDepthSetting(BitDepth depth) {
        setBitDepth(depth);
    }

    /** Lists the qualities, frame rates and codecs the current camera can record at this depth. */
    public final void updateBitDepthLimits(BitDepth depth) {
        ArrayList<Resolution> qualities = new ArrayList<>();
        ArrayList<Integer> rates = new ArrayList<>();
        for (Resolution quality : Resolution.values()) {
            if (quality.fps == 50 && camera2Engine == null) {
                continue;
            }
            if (depth == BitDepth.BIT_10 && isHlgBlocked(quality)) {
                continue;
            }
            qualities.add(quality);
            Integer rate = Integer.valueOf(quality.fps);
            if (!rates.contains(rate)) {
                rates.add(rate);
            }
        }
        supportedResolutionsFlow.setValue(qualities);
        supportedFrameRatesFlow.setValue(rates);
        ArrayList<VideoCodec> codecs = new ArrayList<>();
        for (VideoCodec codec : VideoCodec.values()) {
            if (supportsCodec(codec, recordingQuality, depth)) {
                codecs.add(codec);
            }
        }
        supportedCodecsFlow.setValue(codecs);
    }

    private boolean isHlgBlocked(Resolution quality) {
        String key = currentCameraKey();
        if (quality == Resolution.UHD_4K_60 && hlg60UnsupportedCameras().contains(key)) {
            return true;
        }
        if (quality.name().startsWith("UHD_4K") && (knownUhdHlg10Unsupported().contains(key) || sessionHlg10Stalls.contains(key))) {
            return true;
        }
        return quality.name().startsWith("QHD_1440") && getQhdStrikes().contains(key);
    }

    public final String configKey(VideoCodec codec, Resolution quality, BitDepth depth) {
        return codec.name() + "_" + quality.name() + "_" + depth.name();
    }

    /** A codec is supported when an encoder exists for it and it was not learned to fail here. */
    public final boolean supportsCodec(VideoCodec codec, Resolution quality, BitDepth depth) {
        if (set(unsupportedCodecConfigs).contains(configKey(codec, quality, depth))) {
            return false;
        }
        MediaCodecInfo encoder = CodecSupport.findEncoder(codec);
        if (encoder == null) {
            return false;
        }
        if (depth != BitDepth.BIT_8 && codec == VideoCodec.H264) {
            return false;
        }
        return true;
    }

    public final void applyColourProfile(CameraProfile profile) {
        colourProfile = profile;
        applySettings();
    }

    /** 50 fps qualities need the Camera2 engine; CameraX records the 60 fps quality of that size. */
    public static Resolution fallbackFor50Fps(Resolution quality) {
        if (quality.fps != 50) {
            return quality;
        }
        return Resolution.valueOf(quality.name().replace("_50", "_60"));
    }

    // ---- Location (GPS tagging) ----

    public final void startLocationUpdates() {
        if (locationListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            LocationCallback listener = new LocationCallback(this);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 10.0f, listener, Looper.getMainLooper());
            locationListener = listener;
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                lastLocation = last;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AppLog.logWarningThrowable(TAG, "Location updates unavailable", e);
        }
    }

    public final void stopLocationUpdates() {
        LocationCallback listener = locationListener;
        if (listener == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
        locationListener = null;
    }

    public final void logUserAction(String action) {
        AppLog.logInfo(TAG, "user: " + action);
    }

    public final void logDiagnostic(String message) {
        AppLog.logInfo(TAG, message);
    }

    // ---- Audio level meter ----

    public volatile boolean meterRunning;
    public AudioRecord meterRecord;
    public long lastMeterUpdateMs;
    public int meterFailureCount;
    public int meterReadCount;
    public MeterWatchdog meterWatchdog;
    public float appliedCutoff;
    public BiquadFilter meterFilter;
    public final MutableStateFlow leftMeter = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    public final MutableStateFlow rightMeter = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    public final MutableStateFlow clippingFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Starts the meter loop (RecordActionTask kind 0) on its own thread unless it already runs. */
    public final void startAudioMeter() {
        if (meterRunning) {
            return;
        }
        meterRunning = true;
        new Thread(new RecordActionTask(this, 0), "AudioMeter").start();
    }

    /** The MediaRecorder audio source for the built-in and USB microphones: 9 (UNPROCESSED) for Native audio, else 5 (CAMCORDER). */
    public final int resolveAudioSource() {
        return audioProcessingMode == AudioProcessingMode.UNPROCESSED ? 9 : 5;
    }

    private AudioDeviceInfo inputDeviceFor(AudioSource2 source) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null || source == AudioSource2.INTERNAL_MIC) {
            return null;
        }
        for (AudioDeviceInfo device : manager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            int type = device.getType();
            if (source == AudioSource2.USB_MIC ? type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_USB_HEADSET : type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return device;
            }
        }
        return null;
    }

    /** Routes the recorder to the chosen external microphone when one is connected. */
    public final void configureAudioRecord(AudioRecord record, AudioSource2 source) {
        AudioDeviceInfo device = inputDeviceFor(source);
        if (device != null) {
            try {
                record.setPreferredDevice(device);
            } catch (Exception e) {
                AppLog.logWarningThrowable(TAG, "Audio meter: routing to " + source + " failed", e);
            }
        }
    }

    /** Routes the recorder again when the external microphone was connected or dropped since. */
    public final void pollAudioRecord(AudioRecord record) {
        AudioDeviceInfo wanted = inputDeviceFor(audioSource);
        AudioDeviceInfo routed = record.getRoutedDevice();
        if (wanted != null && (routed == null || routed.getId() != wanted.getId())) {
            configureAudioRecord(record, audioSource);
        }
    }

    // ---- Recording and the Camera2 engine ----

    public Recording recording;
    /** The removable volume the current take is written to, while it is mounted. */
    public android.os.storage.StorageVolume saveVolume;
    public CameraConfig activeConfig;
    public CameraConfig cameraConfig;
    public CameraConfig recordingConfig;
    public SessionWrapper session;
    public Object pendingState;
    public int frameCount;
    public long segmentStartNanos;
    public String pendingCompatFailure;
    public String lastFailureReason;
    public boolean lastFailureRemembered;
    public Function0 pendingCallback;
    public boolean cooldownActive;
    public boolean minZoomMode;
    public final AtomicBoolean rebindPending = new AtomicBoolean(false);
    /** True from the shutter press until another shot may be taken (also read as busyFlag and busyFlow). */
    public final MutableStateFlow busy = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow busyFlag = busy;
    public final MutableStateFlow readyFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow timedFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow warningMessage = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow engineMessage = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow recordedEightBit = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Creates the Camera2 engine when the camera2_engine setting is on and releases it when off. */
    public final void setCamera2Engine(boolean enabled) {
        Camera2Engine engine = camera2Engine;
        if (enabled && engine == null) {
            camera2Engine = new Camera2Engine(context, new CompatHolder(9, this));
        } else if (!enabled && engine != null) {
            camera2Engine = null;
            engine.release();
        }
        rebindCamera();
    }

    /** Clears what the last take left behind before a new one starts. */
    public final void resetSession() {
        pendingCompatFailure = null;
        recordedEightBit.setValue(Boolean.FALSE);
        recordingDurationFlow.setValue(Long.valueOf(0L));
    }

    /** Marks a take as started: the config it records with, its start time and the recording flags. */
    public final void startSession() {
        SessionWrapper current = session;
        recordingConfig = current != null ? current.config : cameraConfig;
        segmentStartNanos = current != null ? current.startNanos : System.nanoTime();
        segmentEndNanos = 0L;
        recordedBeforePauseNanos = 0L;
        pauseRequested = false;
        recordingPaused.setValue(Boolean.FALSE);
        recordingStopping.setValue(Boolean.FALSE);
        cameraFrames = 0L;
        fallbackConfig = recordingConfig;
        startStats(recordingConfig);
        currentConfig = recordingConfig;
        encoderError = null;
        videoEncoderFailed = false;
        isRecording.setValue(Boolean.TRUE);
        recordingState.setValue(Boolean.TRUE);
        syncEngineControls();
    }

    /**
     * Hands the Camera2 engine the capture controls of the moment (DispatchTask 19 on its camera
     * thread, which rebuilds the request only on a change): Lock White Balance While Recording holds
     * its auto white balance for the take.
     */
    private void syncEngineControls() {
        Camera2Engine engine = camera2Engine;
        if (engine != null) {
            engine.cameraHandler.post(new DispatchTask(engine, 19, new CaptureSettings(lockWbOnRecord && Boolean.TRUE.equals(recordingState.getValue()))));
        }
    }

    /** Stops the take on whichever path records it: the Camera2 engine or CameraX. */
    public final void stopRecording() {
        recordingStopping.setValue(Boolean.TRUE);
        segmentEndNanos = System.nanoTime();
        Camera2Engine engine = camera2Engine;
        if (engine != null && engine.recordingLive) {
            engine.stopRecording();
        }
        Recording active = recording;
        if (active != null) {
            recording = null;
            active.stop();
        }
    }

    public static String compatFailedKey(CameraConfig config) {
        return "tenbit_compat_failed|" + CameraResolver.keyOf(config);
    }

    /** Remembers that 10-bit compatibility mode failed on config, so it records 8-bit there. */
    public final void markCompatFailed(CameraConfig config) {
        String key = compatFailedKey(config);
        if (unstableConfigs().add(key)) {
            prefs().edit().putStringSet("camera2_engine_unstable_configs", new HashSet<>(unstableConfigs())).apply();
        }
    }

    /** Drops to 8-bit after 10-bit failed on this camera, and tells the user why. */
    public final void fallBackToEightBit(String reason) {
        AppLog.logWarning(TAG, "10-bit path: falling back to 8-bit: " + reason);
        setBitDepth(BitDepth.BIT_8);
        updateBitDepthLimits(BitDepth.BIT_8);
        Function1 changed = onBitDepthFallback;
        if (changed != null) {
            changed.invoke(BitDepth.BIT_8);
        }
        userMessage.setValue(reason);
    }

    /** Told the depth the controller fell back to, so that the settings and the screen follow it. */
    public Function1 onBitDepthFallback;

    /** The Camera2 stream config for the current camera, quality and bit depth. */
    public final CameraConfig resolveConfig(ProcessCameraProvider provider) {
        String logicalId = resolveCameraId(provider, logicalCameraId);
        if (logicalId == null) {
            return null;
        }
        Resolution quality = recordingQuality;
        String name = quality.name();
        int height = name.startsWith("UHD") ? 2160 : name.startsWith("QHD") ? 1440 : name.startsWith("FHD") ? 1080 : 720;
        android.util.Size size = new android.util.Size(aspectRatio == AspectRatio.RATIO_4_3 ? height * 4 / 3 : height * 16 / 9, height);
        // Open gate: the camera streams the 4:3 size the app picks for this rate and encodes its tier, as the Open Gate row says.
        OpenGatePick gate = aspectRatio == AspectRatio.RATIO_4_3 ? pickOpenGate(logicalId, quality.fps, height, true) : null;
        boolean front = lensFacing == CameraSelector.LENS_FACING_FRONT;
        // App stabilisation in effect: the engine runs its gyro stabiliser, with the camera info it needs.
        boolean app = effectiveStabilisationMode == CameraMode.APP;
        CameraCharacteristics chars = characteristicsOf(logicalId);
        Integer sensorOrientation = chars != null ? chars.get(CameraCharacteristics.SENSOR_ORIENTATION) : null;
        android.util.Size stream = gate != null ? gate.stream : size;
        // The stream size is also the session's preview size, whose change makes the engine rebuild its session.
        CameraConfig config = new CameraConfig(logicalId, gate != null && gate.physicalId != null ? gate.physicalId : physicalCameraId, stream, quality.fps, zoomRatio, front,
                sensorOrientation != null ? sensorOrientation : 90, gate != null ? gate.encode : size, stream, colourProfile, app, app, false, false, null, 0, 0, activeSensorId, true, 1.0f);
        boolean tenBit = bitDepth == BitDepth.BIT_10 && !unstableConfigs().contains(compatFailedKey(config));
        return tenBit ? CameraConfig.copy(config, null, 0, 0.0f, false, false, null, null, null, false, false, true, false, null, 0.0f, ~4096) : config;
    }

    /** Hands the engine running the camera its config resolved afresh, so a mode it runs (App stabilisation) takes effect. */
    public final void refreshEngineConfig() {
        ProcessCameraProvider provider = cameraProvider;
        CameraConfig config = engineRecords() && provider != null ? resolveConfig(provider) : null;
        if (config != null) {
            applyConfig(config);
        }
    }

    /** Makes config the active one and rebinds the camera to it (the engine already has it). */
    public final void bindConfig(CameraConfig config) {
        activeConfig = config;
        cameraConfig = config;
        currentConfig = config;
        if (camera2Engine == null) {
            rebindCamera();
        }
    }

    // ---- End of a Camera2-engine take (EngineTask 10) and its stats (DispatchTask 18) ----

    public final MutableStateFlow startingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** A session rebuild asked for while a take recorded; run when the take ends. */
    public final MutableStateFlow sessionState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow dropState = StateFlowKt.MutableStateFlow(Integer.valueOf(0));
    /** The size the recorder actually negotiated for the preview stream. */
    public final MutableStateFlow previewSizeState = StateFlowKt.MutableStateFlow(null);
    public Object pendingSession;
    public Object pendingPreview;
    public Object pendingSurface;
    public Object pendingClip;
    public boolean showCompatNotice;
    public BitDepth pendingBitDepth;
    public CameraConfig currentConfig;
    public CameraConfig fallbackConfig;
    public boolean restartRequested;
    public String pendingError;
    public String encoderError;
    public boolean videoEncoderFailed;
    public Function1 pendingErrorCallback;
    public Function1 onSaved;
    public Function1 onVideoSaved;
    public float fpsCorrection = -1.0f;
    public int fpsFloor = 15;
    public long cameraFrames;
    public int dropCount;
    public long segmentEndNanos;
    public CameraStats lastStats;
    public TakeStats lastTakeStats;
    /** HDMI Clean Output is on: the standard engine runs the camera. */
    public boolean hdmiConnected;
    /** The external display's view (SecondaryDisplayPresentation) while HDMI output runs; the bind gives it a second Preview. */
    public PreviewView hdmiView;
    public Preview hdmiPreview;
    /** Told when the bind failed with the display's Preview, which is then left out for this presentation. */
    public Function0 onHdmiBindFailed;

    /** Preview Quality 720p and Safe Mode cap the preview at 1280x720; what gets recorded is unchanged. */
    private void capPreview(Preview.Builder builder, androidx.camera.core.resolutionselector.AspectRatioStrategy aspect) {
        if (safeMode || preview720p) {
            builder.setResolutionSelector(new androidx.camera.core.resolutionselector.ResolutionSelector.Builder().setAspectRatioStrategy(aspect)
                    .setResolutionStrategy(new androidx.camera.core.resolutionselector.ResolutionStrategy(new android.util.Size(1280, 720),
                            androidx.camera.core.resolutionselector.ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER)).build());
        }
    }

    /** The display's view gets the camera's preview from the next bind on (none: the bind leaves it out). */
    public final void setHdmiView(PreviewView view, Function0 onFailed) {
        hdmiView = view;
        onHdmiBindFailed = onFailed;
        rebindCamera();
    }

    /** Adds the external display's Preview to the use cases while a display view waits for it. */
    private void addHdmiPreview(List<UseCase> cases) {
        PreviewView view = hdmiView;
        hdmiPreview = view == null ? null : new Preview.Builder().build();
        if (hdmiPreview != null) {
            hdmiPreview.setSurfaceProvider(view.getSurfaceProvider());
            cases.add(hdmiPreview);
        }
    }

    /** A bind that failed with the display's Preview: it leaves it out for this presentation and says so; true if it did. */
    private boolean dropHdmiPreview(List cases) {
        Preview hdmi = hdmiPreview;
        if (hdmi == null || !cases.remove(hdmi)) {
            return false;
        }
        AppLog.logWarning(TAG, "Bind failed with the HDMI preview; binding without it");
        hdmiPreview = null;
        hdmiView = null;
        Function0 failed = onHdmiBindFailed;
        if (failed != null) {
            failed.invoke();
        }
        return true;
    }
    public boolean zoomActive = true;

    public final int getFps() {
        return fps;
    }

    public final StateFlow negotiatedSize() {
        return FlowKt.asStateFlow(previewSizeState);
    }

    public final android.util.Size currentPreviewSize() {
        android.util.Size size = (android.util.Size) previewSizeState.getValue();
        if (size != null) {
            return size;
        }
        CameraConfig config = activeConfig;
        return config != null ? config.resolution : new android.util.Size(1920, 1080);
    }

    /** Publishes whether a take is live to the recording flag and the state listener. */
    public final void updateStatus() {
        isRecording.setValue(recordingState.getValue());
        syncEngineControls();
        refreshState();
    }

    public final void updateRecordingUi() {
        recordingDurationFlow.setValue(Long.valueOf(getRecordedDurationNanos()));
        updateStatus();
    }

    /** The length of the current or last take. */
    public final long getRecordingNanos() {
        long start = segmentStartNanos;
        if (start <= 0L) {
            return 0L;
        }
        long end = segmentEndNanos > start ? segmentEndNanos : System.nanoTime();
        return end - start;
    }

    /** Hands a new config to the Camera2 engine, or rebinds CameraX to it. */
    public final void applyConfig(CameraConfig config) {
        Camera2Engine engine = camera2Engine;
        if (engine != null) {
            engine.applyConfig(config);
        }
        bindConfig(config);
    }

    public final CameraConfig buildConfig(ProcessCameraProvider provider) {
        return resolveConfig(provider);
    }

    public final void updateSessionConfig(CameraConfig config) {
        cameraConfig = config;
        currentConfig = config;
    }

    /** Picks the bit rate for config's size and rate unless the user set one. */
    public final void updateBitrate(CameraConfig config) {
        Function1 changed = onStorageChanged;
        if (changed != null) {
            changed.invoke(config);
        }
    }

    public final void notifyVideoSaved(android.net.Uri uri) {
        lastCaptureUriFlow.setValue(uri);
        Function1 saved = onVideoSaved;
        if (saved != null) {
            saved.invoke(uri);
        }
    }

    /** Logs a take whose steady frame rate fell short of the asked rate. */
    public final void logShortfall(CameraStats stats, double steadyFps, String detail) {
        CameraConfig config = stats != null && stats.config != null ? stats.config : fallbackConfig;
        String key = config != null ? CameraResolver.keyOf(config) : "unknown config";
        AppLog.logWarning(TAG, String.format(java.util.Locale.US, "Camera2 engine: %s fell short at %.2f fps: %s", key, steadyFps, detail));
    }

    /** Names the PowerManager thermal status a flow holds. */
    public static String formatThermal(StateFlow thermal) {
        Object value = thermal.getValue();
        int status = value instanceof Number ? ((Number) value).intValue() : -1;
        switch (status) {
            case 0: return "none";
            case 1: return "light";
            case 2: return "moderate";
            case 3: return "severe";
            case 4: return "critical";
            case 5: return "emergency";
            case 6: return "shutdown";
            default: return "unknown";
        }
    }

    /** Focuses manually at a distance in diopters (0 is infinity). */
    public final void setFocusDistance(float diopters) {
        CameraCharacteristics characteristics = characteristicsOf(cameraId);
        Float minFocus = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        manualFocus = minFocus == null || minFocus.floatValue() <= 0.0f ? 0 : Math.round(Math.max(0.0f, Math.min(1.0f, diopters / minFocus.floatValue())) * 100.0f);
        focusMode = FocusMode2.MANUAL;
        lastFocusDistance = diopters;
        applySettings();
    }

    /** The mains flicker the camera last reported (50 or 60 Hz), 0 when none or unknown. */
    public int flickerHz;

    public final int detectedFlickerHz() {
        return flickerHz;
    }

    /** What is connected for source now; text starting "No " means it is missing. */
    public final String audioSourceAvailable(AudioSource2 source) {
        if (source == AudioSource2.INTERNAL_MIC) {
            return "Phone microphone";
        }
        String kind = source == AudioSource2.USB_MIC ? "USB" : "Bluetooth";
        AudioDeviceInfo device = inputDeviceFor(source);
        if (device == null) {
            return "No " + kind + " microphone connected";
        }
        return kind + ": " + device.getProductName();
    }

    /** Whether this phone records the unprocessed audio source that minimal processing needs. */
    public final boolean canUseMinimal() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager != null && "true".equals(manager.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED));
    }

    /** The first open-gate choice for cameraId at fps whose 4:3 stream covers streamShort. */
    public final OpenGatePick pickOpenGate(String cameraId, int fps, int streamShort, boolean includeVulkanOnly) {
        List candidates = CameraResolver.Companion.listCandidates(context, cameraId, fps, streamShort, includeVulkanOnly);
        if (candidates.isEmpty()) {
            return null;
        }
        OpenGateCandidate best = (OpenGateCandidate) candidates.get(0);
        return new OpenGatePick(best.getPhysicalId(), best.getRecordSize(), best.getPhotoSize());
    }

    // ---- Frame-rate measurement of a Camera2-engine take (CaptureResultCallback, FallbackAndFpsSampler) ----

    /** The stats being measured now; cameraStats is the take's, lastStats the last finished measurement. */
    public CameraStats fpsStats;
    public CameraStats cameraStats;
    public long warmupStartMs;
    public final long warmupDurationMs = 2000L;
    public long statsStartRealtime;
    public final long statsWarmupMs = 2000L;
    /** The audio meter's last level and when it was read; -1 until the meter runs. */
    public float meterValue = -1.0f;
    public long meterNanos;

    /** Starts measuring a new take's frame rate on config. */
    public final void startStats(CameraConfig config) {
        CameraStats stats = new CameraStats(config);
        fpsStats = stats;
        cameraStats = stats;
        warmupStartMs = SystemClock.elapsedRealtime();
        statsStartRealtime = warmupStartMs;
    }

    /** Takes a finished frame-rate measurement on the main thread. */
    public final void applyParams(CameraStats stats) {
        lastStats = stats;
        AppLog.logInfo(TAG, String.format(java.util.Locale.US, "Camera2 engine: measured %.2f fps", stats.measuredFps));
    }

    /** Remembers config as failing on this phone, so it is not offered again. */
    public final void recordFailure(CameraConfig config, app.camera2.Duration why, double measuredFps, String reason) {
        String key = CameraResolver.keyOf(config);
        AppLog.logWarning(TAG, "Camera2 engine: " + key + " remembered failing (" + why + (why == app.camera2.Duration.SHORT ? String.format(java.util.Locale.US, ", %.1f fps", measuredFps) : "") + "): " + reason);
        if (unstableConfigs().add(key)) {
            prefs().edit().putStringSet("camera2_engine_unstable_configs", new HashSet<>(unstableConfigs())).apply();
        }
    }

    /** The Camera2 engine drew its first frame: the camera is live and the measuring warm-up starts now. */
    public final void onFirstFrame() {
        warmupStartMs = SystemClock.elapsedRealtime();
        statsStartRealtime = warmupStartMs;
        cameraReadyFlow.setValue(Boolean.TRUE);
    }

    // ---- Lens-switch exposure handover and 10-bit compatibility mode (EngineTask 0 and 2) ----

    /** Whether a lens switch carries the exposure over to the new lens (EngineTask 0). */
    public final MutableStateFlow handoverAeEnabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** Compatibility mode switched on during a take; its notice and config change wait for the take to end. */
    public boolean tenBitCompatPending;

    /** On once an encoder failed 10-bit on this phone, until Reset Defaults clears its start time. */
    public final boolean isTenBitCompatMode() {
        return prefs().contains("tenbit_compat_mode_since");
    }

    /** Lists again what the camera can record after the 10-bit state changed. */
    public final void reevaluateTenBit() {
        updateBitDepthLimits(bitDepth);
    }

    // ---- Photo capture slots (ImageCaptureCallback, RawResultHandler, DeferredLayoutRunnable 7) ----

    /** Shots whose image arrived and whose save has not finished (RecordActionTask 15 frees a JPEG's slot). */
    public int inFlight;
    /** Set when busy was to be cleared while another shot was still in flight. */
    public boolean releasePending;

    /** A shot in flight finished or failed: its slot is freed, and a busy release held back for it happens now. */
    public final void releaseCaptureSlot() {
        if (inFlight > 0) {
            inFlight--;
        }
        if (releasePending && inFlight <= 1) {
            releasePending = false;
            busy.setValue(Boolean.FALSE);
        }
    }

    // ---- Close-up lens and photo pipeline (settings rows auto_macro, macro_lens_type, photo_pipeline) ----

    /**
     * The close-up lens found among the back camera's lenses: a separate macro camera, an ultrawide
     * the app binds itself, or one only the phone's own zoom reaches. Auto until the lenses are listed.
     */
    public final app.camera.settings.LensType getActualLensMode() {
        if (lensFacing != CameraSelector.LENS_FACING_BACK) {
            return app.camera.settings.LensType.BackOnly;
        }
        if (lenses.isEmpty()) {
            return app.camera.settings.LensType.Auto;
        }
        app.camera.settings.LensType found = app.camera.settings.LensType.None;
        for (CameraLens lens : lenses) {
            if (lens.isMacroSensor && lens.zoomRatio > 1.0f) {
                return app.camera.settings.LensType.Macro;
            }
            if (lens.zoomRatio < 1.0f) {
                found = lens.isLogicalFallback ? app.camera.settings.LensType.Ultrawide : app.camera.settings.LensType.UltrawideDetected;
            } else if (lens.zoomRatio > 1.0f && found == app.camera.settings.LensType.None) {
                found = app.camera.settings.LensType.Telephoto;
            }
        }
        return found;
    }

    /** The lens a close-up switches to: the Macro Lens choice when forced (1 ultrawide, 2 macro), else the detected one. */
    public final app.camera.settings.LensType getLensTypeForHold() {
        if (lensFacing == CameraSelector.LENS_FACING_BACK && macroLensOverride == 1) {
            return app.camera.settings.LensType.Ultrawide;
        }
        if (lensFacing == CameraSelector.LENS_FACING_BACK && macroLensOverride == 2) {
            return app.camera.settings.LensType.Macro;
        }
        return getActualLensMode();
    }

    /**
     * The pipeline photos go through: the chosen one, or for Auto the device's own processor
     * (Injection) where the camera takes full per-shot control, else the app's Custom pipeline.
     */
    public final AutoMode resolveAutoMode() {
        if (photoProcessingMode != null && photoProcessingMode != AutoMode.AUTO) {
            return photoProcessingMode;
        }
        try {
            Integer level = characteristicsOf(cameraId).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (level != null && (level.intValue() == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level.intValue() == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3)) {
                return AutoMode.INJECTED;
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "resolveAutoMode: no characteristics for " + cameraId, e);
        }
        return AutoMode.CUSTOM;
    }

    // ---- Pause and resume (ClickDispatcher 2), the overlay rebind (CameraLambda 0), the write speed row ----

    public final MutableStateFlow busyFlow = busyFlag;
    /** Pausing needs a bound camera. */
    public final MutableStateFlow<Boolean> recordingAvailable = cameraReadyFlow;
    public final MutableStateFlow<Boolean> recordingActive = recordingState;
    public final MutableStateFlow<Boolean> recordingPaused = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** Guards segmentStartNanos between the main thread and the recording callbacks. */
    public final Object timingLock = new Object();

    public final void bindOverlay(View view, LifecycleOwner owner) {
        bindCamera(view, owner);
    }

    /** The video bit rate in Mbps the save location has to keep up with. */
    public final int writeSpeedProfile() {
        return bitrateMbps;
    }

    /** The write speed in bytes per second the current bit rate needs, with half again as margin. */
    public final long writeSpeedTarget() {
        return (long) (bitrateMbps * 1000000L * 1.5 / 8);
    }

    public final MutableStateFlow<Boolean> recordingPausedState = recordingPaused;
    /** Set while a take is being stopped, so pause and resume leave it alone. */
    public final MutableStateFlow<Boolean> recordingStopping = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public boolean pauseRequested;
    /** Length of the segments recorded before the last pause. */
    public long recordedBeforePauseNanos;

    /** Closes the running segment at a pause; a resume starts the next one. */
    public final void markPaused() {
        synchronized (timingLock) {
            recordedBeforePauseNanos += getRecordingNanos();
            segmentStartNanos = 0L;
        }
    }

    /** The length of the take so far, without its pauses. */
    public final long getRecordedDurationNanos() {
        synchronized (timingLock) {
            return recordedBeforePauseNanos + getRecordingNanos();
        }
    }

    public final void setManualWhiteBalance(boolean manual) {
        prefs().edit().putBoolean("wb_manual", manual).apply();
        applySettings();
    }

    // ---- ISP audit sweep (ButtonClickListener 28): PresetApplyTask2, ApplyPresetOnUri, PresetApplyTask, AuditErrorRetry ----

    /**
     * One step of the sweep: the preset at index is laid over the current capture options (edge,
     * noise reduction and hot-pixel modes, shading high quality) and PresetApplyTask2 takes its shot
     * once the camera has them. The saved shot (ApplyPresetOnUri) or a failure (AuditErrorRetry)
     * goes on to index + 1. Past the last preset the normal options come back and onComplete gets
     * the shot count.
     */
    public static void runAuditStep(int index, Context context, CameraControl cameraControl, CameraController controller, List presets,
            MainActivityCallbacks onComplete, CaptureCallbacks onProgress) {
        int total = presets.size();
        if (index >= total) {
            controller.applySettings();
            onComplete.invoke(total);
            return;
        }
        IspAuditPreset preset = (IspAuditPreset) presets.get(index);
        onProgress.invoke(index + 1, total, preset.description);
        CaptureRequestOptions.Builder options = new CaptureRequestOptions.Builder();
        if (preset.edgeMode != null) {
            options.setCaptureRequestOption(CaptureRequest.EDGE_MODE, preset.edgeMode);
        }
        if (preset.noiseMode != null) {
            options.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, preset.noiseMode);
        }
        if (preset.hotPixelMode != null) {
            options.setCaptureRequestOption(CaptureRequest.HOT_PIXEL_MODE, preset.hotPixelMode);
        }
        options.setCaptureRequestOption(CaptureRequest.SHADING_MODE, CaptureRequest.SHADING_MODE_HIGH_QUALITY);
        try {
            ListenableFuture<Void> applied = Camera2CameraControl.from(cameraControl).addCaptureRequestOptions(options.build());
            applied.addListener(new PresetApplyTask2(index, context, cameraControl, preset, controller, presets, onComplete, onProgress),
                    ContextCompat.getMainExecutor(context));
        } catch (Exception e) {
            String message = e.getMessage();
            new AuditErrorRetry(index, context, cameraControl, preset, controller, presets, onComplete, onProgress)
                    .invoke(message != null ? message : e.toString());
        }
    }

    /**
     * Takes one JPEG with the capture options in force and saves it to DCIM/NativeCamera as
     * name_time.jpg; the audit sweep names each shot by its preset. onSaved gets the Uri, onError a
     * message, and onCaptureStarted, when given, runs as the shutter fires.
     */
    public final void applyPreset(Context context, String name, Function1 onSaved, Function1 onError, Function0 onCaptureStarted) {
        ImageCapture capture = imageCapture;
        if (capture == null) {
            onError.invoke("Camera not ready");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, NativeCameraLocation.PATH);
        }
        ImageCapture.OutputFileOptions output = new ImageCapture.OutputFileOptions.Builder(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).build();
        capture.takePicture(output, ContextCompat.getMainExecutor(context), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onCaptureStarted() {
                if (onCaptureStarted != null) {
                    onCaptureStarted.invoke();
                }
            }

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults results) {
                onSaved.invoke(results.getSavedUri());
            }

            @Override
            public void onError(ImageCaptureException exception) {
                String message = exception.getMessage();
                onError.invoke(message != null ? message : "Capture failed");
            }
        });
    }

    // ---- Reset Defaults, the LUT button and the shutter (ClickActionListener 9, 18, 27) ----

    /** The session-only learned limits, under the names Reset Defaults clears them by. */
    public final Set<String> pinnedSensors = rawPinSkips;
    public final Set<String> failedSensors = sessionHlg10Stalls;
    public final Set<String> failedLenses = unsupportedSizes;

    /** Engine state Reset Defaults forgets with the learned limits. */
    public String lastSelectedLens;
    public Object lastProbe;
    public final Set<String> pendingRetries = new HashSet<>();
    public final List<String> pendingRecords = new ArrayList<>();
    public final MutableStateFlow<Boolean> updatingFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** The configs learned to give blank 10-bit frames; Reset Defaults locks the set while clearing it. */
    public final Set<String> getLearnedConfigs() {
        return set(tenBitBlankConfigs);
    }

    /** The lenses learned unable to take 10-bit photos; Reset Defaults locks the set while clearing it. */
    public final Set<String> getLearnedLenses() {
        return set(bit10PhotoUnsupportedLenses);
    }

    /** After learned limits changed: lists again what the camera records and pushes the settings. */
    public final void reloadSettings() {
        updateBitDepthLimits(bitDepth);
        applySettings();
    }

    public final void applyPendingSettings() {
        applySettings();
    }

    /** The LUT button's state; the renderer keeps its own flag (LutGlRenderer.lutEnabled). */
    public boolean lutActive;

    /**
     * The shutter's rotations (Surface.ROTATION_*): the display's, the saved photo's and the
     * preview's. CameraX turns the saved photo by its target rotation; the others need nothing here.
     */
    public final void applyRotation(int displayRotation, int captureRotation, int previewRotation) {
        ImageCapture capture = imageCapture;
        if (capture != null) {
            capture.setTargetRotation(captureRotation);
        }
    }

    /**
     * A photo through the capture options in force, saved under its pipeline tag ("INJ", "CUST", "SDR",
     * "RAW"; "IMG" for the standard pipeline). onSaved gets the Uri, onError a message.
     */
    public final void capturePhoto(Context context, String tag, Function1 onSaved, Function1 onError, Function0 onCaptureStarted) {
        Camera cam = camera;
        if (flashMode == FlashMode.ON && captureMode == CaptureMode2.PHOTO && cam != null && cam.getCameraInfo().hasFlashUnit()) {
            // Flash On: ImageCapture's flash stays off; a torch pulse lights the scene, the shot follows once the
            // exposure has met the light (TenBitCheckTask 0), and the pulse ends with the shot.
            String pulseId = "pulse_" + System.nanoTime();
            busy.setValue(Boolean.TRUE);
            pulseTorch(pulseId);
            mainHandler.postDelayed(new TenBitCheckTask(this, context, tag, pulseId, onSaved, onError, onCaptureStarted), TORCH_PULSE_LEAD_MS);
            return;
        }
        takePhoto(context, tag, onSaved, onError, onCaptureStarted, new EngineInvoker(false, this, tag));
    }

    /** How long a photo's torch pulse burns before the shot, for the exposure to meet the light. */
    static final long TORCH_PULSE_LEAD_MS = 500L;

    /**
     * The shot: ImageCaptureCallback takes the image in memory and PhotoSaveTask saves it as
     * tag_time in the chosen format (JPG, PNG, WEBP); onFinished runs as the shot ends.
     */
    private void takePhoto(Context context, String tag, Function1 onSaved, Function1 onError, Function0 onCaptureStarted, EngineInvoker onFinished) {
        onSaved = thenPublishCaptureState(onSaved);
        onError = thenPublishCaptureState(onError);
        ImageCapture capture = imageCapture;
        if (capture == null) {
            onFinished.invoke(); // a flash shot's pulse ends, and the shutter is free again
            busy.setValue(Boolean.FALSE);
            onError.invoke("Camera not ready");
            return;
        }
        String name = photoName(tag);
        publishCaptureState(); // the shot is in flight (captureInProgress): the status line and the busy state follow
        // Busy until the image arrives (ImageCaptureCallback, RawResultHandler): a flip or lens change waits for it.
        busy.setValue(Boolean.TRUE);
        if (capture.getOutputFormat() == ImageCapture.OUTPUT_FORMAT_RAW) {
            // A RAW-bound camera: RawCaptureCallback writes the DNG and RawResultHandler reports it (errors first, then the Uri).
            capture.takePicture(ContextCompat.getMainExecutor(context), new RawCaptureCallback(mainHandler, this,
                    onCaptureStarted != null ? onCaptureStarted : () -> Unit.INSTANCE, onFinished, context, name,
                    logicalCameraId, activeSensorId, System.currentTimeMillis(), rawLensKey(), onError, onSaved));
            return;
        }
        capture.takePicture(ContextCompat.getMainExecutor(context),
                new ImageCaptureCallback(onCaptureStarted, this, onFinished, name, context, System.currentTimeMillis(), onSaved, onError));
    }

    /** A pipeline's step that clears captureInProgress as the shot ends, saved or failed: the capture flags reach their flows after it. */
    private Function1 thenPublishCaptureState(Function1 step) {
        return result -> {
            step.invoke(result);
            mainHandler.post(this::publishCaptureState);
            return Unit.INSTANCE;
        };
    }

    /**
     * A photo's file name: its pipeline tag and the time, and with Detailed Filenames what it was taken with
     * (resolution, colour profile, bit depth, camera and lens, phone model).
     */
    private String photoName(String tag) {
        String name = (tag != null ? tag : "IMG") + "_" + System.currentTimeMillis();
        if (!detailedFilenames) {
            return name;
        }
        String details = photoResolution + "_" + colourProfile + "_" + bitDepth + "_" + rawLensKey() + "_" + Build.MODEL;
        return name + "_" + details.replaceAll("[^A-Za-z0-9_-]+", "-");
    }

    /** Mirror Selfie Photos: a front-camera photo is saved the way the preview shows it. */
    public final boolean mirrorsPhoto() {
        return mirrorSelfiePhotos && lensFacing == CameraSelector.LENS_FACING_FRONT;
    }

    /** The shutter's name for capturePhoto (ClickActionListener 27). */
    public final void captureWithPipeline(Context context, String tag, Function1 onSaved, Function1 onError, Function0 onCaptureStarted) {
        capturePhoto(context, tag, onSaved, onError, onCaptureStarted);
    }

    /** CaptureLauncher's name for capturePhoto. */
    public final void captureImage(Context context, String tag, Function1 onSaved, Function1 onError, Function0 onCaptureStarted) {
        capturePhoto(context, tag, onSaved, onError, onCaptureStarted);
    }

    /** Ends a pipeline shot (CUST, INJ, RAW): the normal capture options return and the busy state follows. */
    public final void endCapture() {
        refreshState();
    }

    /** InjectedCaptureCallback's name for endCapture, after an INJ shot could not be set up. */
    public final void resetCapture() {
        endCapture();
    }

    /** The CameraX video use case, bound beside the preview by the first take. */
    public VideoCapture<Recorder> videoCapture;


    /** The lens focus distance in diopters that the last capture result reported (0 is infinity). */
    public final MutableStateFlow focusDistanceFlow = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));

    public final StateFlow focusDistance() {
        return FlowKt.asStateFlow(focusDistanceFlow);
    }

    /** Publishes the focus distance a capture result reports; handleCaptureResult calls it for each result. */
    public static void readFocusDistance(CameraController controller, TotalCaptureResult result) {
        Float distance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
        if (distance != null) {
            controller.focusDistanceFlow.setValue(distance);
        }
    }

    public final boolean isRecording() {
        return Boolean.TRUE.equals(isRecording.getValue());
    }

    /** True while a photo is being captured or processed. */
    public final boolean isProcessing() {
        return Boolean.TRUE.equals(captureBusy.getValue());
    }

    /** Sets the AE lock; the caller pushes it to the camera with applySettings. */
    public final void setExposureLock(boolean locked) {
        exposureLocked = locked;
        autoExposureLocked.setValue(Boolean.valueOf(locked));
    }

    /** Sets the AF lock; the caller pushes it to the camera with applySettings. */
    public final void setFocusLock(boolean locked) {
        focusLocked = locked;
    }

    /**
     * Why a running Camera2-engine take can't move to target, or null when it can. The encoder keeps the
     * stream it started with, so the new camera must deliver the same frame rate and dynamic range, and
     * support the stream size.
     */
    public final String getSwitchRefusal(CameraConfig target) {
        if (target == null) {
            return "There is no other camera to switch to while recording.";
        }
        CameraConfig recording = recordingConfig != null ? recordingConfig : activeConfig;
        if (recording != null && target.fps != recording.fps) {
            return "Can't switch cameras mid-recording: this take runs at " + recording.fps + "fps.";
        }
        if (recording != null && target.hlg10 != recording.hlg10) {
            return "Can't switch cameras mid-recording: the other camera doesn't record this take's dynamic range.";
        }
        try {
            StreamConfigurationMap map = characteristicsOf(target.cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null && !java.util.Arrays.asList(map.getOutputSizes(SurfaceTexture.class)).contains(target.streamSize)) {
                return "Can't switch cameras mid-recording: the other camera can't record " + target.streamSize.getWidth() + "x" + target.streamSize.getHeight() + ".";
            }
        } catch (Exception e) {
            return "Can't switch cameras mid-recording: the other camera can't be read.";
        }
        return null;
    }


    // ---- Preview gestures and lens selector (hC) ----

    /** The FocusMeteringAction flags of the tap metering mode (the same rule focusAtPoint applies). */
    public final int meteringModes() {
        switch (tapMeteringMode) {
            case AF_ONLY:
                return FocusMeteringAction.FLAG_AF;
            case AE_ONLY:
                return FocusMeteringAction.FLAG_AE | FocusMeteringAction.FLAG_AWB;
            default:
                return FocusMeteringAction.FLAG_AF | FocusMeteringAction.FLAG_AE | FocusMeteringAction.FLAG_AWB;
        }
    }

    public final boolean isTouchLocked() {
        return touchLocked;
    }

    /** Ends a long-press lock: focus and exposure go back to continuous auto. */
    public final void resetFocusAndExposure() {
        cancelFocusTimeout();
        setTouchLocked(false);
    }

    /** A lens button of the selector: selects lens index, rebinding to the given preview when it needs a bind. */
    public final void selectItem(int index, LifecycleOwner owner, View view) {
        lifecycleOwner = owner;
        previewView = view;
        selectLens(index);
    }


    // ---- CameraX takes: RecordingEventListener, the write watchdog's trips (TripCallback, TripRunnable) (hD) ----

    /**
     * Starts a take on CameraX: binds a VideoCapture beside the preview and records into a pending
     * entry at the video save location, watched by a RecordingWriteWatchdog whose trips reach
     * TripCallback. The take's VideoRecordEvents go to a RecordingEventListener, which finishes the
     * entry, learns from failed takes and restarts the take after a camera switch asked for while
     * it ran. onError gets why a take couldn't start or failed.
     */
    public final void startRecording(Context context, Function1 onError) {
        if (engineRecords()) {
            pendingErrorCallback = onError; // told by EngineTask 10 why the engine's take didn't start or failed
            startEngineRecording(context);
            return;
        }
        ProcessCameraProvider provider = cameraProvider;
        LifecycleOwner owner = lifecycleOwner;
        Camera bound = camera;
        if (provider == null || owner == null || bound == null) {
            recordingState.setValue(Boolean.FALSE);
            onError.invoke("Camera not bound");
            return;
        }
        if (recording != null) {
            return;
        }
        PendingMediaEntry entry = null;
        ParcelFileDescriptor descriptor = null;
        try {
            VideoCapture<Recorder> capture = videoCapture;
            // The recorder's own settings (audio gain, clipping protection, low cut, processing mode, channels, quality, bitrate, selfie mirror): a change rebuilds it.
            String settings = audioGainDb + "|" + audioClipProtection + "|" + audioHighPassFrequency + "|" + resolveAudioSource() + "|" + audioChannelMode
                    + "|" + activeQuality + "|" + bitrateMbps + "|" + mirrorSelfieVideos + "|" + videoCodec + "|" + bitDepth;
            if (capture != null && !settings.equals(recorderSettings) && provider.isBound(capture)) provider.unbind(capture);
            if (capture == null || !provider.isBound(capture)) {
                String name = activeQuality.name();
                Quality quality = name.startsWith("UHD") ? Quality.UHD : name.startsWith("FHD") || name.startsWith("QHD") ? Quality.FHD : Quality.HD;
                Recorder.Builder recorderBuilder = new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(quality, FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)))
                        .setAudioSource(resolveAudioSource());
                if (bitrateMbps > 0) {
                    recorderBuilder.setTargetVideoEncodingBitRate(bitrateMbps * 1_000_000);
                }
                // The video encoder takes the chosen codec, frame rate and bitrate, and Main10 for 10-bit HEVC.
                androidx.camera.video.RecorderAudio.withVideoEncoder(recorderBuilder,
                        new app.camera.tenbit.HevcEncoderFactory(activeQuality, bitrateMbps, videoCodec, bitDepth, null));
                Recorder recorder = androidx.camera.video.RecorderAudio.withAudioEncoder(recorderBuilder,
                        new app.camera.tenbit.ProcessingEncoderFactory(audioGainDb, audioHighPassFrequency, audioClipProtection))
                        .build();
                // Mono mix records one channel, as on the Camera2 engine; Raw stereo keeps the camera profile's channels.
                androidx.camera.video.RecorderAudio.withAudioChannels(recorder, audioChannelMode == AudioChannels.MONO ? androidx.camera.video.AudioSpec.CHANNEL_COUNT_MONO : androidx.camera.video.AudioSpec.CHANNEL_COUNT_AUTO);
                recorderSettings = settings;
                // A 10-bit take asks the camera for HLG, as the Main10 encoder expects.
                capture = new VideoCapture.Builder<>(recorder).setDynamicRange(bitDepth == BitDepth.BIT_10 ? androidx.camera.core.DynamicRange.HLG_10_BIT : androidx.camera.core.DynamicRange.SDR)
                        .setMirrorMode(mirrorSelfieVideos ? MirrorMode.MIRROR_MODE_ON_FRONT_ONLY : MirrorMode.MIRROR_MODE_OFF).build();
                provider.bindToLifecycle(owner, bound.getCameraInfo().getCameraSelector(), capture);
                videoCapture = capture;
            }
            entry = videoSaveLocation.createFile(MediaKind.VIDEO, "VID_" + System.currentTimeMillis(), "video/mp4", ".mp4", 0L, app.speedtest.model.LocationCallback.CONTENT_VALUES_NOOP);
            descriptor = entry.openDescriptor();
            PendingRecording pending = capture.getOutput().prepareRecording(context, new FileDescriptorOutputOptions.Builder(descriptor).build());
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                pending = pending.withAudioEnabled();
            }
            RecordingWriteWatchdog watchdog = new RecordingWriteWatchdog(descriptor, writeSpeedTarget(), new TripCallback(this, entry, 0));
            RecordingEventListener listener = new RecordingEventListener(this, watchdog, entry, descriptor, onError);
            writeWatchdog = watchdog;
            activeEntry = entry;
            activeEntryDescriptor = descriptor;
            resetSession();
            recording = pending.start(ContextCompat.getMainExecutor(context), event -> {
                if (event instanceof VideoRecordEvent.Status && ((VideoRecordEvent.Status) event).getRecordingStats().getRecordedDurationNanos() > 0) {
                    framesDelivered = true;
                } else if (event instanceof VideoRecordEvent.Resume) {
                    // A CameraX take has no engine session, so the pause card leaves the next segment's start to this event.
                    synchronized (timingLock) {
                        if (segmentStartNanos == 0L) segmentStartNanos = System.nanoTime();
                    }
                } else if (event instanceof VideoRecordEvent.Finalize) {
                    recording = null;
                    isRecording.setValue(Boolean.FALSE);
                    recordingStopping.setValue(Boolean.FALSE);
                    if (writeWatchdog == watchdog) {
                        writeWatchdog = null;
                    }
                }
                listener.accept(event);
            });
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "startRecording failed", e);
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception ignored) {
                    // already closed
                }
            }
            if (entry != null) {
                entry.discard();
            }
            if (activeEntry == entry) {
                activeEntry = null;
                activeEntryDescriptor = null;
            }
            recordingState.setValue(Boolean.FALSE);
            onError.invoke("Couldn't start recording: " + e.getMessage());
        }
    }

    /**
     * A take on the Camera2 engine: the settings become its VideoConfig, and the file goes to the video
     * save location, whose write watchdog hears of every byte written.
     */
    private void startEngineRecording(Context context) {
        CameraConfig config = activeConfig;
        if (config == null || recording != null) {
            return;
        }
        AudioConfig audio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ? null
                : new AudioConfig(resolveAudioSource(), audioChannelMode == AudioChannels.MONO ? 1 : 2, audioGainDb, audioClipProtection, audioHighPassFrequency, inputDeviceFor(audioSource));
        String name = "VID_" + System.currentTimeMillis();
        Function2 values = (tenBit, mime) -> {
            ContentValues out = new ContentValues();
            out.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp4");
            out.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            return out;
        };
        Function1 output = contentValues -> {
            PendingMediaEntry entry = videoSaveLocation.createFile(MediaKind.VIDEO, name, "video/mp4", ".mp4", 0L, app.speedtest.model.LocationCallback.CONTENT_VALUES_NOOP);
            if (entry == null) {
                throw new IllegalStateException("No save location took " + name);
            }
            ParcelFileDescriptor descriptor;
            try {
                descriptor = entry.openDescriptor();
            } catch (java.io.IOException e) {
                entry.discard();
                throw new IllegalStateException(e.getMessage(), e);
            }
            RecordingWriteWatchdog watchdog = new RecordingWriteWatchdog(descriptor, writeSpeedTarget(), new TripCallback(this, entry, 0));
            MuxerSession session = new MuxerSession(entry, descriptor, watchdog, message -> {
                userMessage.setValue(message);
                return Unit.INSTANCE;
            });
            session.progress = watchdog::check;
            return session;
        };
        android.util.Size size = config.encodeSize != null ? config.encodeSize : config.resolution;
        VideoConfig recConfig = new VideoConfig(videoCodec.mime, size.getWidth(), size.getHeight(), config.fps, bitrateMbps * 1_000_000, 0, values, audio,
                config.hlg10, output, mirrorSelfieVideos, config.tenBitDirect);
        View view = previewView;
        resetSession();
        camera2Engine.startRecording(recConfig, view != null && view.getDisplay() != null ? view.getDisplay().getRotation() * 90 : 0);
    }

    /**
     * Starts the take again after a camera switch asked for while recording (ErrorCallbackTask, which
     * EngineInvoker posts once the other camera is bound); timeLapse says whether the stopped take was
     * a time-lapse.
     */
    public final void restartCamera(boolean timeLapse, Function1 onError) {
        timeLapseActive.setValue(Boolean.valueOf(timeLapse));
        startRecording(context, onError);
    }

    /** The settings the bound recorder was built with (startRecording). */
    public String recorderSettings;
    /** The pending entry the running CameraX take writes to, and its open descriptor. */
    public PendingMediaEntry activeEntry;
    public ParcelFileDescriptor activeEntryDescriptor;
    /** Whether the running take is a time-lapse; a restart after a camera switch keeps it. */
    public final MutableStateFlow timeLapseActive = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** Set once a stop of the running take was asked for; its Finalize clears it. */
    public boolean stopRequested;
    /** Set once the recorder reports recorded video for the running take. */
    public boolean framesDelivered;
    public final MutableStateFlow errorMessage = errorState;
    /** The lenses a camera switch picks from by index (selectedCameraIndex, pendingCameraIndex). */
    public final ArrayList<CameraLens> availableCameras = lenses;
    /** Told (codec, true) when a refused take made the controller switch codec. */
    public Function2 onCodecChanged;
    /** Told the new quality when an empty 60 fps 10-bit take made the controller step down to 30 fps. */
    public Function1 onResolutionChanged;
    /** Told when a camera switch asked for during a take was bound, before the take restarts. */
    public Function0 onCameraSwitched;
    /** Publishes the take's length to the recording timer while the take runs. */
    public final Runnable recordingTimer = new Runnable() {
        @Override
        public void run() {
            updateRecordingUi();
            mainHandler.postDelayed(this, 500L);
        }
    };

    /** The recorder started the take: its session, frame counters and delivery flag start afresh. */
    public final void markRecordingStarted() {
        framesDelivered = false;
        startSession();
    }

    public final void startRecordingTimer() {
        mainHandler.removeCallbacks(recordingTimer);
        mainHandler.post(recordingTimer);
    }

    public final void stopRecordingTimer() {
        mainHandler.removeCallbacks(recordingTimer);
        if (segmentEndNanos <= segmentStartNanos) {
            segmentEndNanos = System.nanoTime();
        }
        updateRecordingUi();
    }

    /** The length of the take, without its pauses. */
    public final long recordingDurationNanos() {
        return getRecordedDurationNanos();
    }

    /** Clears the take's timing and drop count once its end was logged; its camera frame count stays for the failure checks. */
    public final void resetRecordingStats() {
        synchronized (timingLock) {
            segmentStartNanos = 0L;
            segmentEndNanos = 0L;
            recordedBeforePauseNanos = 0L;
        }
        dropCount = 0;
    }

    /** The Finalize error in words, with its cause's message when there is one. */
    public final String describeError(VideoRecordEvent.Finalize event) {
        String what;
        switch (event.getError()) {
            case VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED: what = "file size limit reached"; break;
            case VideoRecordEvent.Finalize.ERROR_INSUFFICIENT_STORAGE: what = "not enough storage"; break;
            case VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE: what = "the camera stopped sending frames"; break;
            case VideoRecordEvent.Finalize.ERROR_INVALID_OUTPUT_OPTIONS: what = "the output file can't be used"; break;
            case VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED: what = "encoding failed"; break;
            case VideoRecordEvent.Finalize.ERROR_RECORDER_ERROR: what = "recorder error"; break;
            case VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA: what = "nothing was recorded"; break;
            case VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED: what = "duration limit reached"; break;
            case VideoRecordEvent.Finalize.ERROR_RECORDING_GARBAGE_COLLECTED: what = "the recording was dropped"; break;
            default: what = "error " + event.getError(); break;
        }
        Throwable cause = event.getCause();
        return cause != null && cause.getMessage() != null ? what + " (" + cause.getMessage() + ")" : what;
    }

    /** Removes a saved clip that holds no frames. */
    public final void deleteRecording(Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "Deleting empty clip " + uri + " failed", e);
        }
    }

    /** Makes a saved clip known to the media scanner, then hands its Uri to onPublished. */
    public final void publishVideo(Uri uri, Function1 onPublished) {
        Location location = lastLocation;
        if (gpsTagging && location != null) {
            // Re-muxes the clip with the fix and scans it (EngineTask 9).
            new Thread(new app.camera.recording.EngineTask(this, uri, location, 9), "GpsTag").start();
        } else {
            MediaScanner.scanFile(context, uri);
        }
        onPublished.invoke(uri);
    }

    /**
     * Why codec can't record quality at depth here, or null when it can: learned refusals, H.264 at
     * 10-bit, no encoder, or an encoder that doesn't take the size and frame rate.
     */
    public final String probeCodec(VideoCodec codec, Resolution quality, BitDepth depth) {
        if (set(unsupportedCodecConfigs).contains(configKey(codec, quality, depth))) {
            return "refused before (" + configKey(codec, quality, depth) + ")";
        }
        if (depth != BitDepth.BIT_8 && codec == VideoCodec.H264) {
            return "no 10-bit H.264";
        }
        MediaCodecInfo encoder = CodecSupport.findEncoder(codec);
        if (encoder == null) {
            return "no encoder";
        }
        String name = quality.name();
        int height = name.startsWith("UHD") ? 2160 : name.startsWith("QHD") ? 1440 : name.startsWith("FHD") ? 1080 : 720;
        try {
            VideoCapabilities caps = encoder.getCapabilitiesForType(codec.mime).getVideoCapabilities();
            if (caps != null && !caps.areSizeAndRateSupported(height * 16 / 9, height, quality.fps)) {
                return encoder.getName() + " can't do " + (height * 16 / 9) + "x" + height + "@" + quality.fps;
            }
        } catch (Exception e) {
            return encoder.getName() + ": " + e.getMessage();
        }
        return null;
    }

    /** Accepts a codec when it passes probeCodec at the quality and bit depth it was built for (kind 2: a refused take's fallback). */
    public static final class CodecProbe extends Lambda implements Function1 {
        public final CameraController controller;
        public final Resolution quality;
        public final BitDepth depth;
        public final int kind;

        public CodecProbe(CameraController controller, Resolution quality, BitDepth depth, int kind) {
            super(1);
            this.controller = controller;
            this.quality = quality;
            this.depth = depth;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object codec) {
            return Boolean.valueOf(controller.probeCodec((VideoCodec) codec, quality, depth) == null);
        }
    }

    /** Forwards a published clip to the gallery thumbnail; kind 0 is a clip that ended in an error, 1 a clean one. */
    public static final class ForwardingCallback extends Lambda implements Function1 {
        public final CameraController controller;
        public final Uri uri;
        public final int kind;

        public ForwardingCallback(CameraController controller, Uri uri, int kind) {
            super(1);
            this.controller = controller;
            this.uri = uri;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object published) {
            controller.lastCaptureUriFlow.setValue(published != null ? published : uri);
            // A clean 10-bit take (kind 1) is probed for broken output off the main thread (TenBitCheckTask 1).
            if (kind == 1 && controller.bitDepth == BitDepth.BIT_10) {
                new Thread(new TenBitCheckTask(controller, uri, ContextCompat.getMainExecutor(controller.context), controller.currentCameraKey(),
                        () -> Unit.INSTANCE, controller.videoCodec, controller.activeQuality), "TenBitCheck").start();
            }
            return Unit.INSTANCE;
        }
    }

    /** Binds the camera at owner and view, then runs onBound once (the flip at the end of a take). */
    public final void bindCamera(LifecycleOwner owner, View view, Function0 onBound) {
        startCamera(owner, view, new Function0() {
            @Override
            public Object invoke() {
                if (onCameraStarted == this) {
                    onCameraStarted = null;
                }
                return onBound.invoke();
            }
        });
    }

    /** The watchdog's notice for trip at location; every state but SLOWING also ends the take. */
    public static String describeTrip(CameraController controller, TripState trip, StorageLocation location) {
        String where = location != null ? location.getDescription() : "The save location";
        switch (trip) {
            case SLOWING:
                return where + " is writing slowly; recording may stop if it falls further behind.";
            case FALLING_BEHIND:
                return where + " couldn't keep up with the video, so recording stopped.";
            case ALMOST_FULL:
                return where + " is almost full, so recording stopped.";
            default:
                return where + " could not be written to, so recording stopped.";
        }
    }

    /** The watchdog stopped the take: it ends like a stop the user asked for. */
    public final void onTripEnded() {
        stopRequested = true;
        stopRecording();
    }

    // ---- Saving a photo (ImageCaptureCallback, PhotoSaveTask, CaptureCompleteCallback, CaptureTask) (hD) ----

    /** Photo saves running; a RAW companion is only taken while none is. */
    public int activeSaves;
    /** Bumped by each new capture; a guarded block posted for an older one is skipped (CaptureTask 0). */
    public final AtomicLong captureGeneration = new AtomicLong();
    /** Milliseconds from the shutter to the saved photo, for the last photo. */
    public final MutableStateFlow lastCaptureDuration = StateFlowKt.MutableStateFlow(Long.valueOf(0L));

    /** A pending entry named displayName at the photo save location (or where it falls back to), or null when none can be made. */
    public final PendingMediaEntry createPendingEntry(String displayName, String mimeType, String suffix) {
        try {
            return photoSaveLocation.createFile(MediaKind.IMAGE, displayName, mimeType, suffix, 0L, app.speedtest.model.LocationCallback.CONTENT_VALUES_NOOP);
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "No pending entry for " + displayName, e);
            return null;
        }
    }

    /**
     * Writes bitmap, turned upright by orientation degrees, to uri in format at quality, and runs the
     * follow-up processing when process is set. Returns the written size ("4000x3000").
     */
    public static String saveBitmap(CameraController controller, Uri uri, Bitmap bitmap, int orientation, boolean process, Bitmap.CompressFormat format, int quality) throws Exception {
        // A PNG is encoded in strips on every core and turned upright as it is encoded (png.encoder).
        RotatedImage png = format != Bitmap.CompressFormat.PNG ? null : new RotatedImage(bitmap.getWidth(), bitmap.getHeight(), (orientation % 360 + 360) % 360, controller.mirrorsPhoto(),
                (out, stride, x, y, width, height) -> bitmap.getPixels(out, 0, stride, x, y, width, height));
        Bitmap upright = bitmap;
        if (png == null && (orientation % 360 != 0 || controller.mirrorsPhoto())) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            if (controller.mirrorsPhoto()) {
                matrix.postScale(-1.0f, 1.0f);
            }
            upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        OutputStream stream = controller.context.getContentResolver().openOutputStream(uri);
        if (stream == null) {
            throw new java.io.IOException("No output stream for " + uri);
        }
        try {
            if (png != null) {
                PngEncoder.encode(png, stream, Runtime.getRuntime().availableProcessors());
            } else {
                upright.compress(format, quality, stream);
            }
        } finally {
            stream.close();
        }
        if (process) {
            processSavedUri(controller, uri);
        }
        return png != null ? png.outWidth + "x" + png.outHeight : upright.getWidth() + "x" + upright.getHeight();
    }

    /** The processing after a photo was written: the media scanner learns of it. */
    public static void processSavedUri(CameraController controller, Uri uri) {
        MediaScanner.scanFile(controller.context, uri);
    }

    /**
     * The EXIF of the photo saved at uri (tagged in a cache copy, then written back): with GPS tagging on and a fix
     * known, the fix; a mirrored JPEG selfie (its bytes are the camera's) is flipped there.
     */
    public final void tagPhotoLocation(Uri uri) {
        Location location = gpsTagging ? lastLocation : null;
        boolean flip = outputFormat == ImageFormat.JPG && mirrorsPhoto();
        if (location == null && !flip) {
            return;
        }
        java.io.File temp = null;
        try {
            temp = java.io.File.createTempFile("gps_tag_", ".img", context.getCacheDir());
            try (java.io.InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new java.io.FileOutputStream(temp)) {
                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
            }
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(temp);
            if (location != null) {
                exif.setGpsInfo(location);
            }
            if (flip) {
                exif.flipHorizontally();
            }
            exif.saveAttributes();
            try (java.io.InputStream in = new java.io.FileInputStream(temp); OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
            }
        } catch (Exception e) {
            AppLog.logWarningThrowable(TAG, "Photo GPS tagging failed", e);
        } finally {
            if (temp != null) {
                temp.delete();
            }
        }
    }

    /** Logs a photo's timings: request, capture start and capture end are wall-clock millis. */
    public final void recordCapture(long requestTime, long captureStart, long captured, String format, String detail) {
        long now = System.currentTimeMillis();
        AppLog.logInfo(TAG, format + " saved: shutter lag " + (captureStart > 0 ? captureStart - requestTime : -1) + " ms, capture "
                + (captureStart > 0 ? captured - captureStart : -1) + " ms, save " + (now - captured) + " ms" + (detail != null ? " (" + detail + ")" : ""));
    }

    /** A photo was saved at uri: it becomes the gallery thumbnail, the media scanner learns of it, then onDone runs. */
    public static void notifyMediaSaved(CameraController controller, Uri uri, CaptureCompleteCallback onDone) {
        controller.tagPhotoLocation(uri);
        controller.lastCaptureUriFlow.setValue(uri);
        MediaScanner.scanFile(controller.context, uri);
        onDone.invoke();
    }

    /**
     * The shutter's capture with a torch pulse (TenBitCheckTask 0): name tags the photo, pulseId is the
     * pulse lighting it, turned off as the shot ends; checked says the 10-bit photo check ran.
     */
    public final void capturePhoto(Context context, String name, String pulseId, Function1 onSaved, Function1 onError, boolean checked, Function0 onCaptureStarted) {
        takePhoto(context, name, onSaved, onError, onCaptureStarted, new EngineInvoker(true, this, pulseId));
    }

    /** The capture stage of the controller's CaptureBundle (CaptureStageProvider): a shot with the capture options in force. */
    public static final class ControllerCaptureStage implements CaptureStage {
        public final CameraController controller;

        public ControllerCaptureStage(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public CaptureConfig getCaptureConfig() {
            CaptureConfig.Builder builder = new CaptureConfig.Builder();
            Camera bound = controller.camera;
            if (bound != null) {
                builder.addImplementationOptions(controller.buildCaptureOptions(bound).build().getConfig());
            }
            return builder.build();
        }
    }

    /** Audio devices came or went: the meter follows the chosen microphone and the capture flows are re-published. */
    public static void onAudioDevicesChanged(CameraController controller) {
        AudioRecord record = controller.meterRecord;
        if (record != null) {
            controller.pollAudioRecord(record);
        }
        controller.refreshState();
    }


    /** The size the recorder negotiated for the preview stream (null until the first session). */
    public final StateFlow getPreviewSize() {
        return negotiatedSize();
    }


    /** True once the camera is bound and ready, under the name the controls' collectors read. */
    public final MutableStateFlow cameraReady = cameraReadyFlow;

    /** A message for the user that is shown once and then cleared. */
    public final MutableStateFlow pendingNotice = userMessage;

    /**
     * The debug curve editor's live tone curve for the Test Map profile, on all three channels (null: the
     * built-in default); the camera request is rebuilt at once.
     */
    public final void setLiveCurve(float[] curve) {
        ColourProfileHelper.curveRed = curve;
        ColourProfileHelper.curveGreen = null;
        ColourProfileHelper.curveBlue = null;
        refreshPreview();
    }

    /** Rebuilds the camera request from the current settings, so the preview shows a changed setting. */
    public final void refreshPreview() {
        applySettings();
    }



    // ---- RAW (DNG) shots: RawCaptureCallback, RawResultHandler (hH) ----

    /** The handler RawCaptureCallback posts the delayed pulse-off on. */
    public final Handler delayedHandler = mainHandler;
    /** Milliseconds from the shutter to the saved RAW, under RawResultHandler's name. */
    public final MutableStateFlow lastShotLatency = lastCaptureDuration;
    /** Runs after a RAW shot was refused on a lens and the camera was rebound without RAW (optional). */
    public Function0 rawFallbackAction;
    /** The last capture results by sensor timestamp, for the DngCreator of a RAW frame. */
    public final LinkedHashMap<Long, TotalCaptureResult> recentCaptureResults = new LinkedHashMap<>();

    /** Keeps result for findCaptureResult; the 32 newest are kept. */
    public final void rememberCaptureResult(TotalCaptureResult result) {
        Long ts = result.get(CaptureResult.SENSOR_TIMESTAMP);
        if (ts == null) {
            return;
        }
        synchronized (recentCaptureResults) {
            recentCaptureResults.put(ts, result);
            java.util.Iterator<Long> it = recentCaptureResults.keySet().iterator();
            while (recentCaptureResults.size() > 32 && it.hasNext()) {
                it.next();
                it.remove();
            }
        }
    }

    /** The capture result whose sensor timestamp is ts, or null when it isn't among the kept ones. */
    public final TotalCaptureResult findCaptureResult(long ts) {
        synchronized (recentCaptureResults) {
            return recentCaptureResults.get(ts);
        }
    }

    /** Logs a RAW shot's timings, as recordCapture does for a photo. */
    public final void reportTiming(long requestTime, long captureStart, long captured, String format, String detail) {
        recordCapture(requestTime, captureStart, captured, format, detail);
    }

    /** A RAW shot was saved at uri: it becomes the gallery thumbnail, the media scanner learns of it, then onDone runs. */
    public static void onRawSaved(CameraController controller, Uri uri, Function0 onDone) {
        controller.lastCaptureUriFlow.setValue(uri);
        MediaScanner.scanFile(controller.context, uri);
        onDone.invoke();
    }

    /** True when the camera lists the RAW capability and a RAW_SENSOR output. */
    static boolean hasRawOutput(CameraCharacteristics characteristics) {
        int[] caps = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        return caps != null && map != null && map.isOutputSupportedFor(android.graphics.ImageFormat.RAW_SENSOR)
                && kotlin.collections.ArraysKt.contains(caps, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW);
    }

    /** A lens was learned as RAW-unsupported: the learned set is stored and the camera rebound. */
    public final void rebindAfterRawFailure() {
        prefs().edit().putStringSet("known_raw_unsupported_lenses", new HashSet<>(rawUnsupportedLenses())).apply();
        rebindCamera();
    }

    // ---- Test-map debug values (DebugTestMapReceiver) (hH) ----

    /** The test map's red curve when one was given apart from the main curve (null: red follows the main curve). */
    public float[] testMapRedCurve;
    /** The test map's EV bias for 8-bit and for HDR (10-bit), as the editor or the debug broadcast last set them; the test-map step reads them. */
    public float testMapEv8;
    public float testMapEvHdr;
    /** The boost's correction curve per scenario, as (x, y) pairs; empty when cleared. */
    public List outdoorCorrectionCurve = Collections.emptyList();
    public List indoorCorrectionCurve = Collections.emptyList();

    /** The test map's main (green) tone curve; red follows it unless set apart, blue follows red (null: the built-in curve). */
    public final void setCurve(float[] curve) {
        ColourProfileHelper.curveGreen = curve;
        ColourProfileHelper.curveRed = testMapRedCurve != null ? testMapRedCurve : curve;
        refreshPreview();
    }

    /** The test map's red curve; null makes red follow the main curve again. */
    public final void setRedCurve(float[] curve) {
        testMapRedCurve = curve;
        ColourProfileHelper.curveRed = curve != null ? curve : ColourProfileHelper.curveGreen;
        refreshPreview();
    }

    /** The test map's blue curve; null makes blue follow red. */
    public final void setBlueCurve(float[] curve) {
        ColourProfileHelper.curveBlue = curve;
        refreshPreview();
    }

    public final void setEv8(float ev) {
        testMapEv8 = ev;
        refreshPreview();
    }

    public final void setEvHdr(float ev) {
        testMapEvHdr = ev;
        refreshPreview();
    }

    /** The Test map editor's EV bias: the one of the depth in use. */
    public final void setTestMapEv(float ev) {
        if (bitDepth == BitDepth.BIT_8) setEv8(ev);
        else setEvHdr(ev);
    }

    /**
     * The test-map step's exposure bias in EV: in 8-bit the test map's 8-bit EV; in 10-bit its HDR EV, with the
     * highlights moved to the HDR highlight target (55 by default, kept under "test_map_hdr_highlight_target"):
     * each halving of the target is one stop darker.
     */
    public final float testMapExposureEv() {
        if (bitDepth == BitDepth.BIT_8) {
            return testMapEv8;
        }
        float target = hdrHighlightTarget != null ? hdrHighlightTarget : prefs().getFloat("test_map_hdr_highlight_target", 55.0f);
        return testMapEvHdr + (float) (Math.log(target / 55.0f) / Math.log(2.0d));
    }

    /** The test-map step: with the Test map profile, the request's exposure compensation adds its EV to the EV bias. */
    private void applyTestMap(CaptureRequestOptions.Builder builder, CameraCharacteristics characteristics) {
        android.util.Rational step = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        Range<Integer> range = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (colourProfile != CameraProfile.TEST_MAP || hdrEnabled || step == null || range == null || step.floatValue() <= 0.0f) {
            return;
        }
        int index = Math.round((exposureCompensation + testMapExposureEv()) / step.floatValue());
        builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, range.clamp(index));
    }

    public final void setOutdoorCorrectionCurve(List curve) {
        outdoorCorrectionCurve = curve;
    }

    public final void setIndoorCorrectionCurve(List curve) {
        indoorCorrectionCurve = curve;
    }


    /** Keeps the focus ring on screen when the focus point is cleared. */
    public boolean keepFocusIndicator;

    public final boolean isFocusLocked() {
        return focusLocked;
    }

    /** A tap-to-focus point is set and being held. */
    public final boolean isFocusAcquired() {
        return tapMeteringActive && focusPoint.getValue() != null;
    }

}
