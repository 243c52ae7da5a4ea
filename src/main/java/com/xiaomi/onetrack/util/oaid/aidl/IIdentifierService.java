/*
 * Declares a binder interface that reads an OAID and a tracking-limited flag from another process,
 * and Proxy marshals each call through the IBinder it holds. Transaction code 1 replies with a
 * string, and code 2 replies with an int where nonzero means true. Each proxy method catches every
 * Throwable, recycles both parcels on each path, and returns null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import obfuscation.strings.codec.runtime.decoder.StringDecoder;
import obfuscation.strings.codec.runtime.decoder.StringDecoder2;

public interface IIdentifierService extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid();

    boolean isTrackingLimited();

    final class Proxy implements IIdentifierService {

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
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 76));
                remote.transact(1, data, reply, 0);
                // readException rethrows an exception written by the remote side, and the catch
                // turns it into a null result.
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

        @Override
        public boolean isTrackingLimited() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 39));
                remote.transact(2, data, reply, 0);
                reply.readException();
                // The flag travels as an int: 1 becomes true and 0 stays false.
                if (reply.readInt() != 0) {
                    result = true;
                }
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                return false;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
