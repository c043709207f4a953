/*
 * Wraps a remote IBinder and its interface descriptor for subclasses. a() starts a request Parcel
 * stamped with the descriptor, and the two send methods transact it. a(int, Parcel) waits for a
 * reply, and b(int, Parcel) sends one-way with flag 1. Both send methods recycle the request, so a
 * caller must not touch the parcel after sending.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {

    private final IBinder a;

    private final String b;

    protected zaa(IBinder binder, String descriptor) {
        a = binder;
        b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    protected final Parcel a() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(b);
        return obtain;
    }

    protected final void a(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            a.transact(code, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            // Runs in finally, so both parcels go back to the pool even when transact or
            // readException throws.
            data.recycle();
            obtain.recycle();
        }
    }

    // One-way call; sends the given transaction code
    protected final void b(int code, Parcel data) throws RemoteException {
        try {
            a.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
