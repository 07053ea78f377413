package app.analytics.breadcrumbs;

import breadcrumb.BreadcrumbListener;
import breadcrumb.BreadcrumbProvider;
import logging.AppLogger;

public class FirebaseBreadcrumbsReceiver implements BreadcrumbsReceiver, BreadcrumbProvider {

    private BreadcrumbListener listener;

    @Override
    public void registerReceiver(BreadcrumbListener listener) {
        this.listener = listener;

        AppLogger.getInstance().log("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
