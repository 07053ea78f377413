/*
 * Orders scanned item groups by identifier text, ascending, after removing diacritics from both
 * sides, so accented and plain spellings sort together. The comparison uses String.compareTo,
 * which is case-sensitive.
 */
package app.sorting;

import app.base2.SortOrder;
import text.TextUtils2;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class IdentifierAscComparator extends ItemGroupComparator {
    public IdentifierAscComparator() {
        super(SortOrder.IDENTIFIER_ASC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        String lhsValue = TextUtils2.removeDiacritics(lhs.getIdentifier().getValue());
        String rhsValue = TextUtils2.removeDiacritics(rhs.getIdentifier().getValue());
        return lhsValue.compareTo(rhsValue);
    }
}
