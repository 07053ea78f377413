/*
 * Logs a user in to an ERP server and wraps its API calls, using RxJava 1 Singles. Login first
 * gets the server features, either cached in the session or loaded from the version service, and
 * then chooses a challenge-hash login or a plain one depending on whether the "oauth" feature is
 * present. The account data is then stored through the security manager and the repositories.
 * Requests check connectivity and login, are signed when "oauth" is absent, and end with one retry
 * step before the shared error mappers run.
 */
package app.api.errors

import app.account.UserAccount
import app.account.UserID
import app.registry.AnalyticsManager
import app.storage.SyncConfig
import app.sync.mapper.BatchMapper
import app.util2.Md5Utils
import app.util2.NetworkUtils
import logging.Logger2
import retrofit2.HttpException
import rx.Observable
import rx.Single
import rx.functions.Func2
import rx.schedulers.Schedulers
import sk.seldanex.sklad.data.command.common.NetworkUnavailableException
import sk.seldanex.sklad.data.exceptions.AuthException
import sk.seldanex.sklad.data.json.JsonBaseRequest
import sk.seldanex.sklad.model.DynamicEnum
import sk.seldanex.sklad.model.SSCCFormatter
import sk.seldanex.sklad.model.ServerFeatures
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.enums.EFeature
import sk.seldanex.sklad.model.krt.ZensaZa
import sk.seldanex.sklad.network.v1.request.AuthRequest
import sk.seldanex.sklad.network.v1.request.LoginRequest
import sk.seldanex.sklad.network.v1.response.AuthResponse
import sk.seldanex.sklad.network.v1.response.LoginResponse
import sk.seldanex.sklad.network.v1.response.VersionResponse
import java.net.SocketTimeoutException

abstract class AbstractErpSession(private val erpApiProvider: ErpApiCommandProvider) {
    /**
     * Supplied by subclasses; every service, the session state and the security manager used below
     * are read through this provider.
     */
    protected abstract val apiProvider: ErpApiCommandProvider

    private fun toDynamicEnums(response: LoginResponse): List<DynamicEnum> =
        response.dynamicEnums.orEmpty().map(BatchMapper::toDynamicEnum)

    /**
     * Duplicates collapse and Warehouses is always added, so a response with [A, null, A] yields
     * {A, Warehouses}.
     */
    private fun toFeatures(response: LoginResponse): Array<EFeature> {
        return response.features.filterNotNull().map(BatchMapper::toFeature)
            .toSet()
            .plus(EFeature.Warehouses)
            .toTypedArray()
    }

    private fun toKrtValidations(response: LoginResponse): List<ZensaZa> =
        response.krtValidations.orEmpty().map(BatchMapper::toZensaZa)

    /**
     * Names for which forName returns null are dropped instead of failing the login.
     */
    private fun toSsccFormatters(response: LoginResponse): List<SSCCFormatter> =
        response.ssccFormatters.orEmpty().mapNotNull { with(SSCCFormatter.Companion) { forName(it) } }

    private fun toWarehouses(response: LoginResponse, userId: UserID): List<Warehouse> =
        response.warehouses.orEmpty().map { BatchMapper.toWarehouse(it, userId.identifier) }

    /**
     * Connectivity is read when this method is called, not when the returned Single is subscribed,
     * so a chain built earlier keeps the result it got then.
     */
    private fun checkConnection(): Single<Boolean> {
        return if (!isConnected) {
            Single.error(NetworkUnavailableException())
        } else {
            Single.just(true)
        }
    }

    /**
     * Single.compose runs the transformer at once, so connectivity is checked when the chain is
     * built; a failed check replaces the whole upstream with the error.
     */
    protected fun <T> Single<T>.requireConnection(): Single<T> {
        return compose { if (!isConnected) Single.error<T>(NetworkUnavailableException()) else it }
    }

