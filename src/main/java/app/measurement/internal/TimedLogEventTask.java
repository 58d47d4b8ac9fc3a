/*
 * Queued call that logs an event through logEvent with its name, origin, parameter bundle and two
 * flags. It uses the caller's timestamp when one is given and the task's own wall-clock start time
 * otherwise. There is no callback.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class TimedLogEventTask extends ServiceTask {
    public final Bundle params;
    public final String name;
    public final boolean isInternal;
    public final boolean isAutoEvent;
    public final String origin;
    /**
     * Boxed so that null can mean no timestamp was given.
     */
    public final Long timestamp;
    public final ServiceHolder holder;

    public TimedLogEventTask(ServiceHolder serviceHolder, Long l, String str, String str2, Bundle bundle, boolean z, boolean z2) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.timestamp = l;
        this.name = str;
        this.origin = str2;
        this.params = bundle;
        this.isInternal = z;
        this.isAutoEvent = z2;
    }

    public final void execute() throws RemoteException {
        long j;
        Long l = this.timestamp;
        // Null falls back to the wall-clock time taken when the task was built. For example, a
        // null timestamp on a task built at 1000 ms sends 1000, while a timestamp of 500 sends 500
        // whenever the task runs.
        if (l == null) {
            j = this.startTime;
        } else {
            j = l.longValue();
        }
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.logEvent(this.name, this.origin, this.params, this.isInternal, this.isAutoEvent, j);
    }
}
