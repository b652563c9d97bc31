package com.velnotra.conferences;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of ActivityManager.getRunningServices: as on a device, a service counts as
 * running as soon as the app has asked to start it, besides those AppHost has created
 * (ShadowActivityManager.setServices).
 */
@Implements(ActivityManager.class)
public class RunningServices extends ShadowActivityManager {

	@Implementation
	@Override
	protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>(super.getRunningServices(maxNum));
		for (Intent requested : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = requested.getComponent();
			running.add(info);
		}
		return running;
	}
}
