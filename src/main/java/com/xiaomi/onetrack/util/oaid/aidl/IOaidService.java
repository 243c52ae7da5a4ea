/*
 * Client-side binder interface with one call that reads an OAID string from a remote service.
 * Proxy writes the interface token, sends transaction code 3 and reads back a string. On any
 * Throwable it prints the trace, recycles both parcels and returns null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import obfuscation.strings.codec.runtime.decoder.StringDecoder2;

public interface IOaidService extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid();

    final class Proxy implements IOaidService {

        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 48));
                // Code 3 must match the numbering of the remote service, or a different remote
                // method is invoked.
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                e.printStackTrace();
                return null;
            }
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
