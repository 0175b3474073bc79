package app.core;

/** Base of the preview transitions drawn by the Camera2 engine (SimpleMode, HoldMode, CrossfadeMode). */
public abstract class TransitionMode {
}
