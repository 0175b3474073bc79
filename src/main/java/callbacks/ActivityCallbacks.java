package callbacks;

import app.camera.recording.EngineTask;
import app.speedtest.model.SaveLocationController;
import com.norberel.app.ui.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result callback of the write-speed test: reports the result on the main thread (EngineTask case 15). */
public final class ActivityCallbacks implements Function1 {
    public final MainActivity main;
    public final SaveLocationController saves;

    public ActivityCallbacks(MainActivity main, SaveLocationController saves) {
        this.main = main;
        this.saves = saves;
    }

    @Override
    public final Object invoke(Object result) {
        main.runOnUiThread(new EngineTask(main, result, saves, 15));
        return Unit.INSTANCE;
    }
}
