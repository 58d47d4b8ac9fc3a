/*
 * Client-side binder proxy for the IDynamiteLoader interface. Each method writes the caller's
 * object wrapper, a module name and either a version or a flag-and-long pair into a request
 * parcel. It then sends the parcel with a fixed transaction code and unwraps the returned strong
 * binder as an IObjectWrapper. The four methods differ only in their codes (2, 4, 8, 7) and their
 * extra arguments, so the write order must match the order the remote side reads.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.BinderUtils;
import ipc.binder.RemoteInterfaceProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderProxy extends RemoteInterfaceProxy {
   public DynamiteLoaderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
   }

   public final IObjectWrapper loadModule(IObjectWrapper wrapped, String moduleName, int version) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      data.writeInt(version);
      // The result binder is read before the reply is recycled, because a recycled parcel must not
      // be read again.
      Parcel reply = this.transact(2, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final IObjectWrapper loadModuleWithVersion(IObjectWrapper wrapped, String moduleName, int version) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      data.writeInt(version);
      Parcel reply = this.transact(4, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   /**
    * Same layout as loadModule, plus a second wrapper written last.
    */
   public final IObjectWrapper loadModuleWithContext(IObjectWrapper wrapped, String moduleName, int version, IObjectWrapper wrappedExtra) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      data.writeInt(version);
      BinderUtils.writeInterface(data, wrappedExtra);
      Parcel reply = this.transact(8, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final IObjectWrapper loadModuleWithFlags(IObjectWrapper wrapped, String moduleName, boolean flag, long longValue) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      // The boolean travels as an int, 1 or 0, followed by the long.
      data.writeInt(flag ? 1 : 0);
      data.writeLong(longValue);
      Parcel reply = this.transact(7, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
