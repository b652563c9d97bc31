package com.velnotra.conferences;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps the logged-in user's chat connection (RoosterConnection) on a thread of its own while the
 * service runs. MainActivity, NavigationFull and ContactListActivity start it; stopping it signs out.
 */
public class RoosterConnectionService extends Service {

	private static final String TAG = "RoosterService";

	/**
	 * The connection of the running service, or null: what getState reports.
	 */
	private static volatile RoosterConnection sConnection;

	private HandlerThread mThread;
	private Handler mHandler;
	/**
	 * Used only on mThread.
	 */
	private RoosterConnection mConnection;

	public static RoosterConnection.ConnectionState getState() {
		RoosterConnection connection = sConnection;
		return connection == null ? RoosterConnection.ConnectionState.DISCONNECTED : connection.getState();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starting a running service again keeps its one connection.
		if (mThread == null) {
			mThread = new HandlerThread("RoosterConnection");
			mThread.start();
			mHandler = new Handler(mThread.getLooper());
			mHandler.post(new Runnable() {
				public void run() {
					mConnection = new RoosterConnection(RoosterConnectionService.this);
					sConnection = mConnection;
					try {
						mConnection.connect();
					} catch (Exception e) {
						Log.e(TAG, "Could not sign in to the chat server", e);
						mConnection.disconnect();
					}
				}
			});
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThread != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mConnection != null) {
						mConnection.disconnect();
						if (sConnection == mConnection) {
							sConnection = null;
						}
					}
				}
			});
			mThread.quitSafely();
		}
	}
}
