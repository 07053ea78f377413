/*
 * Downloads the product list, maps each JSON product to a Product tagged with a name taken from
 * the session, saves the list and records the sync time for the logged-in user. Concurrent callers
 * share one run: execute defers to subscribeOnce, which under the object's lock either starts
 * fetchProducts or joins the PublishSubject held in subject. Results arrive on the Android main
 * thread, and a finished or failed run lets the next call start a new one.
 */
package app.product.command;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.command.BooleanOperation;
import app.date.DateTimeCalendar;
import app.document.ProductRepository;
import app.settings2.AppPreferences;
import app.sync.mapper.JsonMapper;
import app.util2.NameExtractorKt;

import api.ProductApi;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import sk.seldanex.sklad.data.json2.Json2Product;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.network.v2.response.ProductsResponse2;

import logging.Logger2;

public final class SyncProductsCommand extends ApiCommand implements BooleanOperation {

    private final ProductRepository productProvider;
    private final ProductApi productService;
    private final AppPreferences preferences;
    private final ApiCommandProvider apiProvider;

    /**
     * Carries the outcome of the latest fetch; fetchProducts replaces it on each new run, and the
     * shown code reads and writes it only under this object's lock.
     */
    private PublishSubject<Boolean> subject;

    public SyncProductsCommand(
        ProductRepository productProvider, ProductApi productService,
        AppPreferences preferences, ApiCommandProvider apiProvider
    ) {
        super(apiProvider);
        this.productProvider = productProvider;
        this.productService = productService;
        this.preferences = preferences;
        this.apiProvider = apiProvider;
    }

    /**
     * A new fetch starts only when there is no subject yet or the previous one has completed or
     * failed; otherwise the caller waits on the running one.
     */
    private void subscribeOnce(SingleSubscriber<? super Boolean> subscriber) {
        // joins a sync that is still running instead of starting another one
        synchronized (this) {
            Subscription sub;

            PublishSubject<Boolean> s = subject;

            if (s == null || s.hasCompleted() || s.hasThrowable()) {
                sub = fetchProducts().toSingle().subscribe(subscriber);
            } else {
                sub = s.toSingle().subscribe(subscriber);
            }

            // Tying the inner subscription to the caller means that unsubscribing the caller also
            // drops its hold on the shared run.
            subscriber.add(sub);
        }
    }

    @Override
    public Single<Boolean> execute() {
        // Nothing happens until the Single is subscribed; each subscription goes through
        // subscribeOnce, and its result is then moved to the main thread.
        return Single.<Boolean>create(subscriber -> {
            subscribeOnce(subscriber);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private void onSynced() {
        final UserAccount user = getApiProvider().getSession().getUser();
        // With no user in the session, neither the sync time nor the pending-update flag is
        // touched.
        if (user != null) {
            final WarehouseLocalStore store = getApiProvider().getSecurityManager();
            store.saveLastProductsSync(user, DateTimeCalendar.newInstance());
            preferences.getPendingProductsUpdate().set(false);
        }
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return apiProvider;
    }

    private PublishSubject<Boolean> fetchProducts() {
        // The new subject is stored before the request is made, so a caller that arrives after the
        // lock is released joins this run.
        PublishSubject<Boolean> s = subject = PublishSubject.create();

        fetch(productService, FetchProductsLambda.INSTANCE)
            .map(response -> {
                String name = NameExtractorKt.extractName(getApiProvider().getSession());

                Iterable<Json2Product> items = response.getProducts();
                // Capacity is the source size when it is a collection, otherwise 10; for 25
                // products the list starts at 25.
                List<Product> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (Json2Product p : items) {
                    list.add(JsonMapper.instance.toProduct(p, name));
                }

                return list;
            })
            .flatMap(p -> productProvider.saveProducts(p))
            .doOnSuccess(p -> onSynced())
            .doOnSuccess(p -> logSuccess())
            .doOnError(e -> logError(e))
            .subscribe(s);

        return s;
    }

    private void logSuccess() {
        Logger2.log("SyncProductsAPI2Command:execute:success");
    }

    private void logError(Throwable throwable) {
        Logger2.error(throwable, "SyncProductsAPI2Command:execute:error");
    }

}
