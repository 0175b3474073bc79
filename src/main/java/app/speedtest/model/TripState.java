package app.speedtest.model;

/** Why RecordingWriteWatchdog warns about or stops a recording. */
public enum TripState {
    SLOWING,
    FALLING_BEHIND,
    ALMOST_FULL,
    WRITE_FAILED
}
