/*
 * Renders the status line from each emitted value, which is unpacked into a label string, an int
 * colour and a flag for the record icon. When the flag is set, the text gets a trailing space
 * followed by a second space covered by a small record icon span. The same label and colour are
 * then written to both the primary and the secondary status text views. The body never suspends,
 * and a null binding ends the call with an exception.
 */
package app.ui.tasks;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.norberel.app.R;
import com.norberel.app.ui.MainActivity;

import core.ResultUtils;
import app.camera.ui.CameraBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import text.TextFormatter;

public final class StatusTextCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    /**
     * The latest emitted value, stored by create and unpacked at the start of invokeSuspend.
     */
    public Object statusData;

    public StatusTextCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        StatusTextCoroutine statusTextCoroutine = new StatusTextCoroutine(this.activity, continuation);
        statusTextCoroutine.statusData = value;
        return statusTextCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((StatusTextCoroutine) create((u2.h) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        u2.h statusData = (u2.h) this.statusData;
        String text = (String) statusData.d;
        // Starts as the plain text and is replaced by the spannable only when the icon flag is
        // set.
        CharSequence label = text;
        int color = ((Number) statusData.e).intValue();
        boolean showRecIcon = ((Boolean) statusData.f).booleanValue();
        int flag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        if (showRecIcon) {
            // The text gets one space here and a second space below for the icon, so "REC" becomes
            // "REC " plus the icon's space.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(TextFormatter.concat(text, " "));
            Drawable recIcon = G.c_2.b(mainActivity, R.drawable.ic_rec);
            if (recIcon != null) {
                // The icon is 7dp square; at a density of 3.0 that is (int)21.0 = 21 px, used for
                // both width and height.
                int size = (int) (7 * mainActivity.getResources().getDisplayMetrics().density);
                recIcon.setBounds(0, 0, size, size);
            } else {
                recIcon = null;
            }
            // If the drawable cannot be loaded, the label keeps only the single trailing space and
            // shows no icon.
            if (recIcon != null) {
                IconSpan recIconSpan = new IconSpan(recIcon, 0.1F);
                spannableStringBuilder.append(" ");
                // The icon span covers the space appended last.
                spannableStringBuilder.setSpan(recIconSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            }
            label = spannableStringBuilder;
        }
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        cameraBinding.statusText.setText(label);
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // Both views get the same label object, so they always show identical text.
        cameraBinding2.statusTextSecondary.setText(label);
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        cameraBinding3.statusText.setTextColor(color);
        CameraBinding cameraBinding4 = mainActivity.binding;
        if (cameraBinding4 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // Colour is applied after the text, and to both views alike.
        cameraBinding4.statusTextSecondary.setTextColor(color);
        return Unit.INSTANCE;
    }
}
