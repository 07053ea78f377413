/*
 * Sends a user registration to the remote RegisterApi and returns the result as a Completable, so
 * nothing runs until someone subscribes. register wraps the warehouse list in a Single and, on the
 * computation scheduler, converts each WarehouseData to its JSON form. It then packs that list
 * together with the user and customer fields into a RegistrationRequest2. Next it switches to the
 * io scheduler and calls the API. The shared RxJava error handling is applied last, followed by
 * debug logging on success and error logging on failure. The static helpers exist so the chain's
 * lambdas carry only the values they capture.
 */
package app.command;

import api.RegisterApi;

import app.api.errors.RxErrorHandlingKt;
import logging.Logger2;
import app.sync.mapper.JsonMapper;
import app.util2.ErrorFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2Customer;
import sk.seldanex.sklad.model.Currency;
import sk.seldanex.sklad.model.Customer;
import sk.seldanex.sklad.model.WarehouseData;
import sk.seldanex.sklad.network.v2.request.RegistrationRequest2;

public final class RegistrationCommand implements DocumentCreator {

    /**
     * The only remote dependency; it is injected through RegistrationCommandFactory.
     */
    private final RegisterApi registrationService;

    public RegistrationCommand(RegisterApi registrationService) {
        Intrinsics.checkNotNullParameter(registrationService, "registrationService");

        this.registrationService = registrationService;
    }

    /**
     * Maps each WarehouseData through the JsonMapper singleton and keeps the input order. The
     * capacity is the collection's size, or 10 when the input is not a Collection. An empty list
     * gives an empty list.
     */
    private static final List mapWarehouses(List whs) {
        JsonMapper jsonMapper;

        Intrinsics.checkNotNullExpressionValue(whs, "whs");

        Collection destinationList = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(whs, 10)
        );

        Iterator iterator = ((Iterable<WarehouseData>) whs).iterator();

        while (iterator.hasNext()) {
            WarehouseData warehouse = (WarehouseData) iterator.next();

            jsonMapper = JsonMapper.INSTANCE;

            Object mapped = jsonMapper.toJson2Warehouse(warehouse);

            destinationList.add(mapped);
        }

        return (List) destinationList;
    }

    /**
     * Builds the request body. Every field is passed through except customer, which is mapped to
     * Json2Customer, and currency, which is sent as its enum constant name. whs arrives last but
     * goes into the request before the currency name.
     */
    private static final RegistrationRequest2 buildRegistrationRequest(final String email,
                                                                       final String name,
                                                                       final String surname,
                                                                       final boolean newsletter,
                                                                       final boolean smsNotification,
                                                                       final Customer customer,
                                                                       final String password,
                                                                       final Currency currency,
                                                                       final List whs) {
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(surname, "$surname");
        Intrinsics.checkNotNullParameter(password, "$password");
        Intrinsics.checkNotNullParameter(currency, "$currency");

        // Customer is optional: a null customer becomes a null mapped customer, not an error.
        Json2Customer mappedCustomer = customer != null ? JsonMapper.INSTANCE.toJson2Customer(customer) : null;

        Intrinsics.checkNotNullExpressionValue(whs, "it");

        String currencyName = currency.name();

        return new RegistrationRequest2(
                email,
                name,
                surname,
                newsletter,
                smsNotification,
                mappedCustomer,
                password,
                whs,
                currencyName
        );
    }

    /**
     * Takes the outer instance explicitly so the flatMapCompletable lambda can call a static
     * method while still reaching the injected service.
     */
    private static final Completable registerRequest(RegistrationCommand this$0, RegistrationRequest2 it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RegisterApi registerApi = this$0.registrationService;

        Intrinsics.checkNotNullExpressionValue(it, "it");

        return registerApi.register(it);
    }

    private static final void logSuccess() {
        Logger2.debug("RegistrationAPI2Command:execute:completed");
    }

    /**
     * The throwable is serialized into the log line through ErrorFormatter before it is logged.
     */
    private static final void logError(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");

        Logger2.error("RegistrationAPI2Command:execute:error - " + ErrorFormatter.serialize(it));
    }

    @Override
    public Completable register(final String email,
                                final String name,
                                final String surname,
                                final boolean newsletter,
                                final boolean smsNotification,
                                final Customer customer,
                                final String password,
                                final List<WarehouseData> warehouses,
                                final Currency currency) {

        // customer is the only object parameter left unchecked here, because it is allowed to be
        // null.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(surname, "surname");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(warehouses, "warehouses");
        Intrinsics.checkNotNullParameter(currency, "currency");

        // Captured so that the static registerRequest helper can reach registrationService from
        // inside the lambda.
        final RegistrationCommand currentInstance = this;

        Single<List<WarehouseData>> single = Single.just(warehouses);

        // subscribeOn moves the mapping work off the subscriber's thread, and observeOn then sends
        // the network call to the io scheduler. The two maps must run before flatMapCompletable,
        // because the API needs the complete request.
        Completable completable = single
                .subscribeOn(Schedulers.computation())
                .map(whs -> mapWarehouses(whs))
                .map(it -> buildRegistrationRequest(
                        email,
                        name,
                        surname,
                        newsletter,
                        smsNotification,
                        customer,
                        password,
                        currency,
                        it
                ))
                .observeOn(Schedulers.io())
                .flatMapCompletable(it -> registerRequest(currentInstance, it));

        Intrinsics.checkNotNullExpressionValue(
                completable,
                "just(warehouses)\n       \u2026ionService.register(it) }"
        );

        // The logging callbacks are attached after the shared error handling, so they see only the
        // errors it passes on downstream.
        Completable result = RxErrorHandlingKt.applyCompletableErrorHandling(completable)
                .doOnCompleted(() -> logSuccess())
                .doOnError((it) -> logError(it));

        Intrinsics.checkNotNullExpressionValue(result, "just(warehouses)\n       \u2026r - ${it.serialize()}\") }");

        return result;
    }
}
