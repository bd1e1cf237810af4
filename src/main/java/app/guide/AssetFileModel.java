/*
 * Value object describing a region of a file by path, offset and size, compared and hashed on all
 * three fields.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

public final class AssetFileModel {
    public final String path;
    public final long offset;
    public final long size;

    public AssetFileModel(String path, long offset, long size) {
        this.path = path;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AssetFileModel)) return false;
        AssetFileModel other = (AssetFileModel) obj;
        // Intrinsics.areEqual treats two null paths as equal.
        if (!Intrinsics.areEqual(this.path, other.path)) return false;
        if (this.offset != other.offset) return false;
        return this.size == other.size;
    }

    @Override
    public int hashCode() {
        String path = this.path;
        // A null path contributes 0. For example, path null, offset 1 and size 2 give hash 1 and a
        // result of 2 + 1 * 31 = 33.
        int hash = Long.hashCode(this.offset) + (path != null ? path.hashCode() : 0) * 31;
        return Long.hashCode(this.size) + hash * 31;
    }

    @Override
    public String toString() {
        return "AssetFileModel(path=" + this.path + ", offset=" + this.offset + ", size=" + this.size + ")";
    }
}
