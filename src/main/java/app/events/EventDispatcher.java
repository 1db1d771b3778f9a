/*
 * Routes events asynchronously. send hands the work to the executor, where dispatch looks up the
 * backend named in the message, lets it prepare the context and passes deliver to the scheduler.
 * deliver writes the event and the prepared context to the journal, then asks the sync worker to
 * schedule it. The callback learns of success or failure from dispatch.
 */
package app.events;

import backends.BackendRegistry;
import backends.TransportBackend;
import callbacks.Callback;
import store.EventStore;
import sync.Scheduler;
import transport.EventContext;
import transport.EventMessage;
import app.scheduler.SyncWorker;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Hands events to their registered backend, stores them and schedules their delivery.
 */
public class EventDispatcher implements EventRouter {

  private final static Logger log = Logger.getLogger(EventRouter.class.getName());

  private final Executor executor;
  private final BackendRegistry backends;
  private final SyncWorker transport;
  private final EventStore journal;
  private final Scheduler scheduler;

  public EventDispatcher(Executor executor, BackendRegistry backends,
      SyncWorker transport, EventStore journal, Scheduler scheduler) {
    this.executor = executor;
    this.backends = backends;
    this.transport = transport;
    this.journal = journal;
    this.scheduler = scheduler;
  }
  
  private Object deliver(EventMessage inbound, EventContext context) {
      // store the event and schedule its delivery
      journal.persist(inbound, context);
      transport.schedule(inbound, 1);
      return null;
  }

  /**
   * Runs wherever the executor runs it. A backend missing from the registry is reported to the
   * callback as an IllegalArgumentException, and nothing is stored or scheduled.
   */
  private void dispatch(EventMessage inbound, Callback callback, EventContext context) {
      
    // build command for delayed execution
    try {
      final TransportBackend backend = backends.get(inbound.getBackendName());
      if (backend == null) {
        String errorMessage = String.format("Transport backend '%s' is not registered", inbound.getBackendName());
        log.warning(errorMessage);
        callback.onComplete(new IllegalArgumentException(errorMessage));
        return;
      }
      // The backend prepares the context before scheduling, so deliver receives the prepared
      // context rather than the caller's.
      final EventContext prepared = backend.prepare(context);
      scheduler.run(() -> deliver(inbound, prepared));
      // Success is reported as soon as scheduler.run returns.
      callback.onComplete(null);

    } catch (Exception x) {
      log.warning("Error scheduling event " + x.getMessage());
      callback.onComplete(x);
    }
  }

  // schedule delayed execution
  @Override
  public void send(EventMessage inbound, EventContext context, Callback cb) {
    // Returns at once. The arguments are reordered to match dispatch's parameters.
    executor.execute(() -> dispatch(inbound, cb, context));
  }

}
