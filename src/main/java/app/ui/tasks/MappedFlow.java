/*
 * Flow that wraps an upstream MutableStateFlow. When collected, it hands the downstream collector
 * to a CategoryComparator tagged 0, 1 or 2 according to index, and the upstream feeds that
 * comparator. Any index other than 0 or 1 uses tag 2.
 */
package app.ui.tasks;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappedFlow implements Flow {
    public final int index;
    /**
     * Stored as a plain Flow, so only collect is used on it.
     */
    public final Flow upstream;

    public MappedFlow(MutableStateFlow mutableLiveData, int i) {
        this.index = i;
        this.upstream = mutableLiveData;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.index) {
            case 0:
                Object objCollect = this.upstream.collect(new CategoryComparator(flowCollector, 0), continuation);
                // COROUTINE_SUSPENDED is passed straight back so the caller suspends; any other
                // completion value is replaced by Unit.
                if (objCollect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            case 1:
                Object objCollect2 = this.upstream.collect(new CategoryComparator(flowCollector, 1), continuation);
                if (objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2;
            default:
                Object objCollect3 = this.upstream.collect(new CategoryComparator(flowCollector, 2), continuation);
                if (objCollect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect3 = Unit.INSTANCE;
                }
                return objCollect3;
        }
    }
}
