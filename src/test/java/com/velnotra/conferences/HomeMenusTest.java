/*
 * Walks the home screen, its menus and the screens they open through Robolectric. Tests open items
 * by title through side(), by row position or by view id, then check the activity type, intent
 * extras such as parentID, pageID and link, row titles and the content web views load. The link
 * checks compare whole built URLs that join page ids with user and event keys. The What's On test
 * reads the wall clock, so its expected rows depend on the time of day it runs.
 */
package com.velnotra.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The [jobs: home, menus, pages] jobs. */
public class HomeMenusTest extends AppTest {

	@Test
	public void homeShowsBannerSlideshowMenusAndSocialBar() {
		MainActivity home = home();
		String texts = AppHost.texts(home.findViewById(R.id.linear));
		// startsWith checks only the first three items, so items after them do not affect the
		// test.
		assertTrue(texts, texts.startsWith("\n  Programme\n  What's On Now\n  My Agenda"));
		assertEquals("Sponsors", ((Button) home.findViewById(R.id.leftMenuButton)).getText().toString());
		assertEquals("Interact", ((Button) home.findViewById(R.id.rightMenuButton)).getText().toString());
		assertNotNull(((ImageView) home.findViewById(R.id.logo)).getDrawable());
		assertTrue(((ImageView) home.findViewById(R.id.splash_anim_view)).getDrawable() instanceof Animation);

		assertTrue(tap(home.findViewById(R.id.logo)) instanceof EventSelection);
		host.back();
		assertTrue(tap(home.findViewById(R.id.infoButton)) instanceof EventSelection);
		host.back();
		// The Twitter button opens a screen with a link extra, while the Flickr button opens a
		// menu by parentID instead.
		Activity twitter = tap(home.findViewById(R.id.twitterButton));
		assertEquals("https://twitter.example/harbourlight", twitter.getIntent().getStringExtra("link"));
		host.back();
		Activity information = tap(home.findViewById(R.id.flickrButton));
		assertEquals(19, information.getIntent().getIntExtra("parentID", 0));
	}

