/*
 * Binder interface of the measurement service; every ServiceTask subclass here calls exactly one
 * of its methods. Each method is a remote call that may throw RemoteException. All methods return
 * void, so any answer comes back through an IBundleCallback. The tasks fill the long arguments
 * with a time, usually one captured when the task was built: either the wall-clock startTime or
 * the elapsed-realtime stamp, depending on the task. Activities and arbitrary values cross the
 * process boundary wrapped as IObjectWrapper.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface IMeasurementService extends IInterface {
    /**
     * BundleDispatchTask type 1 calls this with the wall-clock start time in milliseconds.
     */
    public abstract void beginSession(Bundle bundle, long j) throws RemoteException;

    /**
     * CallbackDispatchTask passes the elapsed-realtime stamp here, not the wall-clock time.
     */
    public abstract void endSession(String str, long j) throws RemoteException;

    public abstract void getAppInstanceId(String str, IBundleCallback iBundleCallback) throws RemoteException;

    public abstract void getCurrentScreen(IObjectWrapper iObjectWrapper, IBundleCallback iBundleCallback, long j) throws RemoteException;

    public abstract void getMaxUserProperties(IBundleCallback iBundleCallback) throws RemoteException;

    public abstract void getSessionId(IBundleCallback iBundleCallback) throws RemoteException;

    public abstract void getUserProperties(String str, String str2, boolean z, IBundleCallback iBundleCallback) throws RemoteException;

    /**
     * InitializeTask sends 5 as the int, then a string, a wrapped object and two wrapped nulls.
     */
    public abstract void initialize(int i, String str, IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException;

    /**
     * TimedLogEventTask passes its explicit timestamp or, when that is null, its wall-clock start
     * time.
     */
    public abstract void logEvent(String str, String str2, Bundle bundle, boolean z, boolean z2, long j) throws RemoteException;

    public abstract void logInternalEvent(String str, String str2, Bundle bundle) throws RemoteException;

    public abstract void onActivityPaused(IObjectWrapper iObjectWrapper, long j) throws RemoteException;

    public abstract void onActivityResumed(IObjectWrapper iObjectWrapper, long j) throws RemoteException;

    public abstract void onActivitySaveInstanceState(IObjectWrapper iObjectWrapper, long j) throws RemoteException;

    public abstract void onActivityStarted(IObjectWrapper iObjectWrapper, long j) throws RemoteException;

    public abstract void onActivityStopped(IObjectWrapper iObjectWrapper, long j) throws RemoteException;

    public abstract void registerCallback(IBundleCallback iBundleCallback) throws RemoteException;

    public abstract void removeCallback(IBundleCallback iBundleCallback) throws RemoteException;

    public abstract void retrieveBundle(Bundle bundle, IBundleCallback iBundleCallback, long j) throws RemoteException;

    public abstract void setCallbackForEvent(String str, String str2, IBundleCallback iBundleCallback) throws RemoteException;

    /**
     * Takes an EventParcel, so the field layout shared by EventParcel and EventParcelCreator
     * applies to this call.
     */
    public abstract void setConsent(IObjectWrapper iObjectWrapper, EventParcel eventParcel, long j) throws RemoteException;

    /**
     * AppInstanceIdTask passes either null or a bundle holding at most the nested screen-service
     * bundle.
     */
    public abstract void setCurrentScreen(IObjectWrapper iObjectWrapper, Bundle bundle, long j) throws RemoteException;

    public abstract void setCurrentScreenName(IObjectWrapper iObjectWrapper, String str, String str2, long j) throws RemoteException;

    /**
     * SessionDispatchTask passes the elapsed-realtime stamp as the long.
     */
    public abstract void setMinimumSessionDuration(String str, long j) throws RemoteException;

    public abstract void setSessionBundle(Bundle bundle, long j) throws RemoteException;

    public abstract void setUserProperty(String str, String str2, IObjectWrapper iObjectWrapper, boolean z, long j) throws RemoteException;

    public abstract void unregisterCallback(IBundleCallback iBundleCallback) throws RemoteException;
}
