/*
 * Derives the notification center's display state from three preference flags and the session. The
 * constructor chains LiveData transformations. A changes-enabled flag and two pending-update flags
 * are zipped into a badge pair of the enabled flag and the count of recommended syncs. Each
 * pending flag is also mapped through createStatus into a NotificationStatus with text, icons and
 * colors. fetchChanges starts an operation from the provider factory and holds its subscription
 * until the next call or until the model is cleared. The nested factory builds the model from an
 * app component, and the message and status classes compare by value.
 */
package app.menu;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.extensions.LiveDataZipKt;
import logging.Logger2;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.settings2.AppPreferences;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.menu.MenuActivity;

public final class NotificationCenterViewModel extends ViewModel {
    /**
     * The session supplies the logged-in check for fetchChanges and the user passed to the text
     * mappers.
     */
    private final SettingsRepository session;
    private final ProviderFactory providerFactory;
    private final WarehouseLocalStore securityManager;
    /**
     * Holds at most the subscription from the latest fetchChanges call, since each call clears it
     * first; onCleared empties it.
     */
    private final CompositeSubscription subscriptions;
    private final LiveData<Boolean> syncEnabled;
    private final LiveData<Boolean> productSyncRecommended;
    private final LiveData<Boolean> warehouseSyncRecommended;
    /**
     * A pair of the enabled flag and the count of recommended syncs, from 0 to 2.
     */
    private final LiveData<Pair<Boolean, Integer>> badgeState;
    private final LiveData<NotificationCenterViewModel.NotificationStatus> productStatus;
    private final LiveData<NotificationCenterViewModel.NotificationStatus> warehouseStatus;

    /** Gives the text mappers access to the security manager. */
    public static final WarehouseLocalStore getSecurityManager(NotificationCenterViewModel viewModel) {
        return viewModel.securityManager;
    }

    private static final void onFetchSuccess() {
        Logger2.info("NCVM:fetchChanges:success");
    }

    private static final void onFetchError(Throwable it) {
        Logger2.error(it, "NCVM:fetchChanges:error");
    }

    /**
     * There are two fixed looks. When status is true, the message is the given string resource,
     * the leading icon is the close icon in the negative color, and a sync icon trails. When
     * false, the text comes from textMapper applied to the session user, the done icon shows in
     * the positive color, and there is no trailing icon. The trailing color is black_54 either
     * way.
     */
    private final NotificationCenterViewModel.NotificationStatus createStatus(boolean status, int textRes, Function1<? super UserAccount, String> textMapper) {
        // The mapper, and so the session user lookup, runs only in the false case.
        StatusMessage message = status
            ? (StatusMessage)(new StatusMessage.ResourceMessage(textRes))
            : (StatusMessage)(new StatusMessage.PlainMessage(textMapper.invoke(this.session.getUser())));
        int leadingIcon = status ? R.drawable.ic_close_white_24dp : R.drawable.ic_done_black_24dp;
        int badgeColor = status ? R.color.negative_color : R.color.positive_color;
        Integer syncIcon = status ? Integer.valueOf(R.drawable.ic_sync_white_24dp) : null;
        return new NotificationStatus(message, leadingIcon, badgeColor, syncIcon, R.color.black_54);
    }

    @Override
    protected void onCleared() {
        this.subscriptions.clear();
        super.onCleared();
    }

    public final void fetchChanges() {
        // When logged out, no fetch starts and any earlier subscription keeps running.
        if (!this.session.isLoggedIn()) {
            return;
        }

        // Clearing first unsubscribes any fetch still running, so two quick calls leave only the
        // second one active. The composite can still take new subscriptions after clear.
        this.subscriptions.clear();
        // Success and failure are only logged; no LiveData here changes as a direct result.
        this.subscriptions.add(this.providerFactory.getCompletableOperation().execute().subscribe(
                () -> onFetchSuccess(),
                error -> onFetchError(error)));
    }

    @NonNull
    public final LiveData<NotificationStatus> getProductStatus() {
        return this.productStatus;
    }

    @NonNull
    public final LiveData<Pair<Boolean, Integer>> getBadgeState() {
        return this.badgeState;
    }

    @NonNull
    public final LiveData<NotificationStatus> getWarehouseStatus() {
        return this.warehouseStatus;
    }

    public NotificationCenterViewModel(@NonNull final SettingsRepository session, @NonNull final ProviderFactory providerFactory, @NonNull final WarehouseLocalStore securityManager, @NonNull final AppPreferences preferences) {
        super();
        this.session = session;
        this.providerFactory = providerFactory;
        this.securityManager = securityManager;
        this.subscriptions = new CompositeSubscription();
        // changesEnabled passes through SyncFlagResetMapper, which casts each value to Boolean and
        // throws on null.
        LiveData live = Transformations.map(preferences.getChangesEnabled(), new SyncFlagResetMapper<>());
        this.syncEnabled = live;
        live = preferences.getPendingProductsUpdate();
        this.productSyncRecommended = live;
        live = preferences.getPendingWarehousesUpdate();
        this.warehouseSyncRecommended = live;

        // Example: enabled true, products pending true and warehouses pending false gives (true,
        // 1). With enabled false, the pair is (false, 0) whatever the pending flags say.
        live = Transformations.map(LiveDataZipKt.zipTriple(this.syncEnabled, this.productSyncRecommended, this.warehouseSyncRecommended),
            new SyncFlagCombiner<>());
        // distinctUntilChanged drops a pair equal to the last one, so badge observers see only
        // real changes.
        live = Transformations.distinctUntilChanged(live);
        this.badgeState = live;

        live = Transformations.map(this.productSyncRecommended, value -> {
            // Unboxing here throws if the preference emits null.
            boolean recommended = value;
            // A new mapper is built for each emission, and it is only called when recommended is
            // false.
            return this.createStatus(recommended, R.string.product__sync_recommended, new SyncProductTextMapper(this));
        });
        this.productStatus = live;
        live = Transformations.map(this.warehouseSyncRecommended, value -> {
            boolean recommended = value;
            return this.createStatus(recommended, R.string.warehouse__sync_recommended, new SyncWarehouseTextMapper(this));
        });
        this.warehouseStatus = live;
    }

