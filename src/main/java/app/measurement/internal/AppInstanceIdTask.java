/*
 * Runs one of two service calls chosen by type. Type 0 calls getAppInstanceId with a string and
 * hands the answer to a BundleResultCallback. Type 1 reports an Activity as the current screen,
 * together with a filtered copy of a bundle. The constructor used fixes the type and what owner,
 * bundle and target hold, and execute and onCancelled cast those fields back according to the
 * type. Cancellation delivers a null result only for type 0, since type 1 has no callback.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class AppInstanceIdTask extends ServiceTask {
    /**
     * 0 when built from a ServiceHolder with a string and a callback, 1 when built from a
     * ServiceWrapper with a Bundle and an Activity; every cast in execute depends on this value
     * matching the stored fields.
     */
    public final int type;
    public final Object owner;
    public final Object bundle;
    public final Object target;

    public AppInstanceIdTask(ServiceWrapper serviceWrapper, Bundle bundle2, Activity activity) {
        super(serviceWrapper.holder, true);
        this.type = 1;
        this.owner = serviceWrapper;
        this.bundle = bundle2;
        this.target = activity;
    }

    public AppInstanceIdTask(ServiceHolder serviceHolder, String str, BundleResultCallback bundleResultCallback) {
        super(serviceHolder, true);
        this.type = 0;
        this.owner = serviceHolder;
        this.bundle = str;
        this.target = bundleResultCallback;
    }

    public void onCancelled() {
        // Only type 0 has a callback to answer; for type 1 there is nothing to do.
        switch (this.type) {
            case 0:
                ((BundleResultCallback) this.target).onResult((Bundle) null);
                return;
        }
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                iMeasurementService.getAppInstanceId((String) this.bundle, (BundleResultCallback) this.target);
                return;
            default:
                // only the nested screen service bundle is passed on
                Bundle bundle2 = null;
                // A null input stays null, and any non-null input becomes a new Bundle that is
                // empty unless the key holds a Bundle. Example: {screen_service: B, x: 1} gives
                // {screen_service: B}, while {screen_service: "s"} gives an empty Bundle.
                if (this.bundle != null) {
                    Bundle bundle3 = new Bundle();
                    if (((Bundle) this.bundle).containsKey("com.google.app_measurement.screen_service")) {
                        Object obj = ((Bundle) this.bundle).get("com.google.app_measurement.screen_service");
                        if (obj instanceof Bundle) {
                            bundle3.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                        }
                    }
                    bundle2 = bundle3;
                }
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.owner;
                ServiceHolder serviceHolder2 = serviceWrapper.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                Activity activity = (Activity) this.target;
                // The elapsed-realtime stamp taken at construction is sent here, not the
                // wall-clock one.
                iMeasurementService2.setCurrentScreen(ObjectWrapper.wrap(activity), bundle2, this.elapsedStart);
                return;
        }
    }
}
