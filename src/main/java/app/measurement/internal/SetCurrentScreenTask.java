/*
 * Queued call that reports an Activity's screen name and screen class to the service's
 * setCurrentScreenName, with the wall-clock time captured when the task was built. There is no
 * callback, so cancellation does nothing.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenTask extends ServiceTask {
    public final Activity activity;
    public final String screenClass;
    public final String screenName;
    public final ServiceHolder holder;

    /**
     * The first string is stored as the screen name and the second as the screen class; swapping
     * them at a call site sends them swapped.
     */
    public SetCurrentScreenTask(ServiceHolder serviceHolder, Activity activity2, String str, String str2) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.activity = activity2;
        this.screenName = str;
        this.screenClass = str2;
    }

    public final void execute() throws RemoteException {
        ServiceHolder serviceHolder = this.holder;
        IMeasurementService iMeasurementService = serviceHolder.service;
        Preconditions.checkNotNull(iMeasurementService);
        iMeasurementService.setCurrentScreenName(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.startTime);
    }
}
