/*
 * Combines LiveData sources into one MediatorLiveData that emits tuples of their latest values,
 * and adds a lifecycle-bound observe helper. Each combiner keeps one ObjectRef per source as
 * shared mutable state; a source's observer stores its value in its own slot and then decides
 * whether to emit. The strict pair and triple variants emit only when every slot is non-null,
 * while the latest variant emits on each change.
 */
package app.extensions;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LiveDataZipKt {
    // Emits a pair once both sources hold a value; a null from either source clears the result.
    public static final <A, B> LiveData<Pair<A, B>> zipPair(LiveData<A> data, LiveData<B> b) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(b, "b");
        MediatorLiveData result = new MediatorLiveData();
        // Each ObjectRef is a mutable box captured by both observers, so one source's observer can
        // read the other source's last value.
        ObjectRef lastA = new ObjectRef();
        ObjectRef lastB = new ObjectRef();

        // LiveData delivers source changes on the main thread, so the observers never run
        // concurrently and the slots need no locking.
        Observer observer = it -> zipPair$lambda$1(result, lastA, lastB, it);
        result.addSource(data, observer);
        observer = it -> zipPair$lambda$3(result, lastB, lastA, it);
        result.addSource(b, observer);
        // MediatorLiveData observes its sources only while the result itself has an active
        // observer, so nothing is combined until someone observes it.
        return (LiveData)result;
    }

    // Emits a triple once all three sources hold a value; a null from any source clears the result.
    public static final <A, B, C> LiveData<Triple<A, B, C>> zipTriple(LiveData<A> a, LiveData<B> b, LiveData<C> c) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(c, "c");
        MediatorLiveData result = new MediatorLiveData();
        ObjectRef lastA = new ObjectRef();
        ObjectRef lastB = new ObjectRef();
        ObjectRef lastC = new ObjectRef();

        Observer observer = it -> zipTriple$lambda$6(result, lastA, lastB, lastC, it);
        result.addSource(a, observer);
        observer = it -> zipTriple$lambda$8(result, lastB, lastA, lastC, it);
        result.addSource(b, observer);
        observer = it -> zipTriple$lambda$10(result, lastC, lastA, lastB, it);
        result.addSource(c, observer);
        return (LiveData)result;
    }

    /**
     * Shared emit step of the triple observers; for example, after a=1 and b=2 nothing is emitted,
     * and c=3 then emits (1, 2, 3).
     */
    private static final void zipTriple$emitZipped(ObjectRef lastA, ObjectRef lastB, ObjectRef lastC, MediatorLiveData $result) {
        Object first = lastA.element;
        if (first != null && lastB.element != null && lastC.element != null) {
            Intrinsics.checkNotNull(first);
            Object second = lastB.element;
            Intrinsics.checkNotNull(second);
            Object third = lastC.element;
            Intrinsics.checkNotNull(third);
            $result.setValue(new Triple(first, second, third));
        }
    }

    private static final void zipTriple$lambda$6(MediatorLiveData $result, ObjectRef $lastA, ObjectRef $lastB, ObjectRef $lastC, Object it) {
        // The result is cleared before the slot is stored, and only when it is non-null, so
        // repeated nulls do not emit repeated null values.
        if (it == null && $result.getValue() != null) {
            $result.setValue(null);
        }
        $lastA.element = it;
        zipTriple$emitZipped($lastA, $lastB, $lastC, $result);
    }

    private static final void zipTriple$lambda$8(MediatorLiveData $result, ObjectRef $lastB, ObjectRef $lastA, ObjectRef $lastC, Object it) {
        // Same clearing rule as the first source.
        if (it == null && $result.getValue() != null) {
            $result.setValue(null);
        }
        $lastB.element = it;
        zipTriple$emitZipped($lastA, $lastB, $lastC, $result);
    }

    private static final void zipTriple$lambda$10(MediatorLiveData $result, ObjectRef $lastC, ObjectRef $lastA, ObjectRef $lastB, Object it) {
        // Same clearing rule as the first source.
        if (it == null && $result.getValue() != null) {
            $result.setValue(null);
        }
        $lastC.element = it;
        zipTriple$emitZipped($lastA, $lastB, $lastC, $result);
    }

    /**
     * First-source observer: a value arriving before b has emitted is stored and gets paired later
     * by the second observer once b arrives.
     */
    private static final void zipPair$lambda$1(MediatorLiveData $result, ObjectRef $lastA, ObjectRef $lastB, Object it) {
        if (it == null && $result.getValue() != null) {
            $result.setValue(null);
        }
        $lastA.element = it;
        if (it != null) {
            Object other = $lastB.element;
            if (other != null) {
                Intrinsics.checkNotNull(it);
                Object second = $lastB.element;
                Intrinsics.checkNotNull(second);
                Pair pair = new Pair(it, second);
                $result.setValue(pair);
            }
        }
    }

    /**
     * Mirror of the first-source observer with lastA as the first member; for example, a=5 then
     * b=7 emits (5, 7), and a later b=null emits null and then stays silent until b is non-null
     * again.
     */
    private static final void zipPair$lambda$3(MediatorLiveData $result, ObjectRef $lastB, ObjectRef $lastA, Object it) {
        if (it == null && $result.getValue() != null) {
            $result.setValue(null);
        }
        $lastB.element = it;
        Object first = $lastA.element;
        if (first != null && it != null) {
            Intrinsics.checkNotNull(first);
            Object second = $lastB.element;
            Intrinsics.checkNotNull(second);
            Pair pair = new Pair(first, second);
            $result.setValue(pair);
        }
    }

    // Emits a pair on every change of either source, members may be null.
    public static final <A, B> LiveData<Pair<A, B>> zipPairLatest(LiveData<A> data, LiveData<B> b) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(b, "b");
        MediatorLiveData result = new MediatorLiveData();
        ObjectRef lastA = new ObjectRef();
        ObjectRef lastB = new ObjectRef();

        // There is no null check here, so if a emits before b, the first emission pairs a's value
        // with a null second member.
        Observer observer = it -> zipPairLatest$lambda$12(lastA, result, lastB, it);
        result.addSource(data, observer);
        observer = it -> zipPairLatest$lambda$14(lastB, result, lastA, it);
        result.addSource(b, observer);
        return (LiveData)result;
    }

    /**
     * A fresh Pair is built on each call, even for an unchanged value, so observers are notified
     * on every source update.
     */
    private static final void zipPairLatest$lambda$12(ObjectRef $lastA, MediatorLiveData $result, ObjectRef $lastB, Object it) {
        $lastA.element = it;
        Object first = it;
        Object second = $lastB.element;
        Pair pair = new Pair(first, second);
        $result.setValue(pair);
    }

    private static final void zipPairLatest$lambda$14(ObjectRef $lastB, MediatorLiveData $result, ObjectRef $lastA, Object it) {
        $lastB.element = it;
        Object first = $lastA.element;
        Object second = it;
        Pair pair = new Pair(first, second);
        $result.setValue(pair);
    }

    /**
     * Observing through the owner binds action to its lifecycle: it runs only while the owner is
     * at least started and is removed when the owner is destroyed.
     */
    public static final <T> void observeWithOwner(LiveData<T> data, LifecycleOwner owner, final Function1<? super T, Unit> action) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(action, "action");
        Observer<T> observer = new Observer<T>() {
            @Override
            public final void onChanged(T it) {
                action.invoke(it);
            }
        };
        data.observe(owner, observer);
    }
}
