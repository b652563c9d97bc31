/*
 * Exercises the launch jobs: the online and offline start, the event list, the sponsor screen,
 * login, the configured theme and the push token. Tests launch through the inherited host and read
 * downloaded files and preferences under dataPath. To reach the failure branches they edit the
 * downloaded database, remove preferences or files, change the proxy port, or set the device
 * offline. Token tests read tokens.json from Stands.cmsDir() to see what the CMS server received.
 */
package com.velnotra.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextThemeWrapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The [start] jobs: launch online and offline, the event list, the sponsor screen, login, push token. */
public class StartJobsTest extends AppTest {

	/**
	 * Reads the titles from the adapter's EventSearchResults items rather than from row views, so
	 * the check covers the list's data and order.
	 */
	List<String> eventTitles(Activity events) {
		ListView list = (ListView) events.findViewById(android.R.id.list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((EventSearchResults) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void launchOnlineFetchesEverythingAndListsEventsToComeFirst() {
		// An online launch must download the skin, images and both databases into dataPath before
		// the event list shows.
		Activity events = host.launch();
		assertTrue(events instanceof EventSelection);
		String dataPath = prefs().getString("dataPath", "");
		for (String name : new String[] {"skin.zip", "back.png", "slideButton.png", "database-download.sqlite", "conferenceInfo.sqlite"}) {
			assertTrue(name, new File(dataPath + name).exists());
		}
		assertEquals(List.of("Harbourlight Health Summit", "Harbourlight Summit: next edition", "Winter Clinical Forum"), eventTitles(events));

		// An event whose end is not a readable date is left out; the others still list.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dataPath + "database-download.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		// The bind arguments replace the two placeholders in order: the new end text, then the
		// event name.
		db.execSQL("UPDATE events SET eventEndDateTime = ? WHERE eventName = ?", new Object[] {"soon", "Winter Clinical Forum"});
		db.close();
		// Offline, the next launch reads the edited database instead of downloading a fresh copy
		// over the edit.
		setOnline(false);
		assertEquals(List.of("Harbourlight Health Summit", "Harbourlight Summit: next edition"), eventTitles(host.launch()));
	}

	@Test
	public void launchOfflineOpensOnEarlierDataOrSaysInternetError() {
		host.launch();
		setOnline(false);
		assertTrue(host.launch() instanceof EventSelection);

		AppHost.freshInstall();
		// After freshInstall there is no earlier data, so an offline launch shows the Internet
		// Error dialog, and OK finishes the splash screen.
		Activity splash = host.launch();
		assertEquals("Internet Error", shadowOf(dialog()).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void unreachableConfigServerOpensEarlierDataOrSaysInternetError() {
		host.launch();
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the proxied config host unreachable while the device stays online. The
		// finally block restores the port so later tests in this JVM can reach the server again.
		System.setProperty("http.proxyPort", "1");
		try {
			assertTrue(host.launch() instanceof EventSelection);
			AppHost.freshInstall();
			host.launch();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("Internet Error", shadowOf(dialog()).getTitle());
	}

	@Test
	public void eventRowsOpenTheHoldingPageOrTheEvent() {
		host.launch();
		Activity web = tapRow(1);
		assertTrue(web instanceof WebDisplay);
		assertEquals("http://harbourlight.example/next-edition", web.getIntent().getStringExtra("link"));
		host.back();

		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		// Clicks row 0 directly and runs 100 ms so the next screen opens. The event id and key are
		// stored under both key spellings.
		shadowOf(list).performItemClick(0);
		host.run(100);
		assertTrue(host.current() instanceof SponsorScreen);
		assertEquals(1, prefs().getInt("eventID", 0));
		assertEquals("EVK-HARBOURLIGHT", prefs().getString("eventAPIKey", ""));
		assertEquals("EVK-HARBOURLIGHT", prefs().getString("EventApiKey", ""));
	}

	@Test
	public void sponsorScreenShowsTheGraphicAndClosesAfterFourSeconds() {
		host.launch();
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		shadowOf(list).performItemClick(0);
		host.run(100);
		SponsorScreen sponsor = host.current(SponsorScreen.class);
		assertNotNull(((ImageView) sponsor.findViewById(R.id.floorplanImage)).getDrawable());
		// After 3.8 s in total the sponsor screen is still current; by 4.3 s Welcome has replaced
		// it, so it closes between the two.
		host.run(3700);
		assertTrue(host.current() instanceof SponsorScreen);
		host.run(500);
		assertTrue(host.current() instanceof Welcome);
	}

	@Test
	public void loginStoresTheUserAndOpensHome() {
		host.launch();
		tapRow(0);
		// Two dialog fields, user and password, show that this event asks for a password.
		assertEquals("this event asks for a password", 2, dialogFields().size());
		login(USER, PASSWORD);
		host.current(MainActivity.class);
		assertEquals("yes", prefs().getString("registered", ""));
		assertEquals(101, prefs().getInt("bcID", 0));
		assertEquals("UAK101-7c41e9d2", prefs().getString("bcToken", ""));
		assertEquals("Maren Holt", prefs().getString("userName", ""));
		assertEquals(3, prefs().getInt("delegateID", 0));
		assertTrue(prefs().getString("userEmail", "").contains("@"));
	}

	@Test
	public void wrongPasswordOrEmptyLoginAsksAgain() {
		host.launch();
		tapRow(0);
		// A wrong password and empty fields both keep Welcome open with the error message, and
		// registered stays unset.
		login(USER, "wrong");
		assertTrue(host.current() instanceof Welcome);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Error logging in."));
		login("", "");
		assertTrue(host.current() instanceof Welcome);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Error logging in."));
		assertEquals("", prefs().getString("registered", ""));
	}

	@Test
	public void loggedInWelcomeGreetsByNameThenOpensHome() {
		home();
		host.launch();
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		shadowOf(list).performItemClick(0);
		host.run(100);
		// The event is selected again while a user is still logged in; Welcome greets them by name
		// and, after settle(), opens home without asking for a login.
		Welcome welcome = host.find(Welcome.class);
		assertTrue(((TextView) welcome.findViewById(R.id.welcomeDefault)).getText().toString().contains("Maren Holt"));
		host.settle();
		host.current(MainActivity.class);
	}

	/**
	 * Reads the theme resource id the activity was given, through its Robolectric shadow.
	 */
	static int themeOf(Activity screen) {
		return ((ShadowContextThemeWrapper) Shadow.extract(screen)).callGetThemeResId();
	}

	@Test
	public void screensUseTheThemeTheConfigChose() {
		home();
		// The theme is the one the config stored in appTheme, and each screen checked must use it:
		// the question form, a session's location screen and the splash screen.
		int theme = R.style.Theme_MyConference_Allergan;
		assertEquals(theme, prefs().getInt("appTheme", 0));
		assertEquals(theme, themeOf(side("Ask a Question")));
		host.back();
		side("Programme");
		tapRow(1);
		tapRow(rowTitles().indexOf("Morning Plenary"));
		assertEquals(theme, themeOf(tap(host.current().findViewById(R.id.location))));
		host.launch();
		assertEquals(theme, themeOf(host.find(splashscreen.class)));
	}

	@Test
	public void screensOpenWithoutStoredColoursOrTheirBanner() {
		home();
		// Removes every stored colour and deletes the home banner file; the home screen, the venue
		// map and Speakers must still open.
		SharedPreferences.Editor edit = prefs().edit();
		for (String key : new String[] {"mainColor", "altColor", "headerColor", "sideColor"}) {
			edit.remove(key);
		}
		edit.commit();
		DataBaseHelperNEW db = new DataBaseHelperNEW(RuntimeEnvironment.getApplication(), prefs().getString("dataPath", ""));
		db.openDataBase();
		assertTrue(new File(prefs().getString("dataPath", "") + db.getTopBannerHome(1)).delete());
		db.close();
		assertTrue(host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)) instanceof MainActivity);
		assertTrue(side("Venue Map") instanceof GoogleMapDisplay);
		host.back();
		assertTrue(side("Speakers") instanceof NavigationFullSpeaker);
	}

	@Test
	public void deviceTokenReachesTheCmsForTheUser() throws Exception {
		home();
		host.launch();
		// A launch after login sends the device token, stored under user id 101.
		String tokens = new String(Files.readAllBytes(new File(Stands.cmsDir(), "tokens.json").toPath()));
		assertTrue(tokens, tokens.contains("\"101\": \"" + FirebaseInstanceId.getInstance().getToken() + "\""));

		// A refresh reaches the service Android itself creates.
		prefs().edit().putInt("bcID", 102).commit();
		// The service is built and created as Android would, so a refresh sends the token under
		// the new bcID, 102.
		Robolectric.buildService(DeviceToken.class).create().get().onTokenRefresh();
		tokens = new String(Files.readAllBytes(new File(Stands.cmsDir(), "tokens.json").toPath()));
		assertTrue(tokens, tokens.contains("\"102\": \"" + FirebaseInstanceId.getInstance().getToken() + "\""));
	}
}
