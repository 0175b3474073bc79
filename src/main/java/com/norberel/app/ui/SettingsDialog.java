package com.norberel.app.ui;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that hosts the settings panel. */
public final class SettingsDialog extends BottomSheetDialog {
    public SettingsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
