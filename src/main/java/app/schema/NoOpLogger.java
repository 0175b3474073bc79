package app.schema;

import app.schema.J4;

/** An implementation whose calls all do nothing. */
public final class NoOpLogger extends J4 {
  /** Shared instance that does nothing. */
  public static final NoOpLogger INSTANCE = new NoOpLogger("unusedTag");

  /**
   * The tag only goes to J4's constructor; no override here reads it.
   */
  public NoOpLogger(String tag) {
    super(tag);
  }

  /**
   * Every override is empty, so the shared instance can be used and closed any number of times.
   */
  @Override
  public final void a() {}

  @Override
  public final void c(long value) {}

  @Override
  public final void b(long value) {}

  @Override
  public final void close() {}
}
