/*
 * Orders scanned item groups by identifier, descending. Diacritics are removed from both
 * identifiers, and the operands of String.compareTo are swapped, so "b" sorts before "a".
 */
package app.sorting;

import app.base2.SortOrder;
import text.TextUtils2;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class IdentifierDescComparator extends ItemGroupComparator {
    public IdentifierDescComparator() {
        super(SortOrder.IDENTIFIER_DESC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        String rhsValue = TextUtils2.removeDiacritics(rhs.getIdentifier().getValue());
        String lhsValue = TextUtils2.removeDiacritics(lhs.getIdentifier().getValue());
        return rhsValue.compareTo(lhsValue);
    }


}