    public static final class ViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent appComponent;

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // create ignores modelClass and always returns a NotificationCenterViewModel, cast
            // unchecked to T, with all four dependencies taken from the component.
            return (T) new NotificationCenterViewModel(this.appComponent.getSession(), this.appComponent.getProviderFactory(), this.appComponent.getSecurityManager(), this.appComponent.getAppPreferences());
        }

        public ViewModelFactory(@NonNull AppComponent component) {
            this.appComponent = component;
        }

        /**
         * The activity and fragment constructors resolve the component through
         * ActivityComponent.from and delegate to the component constructor.
         */
        public ViewModelFactory(@NonNull MenuActivity activity) {
            this(ActivityComponent.from(activity));
        }

        public ViewModelFactory(@NonNull NotificationCenterFragment fragment) {
            this(ActivityComponent.from(fragment));
        }
    }

    public static abstract class StatusMessage {
        /**
         * The private constructor limits StatusMessage to ResourceMessage and PlainMessage, the
         * two cases the fragment's applyStatus handles.
         */
        private StatusMessage() {
        }

        public static final class ResourceMessage extends StatusMessage {
            private final int resId;

            public ResourceMessage(int res) {
                this.resId = res;
            }

            public final int getResId() {
                return this.resId;
            }

            public boolean equals(@Nullable Object other) {
                if (this != other) {
                    if (other instanceof ResourceMessage) {
                        ResourceMessage that = (ResourceMessage)other;
                        if (this.resId == that.resId) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                // The resource id itself is the hash, consistent with equals comparing resId
                // alone.
                return this.resId;
            }

            public String toString() {
                return "Resource(res=" + this.resId + ")";
            }
        }
        public static final class PlainMessage extends StatusMessage {
            private final String message;

            public PlainMessage(String message) {
                this.message = message;
            }

            @Nullable
            public final String getMessage() {
                return this.message;
            }

            public boolean equals(@Nullable Object other) {
                if (this != other) {
                    if (other instanceof PlainMessage) {
                        PlainMessage that = (PlainMessage)other;
                        if (Intrinsics.areEqual(this.message, that.message)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                // A null message hashes to 0, and two null messages are equal through
                // Intrinsics.areEqual.
                return this.message != null ? this.message.hashCode() : 0;
            }

            public String toString() {
                return "Plain(message=" + this.message + ")";
            }
        }
    }

    public static final class NotificationStatus {
        @NonNull
        private final NotificationCenterViewModel.StatusMessage status;
        @DrawableRes
        private final int leadingIcon;
        @ColorRes
        private final int leadingIconColor;
        @DrawableRes
        @Nullable
        private final Integer trailingIcon;
        @ColorRes
        private final int trailingIconColor;

        @NonNull
        public final StatusMessage getStatus() {
            return this.status;
        }

        @DrawableRes
        public final int getLeadingIcon() {
            return this.leadingIcon;
        }

        @ColorRes
        public final int getLeadingIconColor() {
            return this.leadingIconColor;
        }

        @DrawableRes
        @Nullable
        public final Integer getTrailingIcon() {
            return this.trailingIcon;
        }

        @ColorRes
        public final int getTrailingIconColor() {
            return this.trailingIconColor;
        }

        /**
         * Equal only when all five fields match; status and trailingIcon are compared null-safely.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (!(other instanceof NotificationStatus)) {
                    return false;
                }

                NotificationStatus that = (NotificationStatus) other;
                if (!Intrinsics.areEqual(this.status, that.status)) {
                    return false;
                }

                if (this.leadingIcon != that.leadingIcon) {
                    return false;
                }

                if (this.leadingIconColor != that.leadingIconColor) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.trailingIcon, that.trailingIcon)) {
                    return false;
                }

                if (this.trailingIconColor != that.trailingIconColor) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            // A standard 31-multiplier combination of the five fields in declaration order; a null
            // trailing icon contributes 0.
            int result = this.status.hashCode() * 31 + this.leadingIcon;
            int withColor = result * 31 + this.leadingIconColor;
            Integer trailing = this.trailingIcon;
            return (((withColor * 31) + (trailing == null ? 0 : trailing.hashCode())) * 31) + this.trailingIconColor;
        }

        @NonNull
        public String toString() {
            return "NotificationStatus(status=" + this.status + ", leadingIcon=" + this.leadingIcon + ", leadingIconColor=" + this.leadingIconColor + ", trailingIcon=" + this.trailingIcon + ", trailingIconColor=" + this.trailingIconColor + ")";
        }

        public NotificationStatus(@NonNull StatusMessage status, @DrawableRes int leadingIcon, @ColorRes int leadingIconColor, @DrawableRes @Nullable Integer trailingIcon, @ColorRes int trailingIconColor) {
            super();
            this.status = status;
            this.leadingIcon = leadingIcon;
            this.leadingIconColor = leadingIconColor;
            this.trailingIcon = trailingIcon;
            this.trailingIconColor = trailingIconColor;
        }
    }
}
