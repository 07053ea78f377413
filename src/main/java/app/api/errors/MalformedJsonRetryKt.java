/*
 * Decides whether a failed Single should be resubscribed because its response was malformed JSON.
 * retryOnMalformedJson hooks shouldRetryMalformed into RxJava's counted retry. isMalformedJson,
 * which is also public, recognises the two Gson failures that count as malformed.
 */
package app.api.errors;

import com.google.gson.JsonIOException;
import com.google.gson.stream.MalformedJsonException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;

import rx.Single;

public final class MalformedJsonRetryKt {
    // Retries at most once, and only for malformed JSON responses.
    private static final Boolean shouldRetryMalformed(Integer count, Throwable error) {
        Logger2.info("retryMalformed:" + count + ":" + error);
        Intrinsics.checkNotNullExpressionValue(count, "count");
        boolean retry = true;
        // RxJava passes 1 for the first failure, so a count of 1 may retry and a count of 2 stops.
        if (count.intValue() > 1) {
            retry = false;
        } else {
            Intrinsics.checkNotNullExpressionValue(error, "error");
            if (!isMalformedJson(error)) {
                retry = false;
            }
        }
        return Boolean.valueOf(retry);
    }

    public static final boolean isMalformedJson(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
        if (th instanceof JsonIOException) {
            String message = th.getMessage();
            // A JsonIOException counts only when its message contains this text, matched
            // case-sensitively; any other JsonIOException is not retried.
            if (message == null ? false : StringsKt.contains(message, "JSON document was not fully consumed", false)) {
                return true;
            }
        }
        if (th instanceof MalformedJsonException) {
            return true;
        }
        return false;
    }

    public static final <T> Single<T> retryOnMalformedJson(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        // Each retry resubscribes the whole upstream chain, request included.
        Single<T> retried = single.retry((count, error) -> shouldRetryMalformed(count, error));
        Intrinsics.checkNotNullExpressionValue(retried, "this.retry { count, erro…sonException(error)\n    }");
        return retried;
    }
}
