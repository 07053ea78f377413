package app.zensaza;

import android.content.res.Resources;

import java.util.List;

import app.product.ProductDataSource;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.krt.ZensaZaLevel;

/**
 * Rules of the carton (KRT) id check: the validation level a scanned item falls under, whether an
 * id is filled in and whether the batch already holds it, and the level's label.
 */
public final class KrtValidations {

    private KrtValidations() {
    }

    public static boolean isNotBlank(String krtId) {
        return krtId != null && !krtId.trim().isEmpty();
    }

    /** True when no item of the batch carries the id. */
    public static boolean isKrtIdNotInBatch(BatchSubject batch, String krtId) {
        for (ScannedItem item : batch.getItemsArray()) {
            if (krtId != null && krtId.equals(item.getKrtID())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The strictest level among the products the item matches; Off when it matches none or the
     * validations don't apply.
     */
    public static ZensaZaLevel findValidationLevel(ScannedItem item, ProductDataSource products) {
        ZensaZaLevel result = ZensaZaLevel.Off;
        List<Product> matches = products.findProductsByScannedItem(item);
        for (Product product : matches) {
            ZensaZaLevel level = products.getZensaZaLevel(product);
            if (level != null && level.compareTo(result) > 0) {
                result = level;
            }
        }
        return result;
    }

    public static CharSequence getLevelText(ZensaZaLevel level, Resources resources) {
        switch (level) {
            case Error:
                return resources.getString(R.string.krt_level_error);
            case Warning:
                return resources.getString(R.string.krt_level_warning);
            default:
                return resources.getString(R.string.krt_level_off);
        }
    }
}
