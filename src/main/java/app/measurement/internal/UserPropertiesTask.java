/*
 * Queued call that asks the service for user properties matching two strings and a flag, with the
 * answer delivered to a BundleResultCallback. If the holder is closed or the call throws, the
 * callback receives null instead.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertiesTask extends ServiceTask {
    public final BundleResultCallback callback;
    public final boolean includeInternal;
    public final String appId;
    public final String origin;
    public final ServiceHolder holder;

    /**
     * The boolean is passed as the third argument to getUserProperties, after the two strings in
     * their given order.
     */
    public UserPropertiesTask(ServiceHolder serviceHolder, String str, String str2, boolean z, BundleResultCallback bundleResultCallback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.appId = str;
        this.origin = str2;
        this.includeInternal = z;
        this.callback = bundleResultCallback;
    }

    public final void onCancelled() {
        this.callback.onResult((Bundle) null);
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.getUserProperties(this.appId, this.origin, this.includeInternal, this.callback);
    }
}
