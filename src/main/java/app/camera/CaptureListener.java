package app.camera;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Dismisses the dialog given in the constructor, on a click or when invoked. */
public final class CaptureListener implements Function0, View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public CaptureListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        invoke();
    }
}
