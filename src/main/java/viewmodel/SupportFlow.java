/*
 * A Flow that maps each list emitted by source to a Boolean. The value is true when the list holds
 * a Resolution whose height equals height, or a number equal to fps. Each entry is tested on its
 * own, so one list may mix both kinds.
 */
package viewmodel;

import java.util.List;

import app.camera.model.Resolution;
import app.camera.settings.SettingsFactory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Whether a supported list of the controller holds a quality of the given height, or the given frame rate. */
final class SupportFlow implements Flow {
    final Flow source;
    final int height;
    final int fps;

    SupportFlow(Flow source, int height, int fps) {
        this.source = source;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = source.collect((value, cont) -> collector.emit(matches((List) value), cont), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    Boolean matches(List entries) {
        for (Object entry : entries) {
            // Every entry that is not a Resolution is cast to Number. intValue truncates, so a
            // Double of 60.9 matches an fps of 60.
            if (entry instanceof Resolution ? SettingsFactory.resolutionHeight((Resolution) entry) == height
                    : ((Number) entry).intValue() == fps) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
