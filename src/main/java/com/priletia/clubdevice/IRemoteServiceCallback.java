/*
 * Declares twenty void callbacks about swing data transfer and Bluetooth state, plus the Binder
 * code that carries them between processes. A sender gets an IRemoteServiceCallback from an
 * IBinder through Stub.asInterface. In the same process that returns the local object itself;
 * across processes it returns a Proxy. Each Proxy method writes the interface token and any string
 * arguments into a Parcel and sends it one-way under its own transaction code. On the receiving
 * side, Stub.onTransact checks the token, reads the arguments in the same order and calls the
 * matching method on the concrete subclass.
 */
package com.priletia.clubdevice;

/**
 * IInterface requires asBinder, which Stub and Proxy each supply in their own way.
 */
public interface IRemoteServiceCallback extends android.os.IInterface {

	/**
	 * Every method is void, and through Proxy each is sent one-way, so callers get no result and
	 * do not wait for the receiver. RemoteException can still come from the transport, for example
	 * when the receiving process has died.
	 */
	public abstract void completeGettingSwingDataList()
			throws android.os.RemoteException;

	public abstract void completeSingleSwingAllDownLoad()
			throws android.os.RemoteException;

	public abstract void completeExSwingAllDownLoad()
			throws android.os.RemoteException;

	/**
	 * The string is sent with writeString and read back with readString, so a null argument
	 * arrives as null.
	 */
	public abstract void failRowJsonFileOpen(String msgFileInfo)
			throws android.os.RemoteException;

	public abstract void severSwingFileNotExist()
			throws android.os.RemoteException;

	public abstract void completeSendingSingleSwingData()
			throws android.os.RemoteException;

	public abstract void completeCheckSwingDataSync()
			throws android.os.RemoteException;

	public abstract void completeBestSwingSync()
			throws android.os.RemoteException;

	public abstract void saveSwingDataAtDatabase(String fileurlname)
			throws android.os.RemoteException;

	public abstract void completeSendingExSwingData()
			throws android.os.RemoteException;

	public abstract void completeSendingBestSwingData()
			throws android.os.RemoteException;

	public abstract void receivedShotData() throws android.os.RemoteException;

	public abstract void serverTimeOut() throws android.os.RemoteException;

	/**
	 * Proxy writes filename then fileurl, and onTransact reads them back in that order. Swapping
	 * the parameters needs the same swap in both places.
	 */
	public abstract void saveSwingDataTxtFromBluetooth(String filename,
			String fileurl) throws android.os.RemoteException;

	public abstract void disableBluetooth() throws android.os.RemoteException;

	public abstract void doesNotHaveAddressBluetoothDevice()
			throws android.os.RemoteException;

	public abstract void failTimeout() throws android.os.RemoteException;

	public abstract void failsavenoshot() throws android.os.RemoteException;

	public abstract void connectBluetootDevice()
			throws android.os.RemoteException;

	public abstract void disconnectBluetoothDevice()
			throws android.os.RemoteException;

