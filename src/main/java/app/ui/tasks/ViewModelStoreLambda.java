/*
 * Supplies either the owner activity's ViewModelStore or its default creation extras on demand,
 * chosen by index.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    public final int index;
    public final ComponentActivity owner;

    public ViewModelStoreLambda(ComponentActivity componentActivity, int index) {
        super(0);
        this.index = index;
        this.owner = componentActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.owner.getViewModelStore();
            default:
                // Every index other than 0 returns the default CreationExtras.
                return this.owner.getDefaultViewModelCreationExtras();
        }
    }
}
