/*
 * Supplies an RxJava 1 transformer for Single streams. When it is composed onto a Single, an HTTP
 * error whose body parses as ApiError is replaced by that ApiError. Every other error and every
 * success value is left untouched. The class is a stateless singleton reached through INSTANCE.
 */
package app.api.errors;

import com.google.gson.Gson;

import logging.Logger2;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

import sk.seldanex.sklad.data.json.ApiError;

public final class ApiErrorHandler {
    public static final ApiErrorHandler INSTANCE = new ApiErrorHandler();

    private ApiErrorHandler() {
    }

    public final <T> Single.Transformer<T, T> apiErrorTransformer() {
        // Callers use it as single.compose(ApiErrorHandler.INSTANCE.apiErrorTransformer()); the
        // type parameter only serves to fit the compose signature.
        return single -> applyApiErrorHandling(single);
    }

    private static final Single applyApiErrorHandling(Single single) {
        return single.onErrorResumeNext((Func1<Throwable, Single>) throwable -> toApiError(throwable));
    }

    // Replaces an HTTP error by the ApiError parsed from its body, when the body holds one.
    private static final Single toApiError(Throwable th) {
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
                    // If Gson returns null, for example on an empty body, the original error is
                    // used. Any exception while parsing is logged and likewise falls back to the
                    // original error.
                    ApiError apiError = new Gson().fromJson(responseBody.charStream(), ApiError.class);
                    if (apiError != null) {
                        Logger2.debug("Processed API error. Original - [%s] %s", th.getClass().getSimpleName(), th.getMessage());
                        return Single.error(apiError);
                    }
                } catch (Exception e) {
                    Logger2.warn("Cannot deserialize error body - probably not a JSON");
                }
            }
        }
        return Single.error(th);
    }
}
