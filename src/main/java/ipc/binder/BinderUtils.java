package ipc.binder;

import android.os.IInterface;
import android.os.Parcel;

public final class BinderUtils {

    static {
        // touches the class loader when the class is initialized
        BinderUtils.class.getClassLoader();
    }

    /**
     * A null interface is written as a null binder, so the reader gets null back.
     */
    public static void writeInterface(Parcel parcel, IInterface interfaceBinder) {
        parcel.writeStrongBinder(interfaceBinder == null ? null : interfaceBinder.asBinder());
    }
}
