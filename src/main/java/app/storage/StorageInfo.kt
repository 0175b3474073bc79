package app.storage

/** Free space at the save location and the root path of its medium (null while the phone is used instead). */
data class StorageInfo(val availableBytes: Long?, val rootPath: String?)