    /**
     * Like requireConnection, this check runs when the chain is built, not on each subscription.
     */
    protected fun <T> Single<T>.requireLogin(): Single<T> {
        return compose {
            if (!apiProvider.session.isLoggedIn) Single.error<T>(AuthException("Not logged in")) else it
        }
    }

    protected fun <T> Single<T>.withCommonErrors(): Single<T> {
        return compose(prepareCommonErrors<T>())
    }

    private val isConnected: Boolean
        get() {
            val connectivityManager = apiProvider.connectivityManager
            return NetworkUtils.isNetworkConnected(connectivityManager)
        }

    private fun isHttpError(e: Throwable, code: Int): Boolean =
        (e is HttpException && e.code() == code)

    /**
     * Any of these codes counts as rejected credentials, and loginInternal then logs the user out.
     */
    private fun isAuthFailure(e: Throwable): Boolean {
        return isHttpError(e, 400) ||
                isHttpError(e, 401) ||
                isHttpError(e, 403)
    }

    @JvmOverloads
    protected fun <T : JsonBaseRequest> prepareRequest(feature: String? = null): Single.Transformer<T, T> {
        return Single.Transformer<T, T> { single ->
            applyRequestFlow(feature, single)
        }
    }

    /**
     * The features are loaded again (usually from the session cache) on each emission before the
     * request is signed.
     */
    protected fun <T : JsonBaseRequest> Single<T>.withFeatureCheck(): Single<T> {
        return compose { src -> src.flatMap { request -> signRequest(request) } }
    }

    protected fun <T : JsonBaseRequest, R> Single<T>.executeRequest(
        src: (T) -> Single<R>
    ): Single<R> {
        // Connectivity and login are checked when the chain is built; signing and src run on the
        // io scheduler. withCommonErrors wraps the whole chain, so a retry subscribes again to
        // signing and to src.
        return subscribeOn(Schedulers.io())
            .requireConnection()
            .requireLogin()
            .withFeatureCheck()
            .flatMap { request ->
                src.invoke(request)
            }
            .withCommonErrors()
    }

    protected fun <T> prepareCommonErrors(): Single.Transformer<T, T> {
        return Single.Transformer<T, T> { single ->
            applyCommonErrors(single)
        }
    }

    private fun loginByFeatures(
        session: AbstractErpSession,
        username: String,
        password: String,
        features: ServerFeatures
    ): Single<LoginResponse> {
        // The presence of the "oauth" server feature alone decides which login protocol is used.
        return if (features.hasFeature("oauth")) {
            Logger2.info("OAUTH allowed")
            session.loginOAuth(username, password)
        } else {
            Logger2.info("OAUTH not allowed - fallback to the old version")
            session.loginSimple(username, password)
        }
    }

    /**
     * Errors anywhere in the chain, including while the account is being stored, trigger a logout
     * when this is a token refresh or the server answered 400, 401 or 403.
     */
    protected fun loginInternal(username: String, password: String, isTokenRefresh: Boolean): Single<UserAccount> {
        return provideFeatures()
            .flatMap { features -> loginByFeatures(this, username, password, features) }
            .compose(loginTransformer(username, password))
            .doOnError { error ->
                if (isTokenRefresh || isAuthFailure(error)) {
                    apiProvider.authProvider.logout()
                }
            }
    }

    private fun loginTransformer(
        username: String,
        password: String
    ): Single.Transformer<LoginResponse, UserAccount> {
        // Runs on the emission of a successful login. The account is created and filled before
        // authProvider.login, and the enums and warehouses are saved only afterwards.
        return Single.Transformer<LoginResponse, UserAccount> { single ->
            single.map { response ->
                val userId = apiProvider.securityManager.getUserId(username)
                val account = apiProvider.securityManager.createSession(userId)
                apiProvider.securityManager.setConfig(account, SyncConfig.ERP_API)
                apiProvider.securityManager.setPassword(account, password)
                // Only an AuthResponse carries a token, so with any other LoginResponse no
                // credentials are saved here.
                if (response is AuthResponse) {
                    apiProvider.securityManager.saveCredentials(account, password, response.token)
                }

                apiProvider.securityManager.saveFeatures(account, toFeatures(response))
                apiProvider.securityManager.setRealName(account, response.fullName)
                apiProvider.securityManager.saveKrtValidations(account, toKrtValidations(response))
                apiProvider.securityManager.saveSsccFormatters(account, toSsccFormatters(response))
                apiProvider.authProvider.login(account)
                apiProvider.enumRepository.setDynamicEnums(toDynamicEnums(response))
                // The same userId from getUserId scopes the warehouses to this user.
                apiProvider.warehouseRepository.saveWarehouses(toWarehouses(response, userId))
                account
            }
        }
    }

