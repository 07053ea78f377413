/*
 * Schedules transport events without blocking the caller: each request runs on the executor, which
 * looks up the backend named by the context, lets that backend decorate the event, then stores the
 * event and queues a job for the context inside the synchronizer. The outcome goes to the
 * callback, which receives null on success or the exception, including an IllegalArgumentException
 * for an unregistered backend.
 */
package app.scheduling;

import backends.TransportBackend;
import backends.TransportRegistry;

import callbacks.Callback;

import jobs.BatchRepository;

import persistence.EventStore;

import synchronization.Synchronizer;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.Event;
import transport.TransportContext;
import transport.TransportRuntime;

public class DefaultScheduler implements Session {
    /**
     * Logs under the TransportRuntime class name, not this class's name.
     */
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final TransportRegistry transportRegistry;
    private final BatchRepository jobScheduler;
    private final EventStore eventStore;
    private final Synchronizer synchronizer;

    public DefaultScheduler(Executor executor, TransportRegistry transportRegistry, BatchRepository jobScheduler, EventStore eventStore, Synchronizer synchronizer) {
        this.executor = executor;
        this.transportRegistry = transportRegistry;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
    }

    @Override // scheduling.Session
    public void schedule(TransportContext transportContext, Event event, Callback callback) {
        // Returns at once. The backend lookup, the persistence and the callback all happen later
        // on the executor's thread.
        this.executor.execute(() -> trySchedule(transportContext, callback, event));
    }

    private void trySchedule(TransportContext transportContext, Callback callback, Event event) {
        try {
            TransportBackend backend = this.transportRegistry.get(transportContext.getBackendName());
            // An unknown backend name is reported to the callback as an IllegalArgumentException
            // and not thrown, so nothing is stored or scheduled for it.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                LOG.warning(format);
                callback.onResult(new IllegalArgumentException(format));
            } else {
                Event decorated = backend.decorate(event);
                // The decorated event is persisted and the job scheduled within one synchronize
                // call. The callback fires only after that call returns.
                synchronizer.synchronize(() -> persistAndSchedule(transportContext, decorated));
                callback.onResult(null);
            }
        } catch (Exception e) {
            LOG.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }

    private Object persistAndSchedule(TransportContext transportContext, Event event) {
        // Persisting comes before scheduling, so the event is already stored when the job for this
        // context is queued.
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }
}
