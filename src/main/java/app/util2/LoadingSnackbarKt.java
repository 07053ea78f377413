/*
 * Shows an indefinite "loading" snackbar over an Activity while an RxJava 1 Single, Completable or
 * Observable runs, but only if it has not produced a notification within 300 ms. Each builder
 * makes one SnackbarHolder, one Runnable that fills it and one main-looper Handler, and every
 * source composed through that transformer shares them. Subscribing posts the Runnable with a
 * delay, and the first notification (and, for Single and Completable, unsubscription) calls
 * cancelDelayedSnack. Each public wrapper builds a fresh transformer per call, while a transformer
 * kept by a caller is reused by every source passed to it.
 */
package app.util2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import dialog.MessageDialog;

import rx.Completable;
import rx.Notification;
import rx.Observable;
import rx.Single;
import rx.Subscription;

public final class LoadingSnackbarKt {
    /**
     * Returns a reusable transformer, so every Single composed with it shares one holder and one
     * pending runnable, and overlapping subscriptions cancel each other's snackbar.
     */
    public static final <T> Single.Transformer<T, T> singleSnackTransformer(final Activity activity, int message) {
        return buildSingleSnackTransformer(activity, message);
    }

    // The snackbar only appears if the operation is still running after 300 ms.
    private static final void postDelayedSnack(Runnable snackRunnable, Handler handler) {
        handler.postDelayed(snackRunnable, 300L);
    }

    // Dismisses the snackbar if it was already shown, and cancels the pending one.
    private static final void cancelDelayedSnack(Runnable snackRunnable, SnackbarHolder holder, Handler handler) {
        // The holder is filled only by the posted runnable, so a non-null snackbar means a 300 ms
        // delay has already passed, possibly for an earlier subscription.
        Snackbar snackbar = holder.getSnackbar();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        handler.removeCallbacks(snackRunnable);
    }

    public static final Completable completableWithSnack(Completable completable, Activity activity, int messageRes) {
        // A new transformer is built on every call, so the holder and runnable belong to this
        // chain alone.
        Completable compose = completable.compose(buildCompletableSnackTransformer(activity, messageRes));
        return compose;
    }

    public static final <T> Single<T> singleWithSnack(Single<T> source, Activity activity, int messageRes) {
        // The raw Single comes from compose over an untyped transformer; a fresh transformer per
        // call keeps the holder private to this chain.
        Single single = source.compose(buildSingleSnackTransformer(activity, messageRes));
        return single;
    }

