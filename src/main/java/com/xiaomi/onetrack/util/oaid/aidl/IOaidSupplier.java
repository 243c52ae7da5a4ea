/*
 * Defines a binder contract for the caller's OAID, VAID and limited flag, and for the OAID and
 * VAID of a named package. Stub is the service side and Stub.Proxy is the client side. asInterface
 * returns the local implementation when the binder lives in this process and otherwise wraps it in
 * a Proxy. Codes 1 to 5 map to getOaid, getVaid, isLimited, getOaidForPackage and
 * getVaidForPackage on both sides, so onTransact and Proxy must keep the same numbering and
 * argument order. Proxy methods catch failures, recycle both parcels in finally, and return null
 * or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import obfuscation.strings.codec.runtime.decoder.StringDecoder;
import obfuscation.strings.codec.runtime.decoder.StringDecoder2;

public interface IOaidSupplier extends IInterface {

    String getOaid();

    String getVaid();

    boolean isLimited();

    //获取指定包名应用的 OAID
    String getOaidForPackage(String packageName);

    //获取指定包名应用的 VAID
    String getVaidForPackage(String packageName);

    abstract class Stub extends Binder implements IOaidSupplier {

        public static IOaidSupplier asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 8));
            // queryLocalInterface finds an object only for an in-process Binder registered under
            // this descriptor; a remote binder gets a Proxy.
            if (iInterface == null || !(iInterface instanceof IOaidSupplier)) {
                return new Proxy(binder);
            }
            return (IOaidSupplier) iInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One descriptor serves both the INTERFACE_TRANSACTION reply and every
            // enforceInterface check below.
            String descriptor = StringDecoder2.decode(new byte[]{}, 168);
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    // enforceInterface throws when the caller's token does not match, so the
                    // method never runs for a parcel written for another interface.
                    data.enforceInterface(descriptor);
                    String _oaid = getOaid();
                    // The no-exception marker goes before the payload because Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeString(_oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String _vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(_vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean _isLimited = isLimited();
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0, and Proxy.isLimited reads any nonzero value
                    // as true.
                    reply.writeInt(_isLimited ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is read right after the token, matching the order in which
                    // Proxy writes it.
                    String _oaidForPackage = getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_oaidForPackage);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String _vaidForPackage = getVaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_vaidForPackage);
                    return true;
                default:
                    // Unknown codes go to the default Binder handling, which returns false for
                    // codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IOaidSupplier {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 119));
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 232));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 232));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } catch (Throwable e) {
                    // any failure leaves the result false
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getOaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 218));
                    // The argument has to follow the token here, because onTransact enforces the
                    // token first and then reads the string.
                    data.writeString(packageName);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 147));
                    data.writeString(packageName);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
