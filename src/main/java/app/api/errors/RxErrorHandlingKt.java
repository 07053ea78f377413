/*
 * Supplies error handling for Completable and Single streams: an HTTP error whose body parses as
 * Api2Error is replaced by that Api2Error. Both entry points resume on error through a fallback
 * that calls the shared mapError. Each passes a function that wraps the chosen throwable as an
 * error of its own stream type, so the parsing logic exists only once.
 */
package app.api.errors;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Completable;
import rx.Single;

import sk.seldanex.sklad.data.json2.Api2Error;

public final class RxErrorHandlingKt {
    public static final Completable applyCompletableErrorHandling(Completable completable) {
        Intrinsics.checkNotNullParameter(completable, "<this>");
        Completable onErrorResumeNext = completable.onErrorResumeNext(throwable -> completableErrorFallback(throwable));
        Intrinsics.checkNotNullExpressionValue(onErrorResumeNext, "onErrorResumeNext { it.t…pletable.error(error) } }");
        return onErrorResumeNext;
    }

    private static final Completable completableErrorFallback(Throwable th) {
        Intrinsics.checkNotNullExpressionValue(th, "it");
        // CompletableErrorFunction wraps the chosen error as Completable.error.
        return mapError(th, CompletableErrorFunction.INSTANCE);
    }

    public static final <T> Single<T> applySingleErrorHandling(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        Single<T> onErrorResumeNext = single.onErrorResumeNext(throwable -> singleErrorFallback(throwable));
        Intrinsics.checkNotNullExpressionValue(onErrorResumeNext, "onErrorResumeNext { it.t…> Single.error(error) } }");
        return onErrorResumeNext;
    }

    private static final Single singleErrorFallback(Throwable th) {
        Intrinsics.checkNotNullExpressionValue(th, "it");
        // The cast is needed because SingleErrorFunction produces a raw Single.
        return (Single) mapError(th, SingleErrorFunction.INSTANCE);
    }

    // Replaces an HTTP error by the Api2Error parsed from its body, when the body holds one.
    private static final <T> T mapError(Throwable th, Function1<? super Throwable, ? extends T> function1) {
        ResponseBody responseBody;
        if (th instanceof HttpException) {
            Response response = ((HttpException) th).response();
            if (response == null) {
                responseBody = null;
            } else {
                responseBody = response.errorBody();
            }
            if (responseBody != null) {
                try {
                    // The body stream is read here. If Gson returns null, for example on an empty
                    // body, the code falls through to the original error.
                    Api2Error api2Error = new Gson().fromJson(responseBody.charStream(), Api2Error.class);
                    if (api2Error != null) {
                        Logger2.debug("Processed API error. Original - [%s] %s", th.getClass().getSimpleName(), th.getMessage());
                        // This call sits inside the try, so an exception from the wrapper function
                        // is also caught, and the original error is used instead.
                        return function1.invoke(api2Error);
                    }
                } catch (Exception e) {
                    Logger2.warn("Cannot deserialize error body - probably not a JSON");
                }
            }
        }
        // Non-HTTP errors and HTTP errors without a parsable body come out unchanged.
        return function1.invoke(th);
    }
}