    /**
     * Two round trips: first a ruk value is fetched, then it is mixed into the hash sent to
     * authenticate. The password itself never leaves the device on this path.
     */
    private fun loginOAuth(username: String, password: String): Single<LoginResponse> {
        return checkConnection()
            .subscribeOn(Schedulers.io())
            .flatMap {
                apiProvider.authService.getRuk()
            }
            .doOnSuccess { response -> Logger2.debug("ERP:login:ruk:success " + username) }
            .doOnError { error -> Logger2.error(error, "ERP:login:ruk:error") }
            .flatMap<LoginResponse> { response ->
                // the server expects a hash of "username|ruk|password"
                val hashStr = "%s|%s|%s"
                    .format(username, response.ruk, password)
                // For username "u", ruk "r" and password "p", the MD5 hex of "u|r|p" is sent.
                val hash = Md5Utils.md5Hex(hashStr)
                apiProvider.authService.authenticate(AuthRequest(hash), username)
            }
            .doOnSuccess { response -> Logger2.debug("ERP:login:oauth:success " + username) }
            .doOnError { error -> Logger2.error(error, "ERP:login:oauth:error") }
    }

    private fun loginSimple(username: String, password: String): Single<LoginResponse> {
        // Here the password is sent as is, together with the device id, which is read when this
        // method is called.
        val request = LoginRequest(
            username,
            password,
            apiProvider.securityManager.deviceId,
            "2.0.102"
        )
        return checkConnection()
            .subscribeOn(Schedulers.io())
            .flatMap { apiProvider.authService.login(request) }
            .doOnSuccess { response -> Logger2.debug("ERP:login:simple:success " + username) }
            .doOnError { error -> Logger2.error(error, "ERP:login:simple:error") }
    }

    /**
     * ServerFeatures.EMPTY in the session means the features are not loaded yet; any other value
     * is reused without a network call.
     */
    private fun provideFeatures(): Single<ServerFeatures> {
        val cached = apiProvider.session.serverFeatures
        return if (cached == ServerFeatures.EMPTY) {
            Logger2.info("reloading server features")
            updateVersion()
                .onErrorResumeNext { error ->
                    Logger2.warn("Error loading server features: %s", error.message)
                    if (isHttpError(error, 404)) {
                        // The 404 fallback is not stored in the session, because updateVersion's
                        // store step only runs on success. The next call therefore asks the server
                        // again.
                        val res = ServerFeatures.DEFAULT
                        Logger2.debug("Fallback to default features [%s]", res)
                        Single.just(res)
                    } else {
                        Single.error<ServerFeatures>(error)
                    }
                }
                .doOnSuccess { serverFeatures -> AnalyticsManager.setServerFeatures(serverFeatures.data) }
        } else {
            Logger2.info("server features cached - $cached")
            AnalyticsManager.setServerFeatures(cached.data)
            Single.just(cached)
        }
    }

