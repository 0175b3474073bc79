/*
 * Wraps an action so the main activity's UI catches up after it runs. The index picks the
 * follow-up: 0 rebuilds the settings panel, and any other value calls refreshAfterAction. Both
 * branches run the wrapped action first and return Unit.
 */
package app.ui.tasks;

import app.camera.settings.SettingsPanel;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityActionLambda extends Lambda implements Function0 {
    /**
     * Only 0 is special here; every other value, including negatives, takes the default refresh
     * path.
     */
    public final int index;
    public final Function0 action;
    public final MainActivity activity;

    public ActivityActionLambda(Function0 function0, MainActivity mainActivity, int index) {
        super(0);
        this.index = index;
        this.action = function0;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        Function0 function0 = this.action;
        switch (this.index) {
            case 0:
                function0.invoke();
                SettingsPanel settingsPanel = mainActivity.settingsPanel;
                // Without a settings panel the rebuild is skipped, but the action has already run.
                if (settingsPanel != null) {
                    settingsPanel.rebuildContent(true);
                }
                return unit;
            default:
                function0.invoke();
                int classInit = MainActivity.$r8$clinit;
                mainActivity.refreshAfterAction();
                return unit;
        }
    }
}
