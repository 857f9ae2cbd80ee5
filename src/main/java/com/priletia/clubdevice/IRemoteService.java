/*
 * Defines the calls a client makes on the swing service across processes and carries each one over
 * Binder. A client gets an IRemoteService from asInterface: the service object itself when it
 * lives in the same process, otherwise a Proxy over its binder. Each Proxy method writes the
 * interface token and its arguments into a Parcel, sends it under its transaction code and waits
 * for the reply. Stub.onTransact reads the same values in the same order, calls the matching
 * service method and writes the reply. The token, the codes and the order of every read and write
 * must match on both sides, or calls fail or arguments are misread.
 */
package com.priletia.clubdevice;

import com.priletia.clubdevice.data.SwingAnalysisHistoryData;

import java.util.List;

/**
 * The service interface of SwingTalkService, written by hand in the AIDL style of
 * IRemoteServiceCallback. Unlike the callback, calls are two-way: the Proxy waits for the reply,
 * and an exception in the service is read back with readException.
 */
public interface IRemoteService extends android.os.IInterface {

	/**
	 * The service's boolean result travels back as an int, 1 for true and 0 for false.
	 */
	public abstract boolean registerCallback(IRemoteServiceCallback cb) throws android.os.RemoteException;

	public abstract boolean unregisterCallback(IRemoteServiceCallback cb) throws android.os.RemoteException;

	/**
	 * This and the other calls without arguments send only the interface token; any results they
	 * produce are not returned by these void methods.
	 */
	public abstract void connectBluetoothCall() throws android.os.RemoteException;

	public abstract void disconnectBluetoothCall() throws android.os.RemoteException;

	/**
	 * The Proxy writes fileurl, filename, selectclub and rowFileName in this order, and onTransact
	 * reads them back in the same order.
	 */
	public abstract void saveSwingHistory(String fileurl, String filename, int selectclub, String rowFileName) throws android.os.RemoteException;

	public abstract void saveSwingTestHistory(String fileurl, String filename, int selectclub, String rowFileName) throws android.os.RemoteException;

	public abstract void saveStepSwingTestGroupHistory(String groupid, int selectclub) throws android.os.RemoteException;

	public abstract void checkSwingDataSync() throws android.os.RemoteException;

	public abstract void sendSwingData() throws android.os.RemoteException;

	public abstract void getSwingData() throws android.os.RemoteException;

	public abstract void getBestSwing() throws android.os.RemoteException;

	public abstract void sendBestSwingData(int swingTypePosition) throws android.os.RemoteException;

	/**
	 * The item may be null; it is then sent as a single 0 int and arrives at the service as null.
	 */
	public abstract void getPreparingPrevSwingData(SwingAnalysisHistoryData preparingPrevItem) throws android.os.RemoteException;

	public abstract void getPreparingNextSwingData(SwingAnalysisHistoryData preparingNextItem) throws android.os.RemoteException;

	public abstract void getSwingDateList() throws android.os.RemoteException;

	public abstract void sendingLikeSwing(String swingId, String swingLikeState) throws android.os.RemoteException;

	/**
	 * A null dataListToDelete is written by writeStringList as a -1 length and rebuilt as null by
	 * createStringArrayList.
	 */
	public abstract void setDeleteupdateSync(List<String> dataListToDelete, String datePickString, String clubTypePickString, String requestFileDate) throws android.os.RemoteException;

