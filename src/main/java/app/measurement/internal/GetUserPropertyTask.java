/*
 * Queued call that hands two strings and a BundleResultCallback to the service's
 * setCallbackForEvent. When the holder is closed or the call throws, the callback receives null
 * instead.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class GetUserPropertyTask extends ServiceTask {
    public final BundleResultCallback callback;
    public final String appId;
    public final String origin;
    public final ServiceHolder holder;

    /**
     * The first string is sent as the first argument and the second string as the second argument,
     * in that order.
     */
    public GetUserPropertyTask(ServiceHolder serviceHolder, String str, String str2, BundleResultCallback bundleResultCallback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.appId = str;
        this.origin = str2;
        this.callback = bundleResultCallback;
    }

    public final void onCancelled() {
        this.callback.onResult((Bundle) null);
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.setCallbackForEvent(this.appId, this.origin, this.callback);
    }
}
