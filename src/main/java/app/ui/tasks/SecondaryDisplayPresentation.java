/*
 * Presentation that shows a camera preview on another Display. onCreate logs the display mode's
 * physical width, height and refresh rate. It then builds a PreviewView filling the screen, places
 * it in a black FrameLayout and sets that as the content. previewView is null until onCreate has
 * run, so callers must wait for it before attaching a preview.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import app.camera.model.AppLog;

public final class SecondaryDisplayPresentation extends Presentation {
    public PreviewView previewView;

    public SecondaryDisplayPresentation(Context context, Display display) {
        super(context, display);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the mode of the display this presentation was created for; only used for the log
        // line.
        Display.Mode mode = getDisplay().getMode();
        StringBuilder sb = new StringBuilder("HDMI Presentation display: ");
        int physicalWidth = mode.getPhysicalWidth();
        int physicalHeight = mode.getPhysicalHeight();
        float refreshRate = mode.getRefreshRate();
        sb.append(physicalWidth);
        sb.append("x");
        sb.append(physicalHeight);
        sb.append("@");
        sb.append(refreshRate);
        AppLog.logInfo("MainActivity", sb.toString());
        PreviewView previewView = new PreviewView(getContext());
        // -1 is MATCH_PARENT in both directions, so the preview fills the container.
        previewView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // COMPATIBLE renders through a TextureView rather than a SurfaceView.
        previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        // FIT_CENTER shows the whole frame, leaving bars where the aspect ratios differ.
        previewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
        this.previewView = previewView;
        FrameLayout frameLayout = new FrameLayout(getContext());
        // Opaque black, so any bars around the fitted preview are black.
        frameLayout.setBackgroundColor(-16777216);
        PreviewView previewView2 = this.previewView;
        if (previewView2 != null) {
            frameLayout.addView(previewView2);
            setContentView(frameLayout);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("previewView");
        throw null;
    }
}
