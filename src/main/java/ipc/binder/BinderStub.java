/*
 * Binder base that registers itself under a descriptor and routes incoming calls to
 * handleTransaction, checking the interface token first.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        this.attachInterface(this,descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xffffff are system transactions such as interface queries, answered by
        // Binder itself when it can; user codes must carry the matching interface token, or
        // enforceInterface throws.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    // Descendants override this handler instead of the usual onTransact()
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // transactions are not handled by default
        return false;
    }
}
