package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' GoogleMap: no map tiles can be had here, so it lists each marker's
 * title and snippet in the fragment's view and keeps the camera's target.
 */
public class GoogleMap {
	private final LinearLayout view;
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	GoogleMap(LinearLayout view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		if (options.isVisible()) {
			TextView marker = new TextView(view.getContext());
			marker.setText(options.getTitle() + "\n" + options.getSnippet());
			marker.setPadding(16, 16, 16, 16);
			view.addView(marker);
		}
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}
}
