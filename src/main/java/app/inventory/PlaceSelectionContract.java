/*
 * Activity-result contract that opens the place selector dialog for a warehouse id, a role and an
 * optional scanned item. It turns the dialog's reply into a PlaceSelectionOutput that carries the
 * role and the chosen value. PlaceSelectionKt.launchPlaceSelection builds the input this contract
 * consumes.
 */
package app.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity;

public final class PlaceSelectionContract extends androidx.activity.result.contract.ActivityResultContract<PlaceSelectionInput, PlaceSelectionOutput> {

    @Override
    public Intent createIntent(Context context, PlaceSelectionInput input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null input throws IllegalArgumentException; otherwise the three input fields are
        // passed unchanged to the selector's intent builder.
        if (input == null) {
            throw new IllegalArgumentException("Invalid PlaceSelection input".toString());
        }
        return PlaceSelectorDialogActivity.Companion.createIntent(context, input.getWarehouseId(), input.getMode(), input.getItem());
    }

    @Override
    public PlaceSelectionOutput parseResult(int resultCode, Intent intent) {
        PlaceSelectionOutput output = null;
        // Any other code than RESULT_OK, including cancel, yields a null output.
        if (resultCode == Activity.RESULT_OK) {
            // A successful result must carry data, or IllegalArgumentException is thrown. The mode
            // and value are read back from the returned intent's extras, not from the original
            // input.
            if (intent == null) {
                throw new IllegalArgumentException("PlaceSelection result data missing".toString());
            }
            PlaceSelectorDialogActivity.Companion Extras = PlaceSelectorDialogActivity.Companion;
            BatchViewModel.WarehouseRole mode = Extras.getMode(intent);
            String value = Extras.getResultValue(intent);
            output = new PlaceSelectionOutput(mode, value);
        }
        return output;
    }
}
