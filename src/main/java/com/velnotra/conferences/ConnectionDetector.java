package com.velnotra.conferences;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now (any type: Wi-Fi, mobile, ethernet).
 */
public class ConnectionDetector {
	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected. With no connectivity service or no active
	 * network the answer is false.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMan == null) {
			return false;
		}
		NetworkInfo netInfo = connMan.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}
}
