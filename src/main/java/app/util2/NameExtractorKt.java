/*
 * Returns the stored user's identifier from the settings repository, falling back to an empty
 * string when the user, its id or the identifier is null, so callers never get null.
 */
package app.util2;

import app.account.UserAccount;
import app.account.UserID;
import app.registry.SettingsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class NameExtractorKt {

    public static final String extractName(SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(settingsRepository, "<this>");
        UserAccount userAccount = settingsRepository.getUser();
        if (userAccount == null) {
            return "";
        }

        UserID userId = userAccount.getUserId();
        if (userId == null) {
            return "";
        }
        String identifier = userId.getIdentifier();
        return identifier == null ? "" : identifier;
    }
}
