/*
 * Supplies ZPL templates for the current user from the local store, or from the ERP ZplService
 * when a reload is forced or the store holds none. A fetch sends a ZPLRequest built from the
 * device id and a fixed string. The request runs on the io scheduler, inside wrappers for
 * connection, login, feature check and common errors. Responses are mapped with BatchMapper, saved
 * for the user, logged and delivered on mainScheduler. The public loadTemplates defers the work
 * with Single.create, so each subscription repeats the cache check.
 */
package app.zpl;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import kotlin.collections.CollectionsKt;
import app.command.ZplTemplateProvider;
import logging.Logger2;
import app.sync.mapper.BatchMapper;
import app.services.ZplService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonZPLTemplate;
import sk.seldanex.sklad.model.ZPLTemplate;
import sk.seldanex.sklad.network.v1.request.ZPLRequest;
import sk.seldanex.sklad.network.v1.response.ZPLResponse;

public final class LoadZplErpCommand extends AbstractErpSession implements ZplTemplateProvider {
    private final ZplService zplService;
    private final Scheduler mainScheduler;
    private final ErpApiCommandProvider erpApiProvider;

    public LoadZplErpCommand(ZplService zplService, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.zplService = zplService;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider = erpApiProvider;
    }

    /**
     * The subscriber receives either the cached list immediately or the result of the ERP request
     * chain. The user read at the start is also the one whose templates are saved.
     */
    private static final void loadTemplates(LoadZplErpCommand command, boolean forceReload, SingleSubscriber subscriber) {
        UserAccount user = command.getApiProvider().getSession().getUser();
        WarehouseLocalStore securityManager = command.getApiProvider().getSecurityManager();
        List<ZPLTemplate> templates = securityManager.getZplTemplates(user);
        // serve cached templates unless a reload is forced
        if (!forceReload && !templates.isEmpty()) {
            subscriber.onSuccess(templates);
            return;
        }
        // The device id is read when the request is built, which happens only once the cache check
        // has decided a fetch is needed.
        Single<ZPLRequest> just = Single.just(new ZPLRequest(command.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"));
        Scheduler io = Schedulers.io();
        Single<ZPLRequest> subscribeOn = just.subscribeOn(io);
        // The wrappers nest from the inside out: connection, then login, then feature check, then
        // common errors. The service call is chained inside the common-error wrapper, so its
        // failures also pass through it.
        command.withCommonErrors(command.withFeatureCheck(command.requireLogin(command.requireConnection(subscribeOn)))
                        .flatMap(request -> requestTemplates(command, request)))
                .map(response -> extractTemplates(response))
                .map(list -> mapTemplates(list))
                .doOnSuccess(list -> saveTemplates(command, user, list))
                .doOnSuccess(list -> logSuccess(list))
                .doOnError(error -> logError(error))
                .observeOn(command.mainScheduler).subscribe(subscriber);
    }

    /**
     * Delegates to the injected service and returns its Single unchanged, so the threading set by
     * the outer chain still applies.
     */
    private static final Single<ZPLResponse> requestTemplates(LoadZplErpCommand command, ZPLRequest request) {
        ZplService service = command.zplService;
        return service.getTemplates(request);
    }

    private static final List extractTemplates(ZPLResponse zPLResponse) {
        return zPLResponse.getTemplates();
    }

    private static final List mapTemplates(List list) {
        List<JsonZPLTemplate> templates = list;
        // The capacity equals the number of JSON templates, since a List is a collection; the
        // default of 10 is never used for it.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(templates, 10));
        for (JsonZPLTemplate jsonZPLTemplate : templates) {
            arrayList.add(BatchMapper.INSTANCE.toZplTemplate(jsonZPLTemplate));
        }
        return arrayList;
    }

    private static final void saveTemplates(LoadZplErpCommand command, UserAccount userAccount, List list) {
        WarehouseLocalStore securityManager = command.getApiProvider().getSecurityManager();
        // A null user makes the save throw inside doOnSuccess, and the subscriber then gets an
        // error instead of the templates.
        Objects.requireNonNull(userAccount);
        securityManager.saveZplTemplates(userAccount, list);
    }

    private static final void logSuccess(List list) {
        Logger2.info("LoadZPLERPCommand:execute:success");
    }

    private static final void logError(Throwable th) {
        Logger2.error(th, "LoadZPLERPCommand:execute:error");
    }

    @Override // app.api.errors.AbstractErpSession
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider;
    }

    @Override // app.command.ZplTemplateProvider
    public Single<List<ZPLTemplate>> loadTemplates(final boolean forceReload) {
        // Nothing runs until subscription, and each subscriber gets its own cache check and, if
        // needed, its own request.
        return Single.create(subscriber -> loadTemplates(this, forceReload, subscriber));
    }
}
