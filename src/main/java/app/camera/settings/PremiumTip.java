package app.camera.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The Exposure Boost tip card at the top of the Video and Photo settings, with its hooks. */
public final class PremiumTip {
    public final Function0 isPremium;
    public final Function0 isVisible;
    /** Runs when the card is dismissed with its close mark. */
    public final Function0 onClick;
    /** Runs first when the card's action is tapped. */
    public final Function0 onAction;
    /** Starts the unlock and runs the given action once it succeeds. */
    public final Function1 unlock;
    /** Runs after an unlock, before the panel jumps to the boost row. */
    public final Function0 onUnlocked;

    public PremiumTip(Function0 isPremium, Function0 isVisible, Function0 onClick, Function0 onAction, Function1 unlock, Function0 onUnlocked) {
        this.isPremium = isPremium;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.onAction = onAction;
        this.unlock = unlock;
        this.onUnlocked = onUnlocked;
    }
}
