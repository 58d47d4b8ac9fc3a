/*
 * Queued service call with three forms chosen by type. Type 0 ends a session named by a string,
 * type 1 requests the session id through a BundleResultCallback, and any other type forwards an
 * Activity's save-instance-state event. The ServiceWrapper constructor always sets type 2, while
 * the ServiceHolder constructor takes both type and payload from its caller. On cancellation or
 * failure, only type 1 answers its callback with null.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CallbackDispatchTask extends ServiceTask {
    public final int type;
    public final Object owner;
    /**
     * Holds a String for type 0, a BundleResultCallback for type 1 and an Activity otherwise;
     * execute casts by type, so the payload and the type must match.
     */
    public final Object extra;

    public CallbackDispatchTask(ServiceWrapper serviceWrapper, Activity activity) {
        super(serviceWrapper.holder, true);
        this.type = 2;
        this.owner = serviceWrapper;
        this.extra = activity;
    }

    /**
     * Only 0 or 1 suit this constructor, since the default branch casts owner to ServiceWrapper.
     */
    public CallbackDispatchTask(ServiceHolder serviceHolder, Object obj, int i) {
        super(serviceHolder, true);
        this.type = i;
        this.owner = serviceHolder;
        this.extra = obj;
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                // Ending a session passes the elapsed-realtime stamp, not the wall-clock time.
                iMeasurementService.endSession((String) this.extra, this.elapsedStart);
                return;
            case 1:
                ServiceHolder serviceHolder2 = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                iMeasurementService2.getSessionId((BundleResultCallback) this.extra);
                return;
            default:
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.owner;
                ServiceHolder serviceHolder3 = serviceWrapper.holder;
                IMeasurementService iMeasurementService3 = serviceHolder3.service;
                Preconditions.checkNotNull(iMeasurementService3);
                Activity activity = (Activity) this.extra;
                iMeasurementService3.onActivitySaveInstanceState(ObjectWrapper.wrap(activity), this.elapsedStart);
                return;
        }
    }

    public void onCancelled() {
        switch (this.type) {
            case 1:
                ((BundleResultCallback) this.extra).onResult((Bundle) null);
                return;
            // Types 0 and 2 have no callback to answer.
            default:
                return;
        }
    }
}
