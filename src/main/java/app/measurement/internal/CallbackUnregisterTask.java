/*
 * Queued call on a ServiceHolder. With type 0 it asks the service for the maximum number of user
 * properties; with any other type it removes a callback. Both forms carry a BundleResultCallback,
 * and both answer it with null when the task is cancelled or fails.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class CallbackUnregisterTask extends ServiceTask {
    public final BundleResultCallback callback;
    public final int type;
    public final ServiceHolder holder;

    public CallbackUnregisterTask(ServiceHolder serviceHolder, BundleResultCallback bundleResultCallback, int i) {
        super(serviceHolder, true);
        this.type = i;
        this.holder = serviceHolder;
        this.callback = bundleResultCallback;
    }

    public final void onCancelled() {
        // The two branches are identical, so every type value gives the callback a null result.
        switch (this.type) {
            case 0:
                this.callback.onResult((Bundle) null);
                return;
            default:
                this.callback.onResult((Bundle) null);
                return;
        }
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = this.holder;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                // The reply comes back through the callback, not as a return value.
                iMeasurementService.getMaxUserProperties(this.callback);
                return;
            default:
                ServiceHolder serviceHolder2 = this.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                iMeasurementService2.removeCallback(this.callback);
                return;
        }
    }
}
