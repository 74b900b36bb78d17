/*
 * Defines a Binder interface whose four calls are all one-way. A caller holding an IBinder gets an
 * implementation through Stub.asInterface, which returns the local object when the binder lives in
 * the same process and otherwise wraps it in ReaderSyncServiceProxy. The proxy writes the
 * interface token and arguments into a Parcel and sends them with FLAG_ONEWAY, so the caller gets
 * no reply and no remote exception. On the receiving side, Stub.onTransact checks the token, reads
 * the arguments in the same order and calls the matching abstract method. A static defaultImpl,
 * which can be set once, takes over a call when transact reports failure.
 */
package com.vallezo.android.sdk.reader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IReaderSyncService extends IInterface {
    abstract class Stub extends Binder implements IReaderSyncService {
        /**
         * Every proxy call writes this string as the interface token, and enforceInterface in
         * onTransact checks it, so both sides must use the identical string or incoming calls are
         * rejected.
         */
        private static final String DESCRIPTOR = "com.vallezo.android.sdk.reader.IReaderSyncService";
        /**
         * These codes select the method on the wire, and the proxy and onTransact must agree on
         * each value; renumbering only one side sends calls to the wrong method.
         */
        public static final int TRANSACTION_downloadDocumentList = 3;
        public static final int TRANSACTION_printReaderUserData = 4;
        public static final int TRANSACTION_syncDocument = 1;
        public static final int TRANSACTION_uploadDocumentList = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // when caller and service share a process, so no proxy is created.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when queryLocalInterface finds
         * one of this type, and a new proxy otherwise, so callers can treat both cases alike.
         */
        public static IReaderSyncService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IReaderSyncService)) {
                return new ReaderSyncServiceProxy(obj);
            }
            return (IReaderSyncService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static IReaderSyncService getDefaultImpl() {
            return ReaderSyncServiceProxy.defaultImpl;
        }

        /**
         * Succeeds only once: it returns false and keeps the current value if a default is already
         * set or impl is null, so the first non-null registration holds for the whole process.
         */
        public static boolean setDefaultImpl(IReaderSyncService impl) {
            if (ReaderSyncServiceProxy.defaultImpl != null || impl == null) {
                return false;
            }
            ReaderSyncServiceProxy.defaultImpl = impl;
            return true;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; answering it with
            // DESCRIPTOR lets a remote caller confirm which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_syncDocument) {
                if (code != TRANSACTION_uploadDocumentList) {
                    if (code != TRANSACTION_downloadDocumentList) {
                        if (code != TRANSACTION_printReaderUserData) {
                            // Any code other than 1 to 4 goes to Binder's own handling, which
                            // covers framework transactions.
                            return super.onTransact(code, data, reply, flags);
                        }
                        // None of the branches writes to reply, because every call arrives one-way
                        // and returns no result.
                        data.enforceInterface(DESCRIPTOR);
                        printReaderUserData(data.readString());
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    downloadDocumentList(data.createStringArrayList());
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                uploadDocumentList(data.createStringArrayList());
                return true;
            } else {
                data.enforceInterface(DESCRIPTOR);
                // A presence flag of 0 means the proxy sent null args; any other value means a
                // ReaderSyncIntentArgs follows. The callback binder is then turned into a local
                // object or a proxy, or null when none was sent.
                syncDocument(data.readInt() != 0 ? ReaderSyncIntentArgs.CREATOR.createFromParcel(data) : null, ReaderSyncIntentCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            }
        }

        public static class ReaderSyncServiceProxy implements IReaderSyncService {
            public static IReaderSyncService defaultImpl;
            private IBinder remote;

            public ReaderSyncServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.vallezo.android.sdk.reader.IReaderSyncService
            public void syncDocument(ReaderSyncIntentArgs args, ReaderSyncIntentCallback callback) throws RemoteException {
                // The write order here (token, presence flag, args, callback binder) must match
                // the read order in onTransact for code 1.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // With FLAG_ONEWAY and a null reply, the call returns as soon as the
                    // transaction is sent. The same call is repeated on the default only when
                    // transact returns false and a default is registered; otherwise the method
                    // just returns.
                    if (this.remote.transact(Stub.TRANSACTION_syncDocument, _data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().syncDocument(args, callback);
                } finally {
                    // Recycled in finally, so the pooled Parcel goes back even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override // com.vallezo.android.sdk.reader.IReaderSyncService
            public void uploadDocumentList(List<String> docIdList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStringList(docIdList);
                    if (this.remote.transact(Stub.TRANSACTION_uploadDocumentList, _data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().uploadDocumentList(docIdList);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.vallezo.android.sdk.reader.IReaderSyncService
            public void downloadDocumentList(List<String> docIdList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStringList(docIdList);
                    if (this.remote.transact(Stub.TRANSACTION_downloadDocumentList, _data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().downloadDocumentList(docIdList);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.vallezo.android.sdk.reader.IReaderSyncService
            public void printReaderUserData(String filterKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filterKey);
                    if (this.remote.transact(Stub.TRANSACTION_printReaderUserData, _data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().printReaderUserData(filterKey);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation: its methods ignore their arguments and asBinder returns null. It can
     * serve as a base class or as the value passed to setDefaultImpl.
     */
    public static class Default implements IReaderSyncService {
        @Override // android.os.IInterface, com.vallezo.android.sdk.reader.IReaderSyncService
        public IBinder asBinder() {
            return null;
        }

        @Override // com.vallezo.android.sdk.reader.IReaderSyncService
        public void syncDocument(ReaderSyncIntentArgs args, ReaderSyncIntentCallback callback) throws RemoteException {
        }

        @Override // com.vallezo.android.sdk.reader.IReaderSyncService
        public void uploadDocumentList(List<String> docIdList) throws RemoteException {
        }

        @Override // com.vallezo.android.sdk.reader.IReaderSyncService
        public void downloadDocumentList(List<String> docIdList) throws RemoteException {
        }

        @Override // com.vallezo.android.sdk.reader.IReaderSyncService
        public void printReaderUserData(String filterKey) throws RemoteException {
        }
    }

    void downloadDocumentList(List<String> docIdList) throws RemoteException;

    void printReaderUserData(String filterKey) throws RemoteException;

    void syncDocument(ReaderSyncIntentArgs readerSyncIntentArgs, ReaderSyncIntentCallback readerSyncIntentCallback) throws RemoteException;

    void uploadDocumentList(List<String> docIdList) throws RemoteException;
}
