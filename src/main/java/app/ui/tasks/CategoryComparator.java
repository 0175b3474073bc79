package app.ui.tasks;

import app.camera.model.GridType;
import app.camera.model.ZebraLevel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * MappedFlow's collector: passes each value on mapped by kind. 0: grid type to "grid shown",
 * 1: zebra level to "zebra on", 2: zebra level to its brightness threshold.
 */
public final class CategoryComparator implements FlowCollector {
    public final FlowCollector downstream;
    public final int kind;

    public CategoryComparator(FlowCollector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object mapped;
        switch (this.kind) {
            case 0:
                mapped = Boolean.valueOf(value != GridType.NONE);
                break;
            case 1:
                mapped = Boolean.valueOf(value != ZebraLevel.OFF);
                break;
            default:
                mapped = Float.valueOf(((ZebraLevel) value).level);
                break;
        }
        return this.downstream.emit(mapped, continuation);
    }
}
