/*
 * Lists the supported authentication versions, each tied to a code string, and maps a code back to
 * its version.
 */
package sk.seldanex.utils.auth;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AuthVersion {

    V1_1("V1_1"),
    V1_0("");

    private final String code;

    public final String getCode() {

        return this.code;
    }

    private  AuthVersion(String code) {

        this.code = code;
    }

    public static final class AuthVersionLookup {

        /**
         * Returns the version with the given code, or {@link AuthVersion#V1_0} if none matches.
         */
        public final AuthVersion fromCode(String code) {

            AuthVersion[] versions = values();
            AuthVersion match = null;

            // Linear scan in declaration order; the first version whose code equals the argument
            // wins. areEqual accepts null, so a null code matches nothing and falls back to V1_0.
            for (int i = 0; i < versions.length; ++i) {

                AuthVersion value = versions[i];

                if (Intrinsics.areEqual(value.getCode(), code)) {

                    match = value;
                    break;
                }
            }

            return match == null ? AuthVersion.V1_0 : match;
        }

        private AuthVersionLookup() {
        }

        public AuthVersionLookup(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Shared instance through which callers reach fromCode.
     */
    public static final AuthVersionLookup lookup = new AuthVersionLookup((DefaultConstructorMarker) null);
}
