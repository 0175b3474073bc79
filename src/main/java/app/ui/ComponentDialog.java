/*
 * A dialog that routes content views, view lookup, titles and menus through a lazily created
 * AppCompatDelegate, and sends key events through KeyEventDispatcher using a KeyDispatchBridge.
 * The constructor settles the theme, passes it to the delegate and calls the delegate's onCreate.
 * dismiss then ends with the delegate's onDestroy.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.KeyEventDispatcher;

/** Base component dialog with theme resolution. */
public abstract class ComponentDialog extends androidx.activity.ComponentDialog implements AppCompatCallback {
    public ComponentDialog(Context context, int themeResId) {
        // A zero themeResId is replaced by the attribute's resource id. A static helper does this
        // because no instance code can run before super.
        super(context, themeResId == 0 ? resolveThemeId(context) : themeResId);
        AppCompatDelegate delegate = getDelegate();
        AppCompatDelegate callback = delegate;
        // The lookup is repeated so the delegate gets the same id as the superclass, and a nonzero
        // id passes through unchanged.
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(2130903426, typedValue, true);
            themeResId = typedValue.resourceId;
        }
        callback.setTheme(themeResId);
        // The delegate gets onCreate with no saved state during construction, before the dialog's
        // own onCreate.
        delegate.onCreate(null);
    }

    // Resolves the default theme attribute before the superclass is constructed.
    private static int resolveThemeId(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(2130903426, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = getDelegate();
        delegate.addContentView(view, layoutParams);
    }

    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Created on first use, with this dialog serving as both the dialog and the callback,
            // and every later call returns the same delegate.
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getDelegate().onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // The bridge lets the dispatcher fall back to superDispatchKeyEvent, which calls the base
        // Dialog dispatch directly and so does not re-enter this override.
        KeyEventDispatcher.Component bridge = keyDispatcher;
        return KeyEventDispatcher.dispatchKeyEvent(bridge, decorView, this, keyEvent);
    }

    @Override
    public final View findViewById(int id) {
        AppCompatDelegate delegate = getDelegate();
        return delegate.findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // installViewFactory runs before the superclass onCreate and the delegate's onCreate after it.
        getDelegate().installViewFactory();
        super.onCreate(bundle);
        getDelegate().onCreate(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppCompatDelegate delegate = getDelegate();
        ActionBar decor = delegate.getSupportActionBar();
        if (decor != null) {
            // Turns off the action bar's show and hide animation when there is one, and a dialog
            // without an action bar skips this step.
            decor.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The id is resolved to a string so the delegate gets the same title text as the
        // superclass.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().setTitle(charSequence);
    }

    public AppCompatDelegate delegate;
    /**
     * Created once per dialog during field initialization, before the constructor body runs, and
     * wraps this dialog for dispatchKeyEvent.
     */
    public final KeyDispatchBridge keyDispatcher = new KeyDispatchBridge(this);
}
