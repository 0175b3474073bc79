package com.norberel.app.ui.actions;

import app.camera.settings.SettingsPanel;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.settings.SettingsLayoutHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a locked setting has been unlocked: kind 4 refreshes the open settings panel, so the
 * setting shows unlocked.
 */
public final class FeatureSelector implements Function0 {
    public final int kind;
    public final SettingsLayoutHelper helper;

    public FeatureSelector(int i, SettingsLayoutHelper settingsLayoutHelper) {
        this.kind = i;
        this.helper = settingsLayoutHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SettingsPanel settingsPanel = ((MainActivity) this.helper.host).settingsPanel;
        if (settingsPanel != null) {
            settingsPanel.refreshDeferred(false);
        }
        return Unit.INSTANCE;
    }
}
