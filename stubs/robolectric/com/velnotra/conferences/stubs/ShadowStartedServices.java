package com.velnotra.conferences.stubs;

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
 * Test-only: on Android a service counts as running as soon as startService returns, while under
 * Robolectric startService only records the request and the test's host creates the service later.
 * This lists the services the host runs (set with setServices) and also those the app has asked to
 * start and the host has not yet taken, so code that starts a service and then asks whether it runs
 * (MainActivity.showChatUsers) sees it, as on a device. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(ActivityManager.class)
public class ShadowStartedServices extends ShadowActivityManager {

	@Implementation
	@Override
	protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>(super.getRunningServices(maxNum));
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = intent.getComponent();
			running.add(info);
		}
		return running;
	}
}
