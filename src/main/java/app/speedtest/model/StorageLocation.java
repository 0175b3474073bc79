/*
 * Base type for storage targets. Subclasses supply the path, id, medium and description, and
 * getDisplayName joins the description and path with a › separator.
 */
package app.speedtest.model;

import common.TextFormatter;

public abstract class StorageLocation {

    public abstract String getRelativePath();

    public abstract String getId();

    public abstract StorageMedium getMedium();

    public abstract String getDescription();

    public final String getDisplayName() {
        return TextFormatter.concat(getDescription(), " \u203a ", getRelativePath());
    }

    public boolean usesLegacyCamera() {
        return this instanceof CameraRollLocation;
    }
}
