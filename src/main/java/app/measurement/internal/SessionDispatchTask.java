/*
 * Queued call on a ServiceHolder. Type 0 sends a string to setMinimumSessionDuration; any other
 * type unregisters a BundleResultCallback. The single value field holds either the String or the
 * callback, so the type passed to the constructor must match it. Only the callback form answers
 * with null on cancellation or failure.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SessionDispatchTask extends ServiceTask {
    public final int type;
    public final ServiceHolder holder;
    public final Object value;

    public SessionDispatchTask(ServiceHolder serviceHolder, Object obj, int i) {
        super(serviceHolder, true);
        this.type = i;
        this.holder = serviceHolder;
        this.value = obj;
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = this.holder;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                // Sends the elapsed-realtime stamp as the long argument.
                iMeasurementService.setMinimumSessionDuration((String) this.value, this.elapsedStart);
                return;
            default:
                ServiceHolder serviceHolder2 = this.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                iMeasurementService2.unregisterCallback((BundleResultCallback) this.value);
                return;
        }
    }

    public void onCancelled() {
        switch (this.type) {
            case 1:
                ((BundleResultCallback) this.value).onResult((Bundle) null);
                return;
            default:
                return;
        }
    }
}
