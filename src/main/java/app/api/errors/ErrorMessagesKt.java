/*
 * Holds two error helpers for network calls. applyCommonErrorMapping reroutes a Single's failures
 * through mapCommonError. That method turns timeouts and refused connections into
 * ServerUnavailableException, and HTTP 401, 403 and 500 into their own exception types.
 * getErrorMessage gives a short text for any throwable, and lets the API error types format
 * themselves.
 */
package app.api.errors;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import rx.Single;

import sk.seldanex.sklad.data.command.common.ForbiddenException;
import sk.seldanex.sklad.data.command.common.NetworkUnavailableException;
import sk.seldanex.sklad.data.command.common.ServerErrorException;
import sk.seldanex.sklad.data.command.common.ServerUnavailableException;
import sk.seldanex.sklad.data.command.common.UnauthorizedException;
import sk.seldanex.sklad.data.json.ApiError;
import sk.seldanex.sklad.data.json2.Api2Error;

public final class ErrorMessagesKt {
    public static final <T> Single<T> applyCommonErrorMapping(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        // onErrorResumeNext replaces only the error; successful values pass through untouched.
        Single<T> onErrorResumeNext = single.onErrorResumeNext(throwable -> mapCommonError(throwable));
        Intrinsics.checkNotNullExpressionValue(onErrorResumeNext, "this.onErrorResumeNext {\u2026 ?: Single.error(t)\n    }");
        return onErrorResumeNext;
    }

    // Maps connection and HTTP failures to the app's common exceptions; anything else is passed on unchanged.
    private static final Single mapCommonError(Throwable th) {
        Single single = null;
        if (th instanceof SocketTimeoutException) {
            // The timeout is not passed to the new exception, so its details are dropped.
            single = Single.error(new ServerUnavailableException());
        } else if (!(th instanceof ConnectException)) {
            // Any other HTTP code, for example 404 or 503, leaves single null and so comes out as
            // the original HttpException.
            if (th instanceof HttpException) {
                int code = ((HttpException) th).code();
                if (code == 401) {
                    Intrinsics.checkNotNullExpressionValue(th, "t");
                    // Unlike the connection cases, these pass the original exception into the new
                    // one.
                    return Single.error(new UnauthorizedException(th));
                }
                if (code == 403) {
                    Intrinsics.checkNotNullExpressionValue(th, "t");
                    return Single.error(new ForbiddenException(th));
                }
                if (code == 500) {
                    Intrinsics.checkNotNullExpressionValue(th, "t");
                    return Single.error(new ServerErrorException(th));
                }
            }
        } else {
            single = Single.error(new ServerUnavailableException());
        }
        return single == null ? Single.error(th) : single;
    }

    public static final String getErrorMessage(Throwable th) {
        String simpleName;
        Intrinsics.checkNotNullParameter(th, "<this>");
        // Checks run top to bottom and the first match wins. The API error types format
        // themselves, while the app's exception types and timeouts get fixed labels.
        if (th instanceof Api2Error) {
            simpleName = ((Api2Error) th).format();
        } else if (th instanceof ApiError) {
            simpleName = ((ApiError) th).format();
        } else if (th instanceof SocketTimeoutException) {
            simpleName = "Timeout";
        } else if (th instanceof ServerUnavailableException) {
            simpleName = "Server Unavailable";
        } else if (th instanceof NetworkUnavailableException) {
            simpleName = "Network Unavailable";
        } else if (th instanceof ForbiddenException) {
            simpleName = "Forbidden";
        } else if (th instanceof UnauthorizedException) {
            simpleName = "Unauthorized";
        } else if (th instanceof ServerErrorException) {
            simpleName = "Server error";
        } else if (th instanceof HttpException) {
            // Only HTTP errors not matched above reach here; for example, code 404 gives "Network
            // error - 404".
            simpleName = Intrinsics.stringPlus("Network error - ", Integer.valueOf(((HttpException) th).code()));
        } else if (th.getMessage() != null) {
            // Falls back to the message, and only when that is null to the simple class name, so
            // the result is never null.
            simpleName = th.getMessage();
            Intrinsics.checkNotNull(simpleName);
        } else {
            String simpleName2 = th.getClass().getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName2, "this.javaClass.simpleName");
            simpleName = simpleName2;
        }
        return simpleName;
    }
}
