package com.velnotra.conferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): starts the stand-ins, then the app from its launcher as a fresh install,
 * and lets it run until it settles, printing each screen it shows and writing its PNG under
 * target/screens/. It runs on a phone-sized screen (411x891 dp at xxhdpi, 1233x2673 px), the size the
 * code's fractions of the screen are made for. Left out of the test run; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() {
		Stands.start();
		AppHost.freshInstall();
		new AppHost(true).launch();
	}
}
