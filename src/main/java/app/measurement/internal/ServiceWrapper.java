package app.measurement.internal;

/**
 * Gives the activity tasks their ServiceHolder.
 */
public final class ServiceWrapper {
    public final ServiceHolder holder;

    public ServiceWrapper(ServiceHolder holder) {
        // Stores the same holder, so a closed flag or service set on it is seen here too.
        this.holder = holder;
    }
}
