/*
 * Binder base that answers the interface-descriptor query itself and passes every other
 * transaction code to Binder.onTransact, returning this object from asBinder.
 */
package com.drasatia.tools.drinkminder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProcessConnectionStub extends Binder implements IInterface {

  public ProcessConnectionStub() {
    // Registers this object under the descriptor string, so a same-process queryLocalInterface
    // with that string returns this instance directly.
    attachInterface(this, "com.drasatia.tools.drinkminder.ProcessConnection");
  }

  @Override public IBinder asBinder() {
    return this;
  }

  @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION:
        // Replies with the same descriptor registered in the constructor; the two strings must
        // stay identical.
        reply.writeString("com.drasatia.tools.drinkminder.ProcessConnection");
        return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
