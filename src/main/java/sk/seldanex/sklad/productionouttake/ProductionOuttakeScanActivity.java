/*
 * Adapts the inherited manufacture scan screen to production outtake. It builds a
 * ScanManufactureViewModel through the scan factory and reports the ProductionOuttake feature. Its
 * Launcher puts the chosen entry's code into the intent extras, using a bundle made by the same
 * factory class that builds the view model.
 */
package sk.seldanex.sklad.productionouttake;

import android.content.Context;
import android.content.Intent;

import app.extensions.ViewModelFactoryKt;

import factories.ScanManufactureFactories;

import org.jetbrains.annotations.NotNull;

import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity;
import sk.seldanex.sklad.model.enums.EFeature;

import batch.viewmodel.ScanManufactureViewModel;

/**
 * Scan screen for the production outtake feature.
 *
 * It is opened from {@link ProductionOuttakeListActivity} with the code of the chosen entry.
 */
public final class ProductionOuttakeScanActivity extends ScanManufactureActivity {

    public static final Launcher LAUNCHER = new Launcher();

    @NotNull
    @Override
    public ScanManufactureViewModel createViewModel() {
        // This follows the list screen's setup, but with the scan factory and the scan view model
        // type.
        return ViewModelFactoryKt.createViewModel(this, new ScanManufactureFactories.Factory(this)).get(ScanManufactureViewModel.class);
    }

    @Override
    public EFeature getFeature() {
        return EFeature.ProductionOuttake;
    }

    public static final class Launcher {
        /**
         * The constructor is private, so LAUNCHER is the only instance.
         */
        private Launcher() {}

        public Intent createIntent(@NotNull final Context context,
                                   @NotNull final String code) {
            // The code goes into the extras through createBundle, so no extra key is chosen here.
            return new Intent(context, ProductionOuttakeScanActivity.class)
                    .putExtras(ScanManufactureFactories.Factory.Companion.createBundle(code));
        }
    }
}
