package app.events;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import app.scheduler.MessageRouter;
import app.scheduler.SyncWorker;
import store.EventStore;
import time.Clock;

/**
 * Builds the worker that hands each delivery attempt to the platform's JobScheduler, delayed as the
 * config says for that attempt. The job names this class; the host registers the job service under it.
 */
public final class TransportFactory {

    private TransportFactory() {
    }

    public static SyncWorker create(Context context, EventStore store, MessageRouter config, Clock clock) {
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return (message, attempt) -> {
            PersistableBundle extras = new PersistableBundle();
            extras.putString("backendName", message.getBackendName());
            extras.putInt("attempt", attempt);
            JobInfo job = new JobInfo.Builder(message.getBackendName().hashCode() * 31 + attempt,
                    new ComponentName(context, TransportFactory.class))
                    .setMinimumLatency(config.getDelay(attempt))
                    .setExtras(extras)
                    .build();
            jobs.schedule(job);
        };
    }
}
