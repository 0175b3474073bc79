package app.speedtest.model;

/** Why a save location can't take a file right now. */
public enum LocationIssue {
    MISSING,
    NO_PERMISSION,
    FULL,
    NOT_RECORDABLE
}
