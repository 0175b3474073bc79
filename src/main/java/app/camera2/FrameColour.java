package app.camera2;

/** What the preview shows: a black first frame, the live feed, a held blurred frame, or a crossfade out of it. */
public enum FrameColour {
    BLACK,
    LIVE,
    HOLD,
    CROSSFADE
}
