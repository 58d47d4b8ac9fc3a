/*
 * Queued call that sets one user property. Two strings, a value of any type wrapped as an
 * IObjectWrapper, and a boolean flag go to setUserProperty with the wall-clock start time. There
 * is no callback, so cancellation does nothing.
 */
package app.measurement.internal;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends ServiceTask {
    public final boolean isOverwrite;
    public final String appId;
    public final String origin;
    public final Object value;
    public final ServiceHolder holder;

    public SetUserPropertyTask(ServiceHolder serviceHolder, String str, String str2, Object obj, boolean z) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.appId = str;
        this.origin = str2;
        this.value = obj;
        this.isOverwrite = z;
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        // Wrapping lets a value of any type cross the binder.
        iMeasurementService.setUserProperty(this.appId, this.origin, ObjectWrapper.wrap(this.value), this.isOverwrite, this.startTime);
    }
}