    public static final <T> Single<T> singleWithSnackFragment(Single<T> source, Fragment fragment, int messageRes) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must be called while the fragment has a host activity.
        FragmentActivity requireActivity = fragment.requireActivity();
        return singleWithSnack(source, requireActivity, messageRes);
    }

    private static final <T> Single.Transformer<T, T> buildSingleSnackTransformer(final Activity activity, int message) {
        // The holder, runnable and handler are captured once here and shared by every Single this
        // transformer is applied to.
        final SnackbarHolder loader = new SnackbarHolder();
        final Runnable loadSnack = () ->
        {
            loadSingleSnack(loader, activity, message);
        };
        // Binding the handler to the main looper makes the snackbar get built on the UI thread,
        // whatever thread the subscription happens on.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        return (single) ->
        {
            return attachSingleSnack(loadSnack, uiHandler, loader, single);
        };
    }

    private static final void loadSingleSnack(SnackbarHolder holder, Activity activity, int message) {
        holder.setSnackbar(buildSnackbar(activity, message));
    }

    private static final Single attachSingleSnack(Runnable delayedSnack, Handler uiHandler, SnackbarHolder loader, Single single) {
        Single subscribed = single
        .doOnSubscribe
        (
              () ->
              {
                  onSingleSubscribeSnack(delayedSnack, uiHandler);
              }
        );
        // For a Single, doOnEach fires once, on success or error, while doOnUnsubscribe also
        // covers disposal before any result; both may run, and removeCallbacks on a runnable no
        // longer queued does nothing.
        return subscribed.doOnEach
        (
             (notification) ->
             {
                 onSingleNotificationSnack(delayedSnack, loader, uiHandler, (Notification) notification);
             }
        ).doOnUnsubscribe
        (
             () ->
             {
                 cancelDelayedSnack(delayedSnack, loader, uiHandler);
             }
        );
    }

    private static final void onSingleSubscribeSnack(Runnable delayedSnack, Handler uiHandler) {
        postDelayedSnack(delayedSnack, uiHandler);
    }

    /**
     * The notification kind is ignored: success and error both end the loading state the same way.
     */
    private static final void onSingleNotificationSnack(Runnable delayedSnack, SnackbarHolder loader, Handler uiHandler, Notification it) {
        cancelDelayedSnack(delayedSnack, loader, uiHandler);
    }

    private static final Completable.Transformer buildCompletableSnackTransformer(final Activity activity, int message) {
        final SnackbarHolder loader = new SnackbarHolder();
        final Runnable loadSnack = () ->
        {
            loadCompletableSnack(loader, activity, message);
        };
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        return (completable) ->
        {
            return attachCompletableSnack(loadSnack, uiHandler, loader, completable);
        };
    }

    private static final Completable attachCompletableSnack(Runnable delayedSnack, Handler uiHandler, SnackbarHolder loader, Completable completable) {
        // Completable's doOnSubscribe hands over the Subscription, which the callback receives but
        // does not use.
        Completable subscribed = completable
        .doOnSubscribe
        (
                (subscription) ->
                {
                    onCompletableSubscribeSnack(delayedSnack, uiHandler, subscription);
                }
        );
        return subscribed.doOnEach
        (
                (notification) ->
                {
                    onCompletableNotificationSnack(delayedSnack, loader, uiHandler, notification);
                }
        ).doOnUnsubscribe
        (
                () ->
                {
                    cancelDelayedSnack(delayedSnack, loader, uiHandler);
                }
        );
    }

    private static final void onCompletableSubscribeSnack(Runnable delayedSnack, Handler uiHandler, Subscription it) {
        postDelayedSnack(delayedSnack, uiHandler);
    }

    private static final void onCompletableNotificationSnack(Runnable delayedSnack, SnackbarHolder loader, Handler uiHandler, Notification it) {
        cancelDelayedSnack(delayedSnack, loader, uiHandler);
    }

    private static final void loadCompletableSnack(SnackbarHolder holder, Activity activity, int message) {
        holder.setSnackbar(buildSnackbar(activity, message));
    }

    public static final Snackbar buildSnackbar(Activity activity, int message) {
        // A duration of -2 equals Snackbar.LENGTH_INDEFINITE, so the snackbar stays until
        // cancelDelayedSnack dismisses the instance returned here.
        Snackbar snackbar = new MessageDialog(activity).message(message).duration(-2).show();
        return snackbar;
    }

    private static final <T> Observable.Transformer<T, T> buildObservableSnackTransformer(final Activity activity, int message) {
        final SnackbarHolder loader = new SnackbarHolder();
        final Runnable loadSnack = () ->
        {
            loadObservableSnack(loader, activity, message);
        };
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        return (observable) ->
        {
            return attachObservableSnack(loadSnack, uiHandler, loader, observable);
        };
    }

    private static final void loadObservableSnack(SnackbarHolder holder, Activity activity, int message) {
        holder.setSnackbar(buildSnackbar(activity, message));
    }

    private static final Observable attachObservableSnack(Runnable delayedSnack, Handler uiHandler, SnackbarHolder loader, Observable observable) {
        Observable subscribed = observable.doOnSubscribe
        (
              () ->
              {
                  onObservableSubscribeSnack(delayedSnack, uiHandler);
              }
        );
        // For an Observable, doOnEach fires on every onNext as well, so the first emitted item
        // already cancels the snackbar; a stream whose first item arrives at 100 ms never shows
        // it.
        Observable withEach = subscribed.doOnEach
        (
             (notification) ->
             {
                 onObservableNotificationSnack(delayedSnack, loader, uiHandler, (Notification) notification);
             }
        );
        // On completion doOnEach has already run cancelDelayedSnack, so this second call finds no
        // queued runnable and only dismisses a snackbar still in the holder.
        return withEach.doOnCompleted
        (
             () ->
             {
                 onObservableCompletedSnack(delayedSnack, loader, uiHandler);
             }
        );
    }

    private static final void onObservableSubscribeSnack(Runnable delayedSnack, Handler uiHandler) {
        postDelayedSnack(delayedSnack, uiHandler);
    }

    private static final void onObservableNotificationSnack(Runnable delayedSnack, SnackbarHolder loader, Handler uiHandler, Notification it) {
        cancelDelayedSnack(delayedSnack, loader, uiHandler);
    }

    private static final void onObservableCompletedSnack(Runnable delayedSnack, SnackbarHolder loader, Handler uiHandler) {
        cancelDelayedSnack(delayedSnack, loader, uiHandler);
    }

    /**
     * Like singleSnackTransformer, the returned transformer shares one holder across every
     * Observable it is applied to.
     */
    public static final <T> Observable.Transformer<T, T> observableSnackTransformer(Activity activity, int message) {
        return buildObservableSnackTransformer(activity, message);
    }

}
