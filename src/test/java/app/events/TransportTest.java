/*
 * Runs the event-sending path against hand-written fakes, each of which appends a label to calls,
 * so every test checks the order of the steps. Sending works in this order. It runs on the
 * executor, asks the registry for the named backend and has it prepare the context. Then, inside
 * one scheduler run, it persists the event with the prepared context and hands it to the worker at
 * attempt 1. The callback receives null on success or the exception on failure. Robolectric
 * supplies an Android context, so the module test can read real JobScheduler entries.
 */
package app.events;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import app.scheduler.Dispatcher;
import app.scheduler.DispatcherFactory;
import app.scheduler.MessageRouter;
import app.scheduler.SchedulerBackend;
import app.scheduler.ServiceFactory;
import app.scheduler.SyncWorker;
import backends.BackendRegistry;
import backends.TransportBackend;
import store.EventStore;
import sync.Scheduler;
import time.Clock;
import transport.EventContext;
import transport.EventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Exception> results = new ArrayList<>();
    /**
     * These are two distinct empty contexts, so the identity checks in the fakes show which of
     * them each step received.
     */
    private final EventContext raw = new EventContext() {};
    private final EventContext prepared = new EventContext() {};
    private final Clock clock = new Clock() {};
    private final Executor executor = task -> { calls.add("execute"); task.run(); };
    private final Scheduler scheduler = work -> { calls.add("run"); work.run(); };
    /**
     * Only the name "cct" yields a backend, and every other name gets null.
     */
    private final BackendRegistry backends = name -> name.equals("cct") ? context -> {
        calls.add("prepare " + (context == raw));
        return prepared;
    } : null;
    private final SyncWorker worker = (message, attempt) -> calls.add("schedule " + message.getBackendName() + " " + attempt);
    private final EventStore store = new EventStore() {
        @Override
        public void persist(EventMessage message, EventContext context) {
            calls.add("persist " + message.getBackendName() + " " + (context == prepared));
        }

        @Override
        public Iterable<EventMessage> loadAll() {
            // The store holds two messages, written as lambdas that give only a backend name.
            return Arrays.asList(() -> "cct", () -> "log");
        }
    };

    @Test
    public void sendPreparesStoresAndSchedulesForItsBackend() {
        // create takes providers and builds the router on get. newDispatcher, below, takes the
        // objects themselves.
        EventRouter dispatcher = EventDispatcherFactory.create(() -> executor, () -> backends, () -> worker,
                () -> store, () -> scheduler).get();
        dispatcher.send(() -> "cct", raw, results::add);
        // The backend prepares the raw context before the scheduler runs, and the persist step
        // sees the prepared one.
        assertEquals(Arrays.asList("execute", "prepare true", "run", "persist cct true", "schedule cct 1"), calls);
        assertEquals(Collections.singletonList(null), results);
    }

    @Test
    public void sendFailsForAnUnknownBackendOrAFailedSchedule() {
        EventRouter dispatcher = EventDispatcherFactory.newDispatcher(executor, backends, worker, store, scheduler);
        dispatcher.send(() -> "gone", raw, results::add);
        assertEquals(Collections.singletonList("execute"), calls);
        // For an unknown backend only the executor step runs. Nothing is prepared, stored or
        // scheduled, and the callback gets an IllegalArgumentException.
        assertTrue(results.get(0) instanceof IllegalArgumentException);

        RuntimeException full = new RuntimeException("queue full");
        EventDispatcherFactory.newDispatcher(executor, backends, worker, store, work -> { throw full; })
                .send(() -> "cct", raw, results::add);
        assertSame(full, results.get(1));
        // A scheduler that throws passes its exact exception to the callback, and the persist step
        // inside it never runs.
        assertFalse(calls.contains("persist cct true"));
    }

    @Test
    public void dispatchReschedulesEveryStoredEvent() {
        Dispatcher dispatcher = DispatcherFactory.create(() -> executor, () -> store, () -> worker, () -> scheduler).get();
        dispatcher.dispatch();
        // dispatch reschedules every stored message at attempt 1, in stored order, within a single
        // scheduler run.
        assertEquals(Arrays.asList("execute", "run", "schedule cct 1", "schedule log 1"), calls);
    }

    @Test
    public void modulesBuildWorkingObjects() {
        Context context = RuntimeEnvironment.getApplication();
        MessageRouter config = ClientModule.create(() -> clock).get();
        assertEquals(30_000L, config.getDelay(1));
        // Attempt 1 waits 30 s and attempt 3 waits 300 s.
        assertEquals(300_000L, config.getDelay(3));
        assertEquals(config, ClientFactory.create(clock));

        SyncWorker transport = TransportModule.create(() -> context, () -> store, () -> config, () -> clock).get();
        transport.schedule(() -> "cct", 2);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(60_000L, pending.get(0).getMinLatencyMillis());
        assertEquals("cct", pending.get(0).getExtras().getString("backendName"));
        // Scheduling attempt 2 puts one job in JobScheduler, with a 60 s minimum latency and the
        // backend name and attempt in its extras.
        assertEquals(2, pending.get(0).getExtras().getInt("attempt"));

        SchedulerBackend backend = ServiceFactory.create(() -> context, () -> backends, () -> store, () -> worker,
                () -> executor, () -> scheduler, () -> clock, () -> clock, () -> null).get();
        assertNotNull(backend);
    }
}
