/*
 * SeekBar listener shared by four sliders and chosen by mode: 0 for zoom, 1 for the 8-bit bitrate,
 * 2 for the 10-bit bitrate and any other value for grid-line opacity. Progress changes update the
 * live label or setting. The end of a drag either schedules the zoom slider's auto-hide or commits
 * the bitrate to the camera state. All work goes through the activity, whose binding must be
 * assigned before a change arrives in modes 1 and 2.
 */
package app.ui.tasks;

import viewmodel.CameraViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewPropertyAnimator;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

public final class SliderChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * Values above 2 go to the opacity branch in onProgressChanged and do nothing in either touch
     * callback.
     */
    public final int mode;
    public final MainActivity activity;

    public SliderChangeListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    private final void handleChange(android.widget.SeekBar seekBar) {
    }

    private final void handleEnd(android.widget.SeekBar seekBar) {
    }

    private final void handleStart(android.widget.SeekBar seekBar) {
    }

    private final void handleStop(android.widget.SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int n, boolean z) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Only changes made by the user act here; programmatic progress changes leave the
                // zoom alone.
                if (z) {
                    int i = MainActivity.classInit;
                    Pair zoomRange = mainActivity.getZoomRange();
                    float minZoom = ((java.lang.Number) zoomRange.getFirst()).floatValue();
                    // Progress divided by 1000 gives the fraction of the zoom range; with a range
                    // of 1 to 10, progress 500 gives 1 + 9 * 0.5 = 5.5.
                    MainActivity.applyZoom(mainActivity, ((((java.lang.Number) zoomRange.getSecond()).floatValue() - minZoom) * (n / 1000.0f)) + minZoom);
                    return;
                }
                return;
            case 1:
                if (z) {
                    int i2 = MainActivity.classInit;
                    // Without the lifted limit the slider stops at 40 Mbps
                    if (!(Boolean) mainActivity.getCameraState().premium.getValue() && n > 4) {
                        if (seekBar != null) {
                            // Snapping back to 4 undoes the drag past the limit, and the label is
                            // then forced to the capped value.
                            seekBar.setProgress(4);
                        }
                        // isCapturing guards the sheet, so while it stays true, further over-limit
                        // drags do not open the bitrate sheet again.
                        if (!mainActivity.isCapturing) {
                            mainActivity.isCapturing = true;
                            MainActivity.dismissSheet(mainActivity, DismissCallback.BITRATE, null, 5);
                        }
                        CameraBinding cameraBinding = mainActivity.binding;
                        if (cameraBinding != null) {
                            cameraBinding.tvBitrate8Bit.setText("40 Mbps");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                // Reached by programmatic changes and by allowed user values; each step is 10 Mbps
                // and 0 reads Auto, so progress 3 shows "30 Mbps".
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 != null) {
                    cameraBinding2.tvBitrate8Bit.setText(n != 0 ? n * 10 + " Mbps" : "Auto");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                CameraBinding cameraBinding3 = mainActivity.binding;
                if (cameraBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The 10-bit slider has no cap and updates its label even for programmatic
                // changes.
                cameraBinding3.tvBitrate10Bit.setText(n != 0 ? n * 10 + " Mbps" : "Auto");
                return;
            default:
                if (z) {
                    int i3 = MainActivity.classInit;
                    CameraViewModel cameraState = mainActivity.getCameraState();
                    Integer opacity = Integer.valueOf(n);
                    // Opacity goes both into the live state and into SharedPreferences under
                    // grid_lines_opacity, so the stored value persists beyond this listener.
                    cameraState.gridOpacityState.setValue(opacity);
                    cameraState.prefs.edit().putInt("grid_lines_opacity", n).apply();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                ViewPropertyAnimator animator;
                ViewPropertyAnimator alphaAnimator;
                ViewPropertyAnimator durationAnimator;
                if (seekBar != null) {
                    // Pending auto-hide is cancelled so the slider stays shown while it is
                    // dragged, and it then fades to full opacity over 150 ms.
                    seekBar.removeCallbacks(this.activity.autoHideTask);
                }
                if (seekBar == null || (animator = seekBar.animate()) == null || (alphaAnimator = animator.alpha(1.0f)) == null || (durationAnimator = alphaAnimator.setDuration(150L)) == null) {
                    return;
                }
                durationAnimator.start();
                return;
            default:
        }
    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (seekBar != null) {
                    // Removing first keeps only one hide pending, so the slider hides 2500 ms
                    // after the last release.
                    seekBar.removeCallbacks(mainActivity.autoHideTask);
                }
                if (seekBar != null) {
                    seekBar.postDelayed(mainActivity.autoHideTask, 2500L);
                    break;
                }
                break;
            case 1:
                if (seekBar != null) {
                    // The bitrate is committed only on release, using the label's x10 scale; an
                    // 8-bit slider that was capped was already reset to 4, so it commits 40.
                    int progress = seekBar.getProgress() * 10;
                    int i = MainActivity.classInit;
                    mainActivity.getCameraState().setCustomBitrate8Bit(progress);
                    break;
                }
                break;
            case 2:
                if (seekBar != null) {
                    int progress2 = seekBar.getProgress() * 10;
                    int i2 = MainActivity.classInit;
                    mainActivity.getCameraState().setCustomBitrate10Bit(progress2);
                    break;
                }
                break;
        }
    }
}
