package app.dispatch;

import android.view.ViewGroup;
import android.widget.ScrollView;

import app.camera.settings.SettingsPanel;

/**
 * Posted after a layout pass, picked by kind. Kind 3 caps a wrapping scroll view at the given
 * height once its content is measured; kind 4 scrolls the settings panel back to the given offset.
 */
public final class ScrollRestoreRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ScrollRestoreRunnable(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3: {
                ScrollView scrollView = (ScrollView) this.target;
                if (scrollView.getHeight() > this.value) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = this.value;
                    scrollView.setLayoutParams(params);
                }
                return;
            }
            case 4:
                ((SettingsPanel) this.target).scroll.scrollTo(0, this.value);
                return;
            default:
                throw new IllegalStateException("ScrollRestoreRunnable kind " + this.kind);
        }
    }
}
