package com.norberel.app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listeners of the sheet dialogs' decor views (kind 10: OptionSheet, 11: settings sheet). The
 * sheets pad themselves for the system bars, so the insets are consumed here and pad nothing else.
 */
public final class InsetsHandlers implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsHandlers(int i) {
        this.kind = i;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return WindowInsetsCompat.CONSUMED;
    }
}
