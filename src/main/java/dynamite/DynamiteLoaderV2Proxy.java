/*
 * Binder proxy for IDynamiteLoaderV2. Both methods write the same layout (caller wrapper, module
 * name, version, extra wrapper) and differ only in transaction code, 2 versus 3. The returned
 * strong binder is turned into an IObjectWrapper before the reply parcel is recycled.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.BinderUtils;
import ipc.binder.RemoteInterfaceProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderV2Proxy extends RemoteInterfaceProxy {
   public DynamiteLoaderV2Proxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
   }

   public final IObjectWrapper loadModuleWithContext(IObjectWrapper wrapped, String moduleName, int version, IObjectWrapper wrappedExtra) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      data.writeInt(version);
      BinderUtils.writeInterface(data, wrappedExtra);
      // Code 2 here is a different call from code 2 on IDynamiteLoader, because binder codes are
      // interpreted per interface descriptor.
      Parcel reply = this.transact(2, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final IObjectWrapper loadModuleWithContextVersion(IObjectWrapper wrapped, String moduleName, int version, IObjectWrapper wrappedExtra) throws RemoteException {
      Parcel data = this.newRequestParcel();
      BinderUtils.writeInterface(data, wrapped);
      data.writeString(moduleName);
      data.writeInt(version);
      BinderUtils.writeInterface(data, wrappedExtra);
      Parcel reply = this.transact(3, data);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
