package com.norberel.app.gesture;

/**
 * Counts taps into sequences for TouchHandler: active is false on the first tap of a sequence and
 * true on a tap within 300 ms of the previous one.
 */
public abstract class TapGestureTracker {
    public long lastTapTime;
    public boolean active;

    public abstract void onTapDetected();
}
