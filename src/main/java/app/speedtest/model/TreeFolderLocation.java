/*
 * A storage location backed by a tree URI plus a folder name, with value semantics. Equality and
 * hashing cover all four fields, and the id is the URI's string form prefixed with tree:.
 */
package app.speedtest.model;

import android.net.Uri;

public final class TreeFolderLocation extends StorageLocation {
    public final Uri treeUri;
    public final String description;
    public final String folderName;
    public final StorageMedium medium;

    public TreeFolderLocation(Uri treeUri, String description, String folderName, StorageMedium medium) {
        // Only treeUri is null-checked here; the other three fields are stored as given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(treeUri, "treeUri");
        this.treeUri = treeUri;
        this.description = description;
        this.folderName = folderName;
        this.medium = medium;
    }

    @Override
    public final String getRelativePath() {
        return this.folderName;
    }

    @Override
    public final String getId() {
        // Two folders with the same tree URI share an id even when their description or folder
        // name differ, although equals treats them as different.
        return "tree:" + this.treeUri;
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
        if (!(obj instanceof TreeFolderLocation)) {
            return false;
        }
        TreeFolderLocation treeFolderLocation = (TreeFolderLocation) obj;
        // The URI and strings are compared by value through areEqual, which accepts nulls; the
        // medium is compared by reference.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.treeUri, treeFolderLocation.treeUri) && kotlin.jvm.internal.Intrinsics.areEqual(this.description, treeFolderLocation.description) && kotlin.jvm.internal.Intrinsics.areEqual(this.folderName, treeFolderLocation.folderName) && this.medium == treeFolderLocation.medium;
    }

    @Override
    public final int hashCode() {
        // The fields are combined in declaration order with the multiply-by-31 scheme, over the
        // same fields equals compares, so equal objects give equal hashes.
        int result = this.treeUri.hashCode() * 31;
        int withDescription = (this.description.hashCode() + result) * 31;
        int withFolder = (this.folderName.hashCode() + withDescription) * 31;
        return this.medium.hashCode() + withFolder;
    }

    @Override
    public final String toString() {
        return "Folder(treeUri=" + this.treeUri + ", description=" + this.description + ", folderName=" + this.folderName + ", medium=" + this.medium + ")";
    }
}
