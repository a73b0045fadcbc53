/*
 * Job service engine tied to one JobIntentService, which it keeps together with a fresh lock
 * object. Both job callbacks return true without other work. obtainBinder exposes the binder from
 * JobServiceEngine.getBinder.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class JobIntentEngine extends JobServiceEngine {
    public final JobIntentService service;
    public final Object lock;

    public JobIntentEngine(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.lock = new Object();
        this.service = jobIntentService;
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        this.service.getClass();
        // true tells the system the job keeps running after this returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        this.service.getClass();
        // true asks the system to run the job again later, so queued work is not lost.
        return true;
    }

    public final IBinder obtainBinder() {
        return getBinder();
    }
}