	@Test
	public void eachHomeItemOpensItsScreenByType() {
		home();
		// A LinkedHashMap keeps the insertion order, which the checks after the loop rely on: the
		// two web items come just before Keynote Speaker, the last entry.
		Map<String, Class<?>> screens = new LinkedHashMap<String, Class<?>>();
		screens.put("Programme", NavigationFull.class);
		screens.put("What's On Now", NavigationFull.class);
		screens.put("My Agenda", MyAgendaListing.class);
		screens.put("Speakers", NavigationFullSpeaker.class);
		screens.put("Delegate Chat", ContactListActivity.class);
		screens.put("Documents", DocumentSearch.class);
		screens.put("Ask a Question", SpeakerQuestion.class);
		screens.put("Venue Map", GoogleMapDisplay.class);
		screens.put("My Notes", Notes.class);
		screens.put("Business Cards", BusinessCardDetails.class);
		screens.put("Keynote Slides", PDFView.class);
		screens.put("Event Website", WebDisplay.class);
		screens.put("Question Wall", WebDisplay.class);
		screens.put("Keynote Speaker", PageLayoutFullSpeaker.class);
		for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
			Activity screen = side(e.getKey());
			assertTrue(e.getKey() + " opened " + screen, e.getValue().isInstance(screen));
			// Each screen is finished and settled before the next item is opened.
			screen.finish();
			host.settle();
		}
		// Counting back from the last started intent, Keynote Speaker is last, so Event Website
		// sits at size-3 and Question Wall at size-2.
		assertEquals("http://harbourlight.example/", host.started.get(host.started.size() - 3).getStringExtra("link"));
		String wall = host.started.get(host.started.size() - 2).getStringExtra("link");
		// The wall link ends with the event filter and the user's key as query parameters.
		assertTrue(wall, wall.endsWith("/questions/wall/4?filterEvent=1&userAPIKey=UAK101-7c41e9d2"));
	}

	@Test
	public void itemNeedingLoginAsksForItFirst() {
		host.launch();
		tapRow(0);
		host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		side("Delegate Chat");
		// Delegate Chat needs a login, so home stays current until login() succeeds and then opens
		// the chat list.
		assertTrue(host.current() instanceof MainActivity);
		assertTrue(login(USER, PASSWORD) instanceof ContactListActivity);
	}

	@Test
	public void menuListOpensChildrenInPlaceAndBackReturns() {
		home();
		NavigationFull programme = (NavigationFull) side("Programme");
		assertEquals(List.of("Day 1", "Day 2", "Day 3", "Search Programme", "Workshops today"), rowTitles());
		tapRow(1);
		assertTrue(rowTitles().contains("Live: Remote Monitoring in Rural Care"));
		// The day opens in the same NavigationFull, and its titleInfo shows the day's name.
		assertEquals("Day 2", ((TextView) programme.findViewById(R.id.titleInfo)).getText().toString());
		host.back();
		// Back restores the top-level rows within that activity.
		assertEquals("Day 1", rowTitles().get(0));
	}

	@Test
	public void sessionQaAndFeedbackRowsOpenTheirWebPages() {
		home();
		side("Programme");
		tapRow(1);
		// Rows are found by title, because positions depend on the day's sessions. This session
		// opens its Q&A web page.
		assertTrue(tapRow(rowTitles().indexOf("Workshop: Consent and Data Sharing")) instanceof WebDisplayQA);
		host.back();
		Activity feedback = tapRow(rowTitles().indexOf("Workshop: Clinical Dashboards"));
		// The feedback link joins page id 106, the user key and the event key as query parameters.
		assertEquals("http://harbourlight.example/forms/session-feedback?pageID=106&userAPIKey=UAK101-7c41e9d2&eventAPIKey=EVK-HARBOURLIGHT",
				feedback.getIntent().getStringExtra("link"));
	}

	@Test
	public void childParentInButtonLayoutOpensAsButtons() {
		MainActivity home = home();
		Activity interact = tap(home.findViewById(R.id.rightMenuButton));
		Activity practical = tapRow(rowTitles().indexOf("Practical Info"));
		// Practical Info is a child menu in button layout, so it opens a new activity instead of
		// filling the list in place.
		assertTrue(practical != interact);
		assertEquals(74, practical.getIntent().getIntExtra("parentID", 0));
		assertTrue(AppHost.texts(practical.findViewById(R.id.linear)).contains("Venue & Travel"));
	}

	@Test
	public void buttonLayoutMenusShowButtons() {
		home();
		Activity information = side("Information");
		LinearLayout buttons = (LinearLayout) information.findViewById(R.id.linear);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertTrue(AppHost.texts(buttons), AppHost.texts(buttons).contains("Venue & Travel"));
		// Button ids start at 0, so id 0 is the first button, and it opens page 30.
		Activity page = tap(buttons.findViewById(0));
		assertTrue(page instanceof PageLayoutFull);
		assertEquals("30", page.getIntent().getStringExtra("pageID"));
	}

	@Test
	public void bottomAndShortcutButtonsOpenTheirMenus() {
		home();
		NavigationFull programme = (NavigationFull) side("Programme");
		// The programme's R.id.eight shortcut opens the menu with parentID 3.
		Activity day = tap(programme.findViewById(R.id.eight));
		assertEquals(3, day.getIntent().getIntExtra("parentID", 0));
		tap(day.findViewById(R.id.rightMenuButton));
		assertTrue(rowTitles().contains("Event Feedback"));
	}

	@Test
	public void whatsOnSessionCodeAndNotifications() {
		home();
		side("What's On Now");
		// The live session always runs now; the sample's fixed sessions of today do at their hours.
		List<String> running = new ArrayList<String>(List.of("Live: Remote Monitoring in Rural Care"));
		// Zero-padded "HH:mm:ss" strings sort in time order, so compareTo places now against each
		// session's bounds. At 11:15:00 now is after "11:00" and before "12:30". At 12:30:00 it
		// compares greater than "12:30", so a session is over from its end minute on.
		String now = new SimpleDateFormat("HH:mm:ss", Locale.UK).format(new Date());
		String[][] today = {{"08:30", "09:30", "Morning Plenary"}, {"11:00", "12:30", "Workshop: Consent and Data Sharing"},
				{"16:00", "17:00", "Workshop: Clinical Dashboards"}, {"19:30", "23:00", "Gala Dinner"}};
		for (String[] session : today) {
			if (now.compareTo(session[0]) > 0 && now.compareTo(session[1]) < 0) {
				running.add(session[2]);
			}
		}
		List<String> shown = rowTitles();
		// Both lists are sorted because only which sessions show is checked, not their order.
		Collections.sort(running);
		Collections.sort(shown);
		assertEquals(running, shown);
		host.back();
		side("Programme");
		// Row 4 is "Workshops today", which filters by the session code WS.
		Activity filter = tapRow(4);
		assertTrue(((TextView) filter.findViewById(R.id.titleInfo)).getText().toString().startsWith("Filter by: WS - "));
		assertTrue(rowTitles().contains("Workshop: Clinical Dashboards"));
		assertFalse(rowTitles().contains("Morning Plenary"));

		// The notification is written straight into the checklist database in the data folder.
		// NavigationFull with parentID -99 then lists it.
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(filter, prefs().getString("dataPath", ""));
		dbC.openDataBase();
		dbC.insertNotification("Room change: the plenary moves to Hall B", "2026-12-17 09:00:00");
		dbC.close();
		Intent notifications = new Intent(filter, NavigationFull.class);
		notifications.putExtra("parentID", -99);
		notifications.putExtra("search", 0);
		notifications.putExtra("side", "side");
		notifications.putExtra("searchString", "");
		host.start(notifications);
		assertEquals(List.of("Room change: the plenary moves to Hall B"), rowTitles());
	}

	@Test
	public void pageShowsSessionContentSpeakersAndActions() {
		home();
		side("Programme");
		tapRow(1);
		PageLayoutFull page = (PageLayoutFull) tapRow(rowTitles().indexOf("Live: Remote Monitoring in Rural Care"));
		assertEquals("Live: Remote Monitoring in Rural Care", ((TextView) page.findViewById(R.id.titleInfo)).getText().toString());
		// Session content is loaded as HTML data rather than a URL, so it is read from the last
		// loadDataWithBaseURL call.
		String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("monitors two thousand patients"));
		assertTrue(rowTitles().toString(), rowTitles().contains("Speaker bios and presentations:"));

		assertTrue(tap(page.findViewById(R.id.thumbButton)) instanceof NotesText);
		host.back();
		assertTrue(tap(page.findViewById(R.id.location)) instanceof LocationView);
		host.back();
		assertTrue(tap(page.findViewById(R.id.questionButton)) instanceof WebDisplayQA);
		// This session hides its booking button; the closed session in the next test shows one.
		assertEquals(View.GONE, page.findViewById(R.id.bookButton).getVisibility());
	}

	@Test
	public void closedSessionPageOffersBooking() {
		MainActivity home = home();
		tap(home.findViewById(R.id.rightMenuButton));
		Activity dinner = tapRow(rowTitles().indexOf("Gala Dinner"));
		Activity book = tap(dinner.findViewById(R.id.bookButton));
		assertTrue(book instanceof WebDisplay);
		// The booking link carries session 33 and both keys.
		assertTrue(book.getIntent().getStringExtra("link").contains("/web/session/book/33?userAPIKey=UAK101-7c41e9d2&eventAPIKey=EVK-HARBOURLIGHT"));
	}

	@Test
	public void webViewsLoadTheirLinks() {
		home();
		// Each web screen is started directly with a link and must load exactly that URL.
		for (Class<? extends Activity> cls : List.of(WebDisplay.class, WebDisplayQA.class, WebDisplayBook.class)) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
			intent.putExtra("link", "http://harbourlight.example/" + cls.getSimpleName());
			intent.putExtra("id", "twitter");
			intent.putExtra("abstractID", 0);
			Activity web = host.start(intent);
			assertEquals("http://harbourlight.example/" + cls.getSimpleName(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
		Intent offline = new Intent(RuntimeEnvironment.getApplication(), AbstractOfflineView.class);
		offline.putExtra("content", "<p>The motion</p>");
		offline.putExtra("link", "");
		Activity view = host.start(offline);
		// The offline view loads its content extra as HTML, not the link.
		assertEquals("<p>The motion</p>", shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void programmeSearchListsMatchingSessions() {
		home();
		side("Programme");
		// Row 3 is "Search Programme". Its dialog's first field takes the term.
		tapRow(3);
		dialogFields().get(0).setText("Workshop");
		Activity results = press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(results instanceof search);
		// Three sessions match "Workshop".
		assertEquals(3, rowTitles().size());
		Activity page = tapRow(0);
		assertTrue(page instanceof PageLayoutFull);
		host.back();
		// Two backs leave the page and the results, so row 3 is tapped on the programme again.
		host.back();
		tapRow(3);
		dialogFields().get(0).setText("no such session");
		press(DialogInterface.BUTTON_POSITIVE);
		// An unmatched term gives an empty results list.
		assertEquals(0, rowTitles().size());
	}

	@Test
	public void floorPlanShowsAndBackCloses() {
		home();
		side("Programme");
		tapRow(1);
		tapRow(rowTitles().indexOf("Morning Plenary"));
		// The location button of the plenary page opens the floor plan.
		Activity plan = tap(host.current().findViewById(R.id.location));
		assertNotNull(((ImageView) plan.findViewById(R.id.floorplanImage)).getDrawable());
		assertTrue(host.back() instanceof PageLayoutFull);
	}

	@Test
	public void infoMainSelectAndAppViewShowTheirScreens() {
		home();
		Activity info = host.start(new Intent(RuntimeEnvironment.getApplication(), Info.class));
		assertEquals("Harbourlight Health Summit", ((TextView) info.findViewById(R.id.title)).getText().toString());
		// Info's logo leads to the home screen.
		assertTrue(tap(info.findViewById(R.id.logo)) instanceof MainActivity);
		Activity select = host.start(new Intent(RuntimeEnvironment.getApplication(), MainSelectActivity.class));
		assertTrue(tap(select.findViewById(R.id.events)) instanceof EventSelection);
		Activity apps = host.start(new Intent(RuntimeEnvironment.getApplication(), AppView.class));
		// AppView is only checked to start.
		assertNotNull(apps);
	}
}
