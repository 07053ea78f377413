/*
 * Bridges RxJava 1 types to Kotlin callers and to views: a Completable subscribed with a Kotlin
 * function, a Single awaited from a coroutine, and an Observable of ViewState driving list, empty,
 * loading and error views. bindEmptyState moves each state onto the main thread and passes it to
 * updateViews, which sets visibility per state. Each subscribing helper returns, or cancels on its
 * own, a Subscription that releases the Rx work.
 */
package app.extensions;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import sk.seldanex.module.design.EmptyStateView;

import app.util2.ViewState;

public final class RxExtensionsKt {
    /**
     * Adapts the Kotlin no-argument function to Action0; unsubscribing the returned Subscription
     * drops both callbacks.
     */
    public static final Subscription subscribeCompletable(Completable completable, final Function0<Unit> onComplete, Action1<Throwable> onError) {
        Subscription subscription = completable.subscribe(new Action0() {
            @Override
            public final void call() {
                onComplete.invoke();
            }
        }, onError);
        Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(Action0 { onCo\u2026lete.invoke() }, onError)");
        return subscription;
    }

    // Suspends until the single emits or fails; cancelling the coroutine unsubscribes.
    public static final <T> Object awaitSingle(Single<T> single, Continuation<? super T> completion) {
        // The intercepted continuation resumes through the coroutine's own dispatcher, not on
        // whatever thread the Single emits on.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
        final CancellableContinuation cont = cancellable;
        // Links the continuation to the caller's Job, so cancelling that job cancels this wait.
        cancellable.initCancellability();
        final Subscription subscription = single.subscribe(new Action1() {
            @Override
            public final void call(Object value) {
                Continuation continuation = cont;
                // A successful Result is represented by the plain value, so the emitted value is
                // passed straight to resumeWith.
                continuation.resumeWith(value);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable t) {
                Continuation continuation = cont;
                Intrinsics.checkNotNullExpressionValue(t, "it");
                // Errors resume with a failure Result, so the suspended caller sees the Throwable
                // thrown from awaitSingle.
                continuation.resumeWith(ResultKt.createFailure(t));
            }
        });
        // On cancellation the Rx subscription is unsubscribed, so the Single's upstream is
        // released instead of finishing unobserved.
        cont.invokeOnCancellation(new Function1<Throwable, Unit>() {
            @Override
            public final Unit invoke(Throwable it) {
                subscription.unsubscribe();
                return Unit.INSTANCE;
            }
        });
        // getResult returns the value at once if the Single already emitted during subscribe;
        // otherwise it returns the suspended marker, which tells the caller to wait for a later
        // resume.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }

        return result;
    }

    /**
     * loadingView and errorStateView may be null, and are then left untouched in every state.
     */
    public static final Subscription bindEmptyState(Observable<ViewState> observable, RecyclerView list, EmptyStateView emptyState, ProgressBar loadingView, EmptyStateView errorStateView) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(emptyState, "emptyState");
        // observeOn moves each ViewState to the Android main thread, since view visibility may
        // only change on the UI thread; the caller must keep the returned Subscription to stop
        // updates.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(state -> updateViews(loadingView, list, emptyState, errorStateView, state));
        Intrinsics.checkNotNullExpressionValue(subscription, "this\n    .observeOn(Andr\u2026        }\n        }\n    }");
        return subscription;
    }

    // Shows exactly one of the progress bar, list, empty state and extra view for the given state.
    private static final void updateViews(ProgressBar loadingView, RecyclerView list, EmptyStateView emptyState, EmptyStateView errorStateView, ViewState state) {
        Intrinsics.checkNotNullParameter(list, "$list");
        Intrinsics.checkNotNullParameter(emptyState, "$emptyState");
        // Disabled makes the progress bar the only visible view.
        if (Intrinsics.areEqual(state, ViewState.Disabled.INSTANCE)) {
            if (loadingView != null) {
                ViewExtensionsKt.show(loadingView);
            }

            ViewExtensionsKt.hide(list);
            ViewExtensionsKt.hide(emptyState);
            if (errorStateView != null) {
                ViewExtensionsKt.hide(errorStateView);
            }
        } else if (Intrinsics.areEqual(state, ViewState.Enabled.INSTANCE)) {
            if (loadingView != null) {
                ViewExtensionsKt.hide(loadingView);
            }

            ViewExtensionsKt.hide(list);
            ViewExtensionsKt.show(emptyState);
            if (errorStateView != null) {
                ViewExtensionsKt.hide(errorStateView);
            }
        } else if (Intrinsics.areEqual(state, ViewState.Idle.INSTANCE)) {
            if (loadingView != null) {
                ViewExtensionsKt.hide(loadingView);
            }

            ViewExtensionsKt.show(list);
            ViewExtensionsKt.hide(emptyState);
            if (errorStateView != null) {
                ViewExtensionsKt.hide(errorStateView);
            }
        } else if (Intrinsics.areEqual(state, ViewState.Pending.INSTANCE)) {
            if (loadingView != null) {
                ViewExtensionsKt.hide(loadingView);
            }

            ViewExtensionsKt.hide(list);
            ViewExtensionsKt.hide(emptyState);
            if (errorStateView != null) {
                ViewExtensionsKt.show(errorStateView);
            }
        }

    }
}
