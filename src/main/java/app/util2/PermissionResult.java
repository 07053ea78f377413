/*
 * Value object holding a permission request code with the requested permission names and their
 * grant results. Equality, hashing and the text form compare array contents rather than array
 * identity, so two results built from equal but separate arrays are equal.
 */
package app.util2;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResult {
    private final int code;
    private final String[] permissions;
    private final int[] results;

    public PermissionResult(int code, String[] permissions, int[] results) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(results, "results");
        this.code = code;
        // The arrays are kept as passed, not copied, so changing them later changes what equals
        // and hashCode see.
        this.permissions = permissions;
        this.results = results;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PermissionResult)) return false;

        PermissionResult that = (PermissionResult) obj;
        if (this.code != that.code) return false;
        if (!Arrays.equals(this.permissions, that.permissions)) return false;
        return Arrays.equals(this.results, that.results);
    }

    @Override
    public int hashCode() {
        // Combines the three parts with the multiplier 31, in the same field order that equals
        // checks them.
        int result = this.code;
        result = 31 * result + Arrays.hashCode(this.permissions);
        result = 31 * result + Arrays.hashCode(this.results);
        return result;
    }

    @Override
    public String toString() {
        return "PermissionResult(code=" + this.code + ", permissions=" + Arrays.toString(this.permissions) + ", results=" + Arrays.toString(this.results) + ")";
    }
}
