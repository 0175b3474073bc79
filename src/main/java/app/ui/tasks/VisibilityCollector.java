/*
 * Flow collector that fills the Pro page through MainActivity.populateProPage. It does so only
 * when a true value arrives, the collector was not built as sticky, and optionsPanel is not
 * active. Other emissions do nothing.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.util.HlgConfig;

/** Flow collector that populates the Pro page once the value turns true, unless sticky or already populated. */
public final class VisibilityCollector implements FlowCollector {
    public final boolean isSticky;
    public final HlgConfig optionsPanel;
    public final OptionSheet sm;
    public final MainActivity activity;

    public VisibilityCollector(boolean isSticky, HlgConfig optionsPanel, OptionSheet sm, MainActivity activity) {
        this.isSticky = isSticky;
        this.optionsPanel = optionsPanel;
        this.sm = sm;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // isSticky is fixed at construction, so a sticky collector never populates. A non-Boolean
        // emission throws on the cast.
        if (((Boolean) obj).booleanValue() && !this.isSticky && !this.optionsPanel.active) {
            MainActivity.populateProPage(this.optionsPanel, this.sm, this.activity);
        }
        return Unit.INSTANCE;
    }
}
