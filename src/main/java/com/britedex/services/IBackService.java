/*
 * Defines a one-method binder interface that passes a string to another component and gets a
 * boolean back. Stub is the receiving side: onTransact unpacks each call and invokes sendMessage.
 * asInterface gives callers either the local Stub itself or a Proxy that packs the call into a
 * Parcel. Proxy and Stub must write and read the interface token, the string and the int result in
 * the same order, using the same DESCRIPTOR and transaction code.
 */
package com.britedex.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackService extends IInterface {
    public static abstract class Stub extends Binder implements IBackService {
        private static final String DESCRIPTOR = "com.britedex.services.IBackService";

        /**
         * Call code that the Proxy sends and onTransact matches, so both ends must agree on it.
         */
        static final int TRANSACTION_sendMessage = Stub.FIRST_CALL_TRANSACTION;
        private static class Proxy implements IBackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public boolean sendMessage(String msg) throws RemoteException {
                // Starts as true, so only an explicit 0 in the reply gives false.
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply; on success the
                    // next value is the int result.
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // If there is no local object of this interface, the binder belongs to another
            // process, so calls go through a Proxy.
            if (iin == null || !(iin instanceof IBackService)) {
                return new Proxy(obj);
            }
            return (IBackService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case TRANSACTION_sendMessage:
                    // Rejects parcels whose interface token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    _result = sendMessage(data.readString());
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0, which matches the Proxy's readInt check.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    boolean sendMessage(String str) throws RemoteException;
}
