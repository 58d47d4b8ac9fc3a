/*
 * Queued call that sends a Bundle to the service's retrieveBundle with the wall-clock start time,
 * and receives the answer through a BundleResultCallback. If the holder is closed or the call
 * throws, the callback is answered with null instead.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class RetrieveBundleTask extends ServiceTask {
    public final BundleResultCallback callback;
    public final Bundle bundle;
    public final ServiceHolder holder;

    public RetrieveBundleTask(ServiceHolder serviceHolder, Bundle bundle2, BundleResultCallback bundleResultCallback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.bundle = bundle2;
        this.callback = bundleResultCallback;
    }

    public final void onCancelled() {
        this.callback.onResult((Bundle) null);
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.retrieveBundle(this.bundle, this.callback, this.startTime);
    }
}
