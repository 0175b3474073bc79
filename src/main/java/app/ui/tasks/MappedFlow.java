package app.ui.tasks;

/**
 * Flow that wraps each downstream collector in a CategoryComparator tagged with index. Any index
 * other than 0 or 1 uses tag 2.
 */
public final class MappedFlow implements V2.i_2 {
    public final int index;
    public final V2.i_2 upstream;

    public MappedFlow(V2.P_2 mutableLiveData, int i) {
        this.index = i;
        this.upstream = mutableLiveData;
    }

    @Override
    public final Object b(V2.j_2 flowCollector, z2.d_2 continuation) {
        switch (this.index) {
            case 0:
                Object objCollect = this.upstream.b(new CategoryComparator(flowCollector, 0), continuation);
                // COROUTINE_SUSPENDED passes through unchanged so the caller suspends. Any other
                // result becomes unit.
                if (objCollect != A2.a_2.COROUTINE_SUSPENDED) {
                    objCollect = u2.j_2.a;
                }
                return objCollect;
            case 1:
                Object objCollect2 = this.upstream.b(new CategoryComparator(flowCollector, 1), continuation);
                if (objCollect2 != A2.a_2.COROUTINE_SUSPENDED) {
                    objCollect2 = u2.j_2.a;
                }
                return objCollect2;
            default:
                Object objCollect3 = this.upstream.b(new CategoryComparator(flowCollector, 2), continuation);
                if (objCollect3 != A2.a_2.COROUTINE_SUSPENDED) {
                    objCollect3 = u2.j_2.a;
                }
                return objCollect3;
        }
    }
}
