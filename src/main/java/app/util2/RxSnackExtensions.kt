package app.util2

import android.app.Activity
import rx.Completable
import rx.Single

// Receiver-style forms, for Kotlin callers, of LoadingSnackbarKt's functions.

/** Shows the message in a snackbar while the Single runs longer than 300 ms. */
fun <T> Single<T>.singleWithSnack(activity: Activity, messageRes: Int): Single<T> =
    LoadingSnackbarKt.singleWithSnack(this, activity, messageRes)

/** Shows the message in a snackbar while the Completable runs longer than 300 ms. */
fun Completable.completableWithSnack(activity: Activity, messageRes: Int): Completable =
    LoadingSnackbarKt.completableWithSnack(this, activity, messageRes)
