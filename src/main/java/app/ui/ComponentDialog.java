package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.t0_2;
import app.ui.J_2;
import app.ui.i_2;
import app.ui.m_2;
import app.ui.x_2;

/** Base component dialog with theme resolution. */
public abstract class ComponentDialog extends androidx.activity.r implements i_2 {
    public ComponentDialog(Context context, int themeResId) {
        // Nothing can run before super(), so a 0 theme is resolved from the theme attribute inside
        // the argument.
        super(context, themeResId == 0 ? resolveThemeId(context) : themeResId);
        m_2 delegate = getDelegate();
        x_2 callback = (x_2) delegate;
        // The parameter still holds 0 here, so it is resolved again to give T the same id that
        // went to super().
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(2130903426, typedValue, true);
            themeResId = typedValue.resourceId;
        }
        callback.T = themeResId;
        delegate.d();
    }

    // Resolves the default theme attribute before the superclass is constructed.
    private static int resolveThemeId(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(2130903426, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        x_2 delegate = (x_2) getDelegate();
        // w() runs first; A and l_3 are read only after it.
        delegate.w();
        ((ViewGroup) delegate.A.findViewById(android.R.id.content)).addView(view, layoutParams);
        delegate.m.a(delegate.l_3.getCallback());
    }

    public final m_2 getDelegate() {
        // Created on first call, which already happens inside the constructor; later calls return
        // the same delegate.
        if (delegate == null) {
            // Reads m_2's shared state so that class is initialised first.
            Z1.p_2 sharedState = m_2.a;
            delegate = new x_2(getContext(), getWindow(), this, this);
        }
        return delegate;
    }

    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The delegate is told only after the dialog itself has been dismissed.
        getDelegate().e();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        Q.k_2 bridge = keyDispatcher;
        return t0_2.b(bridge, decorView, this, keyEvent);
    }

    @Override
    public final View findViewById(int id) {
        x_2 delegate = (x_2) getDelegate();
        delegate.w();
        return delegate.l_3.findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().b();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // a() runs before the superclass onCreate and d() after it.
        getDelegate().a();
        super.onCreate(bundle);
        getDelegate().d();
    }

    @Override
    public final void onStop() {
        super.onStop();
        x_2 delegate = (x_2) getDelegate();
        // A() runs before the decor flag is cleared and its pending action run; s is not cleared
        // here.
        delegate.A();
        J_2 decor = delegate.o;
        if (decor != null) {
            decor.t = false;
            j.l_2 pendingAction = decor.s;
            if (pendingAction != null) {
                pendingAction.a();
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().i(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().j(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().l(view, layoutParams);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The id is turned into text so the delegate always gets a CharSequence.
        getDelegate().m(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().m(charSequence);
    }

    /**
     * No initializer on purpose: one would run after super() and drop a delegate created during
     * the superclass constructor.
     */
    public x_2 delegate;
    /**
     * Assigned only after super() returns, so it is still null while the superclass constructor
     * runs.
     */
    public final KeyDispatchBridge keyDispatcher = new KeyDispatchBridge(this);
}
