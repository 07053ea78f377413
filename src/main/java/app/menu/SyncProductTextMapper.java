/*
 * Produces the product row's status text for a user. It takes the last products sync time from the
 * view model's store and formats it with LocaleFormatter, for createStatus to show when no sync is
 * recommended.
 */
package app.menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.UserAccount;
import app.date.DateTimeCalendar;
import app.util2.LocaleFormatter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the view model only to reach its store through the static getSecurityManager accessor;
 * super(1) declares a one-argument function.
 */
final class SyncProductTextMapper extends Lambda<String> implements Function1<UserAccount, String> {
    final NotificationCenterViewModel viewModel;

    SyncProductTextMapper(NotificationCenterViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Nullable
    @Override
    public final String invoke(@NonNull final UserAccount it) {
        // Product text reads getLastProductsSync. A null time gives a null message instead of a
        // formatted date.
        final DateTimeCalendar syncTime = NotificationCenterViewModel.getSecurityManager(this.viewModel).getLastProductsSync(it);
        return syncTime == null ? (String) null : LocaleFormatter.formatDateTime(syncTime);
    }
}
