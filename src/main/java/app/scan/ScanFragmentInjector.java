/*
 * Static setters that write the two injected dependencies straight into the public fields of a
 * ScanFragment2, which its getters require to be set.
 */
package app.scan;

import alert.AlertBuilder;
import app.registry.ProviderFactory;

public final class ScanFragmentInjector {
    public static void setAlertBuilder(ScanFragment2 fragment, AlertBuilder alertBuilder) {
        fragment.alertBuilder = alertBuilder;
    }

    public static void setProviderFactory(ScanFragment2 fragment, ProviderFactory providerFactory) {
        fragment.providerFactory = providerFactory;
    }

}
