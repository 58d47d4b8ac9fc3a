/*
 * Base for every queued measurement call: subclasses put the remote call in execute, and run wraps
 * it with checks and cancellation.
 */
package app.measurement.internal;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class ServiceTask implements Runnable {
    /**
     * Taken when the task is built, not when it runs, so time spent waiting in the queue does not
     * shift it.
     */
    public final long elapsedStart;
    public final long startTime;
    public final boolean logOnError;
    public final ServiceHolder service;

    public ServiceTask(ServiceHolder serviceHolder, boolean z) {
        this.service = serviceHolder;
        this.startTime = System.currentTimeMillis();
        this.elapsedStart = SystemClock.elapsedRealtime();
        this.logOnError = z;
    }

    public abstract void execute() throws RemoteException;

    public final void run() {
        // A closed holder skips the call and goes straight to onCancelled.
        if (this.service.closed) {
            onCancelled();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // Any exception, not only RemoteException, is handed to the holder; the task is then
            // cancelled so that callbacks still get an answer.
            this.service.handleException(e, false, this.logOnError);
            onCancelled();
        }
    }

    public void onCancelled() {
    }
}
