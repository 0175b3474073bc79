/*
 * Resyncs MainActivity's controls whenever a capture mode value arrives, switching the screen
 * between its video and photo layouts. invoke casts the incoming value to CaptureMode2, makes a
 * fresh instance through create that holds it in mode, and runs invokeSuspend straight away; the
 * body never suspends and always ends with Unit. The body first refreshes shared status, panels
 * and the mode tab. It then restyles three pairs of image buttons so one side of each pair is
 * highlighted, shows or hides the detail widgets, and tells the camera controller which mode was
 * chosen. All view access goes through the activity's binding, which is read again before each
 * use.
 */
package app.ui.tasks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.camera.model.BitDepth;
import app.camera.model.CaptureMode2;
import app.camera.model.DetailLevel;
import app.camera.ui.CameraBinding;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.norberel.app.R;
import com.norberel.app.ui.MainActivity;

/**
 * Suspend lambda whose arity of 2, given to super, matches Function2: the mode value plus the
 * continuation.
 */
public final class PreviewToggleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Mode value for this run, set by create and cast to CaptureMode2 at the start of
     * invokeSuspend, so a value of another type fails there with ClassCastException.
     */
    public Object mode;
    /**
     * Activity whose views and camera state every run updates; each instance made by create shares
     * it.
     */
    public final MainActivity activity;

    /**
     * continuation is the completion handed to the coroutine base class.
     */
    public PreviewToggleLambda(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance on each call rather than reusing this one, so every run carries
        // its own mode while sharing the activity.
        PreviewToggleLambda preferencesListenerLambda = new PreviewToggleLambda(this.activity, continuation);
        // mode is filled in after construction and invokeSuspend reads it, so create must run
        // before invokeSuspend.
        preferencesListenerLambda.mode = obj;
        return preferencesListenerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CaptureMode2 and the second a Continuation, otherwise the
        // casts throw before any view is touched; the Unit passed to invokeSuspend is ignored by
        // the body.
        return ((PreviewToggleLambda) create((CaptureMode2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Android views may only be changed on the thread that created them, so this body must run on
     * the main thread.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CaptureMode2 captureMode2 = (CaptureMode2) this.mode;
        // Only VIDEO takes the video path; every other value, null included, is handled as photo.
        boolean isVideo = captureMode2 == CaptureMode2.VIDEO;
        MainActivity activity = this.activity;
        // The status text view is optional: when it is absent, only its text update is skipped.
        TextView textView = activity.hdmiStatusText;
        if (textView != null) {
            textView.setText(activity.getHdmiStatus());
        }
        // The overlay is shown exactly when a camera session exists, whatever the mode.
        activity.setHdmiOverlayVisible(activity.cameraSession != null);
        MainActivity.filterShutterSpeeds(activity);
        MainActivity.refreshPanels(activity, false, 3);
        // currentMode must be assigned before selectTab, which is passed the field's new value,
        // VIDEO or PHOTO.
        activity.currentMode = isVideo ? "VIDEO" : "PHOTO";
        activity.selectTab(activity.currentMode, false);
        // binding is re-read before each use; if it is null, Intrinsics throws
        // UninitializedPropertyAccessException naming binding, the throw null after it is never
        // reached, and every widget update below is skipped while the steps above stay applied.
        CameraBinding cameraBinding = activity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both rows are made visible in either mode, so this pass leaves neither hidden.
        cameraBinding.linearLayout100.setVisibility(View.VISIBLE);
        CameraBinding cameraBinding2 = activity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        cameraBinding2.linearLayout101.setVisibility(View.VISIBLE);
        // The recording flag and bit depth are read from their observable holders and cast; a held
        // value of another type throws ClassCastException here.
        MainActivity.updateRecordButton(activity, (Boolean) activity.getCameraState().recordingState.getValue());
        activity.updateBitDepthButtons((BitDepth) activity.getCameraState().bitDepth.getValue());
        MainActivity.updateLutIndicator(activity);
        MainActivity.updateFormatLabels(activity);
        CameraBinding cameraBinding3 = activity.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The same button is relabelled per mode: HLG in video, UHDR in photo.
        cameraBinding3.button19.setText(isVideo ? "HLG" : "UHDR");
        // Highlight the video-side buttons in video mode, the photo-side ones otherwise
        if (isVideo) {
            // Each pair below is restyled together: imageButton97 with 55, 99 with 57, 98 with 56.
            // In video, the first of each pair gets the bg_button background, a #1E1E1E tint and
            // full opacity, and the second a transparent background, a white tint and half
            // opacity.
            CameraBinding cameraBinding4 = activity.binding;
            if (cameraBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding4.imageButton97.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding5 = activity.binding;
            if (cameraBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding5.imageButton97.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding6 = activity.binding;
            if (cameraBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Alpha 1.0 marks the highlighted button of the pair.
            cameraBinding6.imageButton97.setAlpha(1.0f);
            CameraBinding cameraBinding7 = activity.binding;
            if (cameraBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Background color 0 is fully transparent and replaces any bg_button drawable set by
            // an earlier run.
            cameraBinding7.imageButton55.setBackgroundColor(0);
            CameraBinding cameraBinding8 = activity.binding;
            if (cameraBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding8.imageButton55.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding9 = activity.binding;
            if (cameraBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Alpha 0.5 dims the inactive button; the photo branch sets it back to 1.0.
            cameraBinding9.imageButton55.setAlpha(0.5f);
            CameraBinding cameraBinding10 = activity.binding;
            if (cameraBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding10.imageButton99.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding11 = activity.binding;
            if (cameraBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding11.imageButton99.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding12 = activity.binding;
            if (cameraBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding12.imageButton99.setAlpha(1.0f);
            CameraBinding cameraBinding13 = activity.binding;
            if (cameraBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding13.imageButton57.setBackgroundColor(0);
            CameraBinding cameraBinding14 = activity.binding;
            if (cameraBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding14.imageButton57.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding15 = activity.binding;
            if (cameraBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding15.imageButton57.setAlpha(0.5f);
            CameraBinding cameraBinding16 = activity.binding;
            if (cameraBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding16.imageButton98.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding17 = activity.binding;
            if (cameraBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding17.imageButton98.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding18 = activity.binding;
            if (cameraBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding18.imageButton98.setAlpha(1.0f);
            CameraBinding cameraBinding19 = activity.binding;
            if (cameraBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding19.imageButton56.setBackgroundColor(0);
            CameraBinding cameraBinding20 = activity.binding;
            if (cameraBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding20.imageButton56.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding21 = activity.binding;
            if (cameraBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding21.imageButton56.setAlpha(0.5f);
            CameraBinding cameraBinding22 = activity.binding;
            if (cameraBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // In video, the detail row follows the detail level: BASIC hides it with GONE, and any
            // other level shows it.
            cameraBinding22.linearLayout131.setVisibility(activity.getCameraState().detailLevel.getValue() == DetailLevel.BASIC ? View.GONE : View.VISIBLE);
            CameraBinding cameraBinding23 = activity.binding;
            if (cameraBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // textView196 uses the same test as linearLayout131, reading detailLevel again instead
            // of reusing the earlier result.
            cameraBinding23.textView196.setVisibility(activity.getCameraState().detailLevel.getValue() == DetailLevel.BASIC ? View.GONE : View.VISIBLE);
            // The controller learns the mode only after the views are restyled; the photo branch
            // calls onPhotoModeSelected at the same point.
            activity.getCameraState().cameraController.onVideoModeSelected();
        } else {
            // The photo branch mirrors the styling: 97, 99 and 98 become transparent, white-tinted
            // and half opaque, while 55, 57 and 56 get bg_button, the #1E1E1E tint and full
            // opacity.
            CameraBinding cameraBinding24 = activity.binding;
            if (cameraBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding24.imageButton97.setBackgroundColor(0);
            CameraBinding cameraBinding25 = activity.binding;
            if (cameraBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding25.imageButton97.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding26 = activity.binding;
            if (cameraBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding26.imageButton97.setAlpha(0.5f);
            CameraBinding cameraBinding27 = activity.binding;
            if (cameraBinding27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding27.imageButton55.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding28 = activity.binding;
            if (cameraBinding28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding28.imageButton55.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding29 = activity.binding;
            if (cameraBinding29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding29.imageButton55.setAlpha(1.0f);
            CameraBinding cameraBinding30 = activity.binding;
            if (cameraBinding30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding30.imageButton99.setBackgroundColor(0);
            CameraBinding cameraBinding31 = activity.binding;
            if (cameraBinding31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding31.imageButton99.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding32 = activity.binding;
            if (cameraBinding32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding32.imageButton99.setAlpha(0.5f);
            CameraBinding cameraBinding33 = activity.binding;
            if (cameraBinding33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding33.imageButton57.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding34 = activity.binding;
            if (cameraBinding34 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding34.imageButton57.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding35 = activity.binding;
            if (cameraBinding35 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding35.imageButton57.setAlpha(1.0f);
            CameraBinding cameraBinding36 = activity.binding;
            if (cameraBinding36 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding36.imageButton98.setBackgroundColor(0);
            CameraBinding cameraBinding37 = activity.binding;
            if (cameraBinding37 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding37.imageButton98.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            CameraBinding cameraBinding38 = activity.binding;
            if (cameraBinding38 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding38.imageButton98.setAlpha(0.5f);
            CameraBinding cameraBinding39 = activity.binding;
            if (cameraBinding39 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding39.imageButton56.setBackgroundResource(R.drawable.bg_button);
            CameraBinding cameraBinding40 = activity.binding;
            if (cameraBinding40 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding40.imageButton56.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1E1E1E")));
            CameraBinding cameraBinding41 = activity.binding;
            if (cameraBinding41 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding41.imageButton56.setAlpha(1.0f);
            CameraBinding cameraBinding42 = activity.binding;
            if (cameraBinding42 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // In photo, the detail row and its label are hidden whatever the detail level.
            cameraBinding42.linearLayout131.setVisibility(View.GONE);
            CameraBinding cameraBinding43 = activity.binding;
            if (cameraBinding43 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding43.textView196.setVisibility(View.GONE);
            activity.getCameraState().cameraController.onPhotoModeSelected();
        }
        // Record buttons are refreshed last, after the controller has been switched to the new
        // mode.
        MainActivity.refreshRecordButtons(activity);
        // Returns Unit directly, so the coroutine finishes in one step without suspending.
        return Unit.INSTANCE;
    }
}
