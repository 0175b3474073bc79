package app.ui.tasks;

import B2.i_2;
import I2.s_2;
import app.camera.model.BitDepth;
import u2.h;
import u2.j_2;
import z2.d_2;

/**
 * Merges a flag, a BitDepth and two integers into one value for each combined emission.
 */
public final class ZoomStateCoroutine extends i_2 implements s_2 {
    public boolean enabled;
    public BitDepth zoomState;
    public int first;
    public int second;

    public ZoomStateCoroutine(int arity, d_2 completion) {
        super(arity, completion);
    }

    /**
     * A fresh instance per call keeps emissions independent. A null flag fails on unboxing, and
     * the integers accept any Number, truncated by intValue.
     */
    @Override
    public final Object b(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        boolean bool = (Boolean) obj;
        BitDepth bitDepth = (BitDepth) obj2;
        int intValue = ((Number) obj3).intValue();
        int intValue2 = ((Number) obj4).intValue();
        ZoomStateCoroutine btn = new ZoomStateCoroutine(5, (d_2) obj5);
        btn.enabled = bool;
        btn.zoomState = bitDepth;
        btn.first = intValue;
        btn.second = intValue2;
        return btn.invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Combines the flag, the bit depth and the two integers into one triple
        return new h(this.enabled, this.zoomState, new u2.d_2(Integer.valueOf(this.first), Integer.valueOf(this.second)));
    }
}
