/*
 * Supplies ZPL templates for the current user from the local store, or from ZplApi when a reload
 * is forced or the store holds none. A network fetch is driven by a subscriber-based chain. The
 * service is wrapped in a Single that subscribes on the io scheduler, passes through the
 * connection and common-error wrappers, and calls getZpl. The JSON templates are then mapped to
 * models, saved for the user and logged, and results are delivered on mainScheduler. The public
 * loadTemplates wraps all of this in Single.create, so nothing runs until subscription, and each
 * subscription repeats the cache check.
 */
package app.zpl;

import api.ZplApi;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.api.errors.RxErrorHandlingKt;
import kotlin.collections.CollectionsKt;
import app.command.ZplTemplateProvider;
import logging.Logger2;
import app.sync.mapper.JsonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2ZPLTemplate;
import sk.seldanex.sklad.model.ZPLTemplate;
import sk.seldanex.sklad.network.v2.response.ZPLResponse2;

public final class LoadZplApi2Command extends ApiCommand implements ZplTemplateProvider {
    private final ZplApi zplService;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    public LoadZplApi2Command(ZplApi zplService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        super(apiProvider);
        this.zplService = zplService;
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    /**
     * The subscriber receives either the cached list at once or the outcome of the network chain.
     * The same user object is used both to read the cache and to save fresh results.
     */
    private static final void loadTemplates(LoadZplApi2Command command, boolean forceReload, SingleSubscriber subscriber) {
        UserAccount user = command.getApiProvider().getSession().getUser();
        WarehouseLocalStore securityManager = command.getApiProvider().getSecurityManager();
        List<ZPLTemplate> templates = securityManager.getZplTemplates(user);
        // serve cached templates unless a reload is forced
        if (!forceReload && !templates.isEmpty()) {
            subscriber.onSuccess(templates);
            return;
        }
        // Subscribing on io keeps the request off the caller's thread. The switch to mainScheduler
        // comes last, after the save and the logging.
        Single<ZplApi> just = Single.just(command.zplService);
        Scheduler io = Schedulers.io();
        Single<ZplApi> subscribeOn = just.subscribeOn(io);
        // The order of steps is fixed: saving runs before the success log, and both run before
        // observeOn. A failed save therefore reaches the subscriber as an error.
        RxErrorHandlingKt.applySingleErrorHandling(command.withCommonErrors(command.requireConnection(subscribeOn)).flatMap(ZplApi::getZpl))
                .map(response -> extractTemplates(response))
                .map(list -> mapTemplates(list))
                .doOnSuccess(list -> saveTemplates(command, user, list))
                .doOnSuccess(list -> logSuccess(list))
                .doOnError(error -> logError(error))
                .observeOn(command.mainScheduler).subscribe(subscriber);
    }

    private static final List extractTemplates(ZPLResponse2 response) {
        return response.getTemplates();
    }

    private static final List mapTemplates(List list) {
        List<Json2ZPLTemplate> templates = list;
        // The capacity is the list's own size, so three templates give an ArrayList of capacity 3.
        // The default of 10 applies only to non-collection iterables.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(templates, 10));
        for (Json2ZPLTemplate template : templates) {
            arrayList.add(JsonMapper.INSTANCE.toZplTemplate(template));
        }
        return arrayList;
    }

    private static final void saveTemplates(LoadZplApi2Command command, UserAccount userAccount, List list) {
        WarehouseLocalStore securityManager = command.getApiProvider().getSecurityManager();
        // A null user makes the save throw inside doOnSuccess, so the Single fails rather than
        // delivering the freshly loaded templates.
        Objects.requireNonNull(userAccount);
        securityManager.saveZplTemplates(userAccount, list);
    }

    private static final void logSuccess(List list) {
        Logger2.info("LoadZPLAPI2Command:execute:success");
    }

    private static final void logError(Throwable th) {
        Logger2.error(th, "LoadZPLAPI2Command:execute:error");
    }

    @Override // app.api.errors.ApiCommand
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override // app.command.ZplTemplateProvider
    public Single<List<ZPLTemplate>> loadTemplates(final boolean forceReload) {
        // The work is deferred until subscription, and forceReload is captured per call.
        return Single.create(subscriber -> loadTemplates(this, forceReload, subscriber));
    }
}
