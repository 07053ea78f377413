/*
 * Writes a provider factory and an alert builder directly into fields of a given
 * RegistrationActivity, one static method per field, with no checks on the values.
 */
package app.registration.inject;

import androidx.annotation.NonNull;

import alert.AlertBuilder;

import app.registry.ProviderFactory;

import sk.seldanex.sklad.registration.RegistrationActivity;

public final class RegistrationInjector {

    public static void injectX(@NonNull final RegistrationActivity activity, final ProviderFactory providerFactory) {
        activity.providerFactory = providerFactory;
    }

    public static void injectY(@NonNull final RegistrationActivity activity, final AlertBuilder alertBuilder) {
        activity.alertBuilder = alertBuilder;
    }

}
