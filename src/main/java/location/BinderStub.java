/*
 * Base for the callback binders here: it attaches itself as the local interface for a descriptor
 * and routes transactions to onTransactInternal.
 */
package location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub
    extends Binder
    implements IInterface {

  protected BinderStub(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0xffffff are the system range, so Binder tries them first; lower codes must
    // carry this stub's interface token.
    if (code > 0xffffff) {
      if (super.onTransact(code, data, reply, flags)) { return true; }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return onTransactInternal(code, data, reply, flags);
  }

  protected abstract boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags);
}
