/*
 * Immutable settings value with field-based equality; CompositeListener reads enableFirelog to
 * decide whether to add a PayloadDispatcher.
 */
package app.core;

public final class LoggingOptions {
  public final String libraryName;
  public final boolean enableFirelog;

  public final int firelogEventType;

  public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
    this.libraryName = libraryName;
    this.enableFirelog = enableFirelog;
    this.firelogEventType = firelogEventType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // All three fields must match; libraryName must be non-null, because both equals and hashCode
    // call methods on it.
    if (o instanceof LoggingOptions) {
      LoggingOptions that = (LoggingOptions) o;
      return (this.libraryName.equals(that.libraryName))
          && (this.enableFirelog == that.enableFirelog)
          && (this.firelogEventType == that.firelogEventType);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn, with true as 1231 and false as 1237
    // like Boolean.hashCode; overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= enableFirelog ? 1231 : 1237;
    h *= 1000003;
    h ^= firelogEventType;
    return h;
  }

  @Override
  public String toString() {
    return "MLKitLoggingOptions{"
        + "libraryName="
        + libraryName
        + ", "
        + "enableFirelog="
        + enableFirelog
        + ", "
        + "firelogEventType="
        + firelogEventType
        + "}";
  }
}
