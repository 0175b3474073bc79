/*
 * Coroutine body that redraws the exposure and focus HUD from the shared camera state each time it
 * receives an optional pair of relative focus coordinates. It updates the ISO, shutter and focus
 * readouts and colors both HUD text lines. It then either places and styles the focus indicator at
 * the pair's point or hides it. The state field carries the pair from create to invokeSuspend, and
 * invoke runs the body at once without suspending. A null binding or lutRenderer ends in an
 * uninitialized-property exception.
 */
package app.ui.tasks;

import androidx.core.content.ContextCompat;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.camera.model.ExposureMode;
import app.camera.model.FocusMode2;
import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import preview.LutGlRenderer;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UiStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Holds the Pair given to create; null means no focus point to draw.
     */
    public Object state;

    public UiStateUpdater(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UiStateUpdater uiStateUpdater = new UiStateUpdater(this.activity, continuation);
        uiStateUpdater.state = obj;
        return uiStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        // The pair is passed through unchecked, so a null pair reaches the hide path.
        UiStateUpdater uiStateUpdater = (UiStateUpdater) create(pair, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        uiStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.state;
        int classInit = MainActivity.$r8$clinit;
        MainActivity mainActivity = this.activity;
        ExposureMode value = (ExposureMode) mainActivity.getCameraState().exposureModeState.getValue();
        ExposureMode exposureMode = value;
        // The live ISO and shutter values are unboxed and must be non-null, while the manual ISO
        // and shutter values are passed boxed and may be null.
        MainActivity.updateIsoLabel(mainActivity, value, ((Number) mainActivity.getCameraState().liveIso.getValue()).intValue(), (Integer) mainActivity.getCameraState().manualIsoState.getValue());
        MainActivity.updateHud(mainActivity, exposureMode, ((Number) mainActivity.getCameraState().liveShutter.getValue()).longValue(), (Long) mainActivity.getCameraState().manualShutterState.getValue());
        // The manual focus value is unboxed and then boxed again, so, unlike manual ISO and
        // shutter, it must not be null.
        MainActivity.updateFocusHud(mainActivity, (FocusMode2) mainActivity.getCameraState().focusModeState.getValue(), ((Number) mainActivity.getCameraState().focusDistance.getValue()).floatValue(), Float.valueOf(((Number) mainActivity.getCameraState().manualFocusState.getValue()).floatValue()));
        // Color priority: a locked focus gives holo_red_light, then an acquired focus gives
        // holo_green_light, then any nonzero thermal state gives holo_red_light, and white
        // otherwise. Lock is checked first, so a locked focus stays red even when acquired.
        int labelColor = mainActivity.getCameraState().cameraController.isFocusLocked() ? ContextCompat.getColor(mainActivity, android.R.color.holo_red_light) : mainActivity.getCameraState().cameraController.isFocusAcquired() ? ContextCompat.getColor(mainActivity, android.R.color.holo_green_light) : ((Number) mainActivity.getCameraState().thermalState.getValue()).intValue() != 0 ? ContextCompat.getColor(mainActivity, android.R.color.holo_red_light) : ContextCompat.getColor(mainActivity, android.R.color.white);
        CameraBinding hudBinding = mainActivity.binding;
        // The binding is read again before each view access. If it is null at any point, control
        // falls through to one of the throws below.
        if (hudBinding != null) {
            hudBinding.hudPrimaryText.setTextColor(labelColor);
            CameraBinding hudSecondaryBinding = mainActivity.binding;
            if (hudSecondaryBinding != null) {
                hudSecondaryBinding.hudSecondaryText.setTextColor(labelColor);
                // With a pair the indicator is positioned and styled; without one it may be
                // hidden.
                if (pair != null) {
                    // The first value is used as the vertical fraction and the second as the
                    // horizontal one.
                    float relativeY = ((Number) pair.getFirst()).floatValue();
                    float relativeX = ((Number) pair.getSecond()).floatValue();
                    CameraBinding widthBinding = mainActivity.binding;
                    if (widthBinding != null) {
                        int width = widthBinding.previewSurface.getWidth();
                        CameraBinding heightBinding = mainActivity.binding;
                        if (heightBinding != null) {
                            int height = heightBinding.previewSurface.getHeight();
                            // The horizontal fraction is mirrored. For example, width 1080 and
                            // fraction 0.25 give 1080 × 0.75 = 810.
                            float ringX = ((float) width) * (1.0f - relativeX);
                            LutGlRenderer lutGlRenderer = mainActivity.lutRenderer;
                            if (lutGlRenderer != null) {
                                RectF previewRect = lutGlRenderer.getPreviewRect();
                                // The vertical position is shifted by how far the renderer's
                                // preview rectangle centre sits from the surface centre; an empty
                                // rectangle gives no shift. For example, height 2000, rectangle
                                // centre 1100 and fraction 0.5 give offset 100 and ringY 1100.
                                float offsetY = previewRect.height() > 0.0f ? previewRect.centerY() - (((float) height) / 2.0f) : 0.0f;
                                float ringY = relativeY * ((float) height) + offsetY;
                                CameraBinding indicatorBinding = mainActivity.binding;
                                if (indicatorBinding != null) {
                                    indicatorBinding.focusIndicator.setVisibility(0);
                                    // Lock state is read again here and drives the indicator
                                    // alpha, ring tint, label icon and label color together.
                                    boolean locked = mainActivity.getCameraState().cameraController.isFocusLocked();
                                    CameraBinding alphaBinding = mainActivity.binding;
                                    if (alphaBinding != null) {
                                        // A locked focus draws the indicator fainter: 0.4 instead
                                        // of 0.6.
                                        alphaBinding.focusIndicator.setAlpha(locked ? 0.4f : 0.6f);
                                        CameraBinding scaleXBinding = mainActivity.binding;
                                        if (scaleXBinding != null) {
                                            // The ring scale is reset to 1 in both axes on every
                                            // update.
                                            scaleXBinding.focusRing.setScaleX(1.0f);
                                            CameraBinding scaleYBinding = mainActivity.binding;
                                            if (scaleYBinding != null) {
                                                scaleYBinding.focusRing.setScaleY(1.0f);
                                                // One color, chosen by lock state, is used for both
                                                // the ring tint and the label text.
                                                int parseColor = Color.parseColor(locked ? "#FF4444" : "#00E676");
                                                CameraBinding tintBinding = mainActivity.binding;
                                                if (tintBinding != null) {
                                                    tintBinding.focusRing.setBackgroundTintList(ColorStateList.valueOf(parseColor));
                                                    CameraBinding labelVisibleBinding = mainActivity.binding;
                                                    if (labelVisibleBinding != null) {
                                                        labelVisibleBinding.focusLabel.setVisibility(0);
                                                        CameraBinding labelTextBinding = mainActivity.binding;
                                                        if (labelTextBinding != null) {
                                                            labelTextBinding.focusLabel.setText(mainActivity.getFocusModeLabel());
                                                            Drawable drawable = null;
                                                            if (locked) {
                                                                // Only the locked state gets an icon. If the
                                                                // drawable lookup returns null, the label is set
                                                                // with no icon.
                                                                Drawable icon = ContextCompat.getDrawable(mainActivity, 2131165387);
                                                                if (icon != null) {
                                                                    icon.setTint(-1);
                                                                    // The icon is 10 dp square, converted to pixels by
                                                                    // display density and truncated. For example,
                                                                    // density 2.75 gives 27 px.
                                                                    icon.setBounds(0, 0, (int) (10 * mainActivity.getResources().getDisplayMetrics().density), (int) (10 * mainActivity.getResources().getDisplayMetrics().density));
                                                                    drawable = icon;
                                                                }
                                                                CameraBinding iconBinding = mainActivity.binding;
                                                                if (iconBinding != null) {
                                                                    iconBinding.focusLabel.setCompoundDrawables(drawable, null, null, null);
                                                                    CameraBinding paddingBinding = mainActivity.binding;
                                                                    if (paddingBinding != null) {
                                                                        // The icon padding is 4 dp in pixels. For example,
                                                                        // density 3 gives 12 px.
                                                                        paddingBinding.focusLabel.setCompoundDrawablePadding((int) (4 * mainActivity.getResources().getDisplayMetrics().density));
                                                                        CameraBinding lockedColorBinding = mainActivity.binding;
                                                                        if (lockedColorBinding != null) {
                                                                            lockedColorBinding.focusLabel.setTextColor(parseColor);
                                                                            // The ring is moved only after all styling, using
                                                                            // the mirrored x and the offset y.
                                                                            mainActivity.positionFocusRing(ringX, ringY);
                                                                            return Unit.INSTANCE;
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                CameraBinding clearIconBinding = mainActivity.binding;
                                                                if (clearIconBinding != null) {
                                                                    // The unlocked state clears any icon set by an
                                                                    // earlier locked update.
                                                                    clearIconBinding.focusLabel.setCompoundDrawables(null, null, null, null);
                                                                    CameraBinding colorBinding = mainActivity.binding;
                                                                    if (colorBinding != null) {
                                                                        colorBinding.focusLabel.setTextColor(parseColor);
                                                                        mainActivity.positionFocusRing(ringX, ringY);
                                                                        return Unit.INSTANCE;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A null lutRenderer throws, because its preview rectangle is
                                // needed for the vertical offset.
                                Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
                                throw null;
                            }
                        }
                    }
                    // Reached when the binding is null anywhere on the pair path outside the
                    // renderer check.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (!mainActivity.getCameraState().cameraController.keepFocusIndicator) {
                    CameraBinding hideBinding = mainActivity.binding;
                    if (hideBinding != null) {
                        hideBinding.focusIndicator.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when the binding is null before or while the two HUD text lines are colored.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
