package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions: the position, title and snippet of a marker.
 */
public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	boolean visible = true;

	/**
	 * A null position is simply stored here, where Google Maps throws IllegalArgumentException.
	 */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isVisible() {
		return visible;
	}
}
