/*
 * Checks an IKP code together with a master label against the ERP backend and returns the
 * response's valid flag as a Single<Boolean>. Each public method builds an IKPRequest from its two
 * arguments, the device id from the provider's security manager and a fixed string literal. It
 * passes the request through the inherited prepareRequest transformer, makes one IkpService call,
 * then applies prepareCommonErrors. The work is subscribed on the io scheduler and results arrive
 * on the injected scheduler. Nothing reaches the service until the returned Single is subscribed.
 */
package app.ikp;

import app.command.CredentialValidator;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import logging.Logger2;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import app.services.IkpService;
import sk.seldanex.sklad.network.v1.request.IKPRequest;
import sk.seldanex.sklad.network.v1.response.IKPResponse;
import app.util2.ErrorFormatter;

/**
 * Runs the IKP confirm and validate calls for CredentialValidator. Both methods build the same
 * request and pipeline and differ only in the IkpService endpoint and the log tag.
 */
public final class IkpErpCommand extends AbstractErpSession implements CredentialValidator {
    /**
     * Endpoint client. The confirm and validate methods differ only in which of its methods they
     * call.
     */
    private final IkpService ikpService;
    /**
     * Scheduler that callers receive results on, through observeOn at the end of each chain.
     */
    private final Scheduler mainScheduler;
    /**
     * The same provider is also handed to the superclass, and getApiProvider returns this
     * reference.
     */
    private final ErpApiCommandProvider erpApiProvider2;

    public IkpErpCommand(IkpService session, Scheduler scheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.ikpService = session;
        this.mainScheduler = scheduler;
        this.erpApiProvider2 = erpApiProvider;
    }

    /**
     * Takes the instance explicitly because the anonymous Func1 in confirm calls it statically.
     */
    private static final Single<IKPResponse> requestConfirm(IkpErpCommand ikpErpCommand, IKPRequest iKPRequest) {
        return ikpErpCommand.ikpService.confirm(iKPRequest);
    }

    /**
     * Passes the response's valid flag through unchanged as the Single's value.
     */
    private static final Boolean toValid(IKPResponse iKPResponse) {
        return iKPResponse.getValid();
    }

    /**
     * The emitted value is ignored; only the fixed tag is logged.
     */
    private static final void logConfirmSuccess(Boolean bool) {
        Logger2.info("IKPERPCommand:confirm:success");
    }

    /**
     * Logs the tag plus the text from ErrorFormatter. The error keeps propagating to the
     * subscriber, because doOnError only observes it.
     */
    private static final void logConfirmError(Throwable th) {
        Logger2.error("IKPERPCommand:confirm:error - " + ErrorFormatter.format(th));
    }

    private static final Single<IKPResponse> requestValidate(IkpErpCommand ikpErpCommand, IKPRequest iKPRequest) {
        return ikpErpCommand.ikpService.validate(iKPRequest);
    }

    /**
     * Same mapping as toValid, kept separate for the validate chain.
     */
    private static final Boolean toValidResult(IKPResponse iKPResponse) {
        return iKPResponse.getValid();
    }

    private static final void logValidateSuccess(Boolean bool) {
        Logger2.info("IKPERPCommand:validate:success");
    }

    private static final void logValidateError(Throwable th) {
        Logger2.error("IKPERPCommand:validate:error - " + ErrorFormatter.format(th));
    }

    @Override
    public Single<Boolean> confirm(String ikp, String masterLabel) {
        // Alias for this, because inside the anonymous classes below, this would name the Func1 or
        // Action1 instead of the command.
        final IkpErpCommand ikpErpCommand = this;
        // Single.just takes a value that already exists, so the request and its device id lookup
        // are built on the caller's thread as soon as confirm is called. Only the steps after
        // subscription run on io. The string literal is repeated in validate, so both must change
        // together.
        Single<Boolean> observeOn = Single.just(new IKPRequest(ikp, masterLabel, getApiProvider().getSecurityManager().getDeviceId(), "2.0.102")).subscribeOn(Schedulers.io()).compose(prepareRequest()).flatMap(new Func1<IKPRequest, Single<IKPResponse>>() {
            @Override
            public Single<IKPResponse> call(IKPRequest it) {
                return IkpErpCommand.requestConfirm(ikpErpCommand, it);
            }
        }).compose(prepareCommonErrors()).map(new Func1<IKPResponse, Boolean>() {
            @Override
            public Boolean call(IKPResponse response) {
                return IkpErpCommand.toValid(response);
            }
        }).doOnSuccess(new Action1<Boolean>() {
            @Override
            public void call(Boolean it) {
                IkpErpCommand.logConfirmSuccess(it);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                IkpErpCommand.logConfirmError(throwable);
            }
        }).observeOn(this.mainScheduler);
        return observeOn;
    }

    /**
     * Returns the field, so the device id lookup uses the same provider the constructor received.
     */
    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider2;
    }

    @Override
    public Single<Boolean> validate(String ikp, String masterLabel) {
        final IkpErpCommand ikpErpCommand = this;
        Single<Boolean> observeOn = Single.just(new IKPRequest(ikp, masterLabel, getApiProvider().getSecurityManager().getDeviceId(), "2.0.102")).subscribeOn(Schedulers.io()).compose(prepareRequest()).flatMap(new Func1<IKPRequest, Single<IKPResponse>>() {
            @Override
            public Single<IKPResponse> call(IKPRequest it) {
                // The one step that differs from confirm: the request goes to IkpService.validate.
                return IkpErpCommand.requestValidate(ikpErpCommand, it);
            }
        }).compose(prepareCommonErrors()).map(new Func1<IKPResponse, Boolean>() {
            @Override
            public Boolean call(IKPResponse response) {
                return IkpErpCommand.toValidResult(response);
            }
        }).doOnSuccess(new Action1<Boolean>() {
            @Override
            public void call(Boolean it) {
                IkpErpCommand.logValidateSuccess(it);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                IkpErpCommand.logValidateError(throwable);
            }
        }).observeOn(this.mainScheduler);
        return observeOn;
    }
}
