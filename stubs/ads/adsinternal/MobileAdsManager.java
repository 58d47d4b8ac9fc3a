// Stand-in for the mobile ads SDK (no ad network here): the SDK's settings manager and its
// connection to the ads service, which here answers locally.
package adsinternal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public class MobileAdsManager {
    private static final MobileAdsManager INSTANCE = new MobileAdsManager();
    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public Service service;
    public Object initStatus;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    public String getVersionString() {
        return "0.0.0";
    }

    public static class Service {
        public ServiceCallback callback;

        public void setCallback(ServiceCallback callback) throws RemoteException {
            this.callback = callback;
        }

        public void initialize() throws RemoteException {
        }

        public void attach(String adUnitId, IObjectWrapper wrapper) throws RemoteException {
        }
    }
}
