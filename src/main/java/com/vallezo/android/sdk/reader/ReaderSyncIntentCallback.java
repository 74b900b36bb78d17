/*
 * Defines a one-method Binder callback that receives a ReaderSyncIntentArgs. Unlike the service
 * calls, read is two-way: the proxy waits for a reply, and onTransact writes writeNoException
 * after read returns, so the caller's readException rethrows any exception the remote side
 * reports. Stub.asInterface returns the local object in the same process and a proxy otherwise. A
 * process-wide default implementation can be registered once.
 */
package com.vallezo.android.sdk.reader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReaderSyncIntentCallback extends IInterface {
    void read(ReaderSyncIntentArgs readerSyncIntentArgs) throws RemoteException;

    abstract class Stub extends Binder implements ReaderSyncIntentCallback {
        private static final String DESCRIPTOR = "com.vallezo.android.sdk.reader.ReaderSyncIntentCallback";
        public static final int TRANSACTION_read = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ReaderSyncIntentCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ReaderSyncIntentCallback)) {
                return new ReaderSyncIntentCallbackProxy(obj);
            }
            return (ReaderSyncIntentCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static ReaderSyncIntentCallback getDefaultImpl() {
            return ReaderSyncIntentCallbackProxy.defaultImpl;
        }

        /**
         * Follows the same once-only rule as the service stub: returns false when a default is
         * already set or impl is null.
         */
        public static boolean setDefaultImpl(ReaderSyncIntentCallback impl) {
            if (ReaderSyncIntentCallbackProxy.defaultImpl != null || impl == null) {
                return false;
            }
            ReaderSyncIntentCallbackProxy.defaultImpl = impl;
            return true;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_read) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(DESCRIPTOR);
                read(data.readInt() != 0 ? ReaderSyncIntentArgs.CREATOR.createFromParcel(data) : null);
                // Marks the reply as successful. It must come after read so that the proxy's
                // readException finds the header it expects.
                reply.writeNoException();
                return true;
            }
        }

        public static class ReaderSyncIntentCallbackProxy implements ReaderSyncIntentCallback {
            public static ReaderSyncIntentCallback defaultImpl;
            private IBinder remote;

            public ReaderSyncIntentCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.vallezo.android.sdk.reader.ReaderSyncIntentCallback
            public void read(ReaderSyncIntentArgs args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call. Only when transact returns false
                    // and a default exists does the call go to the default and return without
                    // reading the reply.
                    if (!this.remote.transact(Stub.TRANSACTION_read, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().read(args);
                        return;
                    }
                    // Rethrows here any exception the remote side recorded in the reply; after
                    // writeNoException it returns without throwing.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled on every path, including the early return and any
                    // thrown exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static class Default implements ReaderSyncIntentCallback {
        @Override // android.os.IInterface, com.vallezo.android.sdk.reader.ReaderSyncIntentCallback
        public IBinder asBinder() {
            return null;
        }

        @Override // com.vallezo.android.sdk.reader.ReaderSyncIntentCallback
        public void read(ReaderSyncIntentArgs args) throws RemoteException {
        }
    }
}
