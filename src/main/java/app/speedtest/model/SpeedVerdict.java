package app.speedtest.model;

/** How a save location's measured write speed compares with the speed a recording needs. */
public enum SpeedVerdict {
    OK,
    MARGINAL,
    TOO_SLOW,
    UNUSABLE,
    UNKNOWN
}
