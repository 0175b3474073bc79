package app.speedtest.model;

/** The medium a StorageLocation sits on; preferences store its name(). */
public enum StorageMedium {
    PHONE("Phone"),
    SD_CARD("SD card"),
    USB("USB drive"),
    OTHER("External drive");

    /** The label the free-space line shows for the medium's root ("SD card ? GB" when unreadable). */
    public final String rootPath;

    StorageMedium(String rootPath) {
        this.rootPath = rootPath;
    }

    /** The medium's name, used when a saved location has no description of its own. */
    public String getDescription() {
        return rootPath;
    }
}
