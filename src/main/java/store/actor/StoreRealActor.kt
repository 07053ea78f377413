/*
 * Runs one consumer over a channel in the given scope, so process handles messages one at a time,
 * in the order they were sent. close sends an end marker and waits. The marker or the flow's
 * completion calls shutdown, which runs onStart once, closes the channel and completes the
 * deferred that close awaits.
 */
package store.actor

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Simple actor implementation
 */
abstract class StoreRealActor<T> (scope: CoroutineScope) {
    /**
     * The channel is created without a buffer, so enqueue and close suspend until the consumer
     * takes the message.
     */
    private val messages = Channel<Any?>()
    private val completion = CompletableDeferred<Unit>()
    private val started = AtomicBoolean(false)

    companion object {
        val END_SIGNAL = Any()
    }

    init {
        messages
            .consumeAsFlow()
            .onEach { msg ->
                @Suppress("UNCHECKED_CAST") when {
                    msg === END_SIGNAL -> shutdown()
                    else -> process(msg as T)
                }
            }
            .onCompletion { shutdown() }
            .launchIn(scope)
    }

    private fun shutdown() {
        // The marker and onCompletion both call shutdown, and compareAndSet lets only the first
        // call run the body.
        if (started.compareAndSet(false, true)) {
            try {
                onStart()
            } finally {
                messages.close() // stop accepting new requests
                completion.complete(Unit)
            }
        }
    }

    suspend fun close() {
        messages.send(StoreRealActor.END_SIGNAL)
        completion.await()
    }

    abstract suspend fun process(msg: T)

    open fun onStart(): Unit = Unit

    suspend fun enqueue(element: T) =
        messages.send(element)
}
