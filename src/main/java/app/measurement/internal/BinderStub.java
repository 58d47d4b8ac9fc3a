/*
 * Base Binder that registers itself under the descriptor it is given and decodes transaction 1
 * into a bundle result delivered to the same object.
 */
package app.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String str) {
        attachInterface(this, str);
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215 (0xFFFFFF, the last user transaction code) go to Binder's own
        // handling first. Codes at or below it must carry the matching interface token, which
        // enforceInterface checks before any data is read.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // transaction 1 delivers an optional result bundle
        if (i == 1) {
            // Transaction 1 casts the receiving object to BundleResultCallback, so only subclasses
            // that are one can take it.
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            // A leading int of 0 marks a null bundle; any other value means a Bundle follows in
            // the parcel.
            Bundle bundle = parcel.readInt() == 0 ? null : (Bundle) creator.createFromParcel(parcel);
            ((BundleResultCallback) this).onResult(bundle);
            parcel2.writeNoException();
            return true;
        }
        // Any other code is reported as not handled.
        return false;
    }

    public IBinder asBinder() {
        return this;
    }
}
