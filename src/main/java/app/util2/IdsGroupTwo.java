/*
 * Exposes two view ids from the generated resource class as public constants.
 */
package app.util2;

import sk.seldanex.sklad.R;

public final class IdsGroupTwo {
    public static final int firstId = R.id.itemSentTransfers;
    public static final int secondId = R.id.itemReceivedTransfers;
}
