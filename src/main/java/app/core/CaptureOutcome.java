package app.core;

/** What saving a capture came to: Saved, Failed or Unwritable. */
public abstract class CaptureOutcome {
}
