/*
 * Queued service call that forwards either a Bundle or an Activity, chosen by type. Type 0 sets
 * the session bundle, type 1 begins a session, and any other type reports the Activity as stopped.
 * The ServiceHolder constructor takes the type from its caller, while the ServiceWrapper
 * constructor always uses 2. There is no onCancelled override, so a closed holder or a failure
 * produces no further reply.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BundleDispatchTask extends ServiceTask {
    public final int type;
    public final Object owner;
    public final Object extra;

    public BundleDispatchTask(ServiceWrapper serviceWrapper, Activity activity) {
        super(serviceWrapper.holder, true);
        this.type = 2;
        this.owner = serviceWrapper;
        this.extra = activity;
    }

    /**
     * Callers should pass only 0 or 1 here, because any other value sends execute to the default
     * branch, which casts owner to ServiceWrapper.
     */
    public BundleDispatchTask(ServiceHolder serviceHolder, Bundle bundle, int i) {
        super(serviceHolder, true);
        this.type = i;
        this.owner = serviceHolder;
        this.extra = bundle;
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                // Both session calls carry the wall-clock start time in milliseconds.
                iMeasurementService.setSessionBundle((Bundle) this.extra, this.startTime);
                return;
            case 1:
                ServiceHolder serviceHolder2 = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                iMeasurementService2.beginSession((Bundle) this.extra, this.startTime);
                return;
            default:
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.owner;
                ServiceHolder serviceHolder3 = serviceWrapper.holder;
                IMeasurementService iMeasurementService3 = serviceHolder3.service;
                Preconditions.checkNotNull(iMeasurementService3);
                Activity activity = (Activity) this.extra;
                // The Activity branch carries the elapsed-realtime stamp instead.
                iMeasurementService3.onActivityStopped(ObjectWrapper.wrap(activity), this.elapsedStart);
                return;
        }
    }
}
