/*
 * Binder interface named com.google.android.gms.dynamic.IObjectWrapper, with no methods of its
 * own. asInterface returns null for a null binder. It returns the local object when the binder's
 * local interface already implements ObjectWrapper, and otherwise wraps the binder in an
 * ObjectWrapperProxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BaseStub;

public interface ObjectWrapper extends IInterface {
   public abstract static class ObjectWrapperStub extends BaseStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface queriedInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return (queriedInterface instanceof ObjectWrapper) ? (ObjectWrapper) queriedInterface : new ObjectWrapperProxy(binder);
        }

    }
}
