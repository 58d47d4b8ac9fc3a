// Stand-in for the mobile ads SDK (no ad network here): the banner's remote proxy; it keeps
// whether it is paused or destroyed.
package adsinternal;

import android.os.RemoteException;

public class AdViewProxy {
    public boolean paused;
    public boolean destroyed;

    public void pause() throws RemoteException {
        paused = true;
    }

    public void resume() throws RemoteException {
        paused = false;
    }

    public void destroy() throws RemoteException {
        destroyed = true;
    }
}
