/*
 * Keeps the breadcrumb listener passed to registerReceiver, replacing any earlier one, and writes
 * a log line each time a listener is registered.
 */
package app.analytics.breadcrumbs;

import breadcrumb.BreadcrumbListener;
import breadcrumb.BreadcrumbProvider;
import logging.Logger2;

public class FirebaseBreadcrumbsReceiver implements BreadcrumbsReceiver, BreadcrumbProvider {

    private BreadcrumbListener listener;

    @Override
    public void registerReceiver(BreadcrumbListener listener) {
        this.listener = listener;

        Logger2.log("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
