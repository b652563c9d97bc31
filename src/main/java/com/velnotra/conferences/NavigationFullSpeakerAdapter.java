package com.velnotra.conferences;

import android.content.Context;

import java.util.ArrayList;

/**
 * The people and company listing of NavigationFullSpeaker. Its rows are the same as a menu
 * listing's, so NavigationFullAdapter draws them.
 */
public class NavigationFullSpeakerAdapter extends NavigationFullAdapter {

	public NavigationFullSpeakerAdapter(Context context, ArrayList<NavigationFullSearch> results) {
		super(context, results);
	}
}
