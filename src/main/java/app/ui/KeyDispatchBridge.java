/*
 * Wraps a ComponentDialog so that KeyEventDispatcher's fallback reaches superDispatchKeyEvent,
 * which runs the base Dialog dispatch and not the overridden one.
 */
package app.ui;

import android.view.KeyEvent;

/** Forwards key events to the dialog's default key dispatch. */
public final class KeyDispatchBridge implements androidx.core.view.KeyEventDispatcher.Component {
    public final ComponentDialog host;

    public KeyDispatchBridge(ComponentDialog componentDialog) {
        this.host = componentDialog;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return host.superDispatchKeyEvent(keyEvent);
    }
}