    /**
     * Stores the mapped features in the session on success, which makes later provideFeatures
     * calls use the cache.
     */
    protected fun updateVersion(): Single<ServerFeatures> {
        return apiProvider.versionService.version()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response -> AnalyticsManager.setServerVersion(response.version) }
            .map(VersionResponse::features)
            .map(BatchMapper::toServerFeatures)
            .doOnSuccess { features -> apiProvider.session.serverFeatures = features }
    }

    /**
     * Unlike requireConnection, this checks connectivity per emitted request. It signs the request
     * when "oauth" is absent and then enforces the optional feature name, in that order.
     */
    private fun <T : JsonBaseRequest> applyRequestFlow(
        feature: String?,
        single: Single<T>
    ): Single<T> {
        return single
            .flatMap { request ->
                checkConnection()
                    .flatMap { provideFeatures() }
                    .doOnSuccess { features ->
                        if (!features.hasFeature("oauth")) {
                            // In the plain-login protocol a request must carry the user's data, so
                            // an unauthenticated request fails here instead of at the server.
                            if (!apiProvider.session.isLoggedIn) {
                                throw AuthException("Not logged in")
                            }
                            apiProvider.securityManager.initRequest(
                                request,
                                apiProvider.session.user
                            )
                        }
                    }
                    .doOnSuccess { features ->
                        if (feature != null && !features.hasFeature(feature)) {
                            Logger2.warn("FeatureNotSupported:$feature")
                            // Throwing inside doOnSuccess turns the Single into an error, so the
                            // request is never passed on.
                            throw UnsupportedOperationException("Feature not supported")
                        }
                    }
                    .map { features -> request }
            }
    }

    /**
     * The login is not checked here; executeRequest relies on requireLogin for that.
     */
    private fun <T : JsonBaseRequest> signRequest(
        request: T
    ): Single<T> {
        return provideFeatures()
            .doOnSuccess { features ->
                if (!features.hasFeature("oauth")) {
                    apiProvider.securityManager.initRequest(request, apiProvider.session.user!!)
                }
            }
            .map {
                request
            }
    }

    private fun <T> applyCommonErrors(
        single: Single<T>
    ): Single<T> {
        // Zipping the errors with range(1, 2) numbers the first failure 1 and the second 2.
        // handleRetryAttempt fails on 2, so the source runs at most twice. The three error
        // transformers then apply in this order to whatever error remains.
        return single
            .retryWhen { e ->
                e.zipWith(
                    Observable.range(1, 2),
                    Func2<Throwable, Int, RetryData> { error, retryCount -> RetryData(error, retryCount) })
                    .flatMap { retryData ->
                        handleRetryAttempt(retryData)
                    }
            }
            .compose(ErrorMessagesKt::applyCommonErrorMapping)
            .compose(ApiErrorHandler.INSTANCE.apiErrorTransformer<T>())
            .compose(RxErrorHandlingKt::applySingleErrorHandling)
    }

    // On the first failure a 401 triggers a re-login with the stored credentials and a timeout a plain retry.
    private fun handleRetryAttempt(
        retryData: RetryData
    ): Observable<*> {
        val e = retryData.throwable
        Logger2.warn("Error: %s", e.message)
        // Only the first failure may retry. Returning an emitting Observable makes retryWhen
        // subscribe to the source again, and an error ends the retries.
        if (retryData.retryCount != 2) {
            if (isHttpError(e, 401)) {
                Logger2.info("unauthorized, trying to refresh token")
                // The stored password and the session user's name are used for the re-login. Its
                // account emission triggers the retry, and its failure both logs out and ends the
                // chain.
                if (apiProvider.session.isLoggedIn) {
                    val account = apiProvider.session.user
                    val password = apiProvider.securityManager.getPassword(account)
                    val username =
                        account!!.userId.username
                    return loginInternal(username, password!!, true)
                        .toObservable()
                }
                Logger2.verbose("not logged")
            }
            // A 401 while logged out falls through here and, not being a timeout, ends in the
            // error below.
            if (e is SocketTimeoutException) {
                return Observable.just(null)
            }
        }
        // Second failures, non-timeout errors and a 401 without a logged-in user all propagate
        // unchanged to the error mappers.
        return Observable.error<Any>(e)
    }
}
