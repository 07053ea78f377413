package app.api.errors

import app.account.UserAccount
import app.storage.SyncConfig
import app.sync.mapper.JsonMapper
import app.util2.NetworkUtils
import retrofit2.HttpException
import rx.Single
import rx.schedulers.Schedulers
import sk.seldanex.sklad.data.command.common.NetworkUnavailableException
import sk.seldanex.sklad.data.exceptions.AuthException
import sk.seldanex.sklad.network.v2.request.LoginRequest2
import sk.seldanex.sklad.network.v2.response.LoginResponse2

/**
 * Base of the API2 commands, the counterpart of AbstractErpSession: the connection and login checks
 * before a request, the common error handling after it, and the API2 login. The token travels in
 * the TS-Token header that the headers interceptor adds.
 */
abstract class ApiCommand(apiProvider: ApiCommandProvider) {
    protected abstract val apiProvider: ApiCommandProvider

    private val isConnected: Boolean
        get() = NetworkUtils.isNetworkConnected(apiProvider.connectivityManager)

    protected fun <T> Single<T>.requireConnection(): Single<T> =
        flatMap { if (isConnected) Single.just(it) else Single.error<T>(NetworkUnavailableException()) }

    protected fun <T> Single<T>.requireLogin(): Single<T> =
        flatMap { if (apiProvider.session.isLoggedIn) Single.just(it) else Single.error<T>(AuthException("Not logged in")) }

    protected fun <T> Single<T>.withCommonErrors(): Single<T> = compose(prepareCommonErrors<T>())

    protected fun <T> prepareRequest(): Single.Transformer<T, T> =
        Single.Transformer { single -> single.requireConnection().requireLogin() }

    /**
     * Calls the service on the io scheduler behind the connection and login checks, with the
     * common error handling on its reply.
     */
    protected fun <S, R> fetch(service: S, call: (S) -> Single<R>): Single<R> =
        Single.just(service).subscribeOn(Schedulers.io()).compose(prepareRequest<S>())
            .flatMap { call(it) }.compose(prepareCommonErrors<R>())

    /**
     * Timeouts and 401/403/500 become the app's exceptions, then an error body becomes Api2Error.
     */
    protected fun <T> prepareCommonErrors(): Single.Transformer<T, T> =
        Single.Transformer { single ->
            RxErrorHandlingKt.applySingleErrorHandling(ErrorMessagesKt.applyCommonErrorMapping(single))
        }

    /**
     * Logs in and saves the reply on the user's account. As in the ERP login, a failed sign-in the
     * user asked for, or a refused one, logs the session out.
     */
    protected fun loginInternal(username: String, password: String, forceSignIn: Boolean): Single<UserAccount> {
        val request = LoginRequest2("2.0.102", apiProvider.securityManager.deviceId, username, password)
        return Single.just(request)
            .requireConnection()
            .flatMap { apiProvider.authService.login(it) }
            .map { response -> saveAccount(username, password, response) }
            .doOnError { error ->
                if (forceSignIn || isAuthFailure(error)) {
                    apiProvider.authProvider.logout()
                }
            }
    }

    /**
     * Makes the saved account the logged-in one.
     */
    protected fun handleLoginResult(): Single.Transformer<UserAccount, UserAccount> =
        Single.Transformer { single -> single.doOnSuccess { apiProvider.authProvider.login(it) } }

    private fun isAuthFailure(e: Throwable): Boolean =
        e is HttpException && (e.code() == 400 || e.code() == 401 || e.code() == 403)

    private fun saveAccount(username: String, password: String, response: LoginResponse2): UserAccount {
        val store = apiProvider.securityManager
        val account = store.createSession(store.getUserId(username))
        store.setConfig(account, SyncConfig.API2)
        store.saveCredentials(account, password, response.token)
        store.saveFeatures(account, response.features.map { with(JsonMapper) { it.toFeature() } }.toTypedArray())
        store.setRealName(account, "%s %s".format(response.name, response.surname))
        store.setCurrency(account, response.currency)
        return account
    }
}