	/**
	 * A receiver extends Stub and implements the twenty callbacks; the Stub instance is the object
	 * handed across Binder.
	 */
	public static abstract class Stub extends android.os.Binder implements
			IRemoteServiceCallback {

		/**
		 * Every Proxy call writes this string as the interface token, and enforceInterface in
		 * onTransact checks it. Both ends must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.priletia.clubdevice.IRemoteServiceCallback";

		public Stub() {

			// Registers this object under DESCRIPTOR, so queryLocalInterface on it returns this
			// object; asInterface relies on that for the same-process case.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteServiceCallback asInterface(
				android.os.IBinder obj) {

			// A null binder yields null rather than a Proxy.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			// Same-process case: the Stub itself is returned, so calls run directly on the
			// caller's thread with no parceling and no one-way behaviour.
			if (((iin != null) && (iin instanceof IRemoteServiceCallback))) {
				return ((IRemoteServiceCallback) iin);
			}

			// Cross-process case: each call to asInterface wraps the binder in a new Proxy.
			return new IRemoteServiceCallback.Stub.Proxy(obj);
		}

		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {

			// true tells Binder the transaction code was recognised; only the default branch can
			// change it.
			boolean result = true;

			switch (code) {

			// The standard descriptor query, answered without enforceInterface because the caller
			// may not know the token yet.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				break;
			}
			case TRANSACTION_completeGettingSwingDataList: {
				// enforceInterface reads the token first and throws SecurityException on a
				// mismatch. That is why every Proxy writes the token before any argument.
				data.enforceInterface(DESCRIPTOR);
				this.completeGettingSwingDataList();
				break;
			}
			case TRANSACTION_completeSingleSwingAllDownLoad: {
				data.enforceInterface(DESCRIPTOR);
				this.completeSingleSwingAllDownLoad();
				break;
			}
			case TRANSACTION_completeExSwingAllDownLoad: {
				data.enforceInterface(DESCRIPTOR);
				this.completeExSwingAllDownLoad();
				break;
			}
			// One string argument, read in the same position Proxy.failRowJsonFileOpen wrote it.
			case TRANSACTION_failRowJsonFileOpen: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				this.failRowJsonFileOpen(_arg0);
				break;
			}
			case TRANSACTION_severSwingFileNotExist: {
				data.enforceInterface(DESCRIPTOR);
				this.severSwingFileNotExist();
				break;
			}
			case TRANSACTION_completeSendingSingleSwingData: {
				data.enforceInterface(DESCRIPTOR);
				this.completeSendingSingleSwingData();
				break;
			}
			case TRANSACTION_completeCheckSwingDataSync: {
				data.enforceInterface(DESCRIPTOR);
				this.completeCheckSwingDataSync();
				break;
			}
			case TRANSACTION_completeBestSwingSync: {
				data.enforceInterface(DESCRIPTOR);
				this.completeBestSwingSync();
				break;
			}
			// Same single-string layout as failRowJsonFileOpen: token, then the one string.
			case TRANSACTION_saveSwingDataAtDatabase: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				this.saveSwingDataAtDatabase(_arg0);
				break;
			}
			case TRANSACTION_completeSendingExSwingData: {
				data.enforceInterface(DESCRIPTOR);
				this.completeSendingExSwingData();
				break;
			}
			case TRANSACTION_completeSendingBestSwingData: {
				data.enforceInterface(DESCRIPTOR);
				this.completeSendingBestSwingData();
				break;
			}
			case TRANSACTION_serverTimeOut: {
				data.enforceInterface(DESCRIPTOR);
				this.serverTimeOut();
				break;
			}
			// Two strings are read in write order: the first is filename, the second fileurl.
			case TRANSACTION_saveSwingDataTxtFromBluetooth: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0, _arg1;
				_arg0 = data.readString();
				_arg1 = data.readString();
				this.saveSwingDataTxtFromBluetooth(_arg0, _arg1);
				break;
			}
			case TRANSACTION_receivedShotData: {
				data.enforceInterface(DESCRIPTOR);
				this.receivedShotData();
				break;
			}

			case TRANSACTION_doesNotHaveAddressBluetoothDevice: {
				data.enforceInterface(DESCRIPTOR);
				this.doesNotHaveAddressBluetoothDevice();
				break;
			}
			case TRANSACTION_disableBluetooth: {
				data.enforceInterface(DESCRIPTOR);
				this.disableBluetooth();
				break;
			}

			case TRANSACTION_failTimeout: {
				data.enforceInterface(DESCRIPTOR);
				this.failTimeout();
				break;
			}

			case TRANSACTION_failsavenoshot: {
				data.enforceInterface(DESCRIPTOR);
				this.failsavenoshot();
				break;
			}

			case TRANSACTION_connectBluetootDevice: {
				data.enforceInterface(DESCRIPTOR);
				this.connectBluetootDevice();
				break;
			}

			case TRANSACTION_disconnectBluetoothDevice: {
				data.enforceInterface(DESCRIPTOR);
				this.disconnectBluetoothDevice();
				break;
			}

			// Codes not listed here go to Binder's default handling, which serves the framework's
			// own codes and reports the rest as unhandled.
			default:

				result = super.onTransact(code, data, reply, flags);
				break;
			}

			return result;
		}

		/**
		 * Codes are FIRST_CALL_TRANSACTION plus the offsets 0 to 19, each used exactly once and
		 * listed out of offset order; for example, offset 0 is connectBluetootDevice and 19 is
		 * failsavenoshot. Stub and Proxy both read these constants. Any binder on the other end
		 * must give each method the same offset, or its calls run as a different method.
		 */
		static final int TRANSACTION_completeGettingSwingDataList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_completeSingleSwingAllDownLoad = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_completeExSwingAllDownLoad = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_failRowJsonFileOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_severSwingFileNotExist = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_completeSendingSingleSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_completeCheckSwingDataSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_completeBestSwingSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_saveSwingDataAtDatabase = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_completeSendingExSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_completeSendingBestSwingData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_serverTimeOut = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_saveSwingDataTxtFromBluetooth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_receivedShotData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_doesNotHaveAddressBluetoothDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_disableBluetooth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_failTimeout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_failsavenoshot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_connectBluetootDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_disconnectBluetoothDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		/**
		 * The cross-process side: each method turns one call into a transact on the remote binder
		 * and does nothing else.
		 */
		private static class Proxy implements IRemoteServiceCallback {

			/**
			 * The binder of the receiving Stub, returned by asBinder so the proxy can be passed on
			 * or compared.
			 */
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {

				mRemote = remote;
			}

			public android.os.IBinder asBinder() {

				return mRemote;
			}

			/**
			 * Not declared by the interface; reports the same descriptor the Stub checks.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void completeGettingSwingDataList()
					throws android.os.RemoteException {

				// Parcel.obtain takes a parcel from a pool; the recycle in finally returns it even
				// when transact throws.
				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// With a null reply and FLAG_ONEWAY, transact returns once the call is queued,
					// without waiting for the receiver's method to run.
					mRemote.transact(Stub.TRANSACTION_completeGettingSwingDataList, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
			}

			@Override
			public void completeSingleSwingAllDownLoad()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the transaction code differs from the method above. The receiver
					// dispatches on the code alone, so each method must pass its own constant.
					mRemote.transact(Stub.TRANSACTION_completeSingleSwingAllDownLoad, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void completeExSwingAllDownLoad()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_completeExSwingAllDownLoad, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void failRowJsonFileOpen(String msgFileInfo) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// The string goes after the token, matching the read order in onTransact.
					_data.writeString(msgFileInfo);

					mRemote.transact(Stub.TRANSACTION_failRowJsonFileOpen, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void severSwingFileNotExist()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// No arguments: the parcel carries only the interface token.
					mRemote.transact(Stub.TRANSACTION_severSwingFileNotExist, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void completeSendingSingleSwingData()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_completeSendingSingleSwingData, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
			}

			@Override
			public void completeCheckSwingDataSync()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Sent one-way like the others, so any exception thrown by the receiver's
					// completeCheckSwingDataSync never reaches this caller.
					mRemote.transact(Stub.TRANSACTION_completeCheckSwingDataSync, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void completeBestSwingSync() throws android.os.RemoteException {
				
				android.os.Parcel _data = android.os.Parcel.obtain();
				
				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_completeBestSwingSync, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
				
			}

			@Override
			public void saveSwingDataAtDatabase(String fileurlname)
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// The single argument follows the token, as case
					// TRANSACTION_saveSwingDataAtDatabase expects.
					_data.writeString(fileurlname);

					mRemote.transact(Stub.TRANSACTION_saveSwingDataAtDatabase, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}

			}

			@Override
			public void completeSendingExSwingData()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_completeSendingExSwingData, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
			}

			@Override
			public void completeSendingBestSwingData()
					throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_completeSendingBestSwingData, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}
			}

			@Override
			public void receivedShotData() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// receivedShotData uses offset 17, though it is declared near the end of the
					// interface; the offset, not the declaration order, is what travels.
					mRemote.transact(Stub.TRANSACTION_receivedShotData, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();
				}

			}

			@Override
			public void serverTimeOut() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_serverTimeOut, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}

			}

			@Override
			public void saveSwingDataTxtFromBluetooth(String filename, String fileurl) throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// filename is written first and fileurl second; onTransact reads them back in
					// that order.
					_data.writeString(filename);
					_data.writeString(fileurl);
					mRemote.transact(Stub.TRANSACTION_saveSwingDataTxtFromBluetooth, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {
					_data.recycle();

				}
			}

			@Override
			public void disableBluetooth() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Offset 2. A mismatched constant here would run a different callback on the
					// receiving side, with no error.
					mRemote.transact(Stub.TRANSACTION_disableBluetooth, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void doesNotHaveAddressBluetoothDevice() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// If the receiving process has died, transact can throw RemoteException; the
					// parcel is still recycled.
					mRemote.transact(Stub.TRANSACTION_doesNotHaveAddressBluetoothDevice, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void failTimeout() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// failTimeout and failsavenoshot use offsets 18 and 19, the highest codes in
					// use.
					mRemote.transact(Stub.TRANSACTION_failTimeout, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void failsavenoshot() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_failsavenoshot, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}
			}

			@Override
			public void connectBluetootDevice() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Offset 0, i.e. FIRST_CALL_TRANSACTION itself.
					mRemote.transact(Stub.TRANSACTION_connectBluetootDevice, _data, null, android.os.IBinder.FLAG_ONEWAY);
				
				} finally {

					_data.recycle();
				}

			}

			@Override
			public void disconnectBluetoothDevice() throws android.os.RemoteException {

				android.os.Parcel _data = android.os.Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Offset 1; like every other Proxy method, it returns without any reply from
					// the receiver.
					mRemote.transact(Stub.TRANSACTION_disconnectBluetoothDevice, _data, null, android.os.IBinder.FLAG_ONEWAY);

				} finally {

					_data.recycle();
				}

			}

		}
	}

}
