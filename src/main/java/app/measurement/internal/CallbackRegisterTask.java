/*
 * Queued service call that either registers a BundleResultCallback with the service (type 0) or
 * reports an Activity as started (type 1). The constructor chosen fixes the type, and execute and
 * onCancelled cast the shared callback field according to it. When the holder is closed or the
 * call throws, a type 0 task answers its callback with null, while the Activity form does nothing.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CallbackRegisterTask extends ServiceTask {
    public final int type;
    public final Object owner;
    /**
     * Holds a BundleResultCallback for type 0 but an Activity for type 1, whatever the field name
     * suggests.
     */
    public final Object callback;

    public CallbackRegisterTask(ServiceWrapper serviceWrapper, Activity activity) {
        super(serviceWrapper.holder, true);
        this.type = 1;
        this.owner = serviceWrapper;
        this.callback = activity;
    }

    public CallbackRegisterTask(ServiceHolder serviceHolder, BundleResultCallback bundleResultCallback) {
        super(serviceHolder, true);
        this.type = 0;
        this.owner = serviceHolder;
        this.callback = bundleResultCallback;
    }

    public void onCancelled() {
        switch (this.type) {
            case 0:
                ((BundleResultCallback) this.callback).onResult((Bundle) null);
                return;
        }
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                iMeasurementService.registerCallback((BundleResultCallback) this.callback);
                return;
            default:
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.owner;
                ServiceHolder serviceHolder2 = serviceWrapper.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                Activity activity = (Activity) this.callback;
                // Uses the elapsed-realtime stamp captured when the task was built.
                iMeasurementService2.onActivityStarted(ObjectWrapper.wrap(activity), this.elapsedStart);
                return;
        }
    }
}
