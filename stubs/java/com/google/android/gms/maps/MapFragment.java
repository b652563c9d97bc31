package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for Google Maps' MapFragment: its view is a plain panel on which the GoogleMap
 * stand-in lists the markers it is given. getMapAsync answers on the main thread once the view exists.
 */
public class MapFragment extends Fragment {
	private GoogleMap map;
	private OnMapReadyCallback pending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(inflater.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.rgb(225, 235, 220));
		map = new GoogleMap(view);
		if (pending != null) {
			getMapAsync(pending);
			pending = null;
		}
		return view;
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		if (map == null) {
			pending = callback;
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onMapReady(map);
			}
		});
	}
}
