package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings.
 */
public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
