/*
 * Adapts the inherited manufacture list screen to production outtake. It builds a BatchViewModel
 * through the list factory, reports the ProductionOuttake feature, and turns a chosen batch
 * sticker into an intent for ProductionOuttakeScanActivity. Other classes start it through the
 * shared LAUNCHER.
 */
package sk.seldanex.sklad.productionouttake;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.extensions.ViewModelFactoryKt;

import factories.ManufactureListFactories;

import org.jetbrains.annotations.NotNull;

import sk.seldanex.sklad.manufacturelist.ManufactureListActivity;
import sk.seldanex.sklad.model.enums.EFeature;

import batch.viewmodel.BatchViewModel;

/**
 * Manufacture list for the production outtake feature.
 *
 * Entries are opened in {@link ProductionOuttakeScanActivity}.
 */
public final class ProductionOuttakeListActivity extends ManufactureListActivity {

    /**
     * The Launcher constructor is private, so this instance is the only way for other classes to
     * build the start intent.
     */
    public static final Launcher LAUNCHER = new Launcher();

    @Override
    public Intent createScanIntent(final String batchSticker) {
        // The batch sticker is handed unchanged to the scan screen's launcher as its code.
        return ProductionOuttakeScanActivity.LAUNCHER.createIntent(this, batchSticker);
    }

    @NotNull
    @Override
    public BatchViewModel createViewModel() {
        // The factory is given this activity, and BatchViewModel is requested because this
        // override must return that type.
        return ViewModelFactoryKt.createViewModel(this, new ManufactureListFactories.Factory(this)).get(BatchViewModel.class);
    }

    @Override
    public EFeature getFeature() {
        return EFeature.ProductionOuttake;
    }

    public static final class Launcher {
        private Launcher() {}

        /**
         * This intent carries no extras.
         */
        public Intent createIntent(@NonNull final Context ctx) {
            return new Intent(ctx, ProductionOuttakeListActivity.class);
        }
    }
}
