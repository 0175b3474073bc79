/*
 * Applies a list of three booleans to the recording controls. The first shows the pause/resume
 * card in place of materialCardView36. The second picks resume over pause wording and icon. The
 * third marks a save that dims and disables controls. invokeSuspend updates those views, starts or
 * stops a looping alpha pulse on textView193 kept in the activity's pulseAnimator, sets the status
 * text, and then refreshes the record pill and buttons through MainActivity.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import java.util.List;

public final class RecordingControlsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public RecordingControlsUpdate(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;
    /**
     * Holds the List given to create; it needs at least three Boolean entries, or invokeSuspend
     * throws on the index or the cast.
     */
    public Object flags;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RecordingControlsUpdate recordingControlsUpdate = new RecordingControlsUpdate(activity, continuation);
        recordingControlsUpdate.flags = obj;
        return recordingControlsUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecordingControlsUpdate recordingControlsUpdate = (RecordingControlsUpdate) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        recordingControlsUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ObjectAnimator ofFloat;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) flags;
        boolean booleanValue = ((Boolean) list.get(0)).booleanValue();
        boolean booleanValue2 = ((Boolean) list.get(1)).booleanValue();
        boolean booleanValue3 = ((Boolean) list.get(2)).booleanValue();
        boolean z = false;
        MainActivity mainActivity = activity;
        // The card and preview image are both optional; if either is null, every change up to
        // updateRecordPillVisibility is skipped, but the record buttons below are still refreshed.
        View view = mainActivity.cardView;
        if (view != null) {
            ImageView imageView = mainActivity.previewImage;
            if (imageView != null) {
                if (booleanValue) {
                    imageView.setImageResource(booleanValue2 ? 2131165400 : 2131165395);
                    view.setContentDescription(booleanValue2 ? "Resume recording" : "Pause recording");
                    imageView.setRotation(mainActivity.getRotationDegrees(mainActivity.orientation));
                    CameraBinding cameraBinding = mainActivity.binding;
                    if (cameraBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The card takes materialCardView36's translation and that card turns
                    // INVISIBLE, so the card appears in its place while INVISIBLE keeps the other
                    // card's layout space.
                    view.setTranslationX(cameraBinding.materialCardView36.getTranslationX());
                    view.setTranslationY(cameraBinding.materialCardView36.getTranslationY());
                    view.setEnabled(!booleanValue3);
                    view.setAlpha(booleanValue3 ? 0.4f : 1.0f);
                    view.setVisibility(0);
                    cameraBinding.materialCardView36.setVisibility(4);
                } else {
                    view.setVisibility(8);
                    CameraBinding cameraBinding2 = mainActivity.binding;
                    if (cameraBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    cameraBinding2.materialCardView36.setVisibility(0);
                }
                // The pulse runs only while the card is shown, the second flag is set and no save
                // is in progress; flags [true, true, false] pulse, [true, true, true] do not.
                if (booleanValue && booleanValue2 && !booleanValue3) {
                    z = true;
                }
                if (z) {
                    // An existing animator is left running, so repeated updates with the same
                    // flags do not stack pulses on the text.
                    if (mainActivity.pulseAnimator == null) {
                        CameraBinding cameraBinding3 = mainActivity.binding;
                        if (cameraBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Property property = View.ALPHA;
                        ofFloat = ObjectAnimator.ofFloat(cameraBinding3.textView193, property, 1.0f, 0.3f);
                        ofFloat.setDuration(600L);
                        // Mode 2 reverses each cycle and count -1 repeats without end, so the text
                        // fades from full to 0.3 alpha and back every 1.2 seconds until cancelled.
                        ofFloat.setRepeatMode(2);
                        ofFloat.setRepeatCount(-1);
                        ofFloat.start();
                        mainActivity.pulseAnimator = ofFloat;
                    }
                } else {
                    Animator animator = mainActivity.pulseAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Clearing the field lets the next pulsing update start a new animator, and
                    // alpha is reset because a cancelled animation can leave the text part-faded.
                    mainActivity.pulseAnimator = null;
                    CameraBinding cameraBinding4 = mainActivity.binding;
                    if (cameraBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    cameraBinding4.textView193.setAlpha(1.0f);
                }
                TextView textView = mainActivity.statusText2;
                if (textView != null) {
                    textView.setText(booleanValue3 ? "SAVING" : "PAUSED");
                }
                if (textView != null) {
                    // Shown while pulsing or while the card is shown during a save; flags [true,
                    // false, true] show SAVING, [false, false, true] hide it.
                    textView.setVisibility(!z && (!booleanValue || !booleanValue3) ? 8 : 0);
                }
                mainActivity.updateRecordPillVisibility();
            }
        }
        MainActivity.refreshRecordButtons(mainActivity);
        if (booleanValue3) {
            CameraBinding cameraBinding5 = mainActivity.binding;
            if (cameraBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Coming after refreshRecordButtons, this leaves materialCardView15 disabled at 40%
            // alpha during a save, whatever that call set.
            cameraBinding5.materialCardView15.setEnabled(false);
            cameraBinding5.materialCardView15.setAlpha(0.4f);
        }
        return Unit.INSTANCE;

    }
}
