package com.norberel.app.ui;

import android.content.Context;

import androidx.appcompat.view.ActionMode;

import app.ui.ComponentDialog;

/** The dialog that hosts the settings panel. */
public final class SettingsDialog extends ComponentDialog {
    public SettingsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }
}
