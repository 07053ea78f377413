/*
 * Buffers items from an upstream that is asked for everything in a deque capped at i, and passes
 * them on only as fast as the downstream requests. When the deque is full, the strategy h either
 * evicts one queued item and runs the optional callback f, or cancels upstream and signals
 * MissingBackpressureException. Producer calls and the consumer's request and cancel all lead into
 * the drain loop c, which the inherited AtomicInteger keeps to one running thread. The deque is
 * locked on itself because onNext offers while the drain polls.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.functions.Action;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableOnBackpressureBufferStrategy<T> extends AbstractFlowableWithUpstream<T, T> {
    long h;
    Action i;
    BackpressureOverflowStrategy j;

    @Override
    protected void u(Subscriber<? super T> subscriber) {
        // The outer h becomes the subscriber's capacity i, the outer i its callback f, and the
        // outer j its strategy h.
        f.t(new OnBackpressureBufferStrategySubscriber<>(subscriber, i, j, h));
    }

    protected FlowableOnBackpressureBufferStrategy() {
        super(null);
    }

    /**
     * The AtomicInteger value is the drain's work counter: zero means no drain is running, and
     * each extra increment makes a running drain loop once more.
     */
    static final class OnBackpressureBufferStrategySubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        Subscription l;
        volatile boolean m;
        volatile boolean n;
        Throwable o;
        final Subscriber<? super T> d;
        final Action f;
        final BackpressureOverflowStrategy h;
        final long i;
        final AtomicLong j;
        final Deque<T> k;

        OnBackpressureBufferStrategySubscriber(Subscriber<? super T> downstream, Action f, BackpressureOverflowStrategy h, long i) {
            this.d = downstream;
            this.f = f;
            this.h = h;
            this.i = i;
            this.j = new AtomicLong();
            this.k = new ArrayDeque<>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.i(this.l, s)) {
                this.l = s;
                this.d.onSubscribe(this);
                // Upstream demand is unbounded because excess is absorbed here; the downstream
                // gets its Subscription first so it can request or cancel before any item arrives.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (this.n) {
                return;
            }
            Deque<T> dq = this.k;
            boolean callOverflow;
            boolean callError;
            synchronized (dq) {
                callOverflow = false;
                callError = true;
                // The test is for equality, so the deque never grows past i: with i = 2 and [a, b]
                // queued, a new c gives [a, c] under DROP_LATEST and [b, c] under DROP_OLDEST.
                if (dq.size() == this.i) {
                    switch (this.h) {
                        case DROP_LATEST:
                            dq.pollLast();
                            dq.offer(t);
                            callOverflow = true;
                            callError = false;
                            break;
                        case DROP_OLDEST:
                            dq.poll();
                            dq.offer(t);
                            callOverflow = true;
                            callError = false;
                            break;
                        // Any other strategy leaves callError true, which cancels upstream and
                        // signals MissingBackpressureException below.
                        default:
                            break;
                    }
                } else {
                    dq.offer(t);
                    callError = false;
                }
            }
            Throwable e;
            if (callOverflow) {
                // The callback runs outside the lock; without one the method returns here without
                // starting a drain.
                Action action = this.f;
                if (action == null) {
                    return;
                }
                try {
                    action.run();
                    return;
                } catch (Throwable ex) {
                    e = ex;
                    Exceptions.a(e);
                    this.l.cancel();
                }
            } else {
                if (!callError) {
                    c();
                    return;
                }
                this.l.cancel();
                e = new MissingBackpressureException();
            }
            onError(e);
        }

        @Override
        public void onError(Throwable e) {
            // Only the first terminal error is kept; a later one goes to RxJavaPlugins.p instead
            // of downstream.
            if (this.n) {
                RxJavaPlugins.p(e);
                return;
            }
            // o is written before the volatile n, so a drain that sees n true also sees the error.
            this.o = e;
            this.n = true;
            c();
        }

        @Override
        public void onComplete() {
            this.n = true;
            c();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.h(n)) {
                BackpressureHelper.a(this.j, n);
                c();
            }
        }

        @Override
        public void cancel() {
            this.m = true;
            this.l.cancel();
            // If no drain was running, this increment leaves the counter above zero for good, so
            // later c calls return at once; otherwise the running drain sees m and clears the
            // deque.
            if (getAndIncrement() == 0) {
                b(this.k);
            }
        }

        void b(Deque<T> dq) {
            synchronized (dq) {
                dq.clear();
            }
        }

        // Emits queued items up to the requested amount and delivers the terminal event once the queue is empty
        void c() {
            if (getAndIncrement() != 0) {
                return;
            }
            Deque<T> dq = this.k;
            Subscriber<? super T> subscriber = this.d;
            int missed = 1;
            do {
                long requested = this.j.get();
                long emitted;
                for (emitted = 0L; emitted != requested; emitted += 1L) {
                    if (this.m) {
                        b(dq);
                        return;
                    }
                    // n is read before polling; items are offered before the flag is set, so done
                    // with an empty poll means nothing is still pending.
                    boolean done = this.n;
                    Object item;
                    synchronized (dq) {
                        item = dq.poll();
                    }
                    boolean empty = item == null;
                    if (done) {
                        Throwable error = this.o;
                        // An error is delivered as soon as it is seen, discarding whatever is
                        // still queued.
                        if (error != null) {
                            b(dq);
                            subscriber.onError(error);
                            return;
                        }
                        if (empty) {
                            subscriber.onComplete();
                            return;
                        }
                    }
                    if (empty) {
                        break;
                    }
                    subscriber.onNext((T) item);
                }
                // With demand used up, even zero, terminal state is checked without taking an
                // item, so an error or the completion of an empty deque still reaches downstream.
                if (emitted == requested) {
                    if (this.m) {
                        b(dq);
                        return;
                    }
                    boolean done = this.n;
                    boolean empty;
                    synchronized (dq) {
                        empty = dq.isEmpty();
                    }
                    if (done) {
                        Throwable error = this.o;
                        if (error != null) {
                            b(dq);
                            subscriber.onError(error);
                            return;
                        }
                        if (empty) {
                            subscriber.onComplete();
                            return;
                        }
                    }
                }
                if (emitted != 0L) {
                    BackpressureHelper.e(this.j, emitted);
                }
                // Zero means no signal arrived during this pass; otherwise the loop runs again.
                missed = addAndGet(-missed);
            } while (missed != 0);
        }
    }
}
