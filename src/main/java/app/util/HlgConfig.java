package app.util;

/** Misnamed by its users: a once-only flag; VisibilityCollector reads whether the Pro page was filled (active). */
public final class HlgConfig {
    public boolean active;
}
