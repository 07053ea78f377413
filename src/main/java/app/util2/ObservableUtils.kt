@file:JvmName("ObservableUtils")

package app.util2

import rx.Observable
import java.util.concurrent.TimeUnit

/** Window in which further clicks after the first are dropped. */
private const val CLICK_WINDOW_MS = 500L

/** Drops the null items. */
@JvmName("filterNotNull")
fun <T : Any> Observable<T?>.nonNull(): Observable<T> =
    filter { it != null }.map { it!! }

/** Lets the first click through and drops the ones that follow it within half a second. */
fun <T> Observable<T>.throttleClicks(): Observable<T> =
    throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS)
