/*
 * Drives the people, sponsor, profile, question, venue map and My Agenda screens through the
 * inherited test host. Each test starts from home(), then taps views, list rows and dialog
 * buttons, and checks the activity that opens, its intent extras, button visibility, and the
 * files, database rows or preferences the app wrote. The helpers read the current list as readable
 * row text and build agenda day strings in the app's stored format. Because those day strings are
 * computed from the clock at run time, the expected agenda rows follow today's date.
 */
package com.velnotra.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/** The [jobs: people, map, agenda] jobs: people lists, profiles, questions, the venue map, My Agenda. */
public class PeopleMapAgendaTest extends AppTest {

	/** Each row of the screen's list as a person reads it, its texts joined by " | ". */
	List<String> rows() {
		// Each row is built fresh with getView(i, null, list), and its texts are joined.
		// AppHost.texts puts "\n  " before every text, so trim drops the first one and the rest
		// become " | ", turning "\n  Lena Marsh\n  Patient..." into "Lena Marsh | Patient...".
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)).trim().replace("\n  ", " | "));
		}
		return rows;
	}

	/**
	 * Builds a new view for that adapter position rather than reading the one on screen, so a test
	 * can look up a row's child views by id.
	 */
	View rowView(int position) {
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Looks the id up in the current activity and passes the view to the inherited tap(View),
	 * returning the activity shown afterwards.
	 */
	Activity tap(int id) {
		return tap(host.current().findViewById(id));
	}

	/**
	 * Throws IndexOutOfBoundsException if the host has recorded no started intent.
	 */
	Intent lastStarted() {
		return host.started.get(host.started.size() - 1);
	}

	/** A day as My Agenda stores it, "EEEE dd MMM yyyy": today shifted by days and hours. */
	static String day(int days, int hours) {
		// The day is added before the hours, so a shift of hours can cross midnight: day(0, 1) run
		// at 23:30 formats tomorrow. Locale.UK fixes the English weekday and month names.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat("EEEE dd MMM yyyy", Locale.UK).format(c.getTime());
	}

	static String day(int days) {
		return day(days, 0);
	}

	/** A level 1 row of My Agenda: "dd MMM yyyy | Weekday". */
	static String dayRow(String day) {
		// Splits at the first space: the weekday comes before it and the date after, and the two
		// are swapped, so "Weekday dd MMM yyyy" becomes "dd MMM yyyy | Weekday".
		return day.substring(day.indexOf(' ') + 1) + " | " + day.substring(0, day.indexOf(' '));
	}

	static String dayRow(int days) {
		return dayRow(day(days));
	}

	/** The start time of a My Agenda entry row, "Title | HH:mm - HH:mm". */
	static String start(String entry) {
		// Takes the text between the last " | " and the last " - ", so "Gala Dinner | 19:30 -
		// 23:00" yields "19:30". The zero-padded HH:mm text sorts as strings in time order.
		return entry.substring(entry.lastIndexOf(" | ") + 3, entry.lastIndexOf(" - "));
	}

	String questions() throws Exception {
		// cmsDir() starts the servers if they are not running yet. The whole file is read so that
		// tests can search it for field text.
		return new String(Files.readAllBytes(new File(Stands.cmsDir(), "questions.json").toPath()));
	}

	// ---- Job 1: people list ----

	@Test
	public void peopleListGroupsBySurnameSearchesAndOpensProfiles() {
		home();
		NavigationFullSpeaker people = (NavigationFullSpeaker) side("Speakers");
		// Headings and people alternate, grouped by surname initial: Marsh under M, Osei-Brandt
		// under O, Quint under Q.
		assertEquals(List.of("M", "Lena Marsh | Patient Experience Designer / Ardent Fieldworks", "O",
				"Rafael Osei-Brandt | Data Scientist / Quillon Medical", "Q", "Amara Quint | Director of Digital Care / St Brennoc Hospital"), rows());
		assertEquals("\n  M\n  O\n  Q", AppHost.texts(people.findViewById(R.id.side_index)));

		// "quillon" matches Rafael's company rather than his name, so the search also covers the
		// subtitle text.
		tap(R.id.searchButton);
		dialogFields().get(0).setText("quillon");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("O", "Rafael Osei-Brandt"), rowTitles());
		// Going back from the results must restore the full six-row list of three headings and
		// three people.
		assertTrue(host.back() instanceof NavigationFullSpeaker);
		assertEquals(6, rowTitles().size());

		// Positions run M 0, Lena 1, O 2, Rafael 3, Q 4, Amara 5, so row 5 opens Amara's page 201.
		Activity profile = tapRow(5);
		assertEquals("201", profile.getIntent().getStringExtra("pageID"));
		host.back();
		tapRow(1);
		assertEquals("Contact", shadowOf(dialog()).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		// The negative button starts a chooser, and the ACTION_SEND mail intent sits inside it
		// under EXTRA_INTENT.
		Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("lena.marsh@ardent.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		tapRow(1);
		// The same Contact dialog's positive button opens Lena's profile, page 203.
		assertEquals("203", press(DialogInterface.BUTTON_POSITIVE).getIntent().getStringExtra("pageID"));
		host.back();
		host.back();
		host.current(MainActivity.class);
	}

	@Test
	public void sponsorsButtonListsCompaniesByTagUnderTheBottomImage() {
		home();
		// The left menu button reuses the people list in sponsor form. The title is hidden, the
		// banner image is shown, and rows are tier headings each followed by its companies.
		NavigationFullSpeaker sponsors = (NavigationFullSpeaker) tap(R.id.leftMenuButton);
		assertEquals(View.GONE, sponsors.findViewById(R.id.titleInfo).getVisibility());
		assertEquals(View.VISIBLE, sponsors.findViewById(R.id.bannerImage).getVisibility());
		assertEquals(List.of("Platinum", "Vantory Systems", "Gold", "Meridel Bio", "Quillon Medical", "Silver", "Ardent Fieldworks"), rowTitles());
		assertEquals(View.GONE, sponsors.findViewById(R.id.searchButton).getVisibility());
		assertEquals(View.GONE, sponsors.findViewById(R.id.side_index).getVisibility());
		// A tier heading row opens nothing, so the list stays current. Row 1, Vantory Systems,
		// opens page 301.
		tapRow(0);
		assertTrue(host.current() instanceof NavigationFullSpeaker);
		assertEquals("301", tapRow(1).getIntent().getStringExtra("pageID"));
	}

	// ---- Job 2: profile ----

	@Test
	public void profileShowsPersonButtonsSessionsAndDocuments() {
		home();
		PageLayoutFullSpeaker profile = (PageLayoutFullSpeaker) side("Keynote Speaker");
		assertEquals("Amara Quint", ((TextView) profile.findViewById(R.id.titleInfo)).getText().toString());
		// The profile body is the HTML last passed to loadDataWithBaseURL, with the image and job
		// lines built from the person's fields.
		String html = shadowOf((WebView) profile.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<img src='photo-amara.quint.png'"));
		assertTrue(html, html.contains("<i>Director of Digital Care</br>St Brennoc Hospital</i>"));
		assertTrue(html, html.contains("ten years"));
		for (int id : new int[] {R.id.facebook, R.id.question, R.id.mapButton}) {
			assertEquals(View.GONE, profile.findViewById(id).getVisibility());
		}

		assertEquals("http://stbrennochospital.example/", tap(R.id.web).getIntent().getStringExtra("link"));
		host.back();
		assertEquals("https://twitter.example/amara.quint", tap(R.id.twitter).getIntent().getStringExtra("link"));
		host.back();
		assertEquals("https://linkedin.example/in/amara.quint", tap(R.id.linkedin).getIntent().getStringExtra("link"));
		host.back();
		// The feedback link carries the profile's pageID and the logged-in user's API key.
		assertEquals("http://harbourlight.example/forms/speaker?pageID=201&userAPIKey=UAK101-7c41e9d2", tap(R.id.feedbackButton).getIntent().getStringExtra("link"));
		host.back();
		tap(R.id.tweet);
		assertEquals("https://twitter.com/intent/tweet?text=@amara_quint", lastStarted().getDataString());
		tap(R.id.email);
		Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("amara.quint@brennoc.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Rows are a "View programme:" heading with the person's sessions, then a "View
		// documents:" heading with the documents, which come last.
		List<String> rows = rowTitles();
		assertEquals("View programme:", rows.get(0));
		assertTrue(rows.toString(), rows.contains("Opening Keynote: Care Beyond the Ward"));
		assertEquals(List.of("View documents:", "Remote Monitoring at Scale"), rows.subList(rows.size() - 2, rows.size()));
		Activity session = tapRow(rows.indexOf("Opening Keynote: Care Beyond the Ward"));
		assertTrue(session instanceof PageLayoutFull);
		assertEquals("101", session.getIntent().getStringExtra("pageID"));
		host.back();

		// The PDF is deleted first, so its existence after the tap shows that the tap fetched it
		// into dataPath.
		File pdf = new File(prefs().getString("dataPath", "") + "doc-remote-monitoring.pdf");
		pdf.delete();
		Activity view = tapRow(rows.size() - 1);
		assertTrue(view instanceof PDFView);
		assertTrue(pdf.exists());
		assertTrue(view.getIntent().getStringExtra("url").endsWith("/uploads/doc-remote-monitoring.pdf"));
	}

	@Test
	public void companyProfileListsContactsToBookWith() {
		home();
		side("Sponsors");
		// Row 0 of the Sponsors list is a tier heading, so row 1 is the first company.
		PageLayoutFullSpeaker company = (PageLayoutFullSpeaker) tapRow(1);
		assertEquals("Vantory Systems", ((TextView) company.findViewById(R.id.titleInfo)).getText().toString());
		String html = shadowOf((WebView) company.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<img src='logo-vantory-systems.png'") && html.contains("platforms behind virtual wards"));
		for (int id : new int[] {R.id.twitter, R.id.tweet, R.id.feedbackButton}) {
			assertEquals(View.GONE, company.findViewById(id).getVisibility());
		}
		assertEquals(List.of("Contacts:", "Wren, Tobias"), rowTitles());
		// Tapping a contact opens a dialog whose positive button opens the booking page for that
		// contact, id 102, with the user and event keys.
		tapRow(1);
		Activity book = press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(book instanceof WebDisplayBook);
		String link = book.getIntent().getStringExtra("link");
		assertTrue(link, link.endsWith("/user/api-booking/102?userAPIKey=UAK101-7c41e9d2&eventID=1&eventAPIKey=EVK-HARBOURLIGHT"));
	}

	// ---- Job 3: question to a speaker ----

	@Test
	public void questionIsSentKeptThankedAndClosed() throws Exception {
		home();
		SpeakerQuestion form = (SpeakerQuestion) side("Ask a Question");
		// The name is prefilled from the logged-in user. The recipient field is hidden when the
		// form is opened from the side menu.
		assertEquals("Maren Holt", ((EditText) form.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, form.findViewById(R.id.qTo).getVisibility());
		((EditText) form.findViewById(R.id.comp)).setText("St Brennoc & Co");
		((EditText) form.findViewById(R.id.message)).setText("Who pays for the home monitors?");
		tap(R.id.submitButton);
		assertEquals("Your question has been submitted.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		host.current(MainActivity.class);
		// questions.json is what the CMS server received, so each field checks the request body,
		// including the user id 101 and page 29.
		String kept = questions();
		for (String field : new String[] {"\"questionText\": \"Who pays for the home monitors?\"", "\"userCompany\": \"St Brennoc & Co\"",
				"\"userName\": \"Maren Holt\"", "\"pageID\": \"29\"", "\"userID\": \"101\"", "\"eventAPIKey\": \"EVK-HARBOURLIGHT\"",
				"\"userEmail\": \"maren.holt@brennoc.example\""}) {
			assertTrue(kept, kept.contains(field));
		}
	}

	@Test
	public void emptyQuestionIsRefusedAndAFailedSendKeepsTheForm() throws Exception {
		home();
		SpeakerQuestion form = (SpeakerQuestion) side("Ask a Question");
		String before = questions();
		String cms = prefs().getString("CMS_URL", "");
		// With an empty message nothing is sent: the form stays open and questions.json is
		// unchanged.
		tap(R.id.submitButton);
		assertEquals("Please enter a question and the person you ask it to.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(before, questions());

		// Port 1 on the loopback address refuses connections, so the send fails while the typed
		// text stays in the form.
		prefs().edit().putString("CMS_URL", "http://127.0.0.1:1").commit();
		((EditText) form.findViewById(R.id.message)).setText("Is there parking?");
		tap(R.id.submitButton);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was a problem submitting your question."));
		assertFalse(form.isFinishing());
		assertEquals("Is there parking?", ((EditText) form.findViewById(R.id.message)).getText().toString());

		// A server that answers with an error status has not taken the question.
		prefs().edit().putString("CMS_URL", cms + "/missing").commit();
		// Only the toast differs from the refused case: the form stays open and no question is
		// stored.
		tap(R.id.submitButton);
		assertFalse(form.isFinishing());
		assertEquals(before, questions());
	}

	// ---- Job 4: venue map ----

	@Test
	public void venueMapMarksEachVenueAndCentresOnTheLast() {
		home();
		GoogleMapDisplay display = (GoogleMapDisplay) side("Venue Map");
		// The map fragment's view texts list each venue marker as "name / address", in the order
		// the markers were added.
		MapFragment fragment = (MapFragment) display.getFragmentManager().findFragmentById(R.id.map);
		assertEquals("\n  Dockside Centre / 1 Quay Road, Port Elvan\n  Harbour Hotel / 14 Marine Parade, Port Elvan", AppHost.texts(fragment.getView()));
		// A one-element array lets the lambda store the map, since a lambda cannot assign a local
		// variable.
		final GoogleMap[] map = new GoogleMap[1];
		fragment.getMapAsync(m -> map[0] = m);
		// Runs the looper for 100 ms so the getMapAsync callback fires before the camera is read.
		host.run(100);
		assertEquals(50.3620, map[0].getCameraTarget().latitude, 1e-6);
		assertEquals(-4.1515, map[0].getCameraTarget().longitude, 1e-6);
	}

	// ---- Job 5: My Agenda ----

	@Test
	public void myAgendaRebuildsDaysThenListsADayInTimeOrder() {
		home();
		Activity days = side("My Agenda");
		assertTrue(days instanceof MyAgendaListing);
		// Day rows are yesterday, today and tomorrow, each made with dayRow.
		assertEquals(List.of(dayRow(-1), dayRow(0), dayRow(1)), rows());
		tapRow(1);
		// The day screen's title is the stored day string itself, not the reordered row text.
		assertEquals(day(0), ((TextView) host.current().findViewById(R.id.titleInfo)).getText().toString());
		List<String> entries = rows();
		// meetings show the other person's id: 201 asked by the user, 203 asking the user
		assertTrue(entries.toString(), entries.containsAll(List.of("201 | 13:00 - 13:30", "203 | 15:30 - 16:30",
				"Workshop: Clinical Dashboards | 16:00 - 17:00", "Gala Dinner | 19:30 - 23:00")));
		// Each start time must be no earlier than the one before, so entries are listed in time
		// order.
		for (int i = 1; i < entries.size(); i++) {
			assertTrue(entries.toString(), start(entries.get(i - 1)).compareTo(start(entries.get(i))) <= 0);
		}
		Activity page = tapRow(entries.indexOf("Workshop: Clinical Dashboards | 16:00 - 17:00"));
		assertTrue(page instanceof PageLayoutFull);
		assertEquals("106", page.getIntent().getStringExtra("pageID"));
		host.back();
		tapRow(entries.indexOf("201 | 13:00 - 13:30"));
		// A meeting row opens no page, so My Agenda stays current.
		assertTrue(host.current() instanceof MyAgendaListing);
		// a second visit rebuilds the same entries, none twice
		host.back();
		host.back();
		side("My Agenda");
		tapRow(1);
		// An equal list on the second visit shows that rebuilding added no entry twice.
		assertEquals(entries, rows());
	}

	@Test
	public void ownEntriesCanBeDeletedButRebuiltOnesAndMeetingsCannot() {
		home();
		// Writes straight to the checklist database at dataPath, then closes it so the agenda
		// screen reads the new row.
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(host.current(), prefs().getString("dataPath", ""));
		dbC.openDataBase();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Calendar.getInstance().getTime());
		// as a session page's agenda button adds it
		dbC.insertAgenda(107, "12:30", "11:00", day(0), "session", "Workshop: Consent and Data Sharing", today + " 11:00:00", "", "Room 2", 1);
		dbC.close();
		side("My Agenda");
		// The row is found by its text, which stays correct whatever other day rows the list
		// holds.
		tapRow(rows().indexOf(dayRow(0)));
		List<String> entries = rows();
		int own = entries.indexOf("Workshop: Consent and Data Sharing | 11:00 - 12:30");
		// The delete image is hidden on meetings and on rebuilt sessions, and shown only on the
		// entry inserted here.
		assertEquals(View.GONE, rowView(entries.indexOf("201 | 13:00 - 13:30")).findViewById(R.id.infoImage).getVisibility());
		assertEquals(View.GONE, rowView(entries.indexOf("Workshop: Clinical Dashboards | 16:00 - 17:00")).findViewById(R.id.infoImage).getVisibility());
		View delete = rowView(own).findViewById(R.id.infoImage);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The tap removes the row from the list at once and from the database: getAgenda(107) then
		// returns no entry.
		tap(delete);
		assertFalse(rows().contains(entries.get(own)));
		assertEquals(entries.size() - 1, rows().size());
		dbC.openDataBase();
		assertNull(dbC.getAgenda(107)[0]);
		dbC.close();
	}

	@Test
	public void feedbackVoteAndQuestionVariantsListOnlyDaysWithSuchSessions() {
		home();
		tap(R.id.rightMenuButton);
		List<String> interact = rowTitles();
		// feedback and questions: 101 yesterday, 105 (live, its day that of its end), questions also 110
		// tomorrow; voting: 110
		String live = dayRow(day(0, 1));
		tapRow(interact.indexOf("Rate a Session"));
		assertEquals(List.of(dayRow(-1), live), rows());
		tapRow(1);
		assertEquals(List.of("Live: Remote Monitoring in Rural Care"), rowTitles());
		host.back();
		host.back();
		tapRow(interact.indexOf("Vote"));
		assertEquals(List.of(dayRow(1)), rows());
		host.back();
		tapRow(interact.indexOf("Speaker Questions"));
		// The LinkedHashSet drops a repeat while keeping order: when live equals dayRow(1), the
		// expected list is two rows, not three.
		assertEquals(new ArrayList<String>(new LinkedHashSet<String>(List.of(dayRow(-1), live, dayRow(1)))), rows());
	}

	// ---- Regressions: the slips mended in place ----

	@Test
	public void phoneDialsTheWorkNumberAlsoOnceCallsAreAllowed() {
		home();
		PageLayoutFullSpeaker profile = (PageLayoutFullSpeaker) side("Keynote Speaker");
		tap(R.id.phone);
		// The first tap only requests CALL_PHONE. Granting it and delivering the result with the
		// callPhone request code makes the call after settle().
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		profile.onRequestPermissionsResult(PageLayoutFullSpeaker.callPhone, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		host.settle();
		assertEquals(Intent.ACTION_CALL, lastStarted().getAction());
		assertEquals("tel:+44 1632 960201", lastStarted().getDataString());
		int calls = host.started.size();
		// With the permission now held, one tap must start exactly one intent, to the same work
		// number.
		tap(R.id.phone);
		assertEquals(calls + 1, host.started.size());
		assertEquals("tel:+44 1632 960201", lastStarted().getDataString());
	}

	@Test
	public void anEarlierProfileKeepsItsOwnButtonsAndListAfterAnotherOpens() {
		home();
		side("Keynote Speaker");
		tapRow(rowTitles().indexOf("Closing Panel: What Changes on Monday?"));
		// Opening a second profile from a session page must not change the first profile's link or
		// its list.
		Activity other = tapRow(rowTitles().indexOf("Rafael Osei-Brandt"));
		assertEquals("202", other.getIntent().getStringExtra("pageID"));
		host.back();
		host.back();
		// Two backs return to Amara's profile; its web button and sessions must still be her own.
		host.current(PageLayoutFullSpeaker.class);
		assertEquals("http://stbrennochospital.example/", tap(R.id.web).getIntent().getStringExtra("link"));
		host.back();
		List<String> rows = rowTitles();
		assertTrue(rows.toString(), rows.contains("Opening Keynote: Care Beyond the Ward"));
		assertEquals("101", tapRow(rows.indexOf("Opening Keynote: Care Beyond the Ward")).getIntent().getStringExtra("pageID"));
	}

	@Test
	public void sideIndexLetterScrollsToItsHeading() {
		home();
		NavigationFullSpeaker people = (NavigationFullSpeaker) side("Speakers");
		LinearLayout index = (LinearLayout) people.findViewById(R.id.side_index);
		// The index children are M, O and Q, and their headings sit at rows 0, 2 and 4, so child 2
		// selects row 4 and child 1 selects row 2.
		tap(index.getChildAt(2));
		assertEquals(4, people.getListView().getSelectedItemPosition());
		tap(index.getChildAt(1));
		assertEquals(2, people.getListView().getSelectedItemPosition());
	}

	@Test
	public void agendaMenuItemOpensOfflineWithTheStoredDays() {
		home();
		tap(R.id.rightMenuButton);
		int item = rowTitles().indexOf("Speaker Questions");
		tapRow(item);
		List<String> days = rows();
		assertFalse(days.isEmpty());
		host.back();
		// Offline, the same menu item must still open the day list, built from stored data and
		// equal to the online one.
		setOnline(false);
		assertTrue(tapRow(item) instanceof MyAgendaListing);
		assertEquals(days, rows());
	}

	@Test
	public void agendaTitlesShowOneApostrophe() {
		// The title is expected with single apostrophes in both the My Agenda day and the Vote
		// list.
		String title = "Nurses' Voices: What's Next? | 13:00 - 14:00";
		home();
		side("My Agenda");
		tapRow(rows().indexOf(dayRow(1)));
		assertTrue(rows().toString(), rows().contains(title));
		host.back();
		host.back();
		tap(R.id.rightMenuButton);
		tapRow(rowTitles().indexOf("Vote"));
		// Row 0 is tomorrow, the only day with a voting session.
		tapRow(0);
		assertEquals(List.of(title), rows());
	}
}
