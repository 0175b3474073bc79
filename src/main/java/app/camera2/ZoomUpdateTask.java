/*
 * A Runnable with three behaviours chosen by type. Type 0 replaces the engine config with a copy
 * carrying a new zoom and refreshes. Type 1 writes the value into the config copy's last float
 * argument without refreshing. Any other type stores the zoom ratio on MainActivity and, unless
 * the detail level is BASIC, shows a formatted zoom label that hides 1.5 s after the last update.
 */
package app.camera2;

import app.camera.model.DetailLevel;
import app.camera.ui.CameraBinding;
import kotlin.text.StringsKt;
import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

public final class ZoomUpdateTask implements Runnable {

    public final int type;
    /**
     * This is a Camera2Engine for types 0 and 1 and a MainActivity otherwise; a mismatch fails the
     * cast with ClassCastException.
     */
    public final Object target;
    public final float value;

    public ZoomUpdateTask(Object object, float value, int type) {
        this.type = type;
        this.target = object;
        this.value = value;
    }

    @Override
    public final void run() {
        Camera2Engine engine;
        CameraConfig updated;
        switch (this.type) {
            case 0:
                engine = (Camera2Engine) this.target;
                float zoom = this.value;
                Intrinsics.checkNotNullParameter(engine, "this$0");
                CameraConfig config = engine.config;
                // Without a config there is nothing to update, so the zoom is dropped.
                if (config != null) {
                    updated = CameraConfig.copy(config, null, 0, zoom, false, false, null, null, null, false, false, false, false, null, 0.0f, 1048559);
                    engine.config = updated;
                    engine.refresh();
                    break;
                }
                break;
            case 1:
                engine = (Camera2Engine) this.target;
                float lastValue = this.value;
                Intrinsics.checkNotNullParameter(engine, "this$0");
                CameraConfig config2 = engine.config;
                if (config2 != null) {
                    updated = CameraConfig.copy(config2, null, 0, 0.0f, false, false, null, null, null, false, false, false, false, null, lastValue, 524287);
                    engine.config = updated;
                    // No refresh here, unlike type 0, so the change takes effect on the next
                    // refresh.
                    break;
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                float ratio = this.value;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The ratio is stored even when the label is not shown.
                mainActivity.zoomRatio = ratio;
                if (mainActivity.getViewModel().detailLevel.getValue() != DetailLevel.BASIC) {
                    CameraBinding binding = mainActivity.binding;
                    // A null binding throws the Kotlin uninitialized-property exception instead of
                    // skipping the label.
                    if (binding != null) {
                        // 0 is View.VISIBLE.
                        binding.zoomLabel.setVisibility(0);
                        Object[] copyOf = {Float.valueOf(ratio)};
                        // Locale.US forces a dot separator: 1.5 becomes "1.50x".
                        String label = String.format(Locale.US, "%.2fx", Arrays.copyOf(copyOf, 1));
                        CameraBinding binding2 = mainActivity.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // In macro mode the label reads "Macro". Otherwise a leading zero is
                        // dropped, so "0.60x" shows as ".60x".
                        binding2.zoomLabel.setText(mainActivity.getViewModel().controller.macro ? "Macro" : StringsKt.startsWith(label, "0.", false) ? label.substring(1) : label);
                        CameraBinding binding3 = mainActivity.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The pending hide is removed before reposting, so the label stays up for
                        // 1500 ms after the latest zoom change.
                        binding3.zoomLabel.removeCallbacks(mainActivity.hideZoomLabel);
                        CameraBinding binding4 = mainActivity.binding;
                        // binding is re-read at each use, so each read has its own null check.
                        if (binding4 != null) {
                            binding4.zoomLabel.postDelayed(mainActivity.hideZoomLabel, 1500L);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
        }
    }
}
