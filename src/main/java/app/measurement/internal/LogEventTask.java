/*
 * Queued call that sends an internal event, made of two strings and a parameter bundle, to the
 * service's logInternalEvent. It carries no timestamp and no callback, so a skipped or failed task
 * gives no reply.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class LogEventTask extends ServiceTask {
    public final Bundle params;
    public final String appId;
    public final String name;
    public final ServiceHolder holder;

    /**
     * Arguments pass through unchanged: the first string as appId, the second as name.
     */
    public LogEventTask(ServiceHolder serviceHolder, String str, String str2, Bundle bundle) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.appId = str;
        this.name = str2;
        this.params = bundle;
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.logInternalEvent(this.appId, this.name, this.params);
    }
}
