/*
 * Supplier that, on each call, asks the stored activity for its default ViewModel provider
 * factory; nothing is cached, so every invoke goes back to the activity.
 */
package app.ui.tasks;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.owner = activity;
    }

    @Override // functions.Func0
    public final Object invoke() {
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
