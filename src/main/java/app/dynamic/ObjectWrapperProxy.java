/*
 * Client-side wrapper over a binder under the IObjectWrapper descriptor; asInterface creates it.
 */
package app.dynamic;

import android.os.IBinder;

import ipc.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
   ObjectWrapperProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
   }
}
