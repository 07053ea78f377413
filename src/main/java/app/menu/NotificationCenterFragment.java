/*
 * Bottom sheet with two status rows, one for products and one for warehouses. onCreate gets a
 * NotificationCenterViewModel through its factory and onCreateView inflates the layout.
 * onViewCreated then sets the labels and click handlers and subscribes to the model's two status
 * streams. applyStatus draws each emitted status onto its row, and a click opens the matching
 * screen and closes the sheet.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import app.extensions.ViewModelFactoryKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.productlist.ProductListActivity;
import sk.seldanex.sklad.warehouse.WarehouseActivity;
import sk.seldanex.utils.widgets.ExtendedItem;

/**
 * Shows product/warehouse sync indicators.
 */
public final class NotificationCenterFragment extends BottomSheetDialogFragment {
    private static final Companion Companion = new Companion();
    /**
     * Set in onCreate, which Android runs before onViewCreated reads it; it is null until then.
     */
    private NotificationCenterViewModel viewModel;

    private static final void onProductsClicked(@NonNull final NotificationCenterFragment fragment, final View v) {
        fragment.openProductList();
    }

    private static final void onWarehousesClicked(@NonNull final NotificationCenterFragment fragment, final View v) {
        fragment.openWarehouseSync();
    }

    private static final void bindProductStatus(@NonNull final NotificationCenterFragment fragment, final NotificationCenterViewModel.NotificationStatus it) {
        // A null emission is ignored, leaving the row as it was last drawn.
        if (it != null) {
            // The row is looked up by id on every emission instead of being kept in a field.
            fragment.applyStatus((ExtendedItem)fragment.getView().findViewById(R.id.status_product_list), it);
        }
    }

    private static final void bindWarehouseStatus(@NonNull final NotificationCenterFragment fragment, final NotificationCenterViewModel.NotificationStatus it) {
        if (it != null) {
            fragment.applyStatus((ExtendedItem)fragment.getView().findViewById(R.id.status_warehouses), it);
        }
    }

    private final void openProductList() {
        final ProductListActivity.Launcher launcher = ProductListActivity.Launcher;
        final Context context = this.requireContext();
        this.startActivity(launcher.createIntent(context, true));
        // Both row actions close the sheet right after sending their intent.
        this.dismiss();
    }

    private final void openWarehouseSync() {
        final WarehouseActivity.Companion companion = WarehouseActivity.Companion;
        final Context context = this.requireContext();
        this.startActivity(companion.createIntent(context, WarehouseActivity.Mode.SyncAndFinish));
        this.dismiss();
    }

    private final void applyStatus(ExtendedItem notificationItem, NotificationCenterViewModel.NotificationStatus notificationStatus) {
        // The leading icon and its color are set for every status. The trailing icon is set only
        // when present and hidden otherwise, so a sync icon from an earlier status does not stay
        // once sync is no longer recommended.
        notificationItem.setLeadingIcon(notificationStatus.getLeadingIcon(), notificationStatus.getLeadingIconColor());
        final Integer trailingIcon = notificationStatus.getTrailingIcon();
        if (trailingIcon != null) {
            notificationItem.setTrailingIcon(trailingIcon, notificationStatus.getTrailingIconColor());
        }
        else {
            notificationItem.hideTrailingIcon();
        }

        final String value;
        final NotificationCenterViewModel.StatusMessage message = notificationStatus.getStatus();
        // A ResourceMessage is turned into text with getString. A PlainMessage already holds its
        // text, which can be null when no sync time is known.
        if (message instanceof NotificationCenterViewModel.StatusMessage.ResourceMessage) {
            value = this.getString(((NotificationCenterViewModel.StatusMessage.ResourceMessage)notificationStatus.getStatus()).getResId());
        } else {
            if (!(message instanceof NotificationCenterViewModel.StatusMessage.PlainMessage)) {
                // Any other StatusMessage type returns here after the icons are already applied,
                // leaving the previous value text in place.
                return;
            }

            value = ((NotificationCenterViewModel.StatusMessage.PlainMessage)notificationStatus.getStatus()).getMessage();
        }

        notificationItem.setValue(value);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle state) {
        super.onViewCreated(view, state);
        final NotificationCenterFragment self = this;

        ((ExtendedItem)this.getView().findViewById(R.id.status_product_list)).setOnClickListener(v -> onProductsClicked(self, v));
        ((ExtendedItem)this.getView().findViewById(R.id.status_warehouses)).setOnClickListener(v -> onWarehousesClicked(self, v));
        ((ExtendedItem)this.getView().findViewById(R.id.status_product_list)).setLabel(this.getString(R.string.activity_products_title));
        ((ExtendedItem)this.getView().findViewById(R.id.status_warehouses)).setLabel(this.getString(R.string.activity_warehouses_title));

        // Both observers use the fragment itself as lifecycle owner. Once it is started, each row
        // is drawn from the latest status value.
        this.viewModel.getProductStatus().observe(this, status -> bindProductStatus(self, status));
        this.viewModel.getWarehouseStatus().observe(this, status -> bindWarehouseStatus(self, status));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final NotificationCenterViewModel.ViewModelFactory factory = new NotificationCenterViewModel.ViewModelFactory(this);
        final FragmentActivity ownerActivity = this.requireActivity();
        // The host activity and the factory are passed to createViewModel, and the
        // NotificationCenterViewModel it returns is kept for onViewCreated.
        final ViewModel provided = ViewModelFactoryKt.createViewModel(ownerActivity, factory).get(NotificationCenterViewModel.class);
        this.viewModel = (NotificationCenterViewModel)provided;
    }

    public final void show(@NonNull final FragmentManager fm) {
        // Uses a fixed tag, so the sheet can be found in the FragmentManager by that tag.
        this.show(fm, "NOTFCENTER");
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View inflated = inflater.inflate(R.layout.fragment_notification_center, container, false);
        return inflated;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
