/*
 * Typed snapshot of a SixFieldHolder. Each of its six fields is cast to Long during construction,
 * so a value of another type throws ClassCastException at that point, while a null is copied as
 * null.
 */
package app.core;

import common.SixFieldHolder;

public final class SixLongs {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public SixLongs(SixFieldHolder sixFieldHolder) {
        this.first = (Long) sixFieldHolder.first;
        this.second = (Long) sixFieldHolder.second;
        this.third = (Long) sixFieldHolder.third;
        this.fourth = (Long) sixFieldHolder.fourth;
        this.fifth = (Long) sixFieldHolder.fifth;
        this.sixth = (Long) sixFieldHolder.sixth;
    }
}
