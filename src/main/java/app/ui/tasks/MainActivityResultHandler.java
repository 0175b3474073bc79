/*
 * Second kind-indexed Function1 for MainActivity. Kind 0 saves the chosen settings level, kind 1
 * routes a boost unlock through the upsell dialog, and kind 2 posts a zoom update. Any other kind
 * posts an error toast. Each branch returns the same Unit.
 */
package app.ui.tasks;

import app.camera.settings.SettingLevel;
import app.camera2.ZoomUpdateTask;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivityResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity mainActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                SettingLevel settingLevel = (SettingLevel) obj;
                Intrinsics.checkNotNullParameter(settingLevel, "chosen");
                // Only a Boolean is stored: ADVANCED writes true and every other level writes
                // false, so finer levels collapse to two.
                mainActivity.getSharedPreferences("norberel_prefs", 0).edit().putBoolean("settings_level_advanced", settingLevel == SettingLevel.ADVANCED).apply();
                break;
            case 1:
                Function0 function0 = (Function0) obj;
                Intrinsics.checkNotNullParameter(function0, "onUnlocked");
                DismissCallback norbeRelManager = DismissCallback.BOOST;
                NegatedAction negatedAction = new NegatedAction(function0, 1);
                int i2 = MainActivity.DEFAULT_FLAG;
                // While flickerAutoPending is true the request is dropped and onUnlocked is not
                // run from here.
                if (!mainActivity.flickerAutoPending) {
                    mainActivity.showUpsellDialog(true, norbeRelManager, negatedAction, false);
                    break;
                }
                break;
            case 2:
                float floatValue = ((Number) obj).floatValue();
                // ZoomUpdateTask of kind 2 gets the float on the UI thread.
                mainActivity.runOnUiThread(new ZoomUpdateTask(mainActivity, floatValue, 2));
                break;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "error");
                // Error-toast runnable of kind 2, next to kinds 0 and 1 used in
                // MainActivityCallbacks.
                mainActivity.runOnUiThread(new ErrorToastRunnable(mainActivity, str, 2));
                break;
        }
        return unit;
    }
}