	/**
	 * A service returns a subclass of Stub from its bind and implements the methods above;
	 * onTransact turns each incoming call into one of those methods.
	 */
	public static abstract class Stub extends android.os.Binder implements
			IRemoteService {

		/**
		 * Written first into every request and checked by enforceInterface, and used by
		 * queryLocalInterface to find a local object, so both sides must use exactly this string.
		 */
		private static final String DESCRIPTOR = "com.priletia.clubdevice.IRemoteService";

		public Stub() {

			// Registering this object under DESCRIPTOR lets queryLocalInterface in the same
			// process return it directly.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, so callers must check before use.
		 */
		public static IRemoteService asInterface(android.os.IBinder obj) {

			if ((obj == null)) {
				return null;
			}
			// Non-null only when the binder is a local Stub, so calls within one process skip
			// parcelling entirely.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (((iin != null) && (iin instanceof IRemoteService))) {
				return ((IRemoteService) iin);
			}

			// A binder from another process is wrapped, and every call then goes through transact.
			return new IRemoteService.Stub.Proxy(obj);
		}

		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * Returns true for each code it handles; for those, writeNoException comes first in the
		 * reply because the Proxy calls readException before reading any result.
		 */
		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {

			switch (code) {

			// Lets a caller ask which interface the binder implements; the reply holds only the
			// descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerCallback: {
				// Checks that the caller wrote this interface's token first, and throws if it did
				// not, so a parcel meant for another interface is not read as arguments here.
				data.enforceInterface(DESCRIPTOR);
				IRemoteServiceCallback _arg0;
				// The callback arrives as a binder and is wrapped by the callback's own Stub, so
				// the service gets a callable object whether the client is local or remote.
				_arg0 = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
				boolean _result = this.registerCallback(_arg0);
				reply.writeNoException();
				// The Proxy reads this int after readException and maps any non-zero value to
				// true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				IRemoteServiceCallback _arg0;
				_arg0 = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
				boolean _result = this.unregisterCallback(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_connectBluetoothCall: {
				data.enforceInterface(DESCRIPTOR);
				this.connectBluetoothCall();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_disconnectBluetoothCall: {
				data.enforceInterface(DESCRIPTOR);
				this.disconnectBluetoothCall();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_saveSwingHistory: {
				data.enforceInterface(DESCRIPTOR);
				// Reads must follow the Proxy's writes exactly; for example, swapping the readInt
				// with a readString would shift every later value.
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				int _arg2;
				_arg2 = data.readInt();
				String _arg3;
				_arg3 = data.readString();
				this.saveSwingHistory(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_saveSwingTestHistory: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				int _arg2;
				_arg2 = data.readInt();
				String _arg3;
				_arg3 = data.readString();
				this.saveSwingTestHistory(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_saveStepSwingTestGroupHistory: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				int _arg1;
				_arg1 = data.readInt();
				this.saveStepSwingTestGroupHistory(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkSwingDataSync: {
				data.enforceInterface(DESCRIPTOR);
				this.checkSwingDataSync();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendSwingData: {
				data.enforceInterface(DESCRIPTOR);
				this.sendSwingData();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSwingData: {
				data.enforceInterface(DESCRIPTOR);
				this.getSwingData();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getBestSwing: {
				data.enforceInterface(DESCRIPTOR);
				this.getBestSwing();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendBestSwingData: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.sendBestSwingData(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPreparingPrevSwingData: {
				data.enforceInterface(DESCRIPTOR);
				SwingAnalysisHistoryData _arg0;
				// The leading int marks whether an item follows: 1 means a parcelled item comes
				// next, 0 means null and nothing more is read.
				if ((0 != data.readInt())) {
					_arg0 = SwingAnalysisHistoryData.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.getPreparingPrevSwingData(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPreparingNextSwingData: {
				data.enforceInterface(DESCRIPTOR);
				SwingAnalysisHistoryData _arg0;
				if ((0 != data.readInt())) {
					_arg0 = SwingAnalysisHistoryData.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.getPreparingNextSwingData(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSwingDateList: {
				data.enforceInterface(DESCRIPTOR);
				this.getSwingDateList();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendingLikeSwing: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				this.sendingLikeSwing(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setDeleteupdateSync: {
				data.enforceInterface(DESCRIPTOR);
				List<String> _arg0;
				// Pairs with writeStringList in the Proxy; the list is rebuilt from the length and
				// the strings that follow it.
				_arg0 = data.createStringArrayList();
				String _arg1;
				_arg1 = data.readString();
				String _arg2;
				_arg2 = data.readString();
				String _arg3;
				_arg3 = data.readString();
				this.setDeleteupdateSync(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION and rise by one per method; for example
		 * sendBestSwingData is FIRST_CALL_TRANSACTION + 11. Inserting or reordering a method
		 * shifts the codes after it, so client and service must be built from the same list.
		 */
		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_connectBluetoothCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_disconnectBluetoothCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_saveSwingHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_saveSwingTestHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_saveStepSwingTestGroupHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_checkSwingDataSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_sendSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_getBestSwing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_sendBestSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_getPreparingPrevSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_getPreparingNextSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_getSwingDateList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_sendingLikeSwing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_setDeleteupdateSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);

		private static class Proxy implements IRemoteService {

			/**
			 * The service's binder, as passed to asInterface; every call is sent through it.
			 */
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {

				mRemote = remote;
			}

			public android.os.IBinder asBinder() {

				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean registerCallback(IRemoteServiceCallback cb) throws android.os.RemoteException {

				// Both parcels come from the shared pool and go back to it in the finally block,
				// even when transact or readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// A null cb is sent as a null binder and not dereferenced here.
					_data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
					// Flags of 0 make this a two-way call, so _reply is filled before transact
					// returns.
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					// Rethrows an exception the service side wrote into the reply; only when none
					// was written is the result int read.
					_reply.readException();
					_result = (0 != _reply.readInt());

				} finally {

					// Recycling in finally returns the parcels to the pool on every path; a parcel
					// must not be used after it is recycled.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean unregisterCallback(IRemoteServiceCallback cb) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());

				} finally {

					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void connectBluetoothCall() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_connectBluetoothCall, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void disconnectBluetoothCall() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_disconnectBluetoothCall, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void saveSwingHistory(String fileurl, String filename, int selectclub, String rowFileName) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(fileurl);
					_data.writeString(filename);
					// The int sits between the strings, so onTransact must read string, string,
					// int, string in that same order.
					_data.writeInt(selectclub);
					_data.writeString(rowFileName);
					mRemote.transact(Stub.TRANSACTION_saveSwingHistory, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void saveSwingTestHistory(String fileurl, String filename, int selectclub, String rowFileName) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(fileurl);
					_data.writeString(filename);
					_data.writeInt(selectclub);
					_data.writeString(rowFileName);
					mRemote.transact(Stub.TRANSACTION_saveSwingTestHistory, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void saveStepSwingTestGroupHistory(String groupid, int selectclub) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(groupid);
					_data.writeInt(selectclub);
					mRemote.transact(Stub.TRANSACTION_saveStepSwingTestGroupHistory, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void checkSwingDataSync() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_checkSwingDataSync, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendSwingData() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_sendSwingData, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void getSwingData() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSwingData, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void getBestSwing() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getBestSwing, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendBestSwingData(int swingTypePosition) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(swingTypePosition);
					mRemote.transact(Stub.TRANSACTION_sendBestSwingData, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void getPreparingPrevSwingData(SwingAnalysisHistoryData preparingPrevItem) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the presence flag that onTransact checks before it calls
					// CREATOR.createFromParcel.
					if ((preparingPrevItem != null)) {
						_data.writeInt(1);
						preparingPrevItem.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_getPreparingPrevSwingData, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void getPreparingNextSwingData(SwingAnalysisHistoryData preparingNextItem) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					if ((preparingNextItem != null)) {
						_data.writeInt(1);
						preparingNextItem.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_getPreparingNextSwingData, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void getSwingDateList() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSwingDateList, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendingLikeSwing(String swingId, String swingLikeState) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(swingId);
					_data.writeString(swingLikeState);
					mRemote.transact(Stub.TRANSACTION_sendingLikeSwing, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setDeleteupdateSync(List<String> dataListToDelete, String datePickString, String clubTypePickString, String requestFileDate) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// The list is written first, before the three strings, matching the read order
					// in onTransact.
					_data.writeStringList(dataListToDelete);
					_data.writeString(datePickString);
					_data.writeString(clubTypePickString);
					_data.writeString(requestFileDate);
					mRemote.transact(Stub.TRANSACTION_setDeleteupdateSync, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

}
