/*
 * Exposes three view ids from the generated resource class as public constants.
 */
package app.util2;

import sk.seldanex.sklad.R;

public final class ResourceIds {
    public static final int firstId = R.id.actionSettings;
    public static final int secondId = R.id.actionMetrics;
    public static final int thirdId = R.id.actionLogs;
}
