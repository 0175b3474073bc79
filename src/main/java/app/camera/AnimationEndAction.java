/*
 * Packs many small deferred actions into one Function0. The constructor stores a target, an
 * argument and a kind number, and invoke() switches on kind, casts target and arg to the types
 * that branch expects, and runs it. Most branches return Unit, while kind 9, kind 17 and the
 * default branch return a boxed boolean. One shared try block wraps every branch, so any exception
 * is rethrown unchanged through sneakyThrow, including a ClassCastException from a mismatched
 * target or arg. Callers must therefore pair each kind with the exact object types its branch
 * casts to.
 */
package app.camera;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Ref;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AudioHighPass;
import app.camera.model.AudioProcessingMode;
import app.camera.model.DetailLevel;
import app.camera.model.ExposureMode2;
import app.camera.model.ZebraLevel;
import app.camera.settings.CaptureMode;
import app.camera.settings.ChoiceOption;
import app.camera.settings.PremiumTip;
import app.core.LibraryCalls;
import androidx.window.area.SafeWindowAreaComponentProvider;
import com.norberel.app.ui.settings.SettingsLayoutHelper;
import app.camera.settings.SettingsPanel;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.camera2.ColorLutRenderer;
import app.camera2.DeferredTask;
import app.camera2.FrameColour;
import app.camera2.FramebufferTexture;
import app.camera2.VideoRecorder;
import app.speedtest.model.MediaKind;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import viewmodel.CameraViewModel;
import app.ui.tasks.HaloAlphaListener;
import app.ui.tasks.OverlayRemoveListener;
import app.ui.tasks.UiAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** Shared lambda body; [kind] picks the action that runs on [target] with [arg]. */
public final class AnimationEndAction extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke(); the values 0 to 17 each have a case, and any other value
     * falls through to the reflective method check in the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action, whose expected type depends on kind: for example a Function1 for
     * kind 0, a Camera2Engine for kind 1 and a Class for the default branch.
     */
    public final Object target;
    /**
     * Second operand, cast per kind: a Saved outcome for kind 0, a CameraConfig for kind 1, a
     * Method for the default branch.
     */
    public final Object arg;

    public AnimationEndAction(Object target, int kind, Object arg) {
        // Arity 0 matches Function0, because invoke takes no arguments and every input comes from
        // the fields.
        super(0);
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            Object arg = this.arg;
            switch (this.kind) {
                case 0: {
                    // Kind 0 unwraps the Saved outcome and hands only its Uri to the callback.
                    Uri uri = ((Saved) arg).uri;
                    ((Function1) target).invoke(uri);
                    return unit;
                }
                case 1: {
                    Camera2Engine engine = (Camera2Engine) target;
                    // Resets both frame flags and copies the new config's facing before the hold
                    // frame is rebuilt.
                    engine.initialized = false;
                    engine.ignoreFrames = false;
                    CameraConfig config = (CameraConfig) arg;
                    engine.frontFacing = config.isFront;
                    int fps = config.fps;
                    // An fps below 1 is clamped to 1, which also rules out division by zero: fps
                    // 30 gives 33 ms, and fps 0 gives 1000 ms with a targetFps of 1.
                    engine.frameDurationMs = 1000L / (fps < 1 ? 1 : fps);
                    engine.targetFps = fps < 1 ? 1 : fps;
                    ColorLutRenderer renderer = engine.frameRenderer;
                    if (renderer != null) {
                        FramebufferTexture mainTarget = renderer.mainTarget;
                        // The blurred hold frame is built only when a main render target exists
                        // and output is ready; otherwise control falls through to a black frame.
                        if (mainTarget != null && renderer.outputReady) {
                            int width = mainTarget.width;
                            int height = mainTarget.height;
                            // Scales so the shorter side becomes 540 pixels and the aspect ratio
                            // is kept: a 1920x1080 target gives a scale of 0.5 and a 960x540 copy.
                            float scale = 540.0F / Math.min(width, height);
                            int scaledWidth = (int) (width * scale);
                            // Each side is kept at 2 pixels or more, so a tiny source never yields
                            // a zero-sized texture.
                            if (scaledWidth < 2) {
                                scaledWidth = 2;
                            }
                            int scaledHeight = (int) (height * scale);
                            if (scaledHeight < 2) {
                                scaledHeight = 2;
                            }
                            FramebufferTexture auxTargetA = renderer.auxTargetA;
                            if (auxTargetA != null) {
                                // The previous auxiliary targets are released before they are
                                // replaced, so repeated config changes don't leave old textures
                                // allocated.
                                auxTargetA.release();
                            }
                            FramebufferTexture auxTargetB = renderer.auxTargetB;
                            if (auxTargetB != null) {
                                auxTargetB.release();
                            }
                            FramebufferTexture auxTargetC = renderer.auxTargetC;
                            if (auxTargetC != null) {
                                auxTargetC.release();
                            }
                            // The new textures reuse the main target's ten-bit flag, so the copies
                            // keep its format.
                            boolean hdr = mainTarget.tenBit;
                            FramebufferTexture scaledTarget = new FramebufferTexture(scaledWidth, scaledHeight, hdr);
                            renderer.auxTargetA = scaledTarget;
                            renderer.flipDefault = renderer.flipped;
                            // The blur target is a third of the scaled size, again at least 2
                            // pixels: 960x540 becomes 320x180.
                            int blurWidth = scaledWidth / 3;
                            if (blurWidth < 2) {
                                blurWidth = 2;
                            }
                            int blurHeight = scaledHeight / 3;
                            if (blurHeight < 2) {
                                blurHeight = 2;
                            }
                            FramebufferTexture blurTarget = new FramebufferTexture(blurWidth, blurHeight, hdr);
                            renderer.auxTargetB = blurTarget;
                            FramebufferTexture blurScratch = new FramebufferTexture(blurWidth, blurHeight, hdr);
                            renderer.auxTargetC = blurScratch;
                            // Main is copied into the scaled target and the scaled target into the
                            // small blur target, so the blur passes work only on the small copy.
                            renderer.copyToTarget(mainTarget.texture, scaledTarget);
                            renderer.copyToTarget(scaledTarget.texture, blurTarget);
                            // Three separable blur passes: horizontal into the scratch target, vertical back.
                            for (int pass = 0; pass < 3; pass++) {
                                // Each offset is one texel in a single direction: 1/320
                                // horizontally and 1/180 vertically at the example size.
                                renderer.renderBlurPass(blurTarget.texture, blurScratch, 1.0F / blurWidth, 0.0F);
                                renderer.renderBlurPass(blurScratch.texture, blurTarget, 0.0F, 1.0F / blurHeight);
                            }
                            // HOLD shows the blurred frame, and the timestamp records when the
                            // hold began.
                            engine.frameColour = FrameColour.HOLD;
                            engine.lastHoldNanos = System.nanoTime();
                            Handler handler = engine.glHandler;
                            DeferredTask deferredTask = engine.focusResetTask;
                            // Removing before posting means this path leaves at most one pending
                            // focusResetTask when the branch runs again.
                            handler.removeCallbacks(deferredTask);
                            int previewFps = engine.previewFps;
                            // The delay is one preview frame: previewFps 30 gives 33 ms, and a
                            // previewFps of 0 or less falls back to frameDurationMs.
                            handler.postDelayed(deferredTask, previewFps > 0 ? 1000L / previewFps : engine.frameDurationMs);
                            return unit;
                        }
                    }
                    engine.frameColour = FrameColour.BLACK;
                    return unit;
                }
                case 2: {
                    // Kind 2 evaluates the supplier and stores its result in the shared reference
                    // holder, so the caller can read a value computed here.
                    Object value = ((Function0) arg).invoke();
                    ((Ref.ObjectRef) target).element = value;
                    return unit;
                }
                case 3:
                    // Drains the given codec with the last argument false.
                    VideoRecorder.drain((VideoRecorder) target, (MediaCodec) arg, false);
                    return unit;
                case 4:
                    ((MainActivity) target).runUiAction((UiAction) arg);
                    return unit;
                case 5:
                    ((Job) target).cancel(null);
                    ((Job) arg).cancel(null);
                    return unit;
                case 6: {
                    CameraViewModel viewModel = (CameraViewModel) target;
                    ExposureMode2 mode = (ExposureMode2) arg;
                    // Updates the observable state, persists the choice under its enum name with
                    // apply(), then mirrors it on the manager; only SMOOTHED turns smoothExposure
                    // on.
                    viewModel.recordingExposureMode.setValue(mode);
                    viewModel.prefs.edit().putString("exposure_while_recording", mode.name()).apply();
                    viewModel.manager.smoothExposure = mode == ExposureMode2.SMOOTHED;
                    return unit;
                }
                case 7:
                    ((CameraViewModel) target).setUiDetailLevel((DetailLevel) arg);
                    return unit;
                case 8: {
                    CameraViewModel viewModel = (CameraViewModel) target;
                    ZebraLevel level = (ZebraLevel) arg;
                    viewModel.zebraLevelState.setValue(level);
                    // The level is stored by name(), so the saved string follows the enum
                    // constant's name.
                    viewModel.prefs.edit().putString("zebra_level", level.name()).apply();
                    return unit;
                }
                case 9:
                    // Kind 9 is true only when the supplier returns true and the current storage
                    // location does not use the legacy camera; the location is read only if the
                    // supplier returned true.
                    return ((Boolean) ((Function0) target).invoke()).booleanValue()
                            && !((StorageLocation) ((SaveLocationController) arg).locationFlow.getValue()).usesLegacyCamera();
                case 10: {
                    CameraViewModel viewModel = (CameraViewModel) target;
                    AudioProcessingMode mode = (AudioProcessingMode) arg;
                    viewModel.audioProcessingModeState.setValue(mode);
                    viewModel.prefs.edit().putString("audio_processing_mode", mode.name()).apply();
                    CameraController norbeRelManager = viewModel.manager;
                    // After storing and persisting the mode, the manager receives it directly, and
                    // audioSettingsChanged is set to TRUE to signal the change.
                    norbeRelManager.audioProcessingMode = mode;
                    viewModel.audioSettingsChanged.setValue(Boolean.TRUE);
                    return unit;
                }
                case 11: {
                    CameraViewModel viewModel = (CameraViewModel) target;
                    AudioHighPass mode = (AudioHighPass) arg;
                    viewModel.audioHighPassState.setValue(mode);
                    viewModel.prefs.edit().putString("audio_high_pass", mode.name()).apply();
                    // The manager receives the enum's cutoff value rather than the enum itself.
                    viewModel.manager.audioHighPassFrequency = mode.cutoff;
                    viewModel.audioSettingsChanged.setValue(Boolean.TRUE);
                    return unit;
                }
                case 12: {
                    MainActivity activity = (MainActivity) target;
                    MediaKind mediaKind = (MediaKind) arg;
                    // The media kind is stored before the picker launches; if launch throws, it
                    // stays set and a long toast (duration 1) is shown instead.
                    activity.pendingMediaKind = mediaKind;
                    try {
                        activity.folderPicker.launch(null);
                    } catch (Exception e) {
                        Toast.makeText(activity, "This phone has no folder picker.", 1).show();
                    }
                    return unit;
                }
                case 13: {
                    ((ChoiceOption) target).onSelect.invoke();
                    SettingsPanel settingsPanel = ((MainActivity) ((SettingsLayoutHelper) arg).host).settingsPanel;
                    if (settingsPanel != null) {
                        settingsPanel.refreshDeferred(false);
                    }
                    return unit;
                }
                case 14: {
                    ((Function0) ((PremiumTip) target).onUnlocked).invoke();
                    CaptureMode captureMode = CaptureMode.EXPOSURE_FOCUS;
                    ((SettingsPanel) arg).selectRow(captureMode, "boost_8bit");
                    return unit;
                }
                case 15: {
                    SettingsPanel settingsPanel = (SettingsPanel) target;
                    // The category is switched before the refresh, so the refresh sees the new
                    // category.
                    settingsPanel.category = (CaptureMode) arg;
                    settingsPanel.refreshDeferred(true);
                    return unit;
                }
                case 16: {
                    SettingsPanel settingsPanel = (SettingsPanel) target;
                    ScrollView scroll = settingsPanel.scroll;
                    View row = (View) arg;
                    // Scrolls so the row sits 16 dp below the top edge, clamped at 0 for rows near
                    // the start.
                    int scrollTop = row.getTop() - settingsPanel.dp(16);
                    scroll.smoothScrollTo(0, scrollTop < 0 ? 0 : scrollTop);
                    LinearLayout rowContainer = settingsPanel.rowContainer;
                    // Pulsing highlight drawn over the row that was scrolled to.
                    GradientDrawable highlight = new GradientDrawable();
                    highlight.setCornerRadius(settingsPanel.dp(14));
                    highlight.setColor(Color.parseColor("#33D0BCFF"));
                    highlight.setStroke(settingsPanel.dp(2), Color.parseColor("#D0BCFF"));
                    // The highlight starts invisible, its bounds reach 10 dp past the row on each
                    // side, and it is drawn on the container's overlay, so the row layout is
                    // unchanged.
                    highlight.setAlpha(0);
                    int inset = settingsPanel.dp(10);
                    highlight.setBounds(row.getLeft() - inset, row.getTop(), row.getRight() + inset, row.getBottom());
                    rowContainer.getOverlay().add(highlight);
                    // The alpha keyframes rise to full, dip to 70 twice and end at 0 over 2.6 s,
                    // so the highlight finishes invisible.
                    ValueAnimator animator = ValueAnimator.ofInt(0, 255, 70, 255, 70, 255, 0);
                    animator.setDuration(2600L);
                    animator.addUpdateListener(new HaloAlphaListener(highlight));
                    animator.addListener(new OverlayRemoveListener(rowContainer, highlight, 1));
                    animator.start();
                    return unit;
                }
                case 17: {
                    // Kind 17 checks by reflection that target has a public getWindowAreaComponent
                    // method whose return type is the WindowAreaComponent class loaded through the
                    // provider's loader; a missing method throws and is rethrown.
                    Method method = target.getClass().getMethod("getWindowAreaComponent", (Class<?>[]) null);
                    boolean matches = false;
                    if (Modifier.isPublic(method.getModifiers())) {
                        Class<?> componentClass = ((ClassLoader) LibraryCalls.field((SafeWindowAreaComponentProvider) arg, "loader")).loadClass("androidx.window.extensions.area.WindowAreaComponent");
                        if (method.getReturnType().equals(componentClass)) {
                            matches = true;
                        }
                    }
                    return matches;
                }
                default: {
                    Method method = (Method) arg;
                    String name = method.getName();
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // The default branch looks up a method with the same name and parameter types
                    // on the target class, and reports whether it is public and has the same
                    // return type as arg; getMethod throws if no such method exists.
                    Class<?>[] parameterCopy = Arrays.copyOf(parameterTypes, parameterTypes.length);
                    Method implementedMethod = ((Class<?>) target).getMethod(name, parameterCopy);
                    boolean matches = false;
                    if (Modifier.isPublic(implementedMethod.getModifiers())) {
                        Class<?> returnType = method.getReturnType();
                        if (implementedMethod.getReturnType().equals(returnType)) {
                            matches = true;
                        }
                    }
                    return matches;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged; the throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked reflection exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through without being
        // wrapped.
        throw (T) thrown;
    }
}
