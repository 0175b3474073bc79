/*
 * A storage location on a MediaStore volume named by mediaStoreVolume. Its relative path is fixed
 * whatever the volume, and its id is the volume name prefixed with volume:. Equality and hashing
 * cover the volume name, the description and the medium.
 */
package app.speedtest.model;

public final class VolumeLocation extends StorageLocation {
    public final String mediaStoreVolume;
    public final String description;
    public final StorageMedium medium;

    public VolumeLocation(String mediaStoreVolume, String description, StorageMedium medium) {
        this.mediaStoreVolume = mediaStoreVolume;
        this.description = description;
        this.medium = medium;
    }

    @Override
    public final String getRelativePath() {
        // This is the same folder NativeCameraLocation uses, so only the volume tells such
        // locations apart.
        return "DCIM/NativeCamera";
    }

    @Override
    public final String getId() {
        return "volume:" + this.mediaStoreVolume;
    }

    @Override
    public final StorageMedium getMedium() {
        return this.medium;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VolumeLocation)) {
            return false;
        }
        VolumeLocation volumeLocation = (VolumeLocation) obj;
        // Strings are compared by value through areEqual; the medium is compared by reference.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.mediaStoreVolume, volumeLocation.mediaStoreVolume) && kotlin.jvm.internal.Intrinsics.areEqual(this.description, volumeLocation.description) && this.medium == volumeLocation.medium;
    }

    @Override
    public final int hashCode() {
        // The multiply-by-31 combination runs over the same three fields equals compares, keeping
        // equal objects' hashes equal.
        int result = this.mediaStoreVolume.hashCode() * 31;
        int withDescription = (this.description.hashCode() + result) * 31;
        return this.medium.hashCode() + withDescription;
    }

    @Override
    public final String toString() {
        return "Volume(mediaStoreVolume=" + this.mediaStoreVolume + ", description=" + this.description + ", medium=" + this.medium + ")";
    }
}
