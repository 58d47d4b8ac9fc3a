/*
 * Queued call that forwards an Activity pause (type 0) or resume (any other type) to the service
 * through a ServiceWrapper's holder. Each call is stamped with the elapsed-realtime time taken
 * when the task was built. There is no callback, so cancellation does nothing.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class LifecycleTask extends ServiceTask {
    public final int type;
    public final Activity activity;
    public final ServiceWrapper owner;

    public LifecycleTask(ServiceWrapper serviceWrapper, Activity activity2, int i) {
        super(serviceWrapper.holder, true);
        this.type = i;
        // Both branches store the same values, so the type matters only in execute.
        if (i != 1) {
            this.owner = serviceWrapper;
            this.activity = activity2;
            return;
        }
        this.owner = serviceWrapper;
        this.activity = activity2;
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceWrapper serviceWrapper = this.owner;
                ServiceHolder serviceHolder = serviceWrapper.holder;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                Activity activity2 = this.activity;
                // Wrapping lets the Activity reference cross the binder as an IObjectWrapper.
                iMeasurementService.onActivityPaused(ObjectWrapper.wrap(activity2), this.elapsedStart);
                return;
            default:
                ServiceWrapper serviceWrapper2 = this.owner;
                ServiceHolder serviceHolder2 = serviceWrapper2.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                Activity activity3 = this.activity;
                iMeasurementService2.onActivityResumed(ObjectWrapper.wrap(activity3), this.elapsedStart);
                return;
        }
    }
}
