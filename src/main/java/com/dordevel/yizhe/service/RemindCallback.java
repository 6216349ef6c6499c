/*
 * Binder interface through which the remind service sends one string update to a client that may
 * live in another process. Stub is the receiving side: it registers DESCRIPTOR, unpacks incoming
 * transactions and calls onUpdate. Proxy is the sending side: it packs the string into a Parcel
 * and transacts it. asInterface chooses between the two.
 */
package com.dordevel.yizhe.service;

import android.os.IBinder;
import android.os.IInterface;

public interface RemindCallback extends IInterface {

	public static abstract class Stub extends android.os.Binder implements com.dordevel.yizhe.service.RemindCallback {
		
		private static final java.lang.String DESCRIPTOR = "com.dordevel.yizhe.service.IRemindServiceCallBack";
		
		static final int TRANSACTION_onUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Null yields null. A binder in the same process that already holds this interface is
		 * returned as it is, so calls stay direct; any other binder is wrapped in a Proxy.
		 */
		public static com.dordevel.yizhe.service.RemindCallback asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.dordevel.yizhe.service.RemindCallback))) {
				return ((com.dordevel.yizhe.service.RemindCallback)iin);
			}
			
			return new com.dordevel.yizhe.service.RemindCallback.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
		
		/**
		 * INTERFACE_TRANSACTION answers with the descriptor. onUpdate checks the caller's
		 * interface token before reading the string, and unknown codes fall through to Binder's
		 * default handling.
		 */
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;
				case TRANSACTION_onUpdate:
					data.enforceInterface(descriptor);
					java.lang.String _arg0 = data.readString();
					this.onUpdate(_arg0);
					reply.writeNoException();
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
		
		private static class Proxy implements com.dordevel.yizhe.service.RemindCallback  {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onUpdate(java.lang.String remindMessage) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(remindMessage);
					// Flag 0 makes the call synchronous. readException rethrows any exception the
					// remote side wrote, and the finally block returns both parcels to the pool.
					mRemote.transact(Stub.TRANSACTION_onUpdate, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}	
			
		}
		
	}
	
	public void onUpdate(java.lang.String remindMessage) throws android.os.RemoteException;

}
