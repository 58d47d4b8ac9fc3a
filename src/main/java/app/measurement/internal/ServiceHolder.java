package app.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the measurement service that the caller hands in, and the executor on which failures are
 * reported back to it.
 */
public final class ServiceHolder {
    public IMeasurementService service;
    public boolean closed;
    public final ExecutorService executor;

    public ServiceHolder(IMeasurementService service) {
        this.service = service;
        // One thread, so failure reports reach the service one at a time in the order they were
        // raised, and never on the caller's thread.
        this.executor = Executors.newSingleThreadExecutor(new FrontendThreadFactory());
    }

    /**
     * close stops later tasks from reaching the service; report hands the failure to the service
     * through an InitializeTask, which does not report its own failure.
     */
    public void handleException(Exception exception, boolean close, boolean report) {
        if (close) {
            this.closed = true;
        }
        if (report) {
            // The report runs later on the executor, so this returns without waiting for it.
            this.executor.execute(new InitializeTask(this, "Measurement call failed", exception));
        }
    }
}
