/*
 * Client side of a binder interface: builds request parcels tagged with the descriptor and sends
 * them synchronously.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteInterfaceProxy(IBinder binder, String interfaceName) {
        this.binder = binder;
        this.descriptor = interfaceName;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Always recycles data, so callers must not reuse it; the returned reply belongs to the caller
     * to recycle. readException() rethrows an exception sent by the remote side, after which reply
     * is recycled.
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
