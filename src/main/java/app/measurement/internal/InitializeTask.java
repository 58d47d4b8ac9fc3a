/*
 * Queued service call with two forms. Type 0 calls initialize with a string and a wrapped object;
 * type 1 asks for the current screen of an Activity and takes the answer through a
 * BundleResultCallback. Type 0 is built with logOnError false, and that flag goes to the holder's
 * handleException if the call throws; type 1 passes true. Neither form overrides onCancelled, so a
 * type 1 callback gets no reply if the task is skipped or fails.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class InitializeTask extends ServiceTask {
    public final int type;
    public final Object owner;
    public final Object callback;
    /**
     * Holds the String for type 0 and the Activity for type 1, while callback holds the object to
     * wrap or the BundleResultCallback.
     */
    public final Object name;

    public InitializeTask(ServiceHolder serviceHolder, String str, Object obj) {
        super(serviceHolder, false);
        this.type = 0;
        this.owner = serviceHolder;
        this.name = str;
        this.callback = obj;
    }

    public InitializeTask(ServiceWrapper serviceWrapper, Activity activity, BundleResultCallback bundleResultCallback) {
        super(serviceWrapper.holder, true);
        this.type = 1;
        this.owner = serviceWrapper;
        this.name = activity;
        this.callback = bundleResultCallback;
    }

    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                IMeasurementService iMeasurementService = serviceHolder.service;
                Preconditions.checkNotNull(iMeasurementService);
                String str = (String) this.name;
                Object obj = this.callback;
                // The two trailing wrappers always carry null, and the value 5 is passed
                // unchanged.
                iMeasurementService.initialize(5, str, ObjectWrapper.wrap(obj), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
                return;
            default:
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.owner;
                ServiceHolder serviceHolder2 = serviceWrapper.holder;
                IMeasurementService iMeasurementService2 = serviceHolder2.service;
                Preconditions.checkNotNull(iMeasurementService2);
                Activity activity = (Activity) this.name;
                // The elapsed-realtime stamp goes with the screen request.
                iMeasurementService2.getCurrentScreen(ObjectWrapper.wrap(activity), (BundleResultCallback) this.callback, this.elapsedStart);
                return;
        }
    }
}
