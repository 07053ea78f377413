/*
 * A Kotlin platform Random backed by the calling thread's ThreadLocalRandom, so each thread draws
 * from its own generator and no state is shared between threads.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class RandomProvider extends AbstractPlatformRandom {

    @Override
    public Random getImpl() {
        // Looked up on every call instead of being cached in a field, because each
        // ThreadLocalRandom instance belongs to the thread that obtained it.
        final ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(threadLocalRandom, "ThreadLocalRandom.current()");

        return threadLocalRandom;
    }
}
