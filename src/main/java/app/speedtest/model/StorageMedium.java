package app.speedtest.model;

/** The medium a StorageLocation sits on; preferences store its name(). */
public enum StorageMedium {
    PHONE,
    SD_CARD,
    USB,
    OTHER
}
