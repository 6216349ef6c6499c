/*
 * Binder interface for the remind service in the shape aidl generates. Stub is the service-side
 * base that decodes transactions and calls the five methods; Proxy is the client side that packs
 * each call into a Parcel; asInterface chooses between them. Each method has a transaction code
 * counted up from FIRST_CALL_TRANSACTION, and both sides must agree on these codes and on
 * DESCRIPTOR. All five calls block until the service replies and return nothing but a possible
 * exception.
 */
package com.dordevel.yizhe.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The remind service's interface, written in the form aidl gives, like RemindCallback: register
 * and unregister the callback, start and stop the polling, and fetch the unread flags once.
 */
public interface RemindService extends IInterface {

	public static abstract class Stub extends android.os.Binder implements com.dordevel.yizhe.service.RemindService {

		/**
		 * The proxy writes this token first in every call, enforceInterface checks it, and
		 * queryLocalInterface looks the local object up by it.
		 */
		private static final java.lang.String DESCRIPTOR = "com.dordevel.yizhe.service.IRemindService";

		/**
		 * Client and service must use the same numbering; reordering these codes makes an existing
		 * proxy call the wrong method.
		 */
		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_startPolling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_stopPolling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_updateOnce = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

		public Stub() {
			// Attaching makes queryLocalInterface on this binder return the Stub itself, so
			// callers in the same process skip the Parcel round trip.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null rather than a proxy.
		 */
		public static com.dordevel.yizhe.service.RemindService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}

			// In the same process the Stub itself is returned; a binder from another process
			// yields no local interface and gets a Proxy.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.dordevel.yizhe.service.RemindService))) {
				return ((com.dordevel.yizhe.service.RemindService)iin);
			}

			return new com.dordevel.yizhe.service.RemindService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
				// INTERFACE_TRANSACTION is the framework's request for the descriptor.
				case INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;
				case TRANSACTION_registerCallback:
					// enforceInterface throws SecurityException when the token in data does not
					// match DESCRIPTOR.
					data.enforceInterface(descriptor);
					// The callback binder is turned into a RemindCallback through its own
					// asInterface; a null binder yields null.
					this.registerCallback(RemindCallback.Stub.asInterface(data.readStrongBinder()));
					// Tells the proxy's readException that the call completed without an
					// exception.
					reply.writeNoException();
					return true;
				case TRANSACTION_unregisterCallback:
					data.enforceInterface(descriptor);
					this.unregisterCallback(RemindCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_startPolling:
					data.enforceInterface(descriptor);
					this.startPolling();
					reply.writeNoException();
					return true;
				case TRANSACTION_stopPolling:
					data.enforceInterface(descriptor);
					this.stopPolling();
					reply.writeNoException();
					return true;
				case TRANSACTION_updateOnce:
					data.enforceInterface(descriptor);
					this.updateOnce();
					reply.writeNoException();
					return true;
				default:
					// Unknown codes go to Binder's default handling.
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements com.dordevel.yizhe.service.RemindService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Shared by all five calls; only register and unregister write a binder after the
			 * token.
			 */
			private void call(int code, RemindCallback callback) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (code == TRANSACTION_registerCallback || code == TRANSACTION_unregisterCallback) {
						// A null callback is written as a null binder, which the service side
						// reads back as null.
						_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					}
					// Flag 0 makes this a blocking two-way call; readException rethrows here any
					// exception the service wrote into the reply.
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					// Both parcels come from a pool and are recycled in finally, even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerCallback(RemindCallback callback) throws android.os.RemoteException {
				call(Stub.TRANSACTION_registerCallback, callback);
			}

			@Override
			public void unregisterCallback(RemindCallback callback) throws android.os.RemoteException {
				call(Stub.TRANSACTION_unregisterCallback, callback);
			}

			@Override
			public void startPolling() throws android.os.RemoteException {
				call(Stub.TRANSACTION_startPolling, null);
			}

			@Override
			public void stopPolling() throws android.os.RemoteException {
				call(Stub.TRANSACTION_stopPolling, null);
			}

			@Override
			public void updateOnce() throws android.os.RemoteException {
				call(Stub.TRANSACTION_updateOnce, null);
			}
		}

	}

	public void registerCallback(RemindCallback callback) throws android.os.RemoteException;

	public void unregisterCallback(RemindCallback callback) throws android.os.RemoteException;

	public void startPolling() throws android.os.RemoteException;

	public void stopPolling() throws android.os.RemoteException;

	public void updateOnce() throws android.os.RemoteException;

}
